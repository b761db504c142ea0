/*
 * Static helpers that resolve, create, search, update, delete and batch-save Privilege entities
 * through a PrivilegeRepository or EntityManager passed in by the caller. getPrivileges turns
 * incoming PrivilegeVO sets into entities. It looks a privilege up by id when a positive id is
 * given. Otherwise it finds one by service, action and entity, and creates it when none exists.
 * The class keeps no state besides its logger and the entity name used in not-found errors.
 */
package com.renvazo.auth.util;

import com.renvazo.auth.helper.search.SearchCriteria;
import com.renvazo.auth.model.entities.Privilege;
import com.renvazo.auth.model.rest.entities.PrivilegeVO;
import com.renvazo.auth.repository.PrivilegeRepository;
import com.renvazo.core.errorhandler.ResourceNotFoundException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PrivilegeUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(PrivilegeUtil.class);
	private static final String PRIVILEGE = "Privilege";
	
	private PrivilegeUtil( ) {
		
	}
	
	/**
	 * Primary key lookup. An absent row raises ResourceNotFoundException naming the entity, the
	 * field "id" and the value, instead of returning null.
	 */
	public static Privilege getPrivilege(Long privilegeId, PrivilegeRepository privilegeRepository) {
		LOGGER.debug("PrivilegeUtil -> getPrivilege -> : reading Privilege start");
		Privilege privilege = privilegeRepository.findById(privilegeId).orElseThrow(() -> new ResourceNotFoundException(PRIVILEGE, "id", privilegeId));
		LOGGER.debug("PrivilegeUtil -> getPrivilege -> : reading Privilege end");
		return privilege;
	}
	
	/**
	 * Find-or-create keyed on the VO's service, action and entity strings. The orElseGet supplier
	 * runs only when no match exists. It flushes pending persistence-context changes to the
	 * database, then saves a new Privilege built from the VO and the given user id.
	 */
	public static Privilege getPrivilegeByServiceActionAndEntity(PrivilegeVO inputPrivilege, Long userId, PrivilegeRepository privilegeRepository) {
		String service = inputPrivilege.getService();
		String action = inputPrivilege.getAction();
		String entity = inputPrivilege.getEntity();
		LOGGER.debug("PrivilegeUtil -> getPrivilege -> : reading Privilege start");
		Privilege privilege = privilegeRepository.findByServiceAndActionAndEntity(service, action, entity).orElseGet(() -> {
			privilegeRepository.flush();
			return createPrivilege(inputPrivilege, userId, privilegeRepository);
		});
		LOGGER.debug("PrivilegeUtil -> getPrivilege -> : reading Privilege end");
		return privilege;
	}
	
	/**
	 * Maps each VO to an entity. Example: VOs with ids 5 and null lead to getPrivilege(5), which
	 * throws if row 5 is absent, and a find-or-create for the second VO. An id of 0 or below also
	 * takes the find-or-create path. Results go into a HashSet, so entities that are equal under
	 * Privilege's equals appear once. An empty input gives an empty set.
	 */
	public static Set<Privilege> getPrivileges(Set<PrivilegeVO> inputPrivileges, Long userId, PrivilegeRepository privilegeRepository) {
		Set<Privilege> privileges = new HashSet<>();
		inputPrivileges.forEach(inputPrivilege -> {
			Privilege privilege;
			Long privilegeId = inputPrivilege.getPrivilegeId();
			if (privilegeId != null && privilegeId > 0L) {
				privilege = getPrivilege(privilegeId, privilegeRepository);
			} else {
				privilege = getPrivilegeByServiceActionAndEntity(inputPrivilege, userId, privilegeRepository);
			}
			privileges.add(privilege);
		});
		return privileges;
	}
	
	/**
	 * Same flow as the other entity searches: parse the filter, build a fresh query and root for
	 * Privilege, and let SearchUtil apply criteria, offset and limit. Here there is no collection
	 * scope.
	 */
	public static List<Privilege> searchPrivileges(String filter, int offset, int limit, EntityManager entityManager) {

		List<SearchCriteria> params = SearchUtil.getSearchCriteria(filter);

		// create criteria from entity manager
		CriteriaBuilder builder = entityManager.getCriteriaBuilder();
		CriteriaQuery<Privilege> query = builder.createQuery(Privilege.class);
		Root<Privilege> root = query.from(Privilege.class);

		LOGGER.debug("PrivilegeUtil -> searchPrivileges -> : reading Privileges from Database start");
		List<Privilege> privileges = SearchUtil.searchEntities(params, offset, limit,
				entityManager, root, query);
		LOGGER.debug("PrivilegeUtil -> searchPrivileges -> : reading Privileges from Database end");

		return privileges;
	}
	
	public static Privilege createPrivilege(PrivilegeVO input, Long userId, PrivilegeRepository privilegeRepository) {
		LOGGER.debug("PrivilegeUtil -> createPrivilege -> : creating Privilege start");
		Privilege createdPrivilege = privilegeRepository.save(new Privilege(input, userId));
		LOGGER.debug("PrivilegeUtil -> createPrivilege -> : creating Privilege end");
		return createdPrivilege;
	}
	
	public static Privilege updatePrivilege(Privilege privilege, PrivilegeRepository privilegeRepository) {
		// The current user id is set before the save, so it is persisted with the update.
		privilege.setUpdatedBy(AuthUtil.getUserId());
		LOGGER.debug("PrivilegeUtil -> updatePrivilege -> : updating Privilege start");
		privilege = privilegeRepository.save(privilege);
		LOGGER.debug("PrivilegeUtil -> updatePrivilege -> : updating Privilege end");
		return privilege;
	}
	
	public static void deletePrivilege(Privilege privilege, PrivilegeRepository privilegeRepository) {
		LOGGER.debug("PrivilegeUtil -> deletePrivilege -> : deleting Privilege start");
		privilegeRepository.delete(privilege);
		LOGGER.debug("PrivilegeUtil -> deletePrivilege -> : deleting Privilege start");
	}
	
	/**
	 * Saves the whole set in one saveAll call. The saved instances it returns are not passed back
	 * to the caller.
	 */
	public static void saveAllPrivileges(Set<Privilege> collectionPrivileges, PrivilegeRepository privilegeRepository) {
		LOGGER.debug("PrivilegeUtil -> saveAllPrivileges -> : saving Privileges start");
		privilegeRepository.saveAll(collectionPrivileges);
		LOGGER.debug("PrivilegeUtil -> saveAllPrivileges -> : saving Privileges end");
	}
}
