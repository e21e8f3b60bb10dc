/*
 * Mutable, serializable record linking a class name to its organization, its branch, and the
 * customer and child identifiers on the organization's side. Six public string fields are
 * reachable directly or through plain getter and setter pairs, and either constructor can fill
 * them.
 */
package com.tellelix.babylon.bean;

import java.io.Serializable;

public class MyClassListBean   implements Serializable{

	/** Properties: []
	OrganizationId: {"type":"string"}
	BranchSequenceNumber: {"type":"string"}
	Name: {"type":"string"}
	OrganizationName: {"type":"string"}
	OrganizationCustomerId: {"type":"string"}
	OrganizationCusKidId: {"type":"string"}
	*/
	public String OrganizationId;
	/**
	 * Every field is a string, the identifiers and the sequence number included, so no parsing or
	 * range check happens here.
	 */
	public String BranchSequenceNumber;
	public String Name;
	public String OrganizationName;
	public String OrganizationCustomerId;
	public String OrganizationCusKidId;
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
	public String getOrganizationName() {
		return OrganizationName;
	}
	public void setOrganizationName(String organizationName) {
		OrganizationName = organizationName;
	}
	public String getOrganizationCustomerId() {
		return OrganizationCustomerId;
	}
	public void setOrganizationCustomerId(String organizationCustomerId) {
		OrganizationCustomerId = organizationCustomerId;
	}
	public String getOrganizationCusKidId() {
		return OrganizationCusKidId;
	}
	public void setOrganizationCusKidId(String organizationCusKidId) {
		OrganizationCusKidId = organizationCusKidId;
	}
	
	/**
	 * Parameters follow the field declaration order one to one; because all are Strings, a swapped
	 * pair still compiles.
	 */
	public MyClassListBean(String organizationId, String branchSequenceNumber,
			String name, String organizationName,
			String organizationCustomerId, String organizationCusKidId) {
		super();
		OrganizationId = organizationId;
		BranchSequenceNumber = branchSequenceNumber;
		Name = name;
		OrganizationName = organizationName;
		OrganizationCustomerId = organizationCustomerId;
		OrganizationCusKidId = organizationCusKidId;
	}
	
	/**
	 * Leaves all six fields null, for callers that fill them afterwards through setters or direct
	 * assignment.
	 */
	public MyClassListBean(){}
	
	
}
