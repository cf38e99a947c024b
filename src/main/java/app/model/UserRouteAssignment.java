/*
 * Holds one officer's assignment to a route, as Gson maps it to and from JSON. Identifiers are
 * nullable Longs, and every date and text field stays a raw string with no parsing or range
 * checks. A key missing from the payload leaves its field null, and the setters and getters only
 * pass references in and out of the public fields.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class UserRouteAssignment {
    /**
     * Gson reads and writes this field under the exact key string in the annotation,
     * "UserRouteDetailD", not under the field's name. A payload must carry that key for the field
     * to fill.
     */
    @SerializedName("UserRouteDetailD")
    public Long userRouteDetailId;
    @SerializedName("PSID")
    public Long psid;
    /**
     * RID and Route are separate keys, so setting one does not change the other.
     */
    @SerializedName("RID")
    public Long rid;
    @SerializedName("Route")
    public String route;
    /**
     * AssignDate, AssignStartDate and AssignEndDate are independent strings. Nothing here checks
     * that start comes before end or that AssignDate lies between them.
     */
    @SerializedName("AssignDate")
    public String assignDate;
    @SerializedName("DutyCode")
    public String dutyCode;
    @SerializedName("AssignStartDate")
    public String assignStartDate;
    @SerializedName("AssignEndDate")
    public String assignEndDate;
    /**
     * Kept as one string under OfficerNames, and this class never splits it into names.
     */
    @SerializedName("OfficerNames")
    public String officerNames;
    @SerializedName("MobileNo")
    public String mobileNo;
    @SerializedName("Role")
    public String role;
    @SerializedName("UID")
    public Long uid;
    @SerializedName("Status")
    public String status;
    @SerializedName("PoliceStationName")
    public String policeStationName;
    @SerializedName("CreatedDate")
    public String createdDate;
    @SerializedName("ModifiedDate")
    public String modifiedDate;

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

    public Long getRid() {
        return rid;
    }

    public String getRole() {
        return role;
    }

    public String getRoute() {
        return route;
    }

    public String getStatus() {
        return status;
    }

    public Long getUid() {
        return uid;
    }

    /**
     * Returns the value read from the UserRouteDetailD key, or null if that key was absent.
     */
    public Long getUserRouteDetailId() {
        return userRouteDetailId;
    }

    // =========================
    // SETTERS
    // =========================

    public void setAssignDate(String assignDate) {
        this.assignDate = assignDate;
    }

    public void setAssignEndDate(String assignEndDate) {
        this.assignEndDate = assignEndDate;
    }

    public void setAssignStartDate(String assignStartDate) {
        this.assignStartDate = assignStartDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDutyCode(String dutyCode) {
        this.dutyCode = dutyCode;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setOfficerNames(String officerNames) {
        this.officerNames = officerNames;
    }

    public void setPsid(Long psid) {
        this.psid = psid;
    }

    public void setPoliceStationName(String policeStationName) {
        this.policeStationName = policeStationName;
    }

    public void setRid(Long rid) {
        this.rid = rid;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    /**
     * Sets the field that Gson writes back under UserRouteDetailD when serializing.
     */
    public void setUserRouteDetailId(Long userRouteDetailId) {
        this.userRouteDetailId = userRouteDetailId;
    }

}
