/*
 * Holds one crime record as Gson decodes it, with each public field tied to a snake_case key and a
 * no-argument constructor that lets Gson create it before filling the fields. The "constant_type"
 * key carries a nested array that Gson turns into TypeRecord objects in types, alongside a single
 * numeric typeId; nothing here ties typeId to an entry in that list. The created, modified, from
 * and to dates stay as raw strings and are never parsed. Status is a String here, unlike
 * CameraScan's Boolean status.
 */
package scanreport.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CrimeDetails {
    @SerializedName("address")
    public String address;
    @SerializedName("admin_id")
    public String adminId;
    /**
     * The field name differs from the key: JSON "constant_type" fills types, and a missing key
     * leaves the list null, not empty.
     */
    @SerializedName("constant_type")
    public List<TypeRecord> types;
    @SerializedName("created_date")
    public String createdDate;
    @SerializedName("crime_details_id")
    public Long crimeDetailsId;
    @SerializedName("crime_registered_no")
    public String crimeRegisteredNo;
    @SerializedName("description")
    public String description;
    /**
     * Both bounds are free text, and no check keeps fromDate before toDate.
     */
    @SerializedName("from_date")
    public String fromDate;
    @SerializedName("last_modified_by")
    public String lastModifiedBy;
    /**
     * Boxed Doubles, so an absent coordinate is null rather than 0.0, which would be a real point
     * where the equator meets the prime meridian.
     */
    @SerializedName("latitude")
    public Double latitude;
    @SerializedName("longitude")
    public Double longitude;
    @SerializedName("modified_date")
    public String modifiedDate;
    @SerializedName("other")
    public String other;
    @SerializedName("police_station_id")
    public Long policeStationId;
    @SerializedName("police_station_name")
    public String policeStationName;
    @SerializedName("status")
    public String status;
    @SerializedName("title")
    public String title;
    @SerializedName("to_date")
    public String toDate;
    @SerializedName("type_id")
    public Long typeId;
    @SerializedName("user_id")
    public String userId;
    /**
     * The same "vrn_id" key, with the same Long type, also appears in CameraScan and VehicleInfo.
     */
    @SerializedName("vrn_id")
    public Long vrnId;
    @SerializedName("vrn_owner_id")
    public Long vrnOwnerId;

    public CrimeDetails() {
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getTypes.
     */
    public void setTypes(List<TypeRecord> types) {
        this.types = types;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCrimeDetailsId(Long crimeDetailsId) {
        this.crimeDetailsId = crimeDetailsId;
    }

    public void setCrimeRegisteredNo(String crimeRegisteredNo) {
        this.crimeRegisteredNo = crimeRegisteredNo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setPoliceStationId(Long policeStationId) {
        this.policeStationId = policeStationId;
    }

    public void setPoliceStationName(String policeStationName) {
        this.policeStationName = policeStationName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVrnId(Long vrnId) {
        this.vrnId = vrnId;
    }

    public void setVrnOwnerId(Long vrnOwnerId) {
        this.vrnOwnerId = vrnOwnerId;
    }

    public String getAddress() {
        return this.address;
    }

    public String getAdminId() {
        return this.adminId;
    }

    /**
     * Returns the stored list itself, which may be null; changes made through it alter this
     * record.
     */
    public List<TypeRecord> getTypes() {
        return this.types;
    }

    public String getCreatedDate() {
        return this.createdDate;
    }

    public Long getCrimeDetailsId() {
        return this.crimeDetailsId;
    }

    public String getCrimeRegisteredNo() {
        return this.crimeRegisteredNo;
    }

    public String getDescription() {
        return this.description;
    }

    public String getFromDate() {
        return this.fromDate;
    }

    public String getLastModifiedBy() {
        return this.lastModifiedBy;
    }

    public Double getLatitude() {
        return this.latitude;
    }

    public Double getLongitude() {
        return this.longitude;
    }

    public String getModifiedDate() {
        return this.modifiedDate;
    }

    public String getOther() {
        return this.other;
    }

    public Long getPoliceStationId() {
        return this.policeStationId;
    }

    public String getPoliceStationName() {
        return this.policeStationName;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTitle() {
        return this.title;
    }

    public String getToDate() {
        return this.toDate;
    }

    public Long getTypeId() {
        return this.typeId;
    }

    public String getUserId() {
        return this.userId;
    }

    public Long getVrnId() {
        return this.vrnId;
    }

    public Long getVrnOwnerId() {
        return this.vrnOwnerId;
    }
}
