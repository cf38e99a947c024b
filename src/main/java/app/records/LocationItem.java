/*
 * Holds one location-assignment record that Gson maps to and from JSON, using the key named in
 * each field's @SerializedName annotation. The four identifiers (locationId, psid, uid,
 * userLocationDetailId) are Long wrappers, and the other twenty-two fields keep their values as
 * plain strings, including dates, times, priority and status. Gson fills the public fields
 * directly when it parses and reads them directly when it serializes. The setters and getters only
 * copy values in and out, with no conversion or validation, so any interpretation of a value is
 * left to the caller.
 */
package app.records;

import com.google.gson.annotations.SerializedName;

/**
 * Has no declared constructor, so an instance built by hand starts with every field null until a
 * setter or a direct assignment fills it.
 */
public class LocationItem {
    /**
     * Each annotation gives the exact, case-sensitive JSON key, and a key absent from the payload
     * leaves its field null.
     */
    @SerializedName("AssignDate")
    public String assignDate;
    @SerializedName("AssignEndDate")
    public String assignEndDate;
    /**
     * The start and end of the assignment stay as unparsed text, so any check that a moment falls
     * inside this window must parse both values first.
     */
    @SerializedName("AssignStartDate")
    public String assignStartDate;
    @SerializedName("CreatedDate")
    public String createdDate;
    @SerializedName("DutyCode")
    public String dutyCode;
    @SerializedName("DutyType")
    public String dutyType;
    /**
     * Kept separate from startTime and held as text, so a shift that crosses midnight cannot be
     * detected by comparing the two strings.
     */
    @SerializedName("EndTime")
    public String endTime;
    @SerializedName("Location")
    public String location;
    /**
     * A JSON value that is not an integer, such as 3.5 or "abc", makes Gson's parse of the whole
     * object fail instead of leaving this field null.
     */
    @SerializedName("LocationID")
    public Long locationId;
    @SerializedName("LocationTime")
    public String locationTime;
    @SerializedName("LocationType")
    public String locationType;
    @SerializedName("MobileNo")
    public String mobileNo;
    @SerializedName("ModifiedDate")
    public String modifiedDate;
    @SerializedName("OfficerNames")
    public String officerNames;
    @SerializedName("PSID")
    public Long psid;
    @SerializedName("PoliceStationName")
    public String policeStationName;
    /**
     * Priority is a string, so sorting by it compares characters rather than numbers: "10" sorts
     * before "9".
     */
    @SerializedName("Priority")
    public String priority;
    @SerializedName("Range")
    public String range;
    @SerializedName("Role")
    public String role;
    @SerializedName("StartTime")
    public String startTime;
    /**
     * Status values must be compared with equals, not ==, because Gson creates new String
     * instances when it parses.
     */
    @SerializedName("Status")
    public String status;
    @SerializedName("UID")
    public Long uid;
    @SerializedName("UserLocationDetailID")
    public Long userLocationDetailId;
    @SerializedName("UserType")
    public String userType;
    @SerializedName("PhotoType")
    public String photoType;
    /**
     * A field declared after the others still maps only by its annotation; the order of
     * declarations has no effect on which key fills which field.
     */
    @SerializedName("LocationDetail")
    public String locationDetail;
    /**
     * Each setter overwrites the field with its argument as given, null included, and returns
     * nothing, so calls cannot be chained.
     */
    public void setAssignDate(String AssignDate) {
        this.assignDate = AssignDate;
    }
    public void setAssignEndDate(String AssignEndDate) {
        this.assignEndDate = AssignEndDate;
    }
    public void setAssignStartDate(String AssignStartDate) {
        this.assignStartDate = AssignStartDate;
    }
    public void setCreatedDate(String CreatedDate) {
        this.createdDate = CreatedDate;
    }
    public void setDutyCode(String DutyCode) {
        this.dutyCode = DutyCode;
    }
    public void setDutyType(String DutyType) {
        this.dutyType = DutyType;
    }
    public void setEndTime(String EndTime) {
        this.endTime = EndTime;
    }
    public void setLocation(String Location) {
        this.location = Location;
    }
    /**
     * Stores the value in the field that Gson fills from the "LocationDetail" key, so later
     * serialization writes it under that key.
     */
    public void setLocationDetail(String LocationDetail) {
        this.locationDetail = LocationDetail;
    }
    public void setLocationId(Long LocationID) {
        this.locationId = LocationID;
    }
    public void setLocationTime(String LocationTime) {
        this.locationTime = LocationTime;
    }
    public void setLocationType(String LocationType) {
        this.locationType = LocationType;
    }
    public void setMobileNo(String MobileNo) {
        this.mobileNo = MobileNo;
    }
    public void setModifiedDate(String ModifiedDate) {
        this.modifiedDate = ModifiedDate;
    }
    public void setOfficerNames(String OfficerNames) {
        this.officerNames = OfficerNames;
    }
    public void setPsid(Long PSID) {
        this.psid = PSID;
    }
    public void setPhotoType(String PhotoType) {
        this.photoType = PhotoType;
    }
    public void setPoliceStationName(String PoliceStationName) {
        this.policeStationName = PoliceStationName;
    }
    public void setPriority(String Priority) {
        this.priority = Priority;
    }
    public void setRange(String Range) {
        this.range = Range;
    }
    public void setRole(String Role) {
        this.role = Role;
    }
    public void setStartTime(String StartTime) {
        this.startTime = StartTime;
    }
    public void setStatus(String Status) {
        this.status = Status;
    }
    public void setUid(Long UID) {
        this.uid = UID;
    }
    public void setUserLocationDetailId(Long UserLocationDetailID) {
        this.userLocationDetailId = UserLocationDetailID;
    }
    public void setUserType(String UserType) {
        this.userType = UserType;
    }
    /**
     * Each getter returns the current field value, which is null when the JSON omitted the key and
     * no setter ran.
     */
    public String getAssignDate() {
        return assignDate;
    }
    public String getAssignEndDate() {
        return assignEndDate;
    }
    public String getAssignStartDate() {
        return assignStartDate;
    }
    public String getCreatedDate() {
        return createdDate;
    }
    public String getDutyCode() {
        return dutyCode;
    }
    public String getDutyType() {
        return dutyType;
    }
    public String getEndTime() {
        return endTime;
    }
    public String getLocation() {
        return location;
    }
    public String getLocationDetail() {
        return locationDetail;
    }
    public Long getLocationId() {
        return locationId;
    }
    public String getLocationTime() {
        return locationTime;
    }
    public String getLocationType() {
        return locationType;
    }
    public String getMobileNo() {
        return mobileNo;
    }
    public String getModifiedDate() {
        return modifiedDate;
    }
    public String getOfficerNames() {
        return officerNames;
    }
    public Long getPsid() {
        return psid;
    }
    public String getPhotoType() {
        return photoType;
    }
    public String getPoliceStationName() {
        return policeStationName;
    }
    public String getPriority() {
        return priority;
    }
    public String getRange() {
        return range;
    }
    public String getRole() {
        return role;
    }
    public String getStartTime() {
        return startTime;
    }
    public String getStatus() {
        return status;
    }
    public Long getUid() {
        return uid;
    }
    public Long getUserLocationDetailId() {
        return userLocationDetailId;
    }
    public String getUserType() {
        return userType;
    }
}
