/*
 * Mutable record describing one organization: its identity and branch, contact details, activity
 * flags, coordinates, type, and its region, city and state identifiers with their names. All
 * twenty-three fields are public strings, reachable directly or through getter and setter pairs
 * that only read and write them. Either constructor can populate them. CustomerKidBean keeps a
 * list of these records.
 */
package com.tellelix.babylon.bean;

public class OrganizationBeans {
	
	
	/**
	 * OrganizationId and BranchSequenceNumber also appear as strings in CustomerKidModelBean and
	 * MyClassListBean, so values can be copied across without conversion.
	 */
	public String OrganizationId;
	public String BranchSequenceNumber;
	public String Abbreviation;
	public String Address;
	public String CreatedDateTime;
	public String Fax ;
	public String Introduction ;
	/**
	 * IsActive and IsEnabled are strings, not booleans, so callers must compare text, and null
	 * means the value was never set.
	 */
	public String IsActive ;
	public String IsEnabled ;
	/**
	 * Longitude comes before latitude and both are text; any map or distance use has to parse them
	 * first and handle null or malformed values.
	 */
	public String Lng ;
	public String Lat ;
	public String Name ;
	public String OfficePhone ;
	public String PortalUrl ;
	/**
	 * Each id and name pair, such as OrganizationTypeId with OrganizationTypeName or CityId with
	 * CityName, is stored independently; nothing keeps the two consistent.
	 */
	public String OrganizationTypeId ;
	public String RegionId ;
	public String OrganizationTypeDescription ;
	public String OrganizationTypeName ;
	public String RegionName ;
	public String CityId ;
	public String CityName ;
	public String StateId ;
	public String StateName ;
	
	/**
	 * Leaves every field null; the semicolon after the body is an empty member declaration with no
	 * effect.
	 */
	public OrganizationBeans(){};
	
	/**
	 * Takes twenty-three String arguments in field declaration order, from organizationId to
	 * stateName, with lng before lat; a swapped pair compiles without warning.
	 */
	public OrganizationBeans(String organizationId, String branchSequenceNumber,
			String abbreviation, String address, String createdDateTime,
			String fax, String introduction, String isActive,
			String isEnabled, String lng, String lat, String name,
			String officePhone, String portalUrl, String organizationTypeId,
			String regionId, String organizationTypeDescription,
			String organizationTypeName, String regionName, String cityId,
			String cityName, String stateId, String stateName) {
		// Calls Object's constructor explicitly, which Java would do anyway.
		super();
		OrganizationId = organizationId;
		BranchSequenceNumber = branchSequenceNumber;
		Abbreviation = abbreviation;
		Address = address;
		CreatedDateTime = createdDateTime;
		Fax = fax;
		Introduction = introduction;
		IsActive = isActive;
		IsEnabled = isEnabled;
		Lng = lng;
		Lat = lat;
		Name = name;
		OfficePhone = officePhone;
		PortalUrl = portalUrl;
		OrganizationTypeId = organizationTypeId;
		RegionId = regionId;
		OrganizationTypeDescription = organizationTypeDescription;
		OrganizationTypeName = organizationTypeName;
		RegionName = regionName;
		CityId = cityId;
		CityName = cityName;
		StateId = stateId;
		StateName = stateName;
	}

	/**
	 * The accessors below neither copy nor validate, so a setter call and a direct field write
	 * have the same effect.
	 */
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

	public String getAbbreviation() {
		return Abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		Abbreviation = abbreviation;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getCreatedDateTime() {
		return CreatedDateTime;
	}

	public void setCreatedDateTime(String createdDateTime) {
		CreatedDateTime = createdDateTime;
	}

	public String getFax() {
		return Fax;
	}

	public void setFax(String fax) {
		Fax = fax;
	}

	public String getIntroduction() {
		return Introduction;
	}

	public void setIntroduction(String introduction) {
		Introduction = introduction;
	}

	public String getIsActive() {
		return IsActive;
	}

	public void setIsActive(String isActive) {
		IsActive = isActive;
	}

	public String getIsEnabled() {
		return IsEnabled;
	}

	public void setIsEnabled(String isEnabled) {
		IsEnabled = isEnabled;
	}

	public String getLng() {
		return Lng;
	}

	public void setLng(String lng) {
		Lng = lng;
	}

	public String getLat() {
		return Lat;
	}

	public void setLat(String lat) {
		Lat = lat;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getOfficePhone() {
		return OfficePhone;
	}

	public void setOfficePhone(String officePhone) {
		OfficePhone = officePhone;
	}

	public String getPortalUrl() {
		return PortalUrl;
	}

	public void setPortalUrl(String portalUrl) {
		PortalUrl = portalUrl;
	}

	public String getOrganizationTypeId() {
		return OrganizationTypeId;
	}

	public void setOrganizationTypeId(String organizationTypeId) {
		OrganizationTypeId = organizationTypeId;
	}

	public String getRegionId() {
		return RegionId;
	}

	public void setRegionId(String regionId) {
		RegionId = regionId;
	}

	public String getOrganizationTypeDescription() {
		return OrganizationTypeDescription;
	}

	public void setOrganizationTypeDescription(String organizationTypeDescription) {
		OrganizationTypeDescription = organizationTypeDescription;
	}

	public String getOrganizationTypeName() {
		return OrganizationTypeName;
	}

	public void setOrganizationTypeName(String organizationTypeName) {
		OrganizationTypeName = organizationTypeName;
	}

	public String getRegionName() {
		return RegionName;
	}

	public void setRegionName(String regionName) {
		RegionName = regionName;
	}

	public String getCityId() {
		return CityId;
	}

	public void setCityId(String cityId) {
		CityId = cityId;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getStateId() {
		return StateId;
	}

	public void setStateId(String stateId) {
		StateId = stateId;
	}

	public String getStateName() {
		return StateName;
	}

	public void setStateName(String stateName) {
		StateName = stateName;
	}
	
	
	
	
	
}
