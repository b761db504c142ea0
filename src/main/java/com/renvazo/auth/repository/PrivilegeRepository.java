/*
 * Spring Data JPA repository for Privilege entities whose native queries resolve what a user may
 * do. Each user-id query walks from the user to privilege sets, either directly through user_role
 * or through auth-group membership. It then reaches privileges either from the set's explicit list
 * or from dynamic privileges matched by service and level. The business id comes from the
 * collection that owns the privilege set, and rows are not de-duplicated.
 */
package com.renvazo.auth.repository;

import com.renvazo.auth.model.entities.Privilege;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface PrivilegeRepository extends JpaRepository<Privilege, Long> {

  /**
   * Lists a service's privileges whose level is at or below the given level; for example, level 2
   * returns privileges with level 1 or 2 but not 3.
   */
  List<Privilege> findByServiceAndLevelLessThanEqual (String service, Long level);

  /**
   * Direct role path: the user's user_role rows are matched to roles by name only, then through
   * role_privilegeset and privilegeset_privilege to the privileges listed in each set.
   */
  @Query(value = "select c.businessid as businessid, p.id as privilegeid, " +
      "p.entity as entity, p.action as action, p.service as service from " +
      "collection c, user_role u_r, role r, role_privilegeset r_ps, privilegeset_privilege ps_p, privilegeset ps, " +
      "privilege p where c.id = ps.collectionid and r_ps.privilegesets_id = ps.id and r_ps.privilegesets_id  = ps_p.privilegeset_id  and " +
      "ps_p.privileges_id  = p.id and u_r.role_name = r.name and r.id = r_ps.role_id and u_r.user_id = ?1", nativeQuery = true)
  List<BusinessPrivilegesProjection> findAllBusinessLevelRolePrivilegesByUserId(Long userId);

  /**
   * Group path: takes the user's groups from authgroup_userids and their roles from
   * authgroup_role, then applies the same privilege-set joins as the direct role query.
   */
  @Query(value = "select c.businessid as businessid, p.id as privilegeid, " +
      "p.entity as entity, p.action as action, p.service as service from " +
      "collection c, authgroup_userids ag_u, authgroup_role ag_r, role_privilegeset r_ps, privilegeset_privilege ps_p, privilegeset ps, " +
      "privilege p where c.id = ps.collectionid and r_ps.privilegesets_id = ps.id and r_ps.privilegesets_id  = ps_p.privilegeset_id  and " +
      "ps_p.privileges_id  = p.id and ag_r.roles_id = r_ps.role_id and ag_u.authgroup_id = ag_r.authgroup_id and ag_u.userids = ?1", nativeQuery = true)
  List<BusinessPrivilegesProjection> findAllBusinessLevelGroupPrivilegesByUserId(Long userId);

  /**
   * Dynamic privileges grant by rule instead of by list. Each dynamic_privilege row of a role's
   * set grants every privilege of the same service whose level is at or above its own; for
   * example, a row with level 3 grants levels 3 and 5 but not 2.
   */
  @Query(value = "select c.businessid as businessid, p.id as privilegeid, " +
      "p.entity as entity, p.action as action, p.service as service from " +
      "collection c, user_role r_u, role r, role_privilegeset r_ps, privilegeset ps, " +
      "dynamic_privilege dy_p, privilege p where c.id = ps.collectionid and r_ps.privilegesets_id = ps.id " +
      "and r_ps.privilegesets_id  =  dy_p.privilegesetid and dy_p.level <= p.level " +
      "and dy_p.service = p.service and r_u.role_name = r.name and r.id = r_ps.role_id and r_u.user_id = ?1", nativeQuery = true)
  List<BusinessPrivilegesProjection> findAllDynamicRolePrivilegesByUserId(Long userId);

  /**
   * Group-membership counterpart of the dynamic role query, reaching roles through
   * authgroup_userids and authgroup_role.
   */
  @Query(value = "select c.businessid as businessid, p.id as privilegeid, " +
      "p.entity as entity, p.action as action,  p.service as service from " +
      "collection c, role_privilegeset r_ps, privilegeset ps, " +
      "dynamic_privilege dy_p, authgroup_role ag_r, authgroup_userids ag_u, privilege p where c.id = ps.collectionid " +
      "and r_ps.privilegesets_id = ps.id and r_ps.privilegesets_id  =  dy_p.privilegesetid " +
      "  and dy_p.level <= p.level and dy_p.service = p.service and ag_r.roles_id = r_ps.role_id " +
      "and ag_r.authgroup_id = ag_u.authgroup_id and ag_u.userids = ?1", nativeQuery = true)
  List<BusinessPrivilegesProjection> findAllDynamicGroupPrivilegesByUserId(Long userId);

  /**
   * Works like the direct role query but is inner-joined to privilege_collection_map on both set
   * and privilege, so only mapped privileges appear, once per mapped collection id.
   */
  @Query(value = "select c.businessid as businessid, p.id as privilegeid, " +
      "p.entity as entity, p.action as action, p.service as service, p_c_m.collectionid as collectionid from " +
      "collection c, user_role r_u, role r, role_privilegeset r_ps, privilegeset_privilege ps_p, privilegeset ps, " +
      "privilege p, privilege_collection_map p_c_m" +
      " where c.id = ps.collectionid and r_ps.privilegesets_id = ps.id and r_ps.privilegesets_id  = ps_p.privilegeset_id  and " +
      "ps_p.privileges_id  = p.id and ps_p.privilegeset_id = p_c_m.privilegesetid and p_c_m.privilegeid = p.id and " +
      "r_u.role_name = r.name and r.id = r_ps.role_id and r_u.user_id = ?1", nativeQuery = true)
  List<CollectionLevelPrivilegesProjection> findAllCollectionLevelRolePrivilegesByUserId(Long userId);

  /**
   * Group-membership counterpart of the collection-level role query.
   */
  @Query(value = "select c.businessid as businessid, p.id as privilegeid, " +
      "p.entity as entity, p.action as action, p.service as service, p_c_m.collectionid as collectionid from " +
      "collection c, role_privilegeset r_ps, privilegeset_privilege ps_p, privilegeset ps, " +
      "privilege p, privilege_collection_map p_c_m, authgroup_role ag_r, authgroup_userids ag_u" +
      " where c.id = ps.collectionid and r_ps.privilegesets_id = ps.id and r_ps.privilegesets_id  = ps_p.privilegeset_id  and " +
      "ps_p.privileges_id  = p.id and ps_p.privilegeset_id = p_c_m.privilegesetid and p_c_m.privilegeid = p.id and " +
      "ag_r.roles_id = r_ps.role_id and ag_r.authgroup_id = ag_u.authgroup_id and ag_u.userids = ?1",
      nativeQuery = true)
  List<CollectionLevelPrivilegesProjection> findAllCollectionLevelGroupPrivilegesByUserId(Long userId);

  /**
   * Single-result derived query: more than one matching row raises an exception instead of
   * returning an empty Optional.
   */
  Optional<Privilege> findByServiceAndActionAndEntity(String service, String action, String entity);

  /**
   * Row shape of the four business-level queries; its getters correspond to their column aliases.
   */
  interface BusinessPrivilegesProjection {

    Long getBusinessId();

    Long getPrivilegeId();

    String getService();

    String getAction();

    String getEntity();
  }

  /**
   * Row shape of the two collection-level queries, adding the collection id taken from
   * privilege_collection_map.
   */
  interface CollectionLevelPrivilegesProjection {

    Long getBusinessId();

    Long getPrivilegeId();

    Long getCollectionId();

    String getService();

    String getAction();

    String getEntity();

  }
}
