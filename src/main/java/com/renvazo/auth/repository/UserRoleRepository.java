/*
 * Spring Data JPA repository for UserRole assignments. It offers derived lookups by user, role
 * name, collection and business, and Specification-based listing. One native query expands a
 * user's assignments in a collection into role and privilege rows, read through
 * UserRolePrivilegeProjection.
 */
package com.renvazo.auth.repository;

import com.renvazo.auth.model.entities.UserRole;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.data.web.ProjectedPayload;

public interface UserRoleRepository extends JpaRepository<UserRole, Long> {

	/**
	 * Returns null when the user has no assignment with that role name.
	 */
	UserRole findByUserIdAndRoleName(Long userId, String roleName);

	/**
	 * Fetches several of the user's assignments at once; names with no assignment simply produce
	 * no element.
	 */
	List<UserRole>  findByUserIdAndRoleNameIn(Long userId, List<String> roleNames);

	List<UserRole> findAllByUserIdAndCollectionId(Long userId, Long collectionId);

	List<UserRole> findAllByRoleName(String roleName);

	List<UserRole> findAll(Specification<UserRole> specification);

	Page<UserRole> findAll(Specification<UserRole> specification, Pageable pageable);

	List<UserRole> findAll(Specification<UserRole> specification, Sort sort);

	List<UserRole> findAllByUserIdAndBusinessId(Long userId, Long businessId);

	List<UserRole> findAllByUserId(Long userId);

	/**
	 * Starts from the user's assignments in the collection and left-joins roles by name whose
	 * business and collection either match the assignment or are 0, so 0 acts as a wildcard. For
	 * example, an assignment for business 5, collection 7, role admin matches both a role row (0,
	 * 0, admin) and one for (5, 7, admin), producing rows for each. The left joins keep
	 * assignments with no matching role or no privileges, with null privilege columns.
	 */
	@Query(value = "select   p.id as privilegeid,   "
			+ "p.entity as entity,   "
			+ "p.service as privilegeservice,   "
			+ "p.action as action,   "
			+ "u_r.collection_id as collectionid ,   "
			+ "r.type as type ,   "
			+ "u_r.business_id as businessid,   "
			+ "u_r.service_collection_id as servicecollectionid,   "
			+ "u_r.service as roleservice,   "
			+ "u_r.attributes as attribute,   "
			+ "u_r.role_name as rolename,    "
			+ "u_r.user_id as userId,   "
			+ "u_r.account_id as accountId "
			+ "from   "
			+ "(    "
			+ "(      "
			+ "user_role u_r          LEFT JOIN       "
			+ "role r          "
			+ "on           "
			+ "(                        "
			+ "(u_r.business_id = r.business_id or r.business_id = 0)              "
			+ "and             "
			+ "(u_r.collection_id = r.collectionId or r.collectionId = 0)              "
			+ "and            "
			+ "u_r.role_name = r.name                      "
			+ ")    "
			+ ")      "
			+ "LEFT JOIN     "
			+ "(      "
			+ "role_privilege r_p         INNER JOIN       "
			+ "privilege p     "
			+ ")      "
			+ "on         "
			+ "(          "
			+ "r_p.role_id = r.id              "
			+ "and          "
			+ "r_p.privilege_id = p.id        "
			+ ")  "
			+ ")    "
			+ "where        "
			+ "(        "
			+ "u_r.user_id = :userId            "
			+ "and         "
			+ "u_r.collection_id = :collectionId      "
			+ ")",
			nativeQuery = true)
	List<UserRolePrivilegeProjection> findAllUserRolesAndPrivilegesByUserIdAndCollectionId(@Param("userId") Long userId, @Param("collectionId") Long collectionId);
	 /**
	  * Row shape of the native query; the getter names follow its column aliases, such as
	  * privilegeservice from the privilege and roleservice from the assignment.
	  */
	 @ProjectedPayload
	 interface UserRolePrivilegeProjection {
         Long getPrivilegeId();
	     String getEntity();
	     String getPrivilegeService();
	     String getAction();
	     Long getBusinessId();
		 Long getServiceCollectionId();
	     String getRoleService();
	     String getType();
	     String getAttribute();
	     String getRoleName();
	     Long getAccountId();
	 }




	interface UserId {
		Long getUserId();
	}

}
