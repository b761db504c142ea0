/*
 * Carries one collection property as a name-value pair. It is either bound from request JSON
 * through the no-argument constructor and setters, or built from a stored property, whose name
 * comes from its attribute.
 */
package com.renvazo.auth.model.rest.entities;

import com.renvazo.auth.model.entities.CollectionProperty;
import com.renvazo.core.validation.InputModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "CollectionProperty", description = "This model contains collection property details, such as name and value.")
public class CollectionPropertyVO extends InputModel {

    private static final long serialVersionUID = 5379829626446791824L;

    @ApiModelProperty(value = "${CollectionPropertyVO.name.ApiModelProperty.value}", allowableValues = "range[1, 255]", required = true, example = "default_locale", readOnly = false, allowEmptyValue = false)
    protected String name;

    @ApiModelProperty(value = "${CollectionPropertyVO.value.ApiModelProperty.value}", allowableValues = "range[1, 255]", required = true, example = "en_US", readOnly = false, allowEmptyValue = false)
    protected String value;

    public CollectionPropertyVO() {
    }

    /**
     * The name is read through the property's attribute, so a property whose getAttribute()
     * returns null makes this constructor throw a NullPointerException.
     */
    public CollectionPropertyVO(CollectionProperty property) {
        this.name = property.getAttribute().getName();
        this.value = property.getValue();
    }

    /**
     * Sets both values as given, with no checks; an empty or null name passes through.
     */
    public CollectionPropertyVO(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
