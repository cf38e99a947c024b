/*
 * Holds one towing vehicle record, filled by Gson from JSON keys named through @SerializedName on
 * twenty public fields. The fields, their types and their keys are the same as
 * TowingHistoryItem's, so converting between the two means copying each field across, because
 * neither class refers to the other. The identifiers are Long wrappers that stay null when their
 * key is absent, and the other values stay as raw strings. The accessors pass values through
 * without checks.
 */
package app.records;

import com.google.gson.annotations.SerializedName;

public class TowingVehicle {
    /**
     * Keys are matched exactly and case-sensitively, so a payload key spelled "address" leaves
     * this field null.
     */
    @SerializedName("Address")
    public String address;
    @SerializedName("CraneNo")
    public String craneNo;
    @SerializedName("CreatedDate")
    public String createdDate;
    /**
     * The drop location's identifier and name are stored independently, and nothing here checks
     * that they match.
     */
    @SerializedName("DropLocationID")
    public Long dropLocationId;
    @SerializedName("DropLocationName")
    public String dropLocationName;
    @SerializedName("DropOfficerMobileNo")
    public String dropOfficerMobileNo;
    @SerializedName("DropOfficerName")
    public String dropOfficerName;
    /**
     * A JSON number with a fraction, such as 7.5, makes Gson reject the whole object instead of
     * truncating it.
     */
    @SerializedName("DropUID")
    public Long dropUid;
    /**
     * Coordinates stay as text; converting them is left to callers and fails on empty strings.
     */
    @SerializedName("Latitude")
    public String latitude;
    @SerializedName("Longitude")
    public String longitude;
    @SerializedName("ModifiedDate")
    public String modifiedDate;
    @SerializedName("OfficerMobileNo")
    public String officerMobileNo;
    @SerializedName("OfficerName")
    public String officerName;
    @SerializedName("PSID")
    public Long psid;
    @SerializedName("PoliceStationName")
    public String policeStationName;
    /**
     * Status is free text, so it must be compared with equals and is never checked against a fixed
     * set of values.
     */
    @SerializedName("Status")
    public String status;
    @SerializedName("TowingVehicleDetailID")
    public Long towingVehicleDetailId;
    @SerializedName("UID")
    public Long uid;
    @SerializedName("VehicleNo")
    public String vehicleNo;
    @SerializedName("VehicleType")
    public String vehicleType;

    /**
     * Each setter replaces the field with its argument, null included, so clearing a value is just
     * passing null.
     */
    public void setDropOfficerName(String DropOfficerName) {
        this.dropOfficerName = DropOfficerName;
    }

    public void setDropUid(Long DropUID) {
        this.dropUid = DropUID;
    }

    public void setLatitude(String Latitude) {
        this.latitude = Latitude;
    }

    public void setLongitude(String Longitude) {
        this.longitude = Longitude;
    }

    public void setModifiedDate(String ModifiedDate) {
        this.modifiedDate = ModifiedDate;
    }

    public void setOfficerMobileNo(String OfficerMobileNo) {
        this.officerMobileNo = OfficerMobileNo;
    }

    public void setOfficerName(String OfficerName) {
        this.officerName = OfficerName;
    }

    public void setPsid(Long PSID) {
        this.psid = PSID;
    }

    public void setPoliceStationName(String PoliceStationName) {
        this.policeStationName = PoliceStationName;
    }

    public void setStatus(String Status) {
        this.status = Status;
    }

    public void setTowingVehicleDetailId(Long TowingVehicleDetailID) {
        this.towingVehicleDetailId = TowingVehicleDetailID;
    }

    public void setUid(Long UID) {
        this.uid = UID;
    }

    public void setVehicleNo(String VehicleNo) {
        this.vehicleNo = VehicleNo;
    }

    public void setVehicleType(String VehicleType) {
        this.vehicleType = VehicleType;
    }
    /**
     * Getters return stored values directly, so a field Gson never filled comes back null.
     */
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

    /**
     * These last setters cover the first five fields and store their arguments without change.
     */
    public void setAddress(String Address) {
        this.address = Address;
    }

    public void setCraneNo(String CraneNo) {
        this.craneNo = CraneNo;
    }

    public void setCreatedDate(String CreatedDate) {
        this.createdDate = CreatedDate;
    }

    public void setDropLocationId(Long DropLocationID) {
        this.dropLocationId = DropLocationID;
    }

    public void setDropLocationName(String DropLocationName) {
        this.dropLocationName = DropLocationName;
    }

    public void setDropOfficerMobileNo(String DropOfficerMobileNo) {
        this.dropOfficerMobileNo = DropOfficerMobileNo;
    }
}
