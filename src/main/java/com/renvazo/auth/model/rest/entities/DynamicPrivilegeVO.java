/*
 * Holds a service name and level tied to a privilege set by its id. It is bound from request JSON
 * through the no-argument constructor and setters, or copied from a stored DynamicPrivilege for a
 * response. The Java field names carry a dynamicPrivilege prefix, while @JsonProperty maps them to
 * plain JSON names such as id and createdBy. Audit fields marked NON_DEFAULT are left out of the
 * JSON when null, and the two timestamps have getters but no setters here.
 */
package com.renvazo.auth.model.rest.entities;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renvazo.auth.model.entities.DynamicPrivilege;
import com.renvazo.core.validation.InputModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel(value = "DynamicPrivilege", description = "This model contains the privilege and privilege set mapping details.")
public class DynamicPrivilegeVO extends InputModel {

    private static final long serialVersionUID = 5379829626446791824L;

    @ApiModelProperty(value = "${DynamicPrivilegeVO.id.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
    @JsonProperty(value = "id")
    private Long dynamicPrivilegeId;

    /**
     * Renamed to createdBy for JSON; NON_DEFAULT omits it when it holds no value, and the same
     * pair of settings applies to the three audit fields below.
     */
    @ApiModelProperty(value = "${DynamicPrivilegeVO.createdBy.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty(value = "createdBy")
    private Long dynamicPrivilegeCreatedBy;

    @ApiModelProperty(value = "${DynamicPrivilegeVO.createdTimestamp.ApiModelProperty.value}", required = false, example = "2018-05-10 01:16:17", readOnly = true, allowEmptyValue = true)
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty(value = "createdTimestamp")
    private Date dynamicPrivilegeCreatedTimestamp;

    @ApiModelProperty(value = "${DynamicPrivilegeVO.updatedBy.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty(value = "updatedBy")
    private Long dynamicPrivilegeUpdatedBy;

    @ApiModelProperty(value = "${DynamicPrivilegeVO.updatedTimestamp.ApiModelProperty.value}", required = false, example = "2018-05-10 01:16:17", readOnly = true, allowEmptyValue = true)
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty(value = "updatedTimestamp")
    private Date dynamicPrivilegeUpdatedTimestamp;

    @ApiModelProperty(value = "${DynamicPrivilegeVO.service.ApiModelProperty.value}", allowableValues = "range[1, 255]", required = true, example = "auth", readOnly = false, allowEmptyValue = false)
    private String service;

    /**
     * Level is a Long that this class copies as given; no range is enforced here.
     */
    @ApiModelProperty(value = "${DynamicPrivilegeVO.level.ApiModelProperty.value}", required = true, example = "100", readOnly = false, allowEmptyValue = false)
    private Long level;

    /**
     * Only the id of the privilege set is kept, not the set itself, so the JSON stays flat.
     */
    @ApiModelProperty(value = "${DynamicPrivilegeVO.privilegeSetId.ApiModelProperty.value}", required = true, example = "1", readOnly = false, allowEmptyValue = false)
    private Long privilegeSetId;

    /**
     * Needed so that request JSON can be bound into a new instance before the setters run.
     */
    public DynamicPrivilegeVO() {
    }

    /**
     * Builds the response model from the given dynamic privilege
     *
     * @param  privilege
     */
    public DynamicPrivilegeVO(DynamicPrivilege privilege) {
        this.dynamicPrivilegeId = privilege.getId();
        // getPrivilegeSet() must return a non-null set, or this line throws a NullPointerException
        // and no model is built.
        this.privilegeSetId = privilege.getPrivilegeSet().getId();
        this.service = privilege.getService();
        this.level = privilege.getLevel();
        // Audit values are copied unchanged; when the entity has none, they stay null and
        // NON_DEFAULT leaves them out of the response.
        this.dynamicPrivilegeCreatedBy = privilege.getCreatedBy();
        this.dynamicPrivilegeUpdatedBy = privilege.getUpdatedBy();
        this.dynamicPrivilegeCreatedTimestamp = privilege.getCreatedTimestamp();
        this.dynamicPrivilegeUpdatedTimestamp = privilege.getUpdatedTimestamp();
    }

    //Setters and Getters
    public Long getDynamicPrivilegeId() {
        return dynamicPrivilegeId;
    }

    public void setDynamicPrivilegeId(Long dynamicPrivilegeId) {
        this.dynamicPrivilegeId = dynamicPrivilegeId;
    }

    public Long getDynamicPrivilegeCreatedBy() {
        return dynamicPrivilegeCreatedBy;
    }

    public void setDynamicPrivilegeCreatedBy(Long dynamicPrivilegeCreatedBy) {
        this.dynamicPrivilegeCreatedBy = dynamicPrivilegeCreatedBy;
    }

    public Date getDynamicPrivilegeCreatedTimestamp() {
        return dynamicPrivilegeCreatedTimestamp;
    }

    public Long getDynamicPrivilegeUpdatedBy() {
        return dynamicPrivilegeUpdatedBy;
    }

    public void setDynamicPrivilegeUpdatedBy(Long dynamicPrivilegeUpdatedBy) {
        this.dynamicPrivilegeUpdatedBy = dynamicPrivilegeUpdatedBy;
    }

    public Date getDynamicPrivilegeUpdatedTimestamp() {
        return dynamicPrivilegeUpdatedTimestamp;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public Long getLevel() {
        return level;
    }

    public void setLevel(Long level) {
        this.level = level;
    }

    public Long getPrivilegeSetId() {
        return privilegeSetId;
    }

    public void setPrivilegeSetId(Long privilegeSetId) {
        this.privilegeSetId = privilegeSetId;
    }

}
