/*
 * Spring Data JPA repository for Role entities. It mixes derived lookups and Querydsl and
 * Specification filtering with native and JPQL queries that report a user's roles per business or
 * collection. The custom queries are read through the nested projection interfaces, where
 * UserRoleProjection extends RoleBusinessIdProjection with user and privilege columns.
 */
package com.renvazo.auth.repository;

import com.renvazo.auth.model.entities.Role;

import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.querydsl.QuerydslPredicateExecutor;
import org.springframework.data.repository.query.Param;
import org.springframework.data.web.ProjectedPayload;

public interface RoleRepository extends JpaRepository<Role, Long>, QuerydslPredicateExecutor<Role> {


  /**
   * Row of business id and role name; despite the plural getter, each row carries one role name.
   */
  interface BusinessLevelRoleNamesProjection {

    Long getBusinessId();

    String getRoleNames();

  }
  /**
   * Returns roles assigned directly, one row per user_role assignment, with the business id stored
   * on that row.
   */
  @Query(value = "select r_u.business_id as businessid, r_u.role_name as rolenames " +
          "from user_role r_u where r_u.user_id = ?1", nativeQuery = true)
  List<BusinessLevelRoleNamesProjection> findAllBusinessLevelUserRolesByUserId(Long userId);

  /**
   * Returns roles reached through auth groups; here the business id comes from the role's
   * collection.
   */
  @Query(value = "select c.businessid as businessid, r.name as rolenames " +
      "from collection c, role r, authgroup_role ag_r, authgroup_userids ag_u " +
      "where c.id = r.collectionid and r.id = ag_r.roles_id and ag_u.authgroup_id = ag_r.authgroup_id and ag_u.userids = ?1", nativeQuery = true)
  List<BusinessLevelRoleNamesProjection> findAllBusinessLevelGroupRolesByUserId(Long userId);


    /**
     * Lists every role of the collection, and the left join keeps roles with no assignment, which
     * then have null user and privilege columns. Privilege columns are filled only for assignments
     * whose user id is in the list, so roles assigned to other users appear with those columns
     * null. Each role yields one row per assignment and privilege.
     */
    @Query(value = "select p.id as privilegeid, p.entity as entity,p.service as service, " +
        "p.action as action, r.id as roleid, r.collectionId as collectionid , c.businessId as businessId, r.name as name, " +
        "r.description as description, r.category as category, " +
        "r_us.user_id as userid, r.createdBy as createdBy,r.updatedBy as updatedBy,r.createdTIMESTAMP as createdTimestamp," +
        "r.updatedTIMESTAMP as updatedTimestamp " +
        "from (role r " +
        "INNER JOIN collection c on c.id = r.collectionid and c.id in :collectionId) " +
        "LEFT JOIN (user_role as r_us) on r_us.role_name = r.name and r_us.collection_id = r.collectionid " +
        "LEFT JOIN (role_privilegeset r_ps " +
        "INNER JOIN privilegeset_privilege ps_p " +
        "INNER JOIN privilege p) on  r_us.user_id in :userId and r.collectionid in :collectionId and r_ps.role_id = r.id " +
        "and ps_p.privilegeset_id = r_ps.privilegesets_id and ps_p.privileges_id = p.id",
          nativeQuery = true)
    List<UserRoleProjection> findAllRolesByUserIdAndCollectionId(@Param("userId") List<Long> userId,
                                                                          @Param("collectionId") Long collectionId);

    /**
     * Uses inner joins only, so a role appears once per user_role row of that user in that
     * collection, and roles without such an assignment are left out.
     */
    @Query(value = "select r.id as roleid, r.collectionId as collectionid " +
            ", c.businessId as businessId, r.name as name, " +
        "r.description as description, r.category as category,r.createdBy as createdBy,r.updatedBy as updatedBy,r.createdTIMESTAMP as createdTimestamp," +
        "r.updatedTIMESTAMP as updatedTimestamp " +
        "from role r,collection c,user_role r_us where c.id = r.collectionid and r_us.role_name = r.name and r_us.collection_id = r.collectionid and r_us.user_id = :userId and r.collectionid=:collectionId",

        nativeQuery = true)
    List<RoleBusinessIdProjection> findAllBusinessRolesByUserIdAndCollectionId(@Param("userId")Long userId,
                                                                          @Param("collectionId") Long collectionId);

    Page<Role> findAll(Specification<Role> specification, Pageable pageable);

    List<Role> findByNameAndCollectionIdIn(String name, List<Long> collectionId);

    /**
     * Single-result lookup: several matches raise an exception rather than returning one of them.
     */
    Optional<Role> findByNameAndBusinessIdInAndCollectionIdIn(String name, List<Long> businessId, List<Long> collectionId);

    /**
     * JPQL over the Role entity's privileges association. The left join keeps roles that have no
     * privileges, giving one row with null privilege fields.
     */
    @Query("SELECT p.id as privilegeId, p.entity as entity, p.service as service, p.action as action, r.type as type , r.name as roleName, r.businessId as businessId " +
            "from role r LEFT JOIN r.privileges p where r.name in (:roleNames)")
    List<RoleRepository.SSOPrivilege> findByNameIn(@Param("roleNames") List<String> roleNames);

    interface SSOPrivilege {

        Long getPrivilegeId();
        String getEntity();
        String getService();
        String getAction();
        String getType();
        String getRoleName();
        Long getBusinessId();

    }
    /**
     * Row shape of the per-user collection query and the base for UserRoleProjection.
     */
    interface RoleBusinessIdProjection {
        Long getRoleId();
        Long getCollectionId();
        Long getBusinessId();
        String getName();
        String getDescription();
        Long getCreatedBy();
        Long getUpdatedBy();
        Date getCreatedTimestamp();
        Date getUpdatedTimestamp();
    }


    @ProjectedPayload
    interface UserRoleProjection extends RoleBusinessIdProjection {

        Long getUserId();
        Long getPrivilegeId();
        String getEntity();
        String getService();
        String getAction();
    }


}
