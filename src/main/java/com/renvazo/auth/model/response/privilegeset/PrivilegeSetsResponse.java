/*
 * Converts privilege set entities to PrivilegeSetVO views for a response, one view per non-null
 * entity, in input order, next to the response code.
 */
package com.renvazo.auth.model.response.privilegeset;

import com.renvazo.auth.model.entities.PrivilegeSet;
import com.renvazo.auth.model.rest.entities.PrivilegeSetVO;
import com.renvazo.core.ResponseModel;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeSetsResponse extends ResponseModel {

	private static final long serialVersionUID = -8892013564307215936L;

	private List<PrivilegeSetVO> privilegeSets;

	/**
	 * A null or empty input leaves privilegeSets null. Null entries are skipped.
	 */
	public PrivilegeSetsResponse(String responseCode, List<PrivilegeSet> privilegeSets) {
		this.responseCode = responseCode;
		if (null != privilegeSets && !privilegeSets.isEmpty()) {
			// Only a null or empty input is tested, so an input of only nulls gives an empty list,
			// not null: [a, null, b] gives two views and [null] gives zero.
			this.privilegeSets = new ArrayList<PrivilegeSetVO>();
			for (PrivilegeSet privilegeSet : privilegeSets) {
				if (null != privilegeSet) {
					this.privilegeSets.add(new PrivilegeSetVO(privilegeSet));
				}
			}
		}
	}

	/**
	 * @return the privilegeSets
	 */
	public List<PrivilegeSetVO> getPrivilegeSets() {
		return privilegeSets;
	}

}
