/*
 * Holds one crane drop entry as Gson maps it to and from JSON, pairing a vehicle and crane with a
 * drop location, the officers involved, a status and coordinates. Its field keys and types match
 * CraneDropRecord one for one, so the same payload decodes into either class. No field is
 * validated or converted: dates and coordinates stay as the raw strings received, and a missing
 * key leaves its field null. The getters and setters only read and write the public fields, so
 * code may use either path with the same effect.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CraneDropDetail {
    /**
     * Every identifier here is a boxed Long, so each can be null when its key is absent and must
     * be null-checked before unboxing.
     */
    @SerializedName("UID")
    public Long uid;
    @SerializedName("PSID")
    public Long psid;
    @SerializedName("VehicleType")
    public String vehicleType;
    @SerializedName("VehicleNo")
    public String vehicleNo;
    @SerializedName("CraneNo")
    public String craneNo;
    /**
     * This ID sits next to DropLocationName, but the two come from separate keys and nothing here
     * keeps them in step, so setting one leaves the other unchanged.
     */
    @SerializedName("DropLocationID")
    public Long dropLocationId;
    @SerializedName("DropLocationName")
    public String dropLocationName;
    @SerializedName("Address")
    public String address;
    @SerializedName("DropUID")
    public Long dropUid;
    /**
     * The Drop-prefixed officer fields and the unprefixed OfficerName/OfficerMobileNo pair come
     * from distinct keys and are stored independently.
     */
    @SerializedName("DropOfficerName")
    public String dropOfficerName;
    @SerializedName("DropOfficerMobileNo")
    public String dropOfficerMobileNo;
    @SerializedName("OfficerName")
    public String officerName;
    @SerializedName("OfficerMobileNo")
    public String officerMobileNo;
    /**
     * Kept as received text, so any ordering or comparison of these dates depends on the text
     * format that arrived, not on a parsed date.
     */
    @SerializedName("CreatedDate")
    public String createdDate;
    @SerializedName("ModifiedDate")
    public String modifiedDate;
    @SerializedName("Status")
    public String status;
    /**
     * Gson's String adapter also accepts a JSON number here, so 12.97 arrives as "12.97".
     * Converting with Double.parseDouble throws on an empty string and on null.
     */
    @SerializedName("Latitude")
    public String latitude;
    @SerializedName("Longitude")
    public String longitude;
    @SerializedName("PoliceStationName")
    public String policeStationName;
    /**
     * Another Long key read as-is. A fractional JSON number here makes Gson's Long adapter fail
     * the whole parse rather than truncate the value.
     */
    @SerializedName("TowingVehicleDetailID")
    public Long towingVehicleDetailId;

    // =========================
    // GETTERS
    // =========================
    public String getAddress() {
        return address;
    }

    public String getCraneNo() {
        return craneNo;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public Long getDropLocationId() {
        return dropLocationId;
    }

    public String getDropLocationName() {
        return dropLocationName;
    }

    public String getDropOfficerMobileNo() {
        return dropOfficerMobileNo;
    }

    public String getDropOfficerName() {
        return dropOfficerName;
    }

    public Long getDropUid() {
        return dropUid;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getOfficerMobileNo() {
        return officerMobileNo;
    }

    public String getOfficerName() {
        return officerName;
    }

    public Long getPsid() {
        return psid;
    }

    public String getPoliceStationName() {
        return policeStationName;
    }

    public String getStatus() {
        return status;
    }

    public Long getTowingVehicleDetailId() {
        return towingVehicleDetailId;
    }

    public Long getUid() {
        return uid;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    // =========================
    // SETTERS
    // =========================
    public void setAddress(String address) {
        this.address = address;
    }

    public void setCraneNo(String craneNo) {
        this.craneNo = craneNo;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDropLocationId(Long dropLocationId) {
        this.dropLocationId = dropLocationId;
    }

    public void setDropLocationName(String dropLocationName) {
        this.dropLocationName = dropLocationName;
    }

    public void setDropOfficerMobileNo(String dropOfficerMobileNo) {
        this.dropOfficerMobileNo = dropOfficerMobileNo;
    }

    public void setDropOfficerName(String dropOfficerName) {
        this.dropOfficerName = dropOfficerName;
    }

    public void setDropUid(Long dropUid) {
        this.dropUid = dropUid;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setOfficerMobileNo(String officerMobileNo) {
        this.officerMobileNo = officerMobileNo;
    }

    public void setOfficerName(String officerName) {
        this.officerName = officerName;
    }

    public void setPsid(Long psid) {
        this.psid = psid;
    }

    public void setPoliceStationName(String policeStationName) {
        this.policeStationName = policeStationName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTowingVehicleDetailId(Long towingVehicleDetailId) {
        this.towingVehicleDetailId = towingVehicleDetailId;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

}
