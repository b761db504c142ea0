/*
 * Builds a response model of a privilege set together with its privileges from a stored
 * PrivilegeSet. The single constructor copies the set's own fields and its collection's id, then
 * turns each non-null Privilege into a PrivilegeVO. Only getters exist and there is no no-argument
 * constructor, so all fields are set once, in the constructor.
 */
package com.renvazo.auth.model.rest.entities;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.renvazo.auth.model.entities.Privilege;
import com.renvazo.auth.model.entities.PrivilegeSet;
import com.renvazo.core.validation.InputModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.validation.constraints.Size;

@ApiModel(value = "PrivilegeSetWithPrivileges", description = "This wrapper holds the Privilege set informations along with list of privileges associated with this privilege set")
public class GetFullPrivilegeSetVO extends InputModel {

    private static final long serialVersionUID = 5379829626446791824L;

    @ApiModelProperty(value = "${GetFullPrivilegeSetVO.id.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
    protected Long id;

    /**
     * The audit fields use NON_DEFAULT, so a null creator, updater or timestamp is omitted from
     * the response.
     */
    @ApiModelProperty(value = "${GetFullPrivilegeSetVO.createdBy.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    protected Long createdBy;

    @ApiModelProperty(value = "${GetFullPrivilegeSetVO.createdTimestamp.ApiModelProperty.value}", required = false, example = "2018-05-10 01:16:17", readOnly = true, allowEmptyValue = true)
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    protected Date createdTimestamp;

    @ApiModelProperty(value = "${GetFullPrivilegeSetVO.updatedBy.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    protected Long updatedBy;

    @ApiModelProperty(value = "${GetFullPrivilegeSetVO.updatedTimestamp.ApiModelProperty.value}", required = false, example = "2018-05-10 01:16:17", readOnly = true, allowEmptyValue = true)
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    protected Date updatedTimestamp;

    @ApiModelProperty(value = "${GetFullPrivilegeSetVO.name.ApiModelProperty.value}", allowableValues = "range[1, 255]", required = true, example = "Resource Name", readOnly = false, allowEmptyValue = false)
    protected String name;

    @ApiModelProperty(value = "${GetFullPrivilegeSetVO.description.ApiModelProperty.value}", allowableValues = "range[0, 255]", required = false, example = "Resource Description", readOnly = false, allowEmptyValue = true)
    @Size(min = 0, max = 1000)
    protected String description;

    @ApiModelProperty(value = "${GetFullPrivilegeSetVO.collectionId.ApiModelProperty.value}", required = false, readOnly = true, allowEmptyValue = true)
    protected Long collectionId;

    /**
     * This field has no JsonInclude setting of its own, unlike the audit fields above, so a null
     * list is written as null unless the mapper is set to omit nulls.
     */
    @ApiModelProperty(value = "${GetFullPrivilegeSetVO.privileges.ApiModelProperty.value}", required = false, readOnly = true, allowEmptyValue = true)
    private List<PrivilegeVO> privileges;

    public GetFullPrivilegeSetVO(PrivilegeSet privilegeSet) {
        this.id = privilegeSet.getId();
        this.name = privilegeSet.getName();
        this.description = privilegeSet.getDescription();
        // Only the owning collection's id is kept; getCollection() must not return null, or
        // construction throws.
        this.collectionId = privilegeSet.getCollection().getId();
        this.createdBy = privilegeSet.getCreatedBy();
        this.updatedBy = privilegeSet.getUpdatedBy();
        this.createdTimestamp = privilegeSet.getCreatedTimestamp();
        this.updatedTimestamp = privilegeSet.getUpdatedTimestamp();
        // A null or empty privilege set leaves privileges null, not an empty list.
        if (privilegeSet.getPrivileges() != null && !privilegeSet.getPrivileges().isEmpty()) {
            this.privileges = new ArrayList<>();
            for (Privilege privilege : privilegeSet.getPrivileges()) {
                // Null entries are skipped, so the list can be shorter than the source. For
                // example, privileges [p1, null, p2] give a list of two, and a source holding only
                // nulls gives an empty, non-null list.
                if (privilege != null) {
                    // Each remaining Privilege is converted by PrivilegeVO's own constructor, in
                    // the order the entity's collection yields them.
                    privileges.add(new PrivilegeVO(privilege));
                }
            }
        }
    }

    public Long getId() {
        return id;
    }

    public Long getCreatedBy() {
        return createdBy;
    }

    public Date getCreatedTimestamp() {
        return createdTimestamp;
    }

    public Long getUpdatedBy() {
        return updatedBy;
    }

    public Date getUpdatedTimestamp() {
        return updatedTimestamp;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Long getCollectionId() {
        return collectionId;
    }

    /**
     * Returns the held list, which is null when the set had no privileges, so callers must check
     * before iterating.
     */
    public List<PrivilegeVO> getPrivileges() {
        return privileges;
    }

}
