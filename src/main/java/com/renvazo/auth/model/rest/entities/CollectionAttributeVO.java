/*
 * Turns a stored collection attribute into a read-only response model. The constructor copies the
 * name, description, default value and nullability, and normalises the type to its enum constant's
 * name. It fills possibleValues only for types that AuthUtil reports as having them. There are no
 * setters, so every field is set once, in the constructor.
 */
package com.renvazo.auth.model.rest.entities;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.renvazo.auth.model.entities.CollectionAttribute;
import com.renvazo.auth.model.entities.CollectionAttributeType;
import com.renvazo.auth.util.AuthUtil;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * The Swagger annotations on this class and its fields only feed the generated API description;
 * ranges such as range[1, 255] are not checked by this code.
 */
@ApiModel(value = "CollectionAttribute", description = "This model contains the collection attribute details, such as name, type, etc.")
public class CollectionAttributeVO implements Serializable {

    private static final long serialVersionUID = -1761108348057847407L;

    @ApiModelProperty(value = "${CollectionAttributeVO.name.ApiModelProperty.value}", allowableValues = "range[1, 255]", readOnly = true, allowEmptyValue = false)
    protected String name;

    @ApiModelProperty(value = "${CollectionAttributeVO.type.ApiModelProperty.value}", allowableValues = "range[1, 255]", readOnly = true, allowEmptyValue = false)
    protected String type;

    @ApiModelProperty(value = "${CollectionAttributeVO.description.ApiModelProperty.value}", allowableValues = "range[0, 255]", readOnly = true, allowEmptyValue = true)
    protected String description;

    @ApiModelProperty(value = "${CollectionAttributeVO.defaultValue.ApiModelProperty.value}", allowableValues = "range[1, 255]", readOnly = true, allowEmptyValue = false)
    protected String defaultValue;

    /**
     * Left null when the type has no possible values; NON_DEFAULT then drops the property from the
     * JSON instead of writing null.
     */
    @ApiModelProperty(value = "${CollectionAttributeVO.possibleValues.ApiModelProperty.value}", readOnly = true, allowEmptyValue = true)
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    private List<String> possibleValues;

    @ApiModelProperty(value = "${CollectionAttributeVO.nullable.ApiModelProperty.value}", readOnly = true, allowEmptyValue = false)
    protected boolean nullable;

    /**
     * To build CollectionAttributeVO to display for response
     *
     * @param  attribute
     */
    public CollectionAttributeVO(CollectionAttribute attribute) {
        // These three values are copied as given, with no trimming or null check.
        this.name = attribute.getName();
        this.description = attribute.getDescription();
        this.defaultValue = attribute.getDefaultValue();
        // type
        CollectionAttributeType attributeType = CollectionAttributeType.valueOf(attribute.getType().toUpperCase(Locale.ROOT));
        // The type was upper-cased in the root locale and resolved through valueOf. A null or
        // unrecognised type therefore throws, and the whole constructor fails. Storing the
        // constant's name makes the output use the canonical enum spelling, whatever the stored
        // case.
        this.type = attributeType.name();
        // The check uses the resolved enum constant, not the raw string, so type spellings that
        // differ only in case are treated alike.
        if (AuthUtil.isPossibleValuesAvailable(attributeType)) {
            this.possibleValues = AuthUtil.getPossibleValues(attribute);
        }
        this.nullable = attribute.isNullable();
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public List<String> getPossibleValues() {
        return possibleValues;
    }

    public boolean isNullable() {
        return nullable;
    }

}
