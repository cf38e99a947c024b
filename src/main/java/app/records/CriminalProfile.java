/*
 * Holds one person profile tied to a police station, route and beat, along with personal details,
 * a photo value, coordinates and case references, bound to JSON keys by Gson's @SerializedName.
 * Every field is a String, including identifiers such as MCRID, PSID, RID and BeatsID and
 * numeric-looking values such as Age, Latitude and Longitude. As a result, no numeric parsing or
 * validation happens when Gson builds the object. Gson writes the public fields directly, and the
 * setters and getters only assign and return.
 */
package app.records;

import com.google.gson.annotations.SerializedName;

public class CriminalProfile {
    /**
     * MCRID is a String here, while ReportRecord maps the same key to Long, so moving values
     * between the two types needs an explicit conversion.
     */
    @SerializedName("MCRID")
    public String mcrId;
    /**
     * PSID is a String here, unlike the Long used for the same key in CrimeVitalLocation and
     * ReportRecord. Gson's String handling also accepts a JSON number and keeps its text.
     */
    @SerializedName("PSID")
    public String policeStationId;
    @SerializedName("PoliceStationName")
    public String policeStationName;
    @SerializedName("RID")
    public String rid;
    @SerializedName("Route")
    public String route;

    @SerializedName("BeatsID")
    public String beatsId;
    @SerializedName("BeatsName")
    public String beatsName;

    /**
     * CriminalType and Type come from separate keys, and no code here relates them.
     */
    @SerializedName("CriminalType")
    public String criminalType;
    @SerializedName("Type")
    public String type;

    @SerializedName("Name")
    public String name;
    @SerializedName("Place")
    public String place;
    @SerializedName("MobileNo")
    public String mobileNo;
    @SerializedName("Gender")
    public String gender;
    /**
     * Age stays text, so comparing or sorting ages needs parsing first. A blank or non-numeric
     * value is accepted as is.
     */
    @SerializedName("Age")
    public String age;

    @SerializedName("Address")
    public String address;
    /**
     * Photo holds whatever string the server sends; this class neither loads nor checks it.
     */
    @SerializedName("Photo")
    public String photo;
    /**
     * Date and EntryDate are separate keys kept as raw strings, and no format or order between
     * them is enforced.
     */
    @SerializedName("Date")
    public String date;
    @SerializedName("Latitude")
    public String latitude;
    @SerializedName("Longitude")
    public String longitude;
    @SerializedName("ActivityAddress")
    public String activityAddress;
    /**
     * CRNO and KalamACT are kept as received, and an absent key leaves null.
     */
    @SerializedName("CRNO")
    public String crNo;

    @SerializedName("KalamACT")
    public String kalamAct;
    @SerializedName("EntryDate")
    public String entryDate;

    public void setBeatsId(String beatsId) {
        this.beatsId = beatsId;
    }

    public void setBeatsName(String beatsName) {
        this.beatsName = beatsName;
    }

    public void setCriminalType(String criminalType) {
        this.criminalType = criminalType;
    }

    public void setCrNo(String crNo) {
        this.crNo = crNo;
    }

    public void setDate(String date) {
        this.date = date;
    }


    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setKalamAct(String kalamAct) {
        this.kalamAct = kalamAct;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMcrId(String mcrId) {
        this.mcrId = mcrId;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setPoliceStationName(String policeStationName) {
        this.policeStationName = policeStationName;
    }

    public void setPoliceStationId(String policeStationId) {
        this.policeStationId = policeStationId;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getBeatsId() {
        return beatsId;
    }

    public String getBeatsName() {
        return beatsName;
    }

    public String getCriminalType() {
        return criminalType;
    }

    public String getCrNo() {
        return crNo;
    }

    public String getDate() {
        return date;
    }

    public String getEntryDate() {
        return entryDate;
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

    public String getMcrId() {
        return mcrId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getName() {
        return name;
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

    public String getPoliceStationId() {
        return policeStationId;
    }

    public String getRid() {
        return rid;
    }

    public String getRoute() {
        return route;
    }

    public String getType() {
        return type;
    }

    public void setActivityAddress(String activityAddress) {
        this.activityAddress = activityAddress;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * setAge accepts any string, including null or empty, with no range check.
     */
    public void setAge(String age) {
        this.age = age;
    }
}
