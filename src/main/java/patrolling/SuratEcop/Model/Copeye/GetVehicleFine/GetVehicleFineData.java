/*
 * Holds one vehicle fine or challan record for Gson to fill from JSON. Each field is bound to a
 * JSON key through its annotation and read or written only through plain getters and setters.
 * Implementing Serializable lets the record be put into an Intent or Bundle as a whole.
 */
package patrolling.SuratEcop.Model.Copeye.GetVehicleFine;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a String, including dates, totals and IDs, so a caller must parse a value before
 * doing arithmetic or date work with it.
 */
public class GetVehicleFineData implements Serializable {

    /**
     * Gson matches the JSON key in the annotation, not the field name, so renaming a field is safe
     * but changing the key string breaks parsing.
     */
    @SerializedName("ChallanDate")
    private String challanDate;
    @SerializedName("DirectionType")
    private String directionType;
    @SerializedName("FineDetails")
    private String fineDetails;
    @SerializedName("GateDetails")
    private String gateDetails;
    @SerializedName("MobileNo")
    private String mobileNo;
    @SerializedName("Name")
    private String name;
    @SerializedName("OverAllDetails")
    private String overAllDetails;
    @SerializedName("TheftDetails")
    private String theftDetails;
    /**
     * The total arrives as text; a key missing from the JSON leaves this field, like every other
     * field, null.
     */
    @SerializedName("TotalPayment")
    private String totalPayment;
    @SerializedName("Type")
    private String type;
    @SerializedName("UserMasterID")
    private String userMasterID;
    @SerializedName("VehicleNo")
    private String vehicleNo;
    @SerializedName("VehicleType")
    private String vehicleType;

    public String getChallanDate() {
        return challanDate;
    }

    public void setChallanDate(String challanDate) {
        this.challanDate = challanDate;
    }

    public String getDirectionType() {
        return directionType;
    }

    public void setDirectionType(String directionType) {
        this.directionType = directionType;
    }

    public String getFineDetails() {
        return fineDetails;
    }

    public void setFineDetails(String fineDetails) {
        this.fineDetails = fineDetails;
    }

    public String getGateDetails() {
        return gateDetails;
    }

    public void setGateDetails(String gateDetails) {
        this.gateDetails = gateDetails;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOverAllDetails() {
        return overAllDetails;
    }

    public void setOverAllDetails(String overAllDetails) {
        this.overAllDetails = overAllDetails;
    }

    public String getTheftDetails() {
        return theftDetails;
    }

    public void setTheftDetails(String theftDetails) {
        this.theftDetails = theftDetails;
    }

    public String getTotalPayment() {
        return totalPayment;
    }

    public void setTotalPayment(String totalPayment) {
        this.totalPayment = totalPayment;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserMasterID() {
        return userMasterID;
    }

    public void setUserMasterID(String userMasterID) {
        this.userMasterID = userMasterID;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
