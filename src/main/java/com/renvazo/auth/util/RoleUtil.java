/*
 * Static helpers that read, create, search, update and delete Role entities through a
 * RoleRepository supplied by the caller. Create and update each come in two forms, one of which
 * also sets the role's privileges. Updates stamp the current user id before saving. A search turns
 * the request's paging, sorting, collection id and business id into a PageRequest and delegates to
 * SearchUtil.
 */
package com.renvazo.auth.util;

import com.renvazo.auth.helper.search.SortUtil;
import com.renvazo.auth.model.entities.Privilege;
import com.renvazo.auth.model.entities.Role;
import com.renvazo.auth.model.request.RequestData;
import com.renvazo.auth.model.rest.entities.RoleVO;
import com.renvazo.auth.repository.RoleRepository;
import com.renvazo.core.errorhandler.ResourceNotFoundException;

import java.util.Set;

import javax.persistence.EntityManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;

public final class RoleUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(RoleUtil.class);
	private static final String ROLE = "Role";
	
	private RoleUtil( ) {
		
	}
	
	/**
	 * Primary key lookup that raises ResourceNotFoundException with the entity name, the field
	 * "id" and the value when no row matches.
	 */
	public static Role getRole(Long roleId, RoleRepository roleRepository) {
		LOGGER.debug("RoleUtil -> getRole -> : reading Role from Database start");
		Role role = roleRepository.findById(roleId).orElseThrow(() -> new ResourceNotFoundException(ROLE, "id", roleId));
		LOGGER.debug("RoleUtil -> getRole -> : reading Role from Database end");
		return role;
	}
	
	public static Role createRole(RoleVO input, Long collectionId, Long userId, RoleRepository roleRepository) {
		LOGGER.debug("RoleUtil -> createRole -> : creating Role start");
		Role role = roleRepository.save(new Role(input, collectionId, userId));
		LOGGER.debug("RoleUtil -> createRole -> : creating Role end");
		return role;
	}
	
	/**
	 * Same as the other createRole, except the new Role is also built with the given privilege set
	 * alongside the collection and user ids.
	 */
	public static Role createRole(RoleVO inputRole, Set<Privilege> privileges, Long collectionId, Long userId, RoleRepository roleRepository) {
		LOGGER.debug("RoleUtil -> createRole -> : creating Role start");
		Role role = roleRepository.save(new Role(inputRole, privileges, collectionId, userId));
		LOGGER.debug("RoleUtil -> createRole -> : creating Role end");
		return role;
	}
	
	public static Page<Role> searchRoles(String filter, RequestData input, RoleRepository roleRepository, EntityManager entityManager) {
		
		Long collectionId = input.getCollectionId();
		// Request pages count from 1 while PageRequest counts from 0, so page 1 becomes index 0. A
		// request page below 1 makes PageRequest.of throw IllegalArgumentException, and so does a
		// size below 1.
		int page = input.getPage() - 1;
		int size = input.getSize();
		String sort = input.getSort();
		Long businessId = input.getBusinessId();
		PageRequest pageRequest = PageRequest.of(page, size, SortUtil.buildSort(sort));
		
		// Filter conversion and the collection and business restriction are left to SearchUtil,
		// with Role as the entity type.
		return SearchUtil.searchEntitiesByCollectionIdAndBusinessId(filter, collectionId, businessId, pageRequest, Role.class, roleRepository, entityManager);
		
	}
	
	public static Role updateRole(Role role, RoleRepository roleRepository) {
		role.setUpdatedBy(AuthUtil.getUserId());
		LOGGER.debug("RoleUtil -> updateRole -> : updating Role start");
		role = roleRepository.save(role);
		LOGGER.debug("RoleUtil -> updateRole -> : updating Role end");
		return role;
	}
	
	/**
	 * The given set replaces the role's current privileges before the single save, so the new
	 * privileges and the updater id are written together.
	 */
	public static Role updateRole(Role role, Set<Privilege> privileges, RoleRepository roleRepository) {
		role.setUpdatedBy(AuthUtil.getUserId());
		role.setPrivileges(privileges);
		LOGGER.debug("RoleUtil -> updateRole -> : updating Role start");
		role = roleRepository.save(role);
		LOGGER.debug("RoleUtil -> updateRole -> : updating Role end");
		return role;
	}
	
	public static void deleteRole(Role role, RoleRepository roleRepository) {
		LOGGER.debug("RoleUtil -> deleteRole -> : deleting Role start");
		roleRepository.delete(role);
		LOGGER.debug("RoleUtil -> deleteRole -> : deleting Role end");
	}
}
