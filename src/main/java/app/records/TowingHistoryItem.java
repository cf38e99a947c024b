/*
 * Holds one towing history record that Gson maps to and from JSON, tying each of twenty public
 * fields to a key through @SerializedName. The key set and field types match TowingVehicle one for
 * one, so the same JSON object can fill either class. Five identifiers are Long wrappers, and the
 * other values, coordinates included, stay as strings. The setters and getters only copy values,
 * and Gson reads and writes the fields directly by reflection.
 */
package app.records;

import com.google.gson.annotations.SerializedName;

public class TowingHistoryItem {
    /**
     * Each field is filled only from its exactly spelled, case-sensitive key; a missing key leaves
     * it null.
     */
    @SerializedName("Address")
    public String address;
    @SerializedName("CraneNo")
    public String craneNo;
    @SerializedName("CreatedDate")
    public String createdDate;
    /**
     * Kept apart from dropLocationName; nothing here keeps the identifier and the name consistent
     * with each other.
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
     * A non-integer value for any Long field here makes Gson fail the parse of the whole record.
     */
    @SerializedName("DropUID")
    public Long dropUid;
    /**
     * Latitude and longitude are strings, so mapping a point means parsing each one, and an empty
     * value makes Double.parseDouble throw.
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
     * The setters are split into two groups, one here and one at the end of the class, and each
     * stores its argument unchanged, null included.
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

    /**
     * Null is allowed; Gson then leaves "PSID" out of the output unless it is configured to
     * serialize nulls.
     */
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
     * Each getter returns the stored field without any copy or conversion.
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
     * The setters for the first five fields follow the getters but behave exactly like those
     * above.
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

    /**
     * Stores the drop officer's number as given, with no format check.
     */
    public void setDropOfficerMobileNo(String DropOfficerMobileNo) {
        this.dropOfficerMobileNo = DropOfficerMobileNo;
    }
}
