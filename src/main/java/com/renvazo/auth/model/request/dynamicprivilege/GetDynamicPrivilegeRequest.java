/*
 * Carries a single dynamic privilege id as input. The id is a boxed Long, so it stays null when no
 * caller sets it.
 */
package com.renvazo.auth.model.request.dynamicprivilege;

import com.renvazo.core.validation.InputModel;

public class GetDynamicPrivilegeRequest extends InputModel {
	private static final long serialVersionUID = 254618662354970816L;
		private Long dynamicPrivilegeId;

		public Long getDynamicPrivilegeId() {
			return dynamicPrivilegeId;
		}

		public void setDynamicPrivilegeId(Long dynamicPrivilegeId) {
			this.dynamicPrivilegeId = dynamicPrivilegeId;
		}
		
	}
