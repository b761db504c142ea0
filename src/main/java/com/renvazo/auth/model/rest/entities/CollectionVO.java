/*
 * Carries a collection between the REST layer and the stored Collection entity. The no-argument
 * constructor and setters let request JSON bind into it, and the two-argument constructor copies
 * an entity for a response. Properties are converted one by one into CollectionPropertyVO only
 * when the caller asks for them, so a caller can skip that work by passing false. The audit fields
 * and the status are filled from the entity and have getters but no setters here.
 */
package com.renvazo.auth.model.rest.entities;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.renvazo.auth.model.entities.Collection;
import com.renvazo.auth.model.entities.CollectionProperty;
import com.renvazo.auth.model.entities.CollectionStatus;
import com.renvazo.core.validation.InputModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@ApiModel(value = "Collection", description = "This model holds the data for collection related operations, such as businessId, name, properties, status, etc.")
public class CollectionVO extends InputModel {

    private static final long serialVersionUID = 5379829626446791824L;

    @ApiModelProperty(value = "${CollectionVO.id.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
    private Long id;

    @ApiModelProperty(value = "${CollectionVO.name.ApiModelProperty.value}", allowableValues = "range[1, 255]", required = true, example = "Auth Collection", readOnly = false, allowEmptyValue = false)
    private String name;

    @ApiModelProperty(value = "${CollectionVO.description.ApiModelProperty.value}", allowableValues = "range[0, 255]", required = false, example = "This is a business level Collection for Acme", readOnly = false, allowEmptyValue = true)
    private String description;

    @ApiModelProperty(value = "${AuthDocumentationConstants.businessId}", required = true, example = "1", readOnly = false, allowEmptyValue = true)
    private Long businessId;

    @ApiModelProperty(value = "${CollectionVO.status.ApiModelProperty.value}", required = true, example = "ACTIVE", readOnly = false, allowEmptyValue = true)
    private CollectionStatus status;

    @ApiModelProperty(value = "${CollectionVO.createdBy.ApiModelProperty.value}", required = false, example = "12233", readOnly = true)
    private Long createdBy;

    @ApiModelProperty(value = "${CollectionVO.createdOn.ApiModelProperty.value}", required = false, example = "1537470589", readOnly = true)
    private Date createdOn;

    @ApiModelProperty(value = "${CollectionVO.updatedBy.ApiModelProperty.value}", required = false, example = "12233", readOnly = true)
    private Long updatedBy;

    @ApiModelProperty(value = "${CollectionVO.updatedOn.ApiModelProperty.value}", required = false, example = "1537470589", readOnly = true)
    private Date updatedOn;

    /**
     * Marked required in the API description, yet null whenever properties were not loaded;
     * NON_DEFAULT keeps a null list out of the response.
     */
    @ApiModelProperty(value = "${CollectionVO.properties.ApiModelProperty.value}", required = true, readOnly = false, allowEmptyValue = false)
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    private List<CollectionPropertyVO> properties;

    public CollectionVO() {

    }

    /**
     * loadPropeties decides whether the entity's properties are copied; the rest of the fields are
     * filled either way.
     */
    public CollectionVO(Collection collection, boolean loadPropeties) {

        this.id = collection.getId();
        this.name = collection.getName();
        this.description = collection.getDescription();

        // The list is created only when loading is asked for and the entity has at least one
        // property. So false, a null set and an empty set all leave properties null rather than
        // empty; for example, an entity with two properties and true gives a list of two.
        if (loadPropeties && collection.getProperties() != null && !collection.getProperties().isEmpty()) {
            this.properties = new ArrayList<>();
            for (CollectionProperty property : collection.getProperties()) {
                // Each element goes through CollectionPropertyVO(CollectionProperty), which reads
                // the property's attribute name, so every property needs an attribute.
                properties.add(new CollectionPropertyVO(property));
            }
        }
        this.businessId = collection.getBusinessId();
        // The stored status is passed to valueOf with no case change, unlike
        // CollectionAttributeVO, which upper-cases the type before its valueOf.
        this.status = CollectionStatus.valueOf(collection.getStatus());
        this.createdOn = collection.getCreatedTimestamp();
        this.createdBy = collection.getCreatedBy();
        this.updatedOn = collection.getUpdatedTimestamp();
        this.updatedBy = collection.getUpdatedBy();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public Long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(Long businessId) {
        this.businessId = businessId;
    }

    public CollectionStatus getStatus() {
        return status;
    }

    public Long getCreatedBy() {
        return createdBy;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public Long getUpdatedBy() {
        return updatedBy;
    }

    public Date getUpdatedOn() {
        return updatedOn;
    }

    /**
     * Returns the held list itself, so changes made by a caller show up in this model.
     */
    public List<CollectionPropertyVO> getProperties() {
        return properties;
    }

    public void setProperties(List<CollectionPropertyVO> properties) {
        this.properties = properties;
    }

}
