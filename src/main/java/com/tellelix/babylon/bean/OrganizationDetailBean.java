/*
 * Carries an organization's id, branch sequence number and name as three private Strings, reached
 * only through getters and setters; the three-argument constructor fills them in that order and
 * the empty one leaves all three null.
 */
package com.tellelix.babylon.bean;

public class OrganizationDetailBean {

	private String OrganizationId;
	private String BranchSequenceNumber;
	private String Name;

	public OrganizationDetailBean(String organizationId, String branchSequenceNumber, String name) {
		super();
		OrganizationId = organizationId;
		BranchSequenceNumber = branchSequenceNumber;
		Name = name;
	}

	public OrganizationDetailBean() {
		super();
	}

	public String getOrganizationId() {
		return OrganizationId;
	}

	public void setOrganizationId(String organizationId) {
		OrganizationId = organizationId;
	}

	public String getBranchSequenceNumber() {
		return BranchSequenceNumber;
	}

	public void setBranchSequenceNumber(String branchSequenceNumber) {
		BranchSequenceNumber = branchSequenceNumber;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	

	
}
