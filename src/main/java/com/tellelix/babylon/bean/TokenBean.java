/*
 * Holds the four values of a token answer: access token, roles, identity and identity key. Each
 * has a getter and setter, and getAccess_token keeps the field's underscore spelling.
 */
package com.tellelix.babylon.bean;

/**
 * The answer of /token.
 */
public class TokenBean {
	private String access_token;
	private String roles;
	private String identity;
	private String identityKey;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getRoles() {
		return roles;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getIdentityKey() {
		return identityKey;
	}

	public void setIdentityKey(String identityKey) {
		this.identityKey = identityKey;
	}
}
