/*
 * Returns one page of a business's collections, filtered and sorted as the request asks.
 * CollectionUtil.filterCollections runs the query with both the repository and the entity manager.
 * An empty page is reported as a missing resource, not as an empty list.
 */
package com.renvazo.auth.service.impl.collection;

import com.renvazo.auth.model.entities.Collection;
import com.renvazo.auth.model.request.collection.GetAllCollectionRequest;
import com.renvazo.auth.model.response.collection.CollectionsResponse;
import com.renvazo.auth.model.rest.entities.PageableInfo;
import com.renvazo.auth.repository.CollectionRepository;
import com.renvazo.auth.service.collection.GetAllCollectionService;
import com.renvazo.auth.util.CollectionUtil;
import com.renvazo.core.errorhandler.ResourceNotFoundException;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(propagation=Propagation.REQUIRED, readOnly=false, noRollbackFor=Exception.class)
public class GetAllCollectionServiceImpl implements GetAllCollectionService {

    @PersistenceContext
    private EntityManager entityManager;

    @Autowired
    private CollectionRepository collectionRepository;
    
    public List<ValidatorComponent> getValidator() {
        return new ArrayList<>();
    }

    @Override
    public CollectionsResponse process(GetAllCollectionRequest input) {
        CollectionsResponse toRet = null;
        Page<Collection> collections = CollectionUtil.filterCollections(input.getBusinessId(), input.getFilter(), input.getSort(), 
                input.getPage(), input.getSize(), this.collectionRepository, this.entityManager);
        // An empty result, including a page number past the last page, throws
        // ResourceNotFoundException naming the filter.
        if(collections.hasContent()) {
            // Paging info echoes the requested page number and gives the page size, the rows on
            // this page and the total; for example, size 10 with 25 matches gives 5 rows on the
            // last page and a total of 25.
            toRet = new CollectionsResponse(collections.getContent(), new PageableInfo(input.getPage(), collections.getSize(), 
                    collections.getNumberOfElements(), collections.getTotalElements()));
        } else {
            throw new ResourceNotFoundException("collection", "filter", input.getFilter());
        }
        return toRet;
    }

}
