/*
 * Holds one route assignment record that Gson maps to and from JSON, with public fields tied to
 * keys through @SerializedName. Four identifiers are Long wrappers that stay null when their key
 * is absent, and the other eleven values are strings kept exactly as received. Gson reads and
 * writes the fields directly, so the setters and getters are there only for callers, and none of
 * them converts or validates a value. Setters and getters appear in no particular order, but each
 * touches only its own field, so the order of calls does not matter.
 */
package app.records;

import com.google.gson.annotations.SerializedName;

/**
 * Has no declared constructor, so the implicit no-argument one leaves every field null for Gson to
 * fill.
 */
public class RouteAssignment {
    /**
     * Stores the identifier that Gson otherwise reads from the "RID" key; null is accepted.
     */
    public void setRid(Long RID) {
        this.rid = RID;
    }
    public void setRole(String Role) {
        this.role = Role;
    }
    public void setRoute(String Route) {
        this.route = Route;
    }

    public void setStatus(String Status) {
        this.status = Status;
    }
    public void setUid(Long UID) {
        this.uid = UID;
    }
    /**
     * Sets the field that Gson fills from the "UserRouteDetailD" key, so a value set here is
     * written back under that key.
     */
    public void setUserRouteDetailId(Long UserRouteDetailD) {
        this.userRouteDetailId = UserRouteDetailD;
    }
    /**
     * Each getter returns the field as stored, null when the key was missing, with dates left as
     * unparsed strings.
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
    public Long getUserRouteDetailId() {
        return userRouteDetailId;
    }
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

    public void setPoliceStationName(String PoliceStationName) {
        this.policeStationName = PoliceStationName;
    }


    /**
     * Every key is matched exactly and case-sensitively, so "assignDate" in a payload would not
     * fill this field.
     */
    @SerializedName("AssignDate")
    public String assignDate;
    @SerializedName("AssignEndDate")
    public String assignEndDate;
    @SerializedName("AssignStartDate")
    public String assignStartDate;
    @SerializedName("CreatedDate")
    public String createdDate;
    @SerializedName("DutyCode")
    public String dutyCode;
    @SerializedName("MobileNo")
    public String mobileNo;
    @SerializedName("ModifiedDate")
    public String modifiedDate;
    @SerializedName("OfficerNames")
    public String officerNames;
    /**
     * A fractional or non-numeric value for this Long makes Gson fail the whole parse.
     */
    @SerializedName("PSID")
    public Long psid;
    @SerializedName("PoliceStationName")
    public String policeStationName;
    @SerializedName("RID")
    public Long rid;
    @SerializedName("Role")
    public String role;
    @SerializedName("Route")
    public String route;
    @SerializedName("Status")
    public String status;
    @SerializedName("UID")
    public Long uid;
    /**
     * Only the exact key "UserRouteDetailD" fills this field, so a payload that uses any other
     * spelling leaves it null.
     */
    @SerializedName("UserRouteDetailD")
    public Long userRouteDetailId;
}
