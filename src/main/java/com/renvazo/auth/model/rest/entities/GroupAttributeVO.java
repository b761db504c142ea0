/*
 * Carries an attribute value that ties an auth group to a privilege. It is bound from request JSON
 * through the no-argument constructor and setters, or copied from a stored GroupAttribute for a
 * response. The group and the privilege are held by id only. The Java fields carry a
 * groupAttribute prefix, while @JsonProperty gives them plain JSON names, and the two timestamps
 * have getters but no setters here.
 */
package com.renvazo.auth.model.rest.entities;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renvazo.auth.model.entities.GroupAttribute;
import com.renvazo.core.validation.InputModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel(value = "GroupAttribute", description = "This model holds the privilege attribute of the group.")
public class GroupAttributeVO extends InputModel {

    private static final long serialVersionUID = 5379829626446791824L;

    /**
     * Exposed as id in the JSON, while the setter and getter below keep the prefixed Java name.
     */
    @ApiModelProperty(value = "${GroupAttributeVO.id.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
    @JsonProperty(value = "id")
    protected Long groupAttributeId;

    /**
     * Renamed to createdBy; with NON_DEFAULT it is left out of the JSON when null, and the three
     * audit fields below follow the same pattern.
     */
    @ApiModelProperty(value = "${GroupAttributeVO.createdBy.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty(value = "createdBy")
    protected Long groupAttributeCreatedBy;

    @ApiModelProperty(value = "${GroupAttributeVO.createdTimestamp.ApiModelProperty.value}", required = false, example = "2018-05-10 01:16:17", readOnly = true, allowEmptyValue = true)
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty(value = "createdTimestamp")
    protected Date groupAttributeCreatedTimestamp;

    @ApiModelProperty(value = "${GroupAttributeVO.updatedBy.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty(value = "updatedBy")
    protected Long groupAttributeUpdatedBy;

    @ApiModelProperty(value = "${GroupAttributeVO.updatedTimestamp.ApiModelProperty.value}", required = false, example = "2018-05-10 01:16:17", readOnly = true, allowEmptyValue = true)
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty(value = "updatedTimestamp")
    protected Date groupAttributeUpdatedTimestamp;

    @ApiModelProperty(value = "${GroupAttributeVO.authGroupId.ApiModelProperty.value}", required = true, example = "1", readOnly = false, allowEmptyValue = false)
    private Long authGroupId;

    @ApiModelProperty(value = "${GroupAttributeVO.privilegeId.ApiModelProperty.value}", required = true, example = "1", readOnly = false, allowEmptyValue = false)
    private Long privilegeId;

    @ApiModelProperty(value = "${GroupAttributeVO.attribueValue.ApiModelProperty.value}", allowableValues = "range[1, 255]", required = true, example = "{\"catalogId\":\"1,2\"}", readOnly = false, allowEmptyValue = false)
    private String attribueValue;

    /**
     * Lets request JSON bind into a fresh instance through the setters.
     */
    public GroupAttributeVO() {
    }

    public GroupAttributeVO(GroupAttribute groupAttribute) {
        this.groupAttributeId = groupAttribute.getId();
        // Both getAuthGroup() and getPrivilege() must return non-null objects, or the constructor
        // throws a NullPointerException before any audit field is set.
        this.authGroupId = groupAttribute.getAuthGroup().getId();
        this.privilegeId = groupAttribute.getPrivilege().getId();
        // The entity's getAttributeValue() feeds the attribueValue field unchanged.
        this.attribueValue = groupAttribute.getAttributeValue();
        // Audit values are copied as given; null ones are later left out of the response by
        // NON_DEFAULT.
        this.groupAttributeCreatedBy = groupAttribute.getCreatedBy();
        this.groupAttributeCreatedTimestamp = groupAttribute.getCreatedTimestamp();
        this.groupAttributeUpdatedBy = groupAttribute.getUpdatedBy();
        this.groupAttributeUpdatedTimestamp = groupAttribute.getUpdatedTimestamp();
    }

    //Setters and Getters
    public Long getGroupAttributeId() {
        return groupAttributeId;
    }

    public void setGroupAttributeId(Long groupAttributeId) {
        this.groupAttributeId = groupAttributeId;
    }

    public Long getGroupAttributeCreatedBy() {
        return groupAttributeCreatedBy;
    }

    public void setGroupAttributeCreatedBy(Long groupAttributeCreatedBy) {
        this.groupAttributeCreatedBy = groupAttributeCreatedBy;
    }

    public Date getGroupAttributeCreatedTimestamp() {
        return groupAttributeCreatedTimestamp;
    }

    public Long getGroupAttributeUpdatedBy() {
        return groupAttributeUpdatedBy;
    }

    public void setGroupAttributeUpdatedBy(Long groupAttributeUpdatedBy) {
        this.groupAttributeUpdatedBy = groupAttributeUpdatedBy;
    }

    public Date getGroupAttributeUpdatedTimestamp() {
        return groupAttributeUpdatedTimestamp;
    }

    public Long getAuthGroupId() {
        return authGroupId;
    }

    public void setAuthGroupId(Long authGroupId) {
        this.authGroupId = authGroupId;
    }

    public Long getPrivilegeId() {
        return privilegeId;
    }

    public void setPrivilegeId(Long privilegeId) {
        this.privilegeId = privilegeId;
    }

    public String getAttribueValue() {
        return attribueValue;
    }

    public void setAttribueValue(String attribueValue) {
        this.attribueValue = attribueValue;
    }

}
