/*
 * Describes one registered vehicle as Gson decodes it from snake_case keys, with a no-argument
 * constructor and getters and setters over the same public fields. Every value except vrnId is a
 * string, including chassis, engine and model numbers, so their text is kept exactly as sent. It
 * shares the "vrn" and "vrn_id" keys with CameraScan, and "vrn_id" with CrimeDetails.
 */
package scanreport.model;

import com.google.gson.annotations.SerializedName;

public class VehicleInfo {
    @SerializedName("admin_id")
    public String adminId;
    @SerializedName("chassis_no")
    public String chassisNo;
    @SerializedName("color")
    public String color;
    @SerializedName("created_date")
    public String createdDate;
    @SerializedName("engine_no")
    public String engineNo;
    @SerializedName("last_modified_by")
    public String lastModifiedBy;
    @SerializedName("model_no")
    public String modelNo;
    @SerializedName("modified_date")
    public String modifiedDate;
    @SerializedName("name")
    public String name;
    @SerializedName("plate_type")
    public String plateType;
    /**
     * Held as an opaque String under "rc_book"; nothing here decodes or validates its content.
     */
    @SerializedName("rc_book")
    public String rcBook;
    @SerializedName("sub_type")
    public String subType;
    /**
     * Decoded from "type", independently of "sub_type" below, and no check ties a subtype to its
     * type.
     */
    @SerializedName("type")
    public String type;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("vrn")
    public String vrn;
    /**
     * A boxed Long, so a missing "vrn_id" leaves null. Compare ids with equals: == on two Long
     * objects compares references and only matches for cached values from -128 to 127, so 100 ==
     * 100 holds but 1000 may not.
     */
    @SerializedName("vrn_id")
    public Long vrnId;

    /**
     * Gson calls this empty constructor, and every field stays null until its key is read.
     */
    public VehicleInfo() {
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public void setChassisNo(String chassisNo) {
        this.chassisNo = chassisNo;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public void setLastModifiedBy(String lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public void setModelNo(String modelNo) {
        this.modelNo = modelNo;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlateType(String plateType) {
        this.plateType = plateType;
    }

    public void setRcBook(String rcBook) {
        this.rcBook = rcBook;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVrn(String vrn) {
        this.vrn = vrn;
    }

    public void setVrnId(Long vrnId) {
        this.vrnId = vrnId;
    }

    public String getAdminId() {
        return this.adminId;
    }

    public String getChassisNo() {
        return this.chassisNo;
    }

    public String getColor() {
        return this.color;
    }

    public String getCreatedDate() {
        return this.createdDate;
    }

    public String getEngineNo() {
        return this.engineNo;
    }

    public String getLastModifiedBy() {
        return this.lastModifiedBy;
    }

    public String getModelNo() {
        return this.modelNo;
    }

    public String getModifiedDate() {
        return this.modifiedDate;
    }

    public String getName() {
        return this.name;
    }

    public String getPlateType() {
        return this.plateType;
    }

    public String getRcBook() {
        return this.rcBook;
    }

    public String getSubType() {
        return this.subType;
    }

    public String getType() {
        return this.type;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getVrn() {
        return this.vrn;
    }

    public Long getVrnId() {
        return this.vrnId;
    }
}
