package com.renvazo.auth.model.entities;

import com.renvazo.auth.model.rest.entities.OAuthClientVO;

import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * An OpenID client application of one collection, with the key pair that signs its ID tokens. The
 * secret is saved and removed with the client.
 */
@Entity(name = "oauthclient")
@Table(name = "oauthclient")
public class OAuthClient {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id")
	private Long id;
	@Column(name = "clientId", nullable = false, unique = true)
	private String clientId;
	@Column(name = "clientName")
	private String clientName;
	@Column(name = "logoUri", length = 1024)
	private String logoUri;
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "clientSecretExpiresAt")
	private Date clientSecretExpiresAt;
	@Column(name = "contactEmail")
	private String contactEmail;
	@Column(name = "redirectUris", length = 2048)
	private String redirectUris;
	@Column(name = "idTokenSignedResponseAlg")
	private String idTokenSignedResponseAlg;
	// The path of the client's key set below the clients' URL, "/jwks/" and the client id.
	@Column(name = "jwksUri", length = 1024)
	private String jwksUri;
	@Column(name = "applicationType")
	private String applicationType;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "collectionId", nullable = false)
	private Collection collection;
	@OneToOne(cascade = CascadeType.ALL)
	@JoinColumn(name = "secretId")
	private ClientSecret secret;

	public OAuthClient() {

	}

	/**
	 * The VO's JWKS URI is the URL the request came to, not a value to store: the client's own
	 * path is stored, and the response puts the URL in front of it. The collection is a new
	 * Collection built from collectionId, not one looked up here.
	 */
	public OAuthClient(OAuthClientVO client, Long collectionId) {
		this.clientId = client.getClientId();
		this.clientName = client.getClientName();
		this.logoUri = client.getLogoUri();
		this.clientSecretExpiresAt = client.getClientSecretExpiresAt();
		this.contactEmail = client.getContactEmail();
		this.redirectUris = client.getRedirectUris();
		this.idTokenSignedResponseAlg = client.getIdTokenSignedResponseAlg();
		this.applicationType = client.getApplicationType();
		this.jwksUri = "/jwks/" + client.getClientId();
		this.collection = new Collection(collectionId);
	}

	public String getClientId() {
		return clientId;
	}

	public String getClientName() {
		return clientName;
	}

	public String getLogoUri() {
		return logoUri;
	}

	public void setLogoUri(String logoUri) {
		this.logoUri = logoUri;
	}

	public Date getClientSecretExpiresAt() {
		return clientSecretExpiresAt;
	}

	public void setClientSecretExpiresAt(Date clientSecretExpiresAt) {
		this.clientSecretExpiresAt = clientSecretExpiresAt;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public String getRedirectUris() {
		return redirectUris;
	}

	public void setRedirectUris(String redirectUris) {
		this.redirectUris = redirectUris;
	}

	public String getIdTokenSignedResponseAlg() {
		return idTokenSignedResponseAlg;
	}

	public void setIdTokenSignedResponseAlg(String idTokenSignedResponseAlg) {
		this.idTokenSignedResponseAlg = idTokenSignedResponseAlg;
	}

	public String getJwksUri() {
		return jwksUri;
	}

	public String getApplicationType() {
		return applicationType;
	}

	public void setApplicationType(String applicationType) {
		this.applicationType = applicationType;
	}

	public Collection getCollection() {
		return collection;
	}

	public ClientSecret getSecret() {
		return secret;
	}

	public void setSecret(ClientSecret secret) {
		this.secret = secret;
	}

}
