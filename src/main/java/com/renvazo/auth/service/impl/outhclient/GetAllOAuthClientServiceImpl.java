package com.renvazo.auth.service.impl.outhclient;

import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Predicate;
import com.renvazo.auth.constant.AuthResponseCodes;
import com.renvazo.auth.helper.search.SortUtil;
import com.renvazo.auth.model.entities.OAuthClient;
import com.renvazo.auth.model.request.oauthclient.GetAllOAuthClientRequest;
import com.renvazo.auth.model.response.oauthclient.OAuthClientsResponse;
import com.renvazo.auth.model.rest.entities.PageableInfo;
import com.renvazo.auth.repository.OAuthClientRepository;
import com.renvazo.auth.service.AuthCommonServices;
import com.renvazo.auth.service.oauthclient.GetAllOAuthClientService;
import com.renvazo.core.qdsl.filter.EcomPredicatesBuilder;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

/**
 * <p>
 * GetAllOAuthClientServiceImpl class
 * </p>
 * The Class GetAllOAuthClientServiceImpl.
 */
@Service
public class GetAllOAuthClientServiceImpl implements GetAllOAuthClientService {

  @Autowired
  private OAuthClientRepository oAuthClientRepository;

  @Autowired
  private AuthCommonServices authCommonServices;

  @PersistenceContext
  private EntityManager entityManager;

  @Override
  public List<ValidatorComponent> getValidator() {
    return new ArrayList<ValidatorComponent>();
  }

  /**
   *
   * @param request GetAllOAuthClientRequest object which contains page,size,sort and filter values.
   * @return OAuthClientsResponse object which contains OAuthClientVO list , page related informations
   */
  @Override
  public OAuthClientsResponse process(GetAllOAuthClientRequest request) {
    int page = request.getPage();
    int size = request.getSize();
    PageRequest pageRequest = PageRequest.of(page - 1, size, SortUtil.buildSort(request.getSort()));
    Page<OAuthClient> oAuthClients = findAllOAuthClients(request, pageRequest);
    if (oAuthClients.hasContent()) {
      return new OAuthClientsResponse(oAuthClients.getContent(),
          new PageableInfo(request.getPage(), oAuthClients.getSize(),
              oAuthClients.getNumberOfElements(), oAuthClients.getTotalElements()),
          request.getDomainPrefix());
    }
    throw new ValidateException(AuthResponseCodes.AUTH_OAUTHCLIENTS_NOTEXISTS.getValue(),
        AuthResponseCodes.getMessage(authCommonServices.getMessageSource(),
            AuthResponseCodes.AUTH_OAUTHCLIENTS_NOTEXISTS));
  }

  /**
   * This method is used to find all the o auth clients with respect to given filters
   *
   * @param request GetAllOAuthClientRequest object
   * @param pageRequest pagination related info
   * @return Page
   */
  private Page<OAuthClient> findAllOAuthClients(GetAllOAuthClientRequest request, PageRequest pageRequest) {
    @SuppressWarnings("unchecked")
    Predicate predicate = new EcomPredicatesBuilder().entity(OAuthClient.class).build("collection.id = " + request.getCollectionId());
    if (request.getFilter() != null) {
      // the caller's filter is a predicate of its own, so nothing in it reaches past the collection
      predicate = ExpressionUtils.and(new EcomPredicatesBuilder().entity(OAuthClient.class).build(request.getFilter()), predicate);
    }
    return oAuthClientRepository.findAll(predicate, pageRequest);
  }
}
