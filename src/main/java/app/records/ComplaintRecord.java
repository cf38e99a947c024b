/*
 * Holds one complaint as it is exchanged in JSON through Gson. Each @SerializedName gives the
 * exact key its field maps to, so renaming a Java field is harmless but changing an annotation
 * string changes the wire format. Gson reads and writes the public fields directly by reflection,
 * so the getters and setters serve only application code and are never called during parsing.
 * Every value, including dates and times, stays a String exactly as received, except the three
 * identifiers, which are boxed Long.
 */
package app.records;

import com.google.gson.annotations.SerializedName;

public class ComplaintRecord {

    /**
     * Name and MobileNo are separate from OfficerName and OfficerMobileNo below. Each pair maps to
     * its own keys, and nothing in this class links them.
     */
    @SerializedName("Name")
    public String name;
    @SerializedName("MobileNo")
    public String mobileNo;
    @SerializedName("Address")
    public String address;
    @SerializedName("Description")
    public String description;
    /**
     * CreatedDate and the other date or time fields keep the raw server text. No format is
     * enforced here, so parsing and time-zone handling belong to the caller.
     */
    @SerializedName("CreatedDate")
    public String createdDate;
    /**
     * AcceptStatus, Status and FinalStatus are three independent strings. Nothing here keeps them
     * consistent with each other or with the accept, transferred and solved times.
     */
    @SerializedName("AcceptStatus")
    public String acceptStatus;
    @SerializedName("Status")
    public String status;
    @SerializedName("FinalStatus")
    public String finalStatus;
    /**
     * Fariyad has its own key. Like the other String fields, it is null rather than empty when the
     * key is missing or the value is JSON null.
     */
    @SerializedName("Fariyad")
    public String fariyad;
    @SerializedName("OfficerName")
    public String officerName;
    @SerializedName("OfficerMobileNo")
    public String officerMobileNo;
    @SerializedName("AcceptTime")
    public String acceptTime;
    @SerializedName("TransferredTime")
    public String transferredTime;
    @SerializedName("SolvedTime")
    public String solvedTime;
    @SerializedName("ModifiedDate")
    public String modifiedDate;
    @SerializedName("SolvedDescription")
    public String solvedDescription;
    @SerializedName("Area")
    public String area;
    /**
     * The identifiers are boxed Long, so a missing key stays null instead of becoming 0. Unboxing
     * one into a long without a null check throws NullPointerException. Gson also accepts a quoted
     * number here, but non-numeric text makes deserialization fail.
     */
    @SerializedName("CrimeDetailID")
    public Long crimeDetailId;
    @SerializedName("CrimeTransferredOfficerDetailID")
    public Long crimeTransferredOfficerDetailId;
    @SerializedName("UID")
    public Long uid;

    /**
     * The setters and getters in this class assign and return fields with no checks, so null and
     * empty values pass through unchanged.
     */
    public void setCrimeTransferredOfficerDetailId(Long crimeTransferredOfficerDetailId) {
        this.crimeTransferredOfficerDetailId = crimeTransferredOfficerDetailId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFariyad(String fariyad) {
        this.fariyad = fariyad;
    }

    public void setFinalStatus(String finalStatus) {
        this.finalStatus = finalStatus;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfficerMobileNo(String officerMobileNo) {
        this.officerMobileNo = officerMobileNo;
    }

    public void setOfficerName(String officerName) {
        this.officerName = officerName;
    }

    public void setSolvedDescription(String solvedDescription) {
        this.solvedDescription = solvedDescription;
    }

    public void setSolvedTime(String solvedTime) {
        this.solvedTime = solvedTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransferredTime(String transferredTime) {
        this.transferredTime = transferredTime;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getAcceptStatus() {
        return acceptStatus;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public Long getCrimeDetailId() {
        return crimeDetailId;
    }

    public Long getCrimeTransferredOfficerDetailId() {
        return crimeTransferredOfficerDetailId;
    }

    public String getDescription() {
        return description;
    }

    public String getFariyad() {
        return fariyad;
    }

    public String getFinalStatus() {
        return finalStatus;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getName() {
        return name;
    }

    public String getOfficerMobileNo() {
        return officerMobileNo;
    }

    public String getOfficerName() {
        return officerName;
    }

    public String getSolvedDescription() {
        return solvedDescription;
    }

    public String getSolvedTime() {
        return solvedTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTransferredTime() {
        return transferredTime;
    }

    public Long getUid() {
        return uid;
    }

    public void setAcceptStatus(String acceptStatus) {
        this.acceptStatus = acceptStatus;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCrimeDetailId(Long crimeDetailId) {
        this.crimeDetailId = crimeDetailId;
    }
}
