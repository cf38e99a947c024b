/*
 * Holds one crane drop entry for Gson, with the same JSON keys and field types as CraneDropDetail,
 * so one payload can be decoded into either class and each field fills the same way. Every field
 * is public and is also exposed through a plain getter and setter, with no trimming or checks on
 * either path. Values keep their wire form: identifiers as nullable Long and everything else as
 * String, and a key missing from the JSON leaves its field null. Changing an annotation string
 * changes which key is read and written, while renaming a field alone does not.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class CraneDropRecord {
    /**
     * UID and DropUID are separate keys held in separate fields, and nothing here links or
     * compares them.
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
     * Null when DropLocationID is absent. A quoted number such as "5" is still read into a Long by
     * Gson.
     */
    @SerializedName("DropLocationID")
    public Long dropLocationId;
    @SerializedName("DropLocationName")
    public String dropLocationName;
    @SerializedName("Address")
    public String address;
    @SerializedName("DropUID")
    public Long dropUid;
    @SerializedName("DropOfficerName")
    public String dropOfficerName;
    @SerializedName("DropOfficerMobileNo")
    public String dropOfficerMobileNo;
    @SerializedName("OfficerName")
    public String officerName;
    @SerializedName("OfficerMobileNo")
    public String officerMobileNo;
    /**
     * Both timestamps are kept as received text, so sorting them as strings matches time order
     * only when the text is zero-padded with the largest unit first.
     */
    @SerializedName("CreatedDate")
    public String createdDate;
    @SerializedName("ModifiedDate")
    public String modifiedDate;
    @SerializedName("Status")
    public String status;
    /**
     * Latitude and Longitude are independent strings. A record can hold one without the other, so
     * code building a coordinate must check both.
     */
    @SerializedName("Latitude")
    public String latitude;
    @SerializedName("Longitude")
    public String longitude;
    @SerializedName("PoliceStationName")
    public String policeStationName;
    /**
     * Boxed Long like the other identifiers, so calling longValue() or unboxing when the key was
     * absent throws NullPointerException.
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

    /**
     * Setters assign the reference directly, so passing null clears the field, and a default Gson
     * instance then leaves that key out when serializing.
     */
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
