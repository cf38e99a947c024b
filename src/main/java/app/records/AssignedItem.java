/*
 * Holds one assignment record that Gson reads from or writes to JSON, linking each public field to
 * the capitalized key in its @SerializedName annotation, such as "MCRID" to mcrId. Gson reaches
 * the fields directly by reflection, so the getters and setters take no part in parsing, and
 * callers may use either them or the public fields. A key missing from the JSON leaves its field
 * null, because no field has an initializer and the six numeric identifiers are Long wrappers
 * rather than primitives. Every other value is kept as the raw string the JSON carried.
 */
package app.records;

import com.google.gson.annotations.SerializedName;

/**
 * With no declared constructor, both Gson and callers start from the implicit no-argument one, so
 * every field begins as null.
 */
public class AssignedItem {
    /**
     * Returns the stored value unchanged; it stays null until the "UserAssignMCRID" key or
     * setUserAssignMcrId supplies one.
     */
    public Long getUserAssignMcrId() {
        return userAssignMcrId;
    }
    /**
     * Each setter stores its argument exactly as given, null included, with no trimming, format
     * check or copy.
     */
    public void setActivityAddress(String ActivityAddress) {
        this.activityAddress = ActivityAddress;
    }
    public void setAddress(String Address) {
        this.address = Address;
    }
    public void setAge(String Age) {
        this.age = Age;
    }
    /**
     * A null argument is accepted, and Gson later writes the field as an absent key, because it
     * omits null fields unless it was built to serialize nulls.
     */
    public void setBeatsId(Long BeatsID) {
        this.beatsId = BeatsID;
    }
    public void setBeatsName(String BeatsName) {
        this.beatsName = BeatsName;
    }
    public void setCrNo(String CRNO) {
        this.crNo = CRNO;
    }
    public void setCreatedDate(String CreatedDate) {
        this.createdDate = CreatedDate;
    }
    public void setCriminalType(String CriminalType) {
        this.criminalType = CriminalType;
    }
    public void setDate(String Date) {
        this.date = Date;
    }
    public void setGender(String Gender) {
        this.gender = Gender;
    }
    public void setKalamAct(String KalamACT) {
        this.kalamAct = KalamACT;
    }
    /**
     * Takes the coordinate as text, so a caller that needs a number must parse it; an empty or
     * non-numeric string makes Double.parseDouble throw NumberFormatException.
     */
    public void setLatitude(String Latitude) {
        this.latitude = Latitude;
    }
    public void setLongitude(String Longitude) {
        this.longitude = Longitude;
    }
    public void setMcrId(Long MCRID) {
        this.mcrId = MCRID;
    }
    public void setMcrType(String MCRType) {
        this.mcrType = MCRType;
    }
    public void setMobileNo(String MobileNo) {
        this.mobileNo = MobileNo;
    }
    public void setModifiedDate(String ModifiedDate) {
        this.modifiedDate = ModifiedDate;
    }
    public void setName(String Name) {
        this.name = Name;
    }
    public void setOfficerNames(String OfficerNames) {
        this.officerNames = OfficerNames;
    }
    public void setPsid(Long PSID) {
        this.psid = PSID;
    }
    public void setPhoto(String Photo) {
        this.photo = Photo;
    }
    public void setPlace(String Place) {
        this.place = Place;
    }
    public void setPoliceStationName(String PoliceStationName) {
        this.policeStationName = PoliceStationName;
    }
    public void setType(String Type) {
        this.type = Type;
    }
    public void setUid(Long UID) {
        this.uid = UID;
    }
    public void setUserAssignMcrDetailId(Long UserAssignMCRDetailID) {
        this.userAssignMcrDetailId = UserAssignMCRDetailID;
    }
    public void setUserAssignMcrId(Long UserAssignMCRID) {
        this.userAssignMcrId = UserAssignMCRID;
    }
    public String getActivityAddress() {
        return activityAddress;
    }
    public String getAddress() {
        return address;
    }
    public String getAge() {
        return age;
    }
    public Long getBeatsId() {
        return beatsId;
    }
    public String getBeatsName() {
        return beatsName;
    }
    public String getCrNo() {
        return crNo;
    }
    public String getCreatedDate() {
        return createdDate;
    }
    public String getCriminalType() {
        return criminalType;
    }
    public String getDate() {
        return date;
    }
    public String getGender() {
        return gender;
    }
    public String getKalamAct() {
        return kalamAct;
    }
    public String getLatitude() {
        return latitude;
    }
    public String getLongitude() {
        return longitude;
    }
    public Long getMcrId() {
        return mcrId;
    }
    public String getMcrType() {
        return mcrType;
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
    public String getOfficerNames() {
        return officerNames;
    }
    public Long getPsid() {
        return psid;
    }
    public String getPhoto() {
        return photo;
    }
    public String getPlace() {
        return place;
    }
    public String getPoliceStationName() {
        return policeStationName;
    }
    public String getType() {
        return type;
    }
    public Long getUid() {
        return uid;
    }
    public Long getUserAssignMcrDetailId() {
        return userAssignMcrDetailId;
    }
    /**
     * Gson matches each key exactly and case-sensitively, so a payload key spelled
     * "activityAddress" leaves this field null instead of failing the parse.
     */
    @SerializedName("ActivityAddress")
    public String activityAddress;
    @SerializedName("Address")
    public String address;
    @SerializedName("Age")
    public String age;
    /**
     * Gson reads a JSON number such as 12 into this Long, but a fractional or non-numeric value
     * makes the whole parse fail rather than leaving only this field null.
     */
    @SerializedName("BeatsID")
    public Long beatsId;
    @SerializedName("BeatsName")
    public String beatsName;
    @SerializedName("CRNO")
    public String crNo;
    @SerializedName("CreatedDate")
    public String createdDate;
    @SerializedName("CriminalType")
    public String criminalType;
    /**
     * Stored as text, with no date parsing, so comparing two values as strings orders them by
     * character, not by time: "9/1" sorts after "10/1".
     */
    @SerializedName("Date")
    public String date;
    @SerializedName("Gender")
    public String gender;
    @SerializedName("KalamACT")
    public String kalamAct;
    @SerializedName("Latitude")
    public String latitude;
    @SerializedName("Longitude")
    public String longitude;
    @SerializedName("MCRID")
    public Long mcrId;
    @SerializedName("MCRType")
    public String mcrType;
    @SerializedName("MobileNo")
    public String mobileNo;
    @SerializedName("ModifiedDate")
    public String modifiedDate;
    @SerializedName("Name")
    public String name;
    @SerializedName("OfficerNames")
    public String officerNames;
    @SerializedName("PSID")
    public Long psid;
    @SerializedName("Photo")
    public String photo;
    @SerializedName("Place")
    public String place;
    @SerializedName("PoliceStationName")
    public String policeStationName;
    @SerializedName("Type")
    public String type;
    @SerializedName("UID")
    public Long uid;
    @SerializedName("UserAssignMCRDetailID")
    public Long userAssignMcrDetailId;
    /**
     * Read back through getUserAssignMcrId, which sits at the top of the class, apart from the
     * other getters.
     */
    @SerializedName("UserAssignMCRID")
    public Long userAssignMcrId;
}
