/*
 * Supplies field-injected session, collection-property and role repositories to subclasses; the
 * fields stay null unless Spring creates the subclass as a bean, as it does the refresh service.
 */
package com.renvazo.auth.service.impl.session;

import com.renvazo.auth.repository.CollectionPropertyRepository;
import com.renvazo.auth.repository.RoleRepository;
import com.renvazo.auth.repository.UserSessionRepository;

import org.springframework.beans.factory.annotation.Autowired;

public class RepositoryBeans {
	
	@Autowired
	protected UserSessionRepository userSessionRepository;
	
	@Autowired
	protected CollectionPropertyRepository collectionPropertyRepository;
	
	@Autowired
	protected RoleRepository roleRepository;
	
	protected RepositoryBeans() {
		
	}

}
