/*
 * Spring Data JPA repository for GroupAttribute entities. One native query gathers every attribute
 * value a user holds through group membership and reads the rows through the nested projection.
 */
package com.renvazo.auth.repository;

import com.renvazo.auth.model.entities.GroupAttribute;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface GroupAttributeRepository extends JpaRepository<GroupAttribute, Long> {

    Optional<List<GroupAttribute>> findByPrivilegeIdAndAuthGroupId(Long privilegeId, Long groupId);

    /**
     * Joins attribute rows to their privilege and to the group-membership table, so a user in two
     * groups that both carry attributes for the same privilege gets one row per group.
     */
    @Query(value = "select p.id as privilegeid, ga.attributevalue as attributevalue, ga.authgroupid as groupId " +
        "from groupattribute  ga, privilege p, authgroup_userids ag_u " +
        "where p.id = ga.privilegeid and ga.authgroupid = ag_u.authgroup_id  and ag_u.userids = ?1",
        nativeQuery = true)
    List<GroupAttributeProjection> findAllGroupAttributesByUserId(Long userId);

    interface GroupAttributeProjection {

        Long getPrivilegeId();
        Long getGroupId();
        String getAttributeValue();
    }
}
