package com.renvazo.auth.support.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * A role that a single sign-on mapper grants, by name. Equal names are the same role.
 */
public class GrantedRole implements Serializable {

	private static final long serialVersionUID = 2250415932866109704L;

	private final String name;

	public GrantedRole(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(name);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		return Objects.equals(name, ((GrantedRole) obj).name);
	}

}
