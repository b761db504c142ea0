/*
 * Names one privilege by id; @Min(0) rejects a negative id, while a null id still passes.
 */
package com.renvazo.auth.model.request.privilege;

import com.renvazo.core.validation.InputModel;

import javax.validation.constraints.Min;

public class GetPrivilegeRequest extends InputModel {

	private static final long serialVersionUID = 6530297815504481216L;

	@Min(0)
	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
