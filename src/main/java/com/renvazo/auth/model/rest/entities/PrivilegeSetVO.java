/*
 * Carries a privilege set between the REST API and the PrivilegeSet entity. Requests are bound
 * through the no-argument constructor and the setters. Responses come from the entity constructor,
 * which copies the id, name, description, owning collection id and audit fields. Jackson names
 * rename the Java fields in JSON, so privilegeSetId appears as "id" and privilegeSetName as
 * "name", and the audit fields are left out of the output when they are null.
 */
package com.renvazo.auth.model.rest.entities;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renvazo.auth.model.entities.PrivilegeSet;
import com.renvazo.core.validation.InputModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.validation.constraints.Size;

/**
 * This model holds the privilege set details sent in and returned by the Rest API.
 */
@ApiModel(value = "PrivilegeSet", description = "This model contains the privilege set details.")
public class PrivilegeSetVO extends InputModel {

    private static final long serialVersionUID = 5379829626446791824L;
    /**
     * Exposed in JSON as "id"; documented as read-only and set from the entity on responses.
     */
    @ApiModelProperty(value = "${PrivilegeSetVO.id.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
    @JsonProperty(value = "id")
    private Long privilegeSetId;
    /**
     * NON_DEFAULT drops this property from serialized JSON when it is null, so the audit fields of
     * a new, unsaved set do not appear.
     */
    @ApiModelProperty(value = "${PrivilegeSetVO.createdBy.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty(value = "createdBy")
    private Long privilegeSetCreatedBy;
    /**
     * No setter is defined; in Java code only the entity constructor sets it, while Jackson can
     * still write it through the annotated field.
     */
    @ApiModelProperty(value = "${PrivilegeSetVO.createdTimestamp.ApiModelProperty.value}", required = false, example = "2018-05-10 01:16:17", readOnly = true, allowEmptyValue = true)
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty(value = "createdTimestamp")
    private Date privilegeSetCreatedTimestamp;
    @ApiModelProperty(value = "${PrivilegeSetVO.updatedBy.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty(value = "updatedBy")
    private Long privilegeSetUpdatedBy;
    @ApiModelProperty(value = "${PrivilegeSetVO.updatedTimestamp.ApiModelProperty.value}", required = false, example = "2018-05-10 01:16:17", readOnly = true, allowEmptyValue = true)
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty(value = "updatedTimestamp")
    private Date privilegeSetUpdatedTimestamp;
    /**
     * The range in allowableValues is a documented length limit for the name; this field carries
     * no bean validation annotation of its own.
     */
    @ApiModelProperty(value = "${PrivilegeSetVO.name.ApiModelProperty.value}", allowableValues = "range[1, 255]", required = true, example = "Resource Name", readOnly = false, allowEmptyValue = false)
    @JsonProperty("name")
    private String privilegeSetName;
    @ApiModelProperty(value = "${PrivilegeSetVO.description.ApiModelProperty.value}", allowableValues = "range[0, 255]", required = false, example = "Resource Description", readOnly = false, allowEmptyValue = true)
    @Size(min = 0, max = 1000)
    @JsonProperty("description")
    private String privilegeSetDescription;
    /**
     * Documented as read-only; on responses it comes from the privilege set's owning collection.
     */
    @ApiModelProperty(value = "${PrivilegeSetVO.collectionId.ApiModelProperty.value}", required = false, readOnly = true, allowEmptyValue = true)
    private Long collectionId;

    /**
     * Used for request binding; every field starts as null.
     */
    public PrivilegeSetVO() {
    }

    /**
     * privilegeSet must be non-null. Every field is copied as is, including the audit values,
     * which stay null if the entity has none.
     */
    public PrivilegeSetVO(PrivilegeSet privilegeSet) {
        this.privilegeSetId = privilegeSet.getId();
        this.privilegeSetName = privilegeSet.getName();
        this.privilegeSetDescription = privilegeSet.getDescription();
        // Chained call: a null collection makes this throw NullPointerException, so sets without a
        // collection cannot be converted.
        this.collectionId = privilegeSet.getCollection().getId();
        this.privilegeSetCreatedBy = privilegeSet.getCreatedBy();
        this.privilegeSetUpdatedBy = privilegeSet.getUpdatedBy();
        this.privilegeSetCreatedTimestamp = privilegeSet.getCreatedTimestamp();
        this.privilegeSetUpdatedTimestamp = privilegeSet.getUpdatedTimestamp();
    }

    public Long getPrivilegeSetId() {
        return privilegeSetId;
    }

    public void setPrivilegeSetId(Long privilegeSetId) {
        this.privilegeSetId = privilegeSetId;
    }

    public Long getPrivilegeSetCreatedBy() {
        return privilegeSetCreatedBy;
    }

    public void setPrivilegeSetCreatedBy(Long privilegeSetCreatedBy) {
        this.privilegeSetCreatedBy = privilegeSetCreatedBy;
    }

    public Date getPrivilegeSetCreatedTimestamp() {
        return privilegeSetCreatedTimestamp;
    }

    public Long getPrivilegeSetUpdatedBy() {
        return privilegeSetUpdatedBy;
    }

    public void setPrivilegeSetUpdatedBy(Long privilegeSetUpdatedBy) {
        this.privilegeSetUpdatedBy = privilegeSetUpdatedBy;
    }

    public Date getPrivilegeSetUpdatedTimestamp() {
        return privilegeSetUpdatedTimestamp;
    }

    public String getPrivilegeSetName() {
        return privilegeSetName;
    }

    public void setPrivilegeSetName(String privilegeSetName) {
        this.privilegeSetName = privilegeSetName;
    }

    public String getPrivilegeSetDescription() {
        return privilegeSetDescription;
    }

    public void setPrivilegeSetDescription(String privilegeSetDescription) {
        this.privilegeSetDescription = privilegeSetDescription;
    }

    public Long getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(Long collectionId) {
        this.collectionId = collectionId;
    }

}
