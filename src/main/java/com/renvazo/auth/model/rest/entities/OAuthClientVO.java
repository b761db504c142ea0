/*
 * Carries an OAuth client's details between the REST layer and the stored OAuthClient entity. A
 * request body is bound through the no-argument constructor and the setters, and bean validation
 * checks the logo and redirect addresses and the contact email. A response is built by the
 * two-argument constructor, which copies the entity's fields and builds the JWKS address from a
 * prefix the caller supplies. The Swagger annotations only describe fields in the generated API
 * documentation, with their texts taken from property keys; flags such as required or readOnly are
 * not enforced by them.
 */
package com.renvazo.auth.model.rest.entities;

import com.renvazo.auth.model.entities.OAuthClient;
import com.renvazo.core.validation.InputModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.validation.constraints.Email;

import org.audit4j.core.annotation.DeIdentify;
import org.hibernate.validator.constraints.URL;

/**
 * OAuthClientVO holds the basic information from the input RequestBody and
 * sent back in the Rest Response.
 */
@ApiModel(value = "OAuthClient", description = "This model contains the client details.")
public class OAuthClientVO extends InputModel {

    /**
     * Fixed serialization version, so serialized instances stay compatible as long as the field
     * set does not change.
     */
    private static final long serialVersionUID = -1761108348057847407L;
    /**
     * Documented as read-only: on the response path it is filled from the entity's client id by
     * the constructor.
     */
    @ApiModelProperty(value = "${OAuthClientVO.clientId.ApiModelProperty.value}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
    private String clientId;
    @ApiModelProperty(value = "${OAuthClientVO.clientName.ApiModelProperty.value}", required = true, example = "xyz", readOnly = false, allowEmptyValue = false)
    @DeIdentify
    private String clientName;
    @URL(message = "auth.invalidlogourl")
    @ApiModelProperty(value = "${OAuthClientVO.logoUri.ApiModelProperty.value}", required = false, example = "https://www.company.example", readOnly = false, allowEmptyValue = true)
    private String logoUri;
    @ApiModelProperty(value = "${OAuthClientVO.clientSecretExpiresAt.ApiModelProperty.value}", required = false, example = "2020-06-17T11:48:09.860+0000", readOnly = true, allowEmptyValue = true)
    private Date clientSecretExpiresAt;
    @Email(message = "auth.invalidcontactemail", regexp = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]+$")
    @ApiModelProperty(value = "${OAuthClientVO.contactEmail.ApiModelProperty.value}", required = true, example = "xyz@company.example", readOnly = false, allowEmptyValue = false)
    @DeIdentify
    private String contactEmail;
    @ApiModelProperty(value = "${OAuthClientVO.redirectUris.ApiModelProperty.value}", required = true, example = "https://www.company.example", readOnly = false, allowEmptyValue = false)
    @URL(message = "auth.invalidredirecturl")
    private String redirectUris;
    @ApiModelProperty(value = "${OAuthClientVO.idTokenSignedResponseAlg.ApiModelProperty.value}", required = false, example = "RS512", readOnly = true, allowEmptyValue = true)
    private String idTokenSignedResponseAlg;
    /**
     * In responses this is the domain prefix joined to the entity's stored path (see the entity
     * constructor).
     */
    @ApiModelProperty(value = "${OAuthClientVO.jwksUri.ApiModelProperty.value}", required = false, example = "http://localhost:8091/authservices/openidclients/jwks/<client_id>", readOnly = true, allowEmptyValue = true)
    private String jwksUri;
    @ApiModelProperty(value = "${OAuthClientVO.applicationType.ApiModelProperty.value}", required = true, example = "Web", readOnly = false, allowEmptyValue = false)
    private String applicationType;
    /**
     * Taken from the client's owning collection when a response is built.
     */
    @ApiModelProperty(value = "${AuthDocumentationConstants.collectionId}", required = false, example = "1", readOnly = true, allowEmptyValue = true)
    private Long collectionId;
    
    /**
     * Used when a request body is bound; every field stays null until a setter or the JSON binder
     * fills it.
     */
    public OAuthClientVO() {
    }
    
    /**
     * OAuthClient to OAuthClientVO function to fill in the input body into the bean
     * @param openIDClient
     * @param domainPrefix prefix prepended to the client's JWKS URI
     */
    public OAuthClientVO(OAuthClient openIDClient, String domainPrefix) {
        this.clientId = openIDClient.getClientId();
        this.clientName = openIDClient.getClientName();
        this.clientSecretExpiresAt = openIDClient.getClientSecretExpiresAt();
        this.contactEmail = openIDClient.getContactEmail();
        this.redirectUris = openIDClient.getRedirectUris();
        this.idTokenSignedResponseAlg = openIDClient.getIdTokenSignedResponseAlg();
        this.applicationType = openIDClient.getApplicationType();
        // Chained call: if getCollection() returns null this line throws NullPointerException and
        // no object is built.
        this.collectionId = openIDClient.getCollection().getId();
        this.logoUri = openIDClient.getLogoUri();
        this.jwksUri = domainPrefix + openIDClient.getJwksUri();
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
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

    /**
     * Stores the value as given; unlike the entity constructor, no domain prefix is added.
     */
    public void setJwksUri(String jwksUri) {
        this.jwksUri = jwksUri;
    }

    public String getApplicationType() {
        return applicationType;
    }

    public void setApplicationType(String applicationType) {
        this.applicationType = applicationType;
    }

    public Long getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(Long collectionId) {
        this.collectionId = collectionId;
    }

}
