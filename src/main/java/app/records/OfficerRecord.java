/*
 * Holds an officer entry of four values, which Gson maps from the keys "Designation",
 * "LastLocation", "OfficerNames" and "UID". Gson fills the public fields directly, and the
 * accessors only pass values through.
 */
package app.records;

import com.google.gson.annotations.SerializedName;

public class OfficerRecord {


    public String getDesignation() {
        return designation;
    }

    public String getLastLocation() {
        return lastLocation;
    }

    public String getOfficerNames() {
        return officerNames;
    }

    public Long getUid() {
        return uid;
    }

    public void setDesignation(String Designation) {
        this.designation = Designation;
    }

    public void setLastLocation(String LastLocation) {
        this.lastLocation = LastLocation;
    }

    public void setOfficerNames(String OfficerNames) {
        this.officerNames = OfficerNames;
    }

    public void setUid(Long UID) {
        this.uid = UID;
    }

    @SerializedName("Designation")
    public String designation;
    @SerializedName("LastLocation")
    public String lastLocation;
    @SerializedName("OfficerNames")
    public String officerNames;
    /**
     * Null when the payload has no "UID" key, because the field is a Long wrapper.
     */
    @SerializedName("UID")
    public Long uid;

}
