/*
 * Pairs one privilege id with a list of collection ids, so that a single privilege can be tied to
 * several collections within a privilege set. The swagger annotations describe the model in the
 * generated API docs.
 */
package com.renvazo.auth.model.request.privilegeset;

import com.renvazo.core.validation.InputModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value ="PrivilegeCollectionMap", description = "This model holds "
		+ "the information of collection level privileges map with the privilege set.")
public class PrivilegeCollectionMapRequest extends InputModel {
	private static final long serialVersionUID = 6770066049652131427L;
		/**
		 * The value is a ${...} placeholder key rather than literal text. The shown docs text
		 * depends on how the documentation setup resolves that key.
		 */
		@ApiModelProperty(value="${PrivilegeCollectionMap.privilegeId.ApiModelProperty.value}", required = false, readOnly = false)
		private Long privilegeId;
		/**
		 * Despite the singular name, this field holds a list, so one privilege can map to several
		 * collections. No constraint is declared, so a null or empty list is accepted.
		 */
		@ApiModelProperty(value="${PrivilegeCollectionMap.collectionId.ApiModelProperty.value}", required = false, readOnly = false)
		private java.util.List<Long> collectionId;
		
		public Long getPrivilegeId() {
			return privilegeId;
		}
		public void setPrivilegeId(Long privilegeId) {
			this.privilegeId = privilegeId;
		}
		public java.util.List<Long> getCollectionId() {
			return collectionId;
		}
		public void setCollectionId(java.util.List<Long> collectionId) {
			this.collectionId = collectionId;
		}
		
	}
