/*
 * Holds one duty time entry with temperature readings taken at its start and end, as Gson maps it
 * to and from JSON. Each reading appears twice, once under an _F key and once under a _C key, and
 * the two are stored as separate strings with no conversion between them. Status text, photos and
 * the officer's contact details pass through unchanged, and any key missing from the payload
 * leaves its field null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class FeverDutyRecord {
    /**
     * Two identifiers come from distinct keys, UserDutyTimeDetailID and UID. Both are boxed Long
     * and may be null.
     */
    @SerializedName("UserDutyTimeDetailID")
    public Long userDutyTimeDetailId;
    @SerializedName("UID")
    public Long uid;
    @SerializedName("StartTime")
    public String startTime;
    /**
     * Setting the Fahrenheit value does not update the Celsius field, or the reverse. A caller
     * that changes one must set the other itself, for example 98.6 paired with 37.
     */
    @SerializedName("StartFever_F")
    public String startFeverF;
    @SerializedName("StartFever_C")
    public String startFeverC;
    /**
     * Start and end fields are independent, and nothing here requires EndTime to be set or to be
     * later than StartTime.
     */
    @SerializedName("EndTime")
    public String endTime;
    @SerializedName("EndFever_F")
    public String endFeverF;
    @SerializedName("EndFever_C")
    public String endFeverC;
    @SerializedName("Status")
    public String status;
    @SerializedName("CreatedDate")
    public String createdDate;
    /**
     * The photos are held as plain strings whose content is whatever the JSON key carried, with no
     * decoding here.
     */
    @SerializedName("StartPhoto")
    public String startPhoto;
    @SerializedName("EndPhoto")
    public String endPhoto;
    @SerializedName("OfficerNames")
    public String officerNames;
    @SerializedName("MobileNo")
    public String mobileNo;
    @SerializedName("Role")
    public String role;
    /**
     * These per-reading status strings are stored separately from the record's own Status key.
     */
    @SerializedName("StartFeverStatus")
    public String startFeverStatus;
    @SerializedName("EndFeverStatus")
    public String endFeverStatus;
    @SerializedName("ModifiedDate")
    public String modifiedDate;

    // =========================
    // GETTERS
    // =========================
    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * Each getter returns the stored reference directly, null included.
     */
    public String getEndFeverC() {
        return endFeverC;
    }

    public String getEndFeverF() {
        return endFeverF;
    }

    public String getEndFeverStatus() {
        return endFeverStatus;
    }

    public String getEndPhoto() {
        return endPhoto;
    }

    public String getEndTime() {
        return endTime;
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

    public String getRole() {
        return role;
    }

    public String getStartFeverC() {
        return startFeverC;
    }

    public String getStartFeverF() {
        return startFeverF;
    }

    public String getStartFeverStatus() {
        return startFeverStatus;
    }

    public String getStartPhoto() {
        return startPhoto;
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

    public Long getUserDutyTimeDetailId() {
        return userDutyTimeDetailId;
    }

    // =========================
    // SETTERS
    // =========================
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setEndFeverC(String endFeverC) {
        this.endFeverC = endFeverC;
    }

    public void setEndFeverF(String endFeverF) {
        this.endFeverF = endFeverF;
    }

    public void setEndFeverStatus(String endFeverStatus) {
        this.endFeverStatus = endFeverStatus;
    }

    public void setEndPhoto(String endPhoto) {
        this.endPhoto = endPhoto;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public void setRole(String role) {
        this.role = role;
    }

    public void setStartFeverC(String startFeverC) {
        this.startFeverC = startFeverC;
    }

    public void setStartFeverF(String startFeverF) {
        this.startFeverF = startFeverF;
    }

    public void setStartFeverStatus(String startFeverStatus) {
        this.startFeverStatus = startFeverStatus;
    }

    public void setStartPhoto(String startPhoto) {
        this.startPhoto = startPhoto;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    /**
     * Like every other setter, this one stores the value without checks, so null or a duplicate
     * identifier is accepted as is.
     */
    public void setUserDutyTimeDetailId(Long userDutyTimeDetailId) {
        this.userDutyTimeDetailId = userDutyTimeDetailId;
    }

}
