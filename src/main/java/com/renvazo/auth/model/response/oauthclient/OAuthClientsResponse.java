/*
 * Converts OAuth client entities into view objects using a domain prefix and pairs them with
 * paging details; it implements Serializable directly and has no response code.
 */
package com.renvazo.auth.model.response.oauthclient;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.renvazo.auth.model.entities.OAuthClient;
import com.renvazo.auth.model.rest.entities.OAuthClientVO;
import com.renvazo.auth.model.rest.entities.PageableInfo;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ApiModel(
		value = "OAuthClients",
		description = "This model holds information about a list of OAuth clients.")
public class OAuthClientsResponse implements Serializable {

	private static final long serialVersionUID = 6312832513457525780L;

	private List<OAuthClientVO> clients;

	/**
	 * NON_DEFAULT lets Jackson omit pageableInfo when it is null or default.
	 */
	@JsonInclude(JsonInclude.Include.NON_DEFAULT)
	private PageableInfo pageableInfo;

	public OAuthClientsResponse(List<OAuthClient> oAuthClients, PageableInfo pageableInfo, String domainPrefix) {
		// Null or empty input leaves both clients and pageableInfo null, since pageableInfo is
		// assigned only inside this branch.
		if (null != oAuthClients && !oAuthClients.isEmpty()) {
			clients = new ArrayList<OAuthClientVO>();
			for (OAuthClient oAuthClient : oAuthClients) {
				// Every element, null or not, is converted with the same domainPrefix.
				clients.add(new OAuthClientVO(oAuthClient, domainPrefix));
			}
			this.pageableInfo = pageableInfo;
		}
	}

	/**
	 * @return the clients
	 */
	public List<OAuthClientVO> getClients() {
		return clients;
	}

	/**
	 * @return the pageableInfo
	 */
	public PageableInfo getPageableInfo() {
		return pageableInfo;
	}

}
