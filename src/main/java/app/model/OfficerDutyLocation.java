/*
 * Holds one officer's assignment to a location for a duty, as Gson maps it to and from JSON
 * through @SerializedName keys. Fields and setters are interleaved: a second group of fields with
 * their setters follows the first group's setters, and all getters come last. Gson binds by key,
 * so this order has no effect on mapping. Every value is kept as received, with identifiers as
 * nullable Long and times, dates, priority and range as strings, and a missing key leaves its
 * field null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class OfficerDutyLocation {

    /**
     * UserLocationDetailID, LocationID, PSID and UID are held as separate boxed Longs, and nothing
     * here ties them together.
     */
    @SerializedName("UserLocationDetailID")
    public Long userLocationDetailId;

    @SerializedName("LocationID")
    public Long locationId;

    @SerializedName("PSID")
    public Long psid;

    @SerializedName("Location")
    public String location;

    @SerializedName("LocationType")
    public String locationType;

    /**
     * AssignDate and the AssignStartDate/AssignEndDate pair are distinct keys. Nothing here
     * derives one from the others or checks that start comes before end.
     */
    @SerializedName("AssignDate")
    public String assignDate;

    @SerializedName("DutyCode")
    public String dutyCode;

    /**
     * StartTime, EndTime and LocationTime are raw strings, so any duration needs them parsed
     * first, and this class never parses them.
     */
    @SerializedName("StartTime")
    public String startTime;

    @SerializedName("EndTime")
    public String endTime;

    @SerializedName("LocationTime")
    public String locationTime;

    @SerializedName("OfficerNames")
    public String officerNames;

    @SerializedName("MobileNo")
    public String mobileNo;

    @SerializedName("Role")
    public String role;

    /**
     * Priority is text, not a number, so string comparison would place "10" before "9".
     */
    @SerializedName("Priority")
    public String priority;

    @SerializedName("DutyType")
    public String dutyType;

    /**
     * Held as a string under the key Range, so any numeric use must parse it first.
     */
    @SerializedName("Range")
    public String range;

    @SerializedName("UserType")
    public String userType;

    @SerializedName("UID")
    public Long uid;

    @SerializedName("Status")
    public String status;

    /**
     * These single-line setters assign the field directly with no validation.
     */
    public void setUserLocationDetailId(Long userLocationDetailId) { this.userLocationDetailId = userLocationDetailId; }
    public void setLocationId(Long locationId) { this.locationId = locationId; }
    public void setPsid(Long psid) { this.psid = psid; }
    public void setLocation(String location) { this.location = location; }
    public void setLocationType(String locationType) { this.locationType = locationType; }
    public void setAssignDate(String assignDate) { this.assignDate = assignDate; }
    public void setDutyCode(String dutyCode) { this.dutyCode = dutyCode; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public void setLocationTime(String locationTime) { this.locationTime = locationTime; }
    public void setOfficerNames(String officerNames) { this.officerNames = officerNames; }
    public void setMobileNo(String mobileNo) { this.mobileNo = mobileNo; }
    public void setRole(String role) { this.role = role; }
    public void setPriority(String priority) { this.priority = priority; }
    public void setDutyType(String dutyType) { this.dutyType = dutyType; }
    public void setRange(String range) { this.range = range; }
    public void setUserType(String userType) { this.userType = userType; }
    public void setUid(Long uid) { this.uid = uid; }
    public void setStatus(String status) { this.status = status; }

    /**
     * Declared after the first setters, yet Gson maps it exactly like the fields above.
     */
    @SerializedName("AssignStartDate")
    public String assignStartDate;

    @SerializedName("AssignEndDate")
    public String assignEndDate;

    @SerializedName("PoliceStationName")
    public String policeStationName;

    @SerializedName("CreatedDate")
    public String createdDate;

    @SerializedName("ModifiedDate")
    public String modifiedDate;

    /**
     * Setters for the later fields follow the same direct-assignment pattern.
     */
    public void setAssignStartDate(String assignStartDate) { this.assignStartDate = assignStartDate; }
    public void setAssignEndDate(String assignEndDate) { this.assignEndDate = assignEndDate; }
    public void setPoliceStationName(String policeStationName) { this.policeStationName = policeStationName; }
    public void setCreatedDate(String createdDate) { this.createdDate = createdDate; }
    public void setModifiedDate(String modifiedDate) { this.modifiedDate = modifiedDate; }

    // =========================
    // GETTERS
    // =========================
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

    /**
     * Returns null when UserLocationDetailID was absent. Compare IDs with equals after a null
     * check, because two Long values of 200 compared with == can be false.
     */
    public Long getUserLocationDetailId() {
        return userLocationDetailId;
    }

    public String getUserType() {
        return userType;
    }

}
