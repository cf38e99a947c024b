/*
 * Holds one report entry that links a user to an MCRID, station and route, with a type, date,
 * description, person details, an image value and coordinates, bound to JSON keys by Gson's
 * @SerializedName. Identifiers are boxed Long except SuperUserID, which is Object, so its runtime
 * type depends on what the server sends. Gson writes the public fields directly, and the setters
 * and getters only assign and return.
 */
package app.records;

import com.google.gson.annotations.SerializedName;

public class ReportRecord {

    @SerializedName("MCRDetailID")
    public Long mcrDetailId;
    @SerializedName("UserType")
    public String userType;
    /**
     * For SuperUserID, JSON null or an absent key gives null, a number gives a Double such as 5.0,
     * and text gives a String, so test the type before casting.
     */
    @SerializedName("SuperUserID")
    public Object superUserId;
    @SerializedName("UserID")
    public Long userId;
    /**
     * MCRID is Long here but String in CriminalProfile, so matching entries across the two needs a
     * conversion. A non-numeric MCRID makes parsing fail here.
     */
    @SerializedName("MCRID")
    public Long mcrId;
    @SerializedName("PSID")
    public Long policeStationId;
    @SerializedName("PoliceStationName")
    public String policeStationName;
    @SerializedName("RID")
    public Long rid;
    @SerializedName("Route")
    public String route;
    @SerializedName("Type")
    public String type;
    @SerializedName("Date")
    public String date;
    @SerializedName("Description")
    public String description;
    @SerializedName("EntryDate")
    public String entryDate;
    @SerializedName("Name")
    public String name;
    /**
     * Address and MCRAddress come from separate keys and may differ; nothing here chooses between
     * them.
     */
    @SerializedName("Address")
    public String address;
    @SerializedName("MCRAddress")
    public String mcrAddress;
    @SerializedName("Age")
    public String age;
    @SerializedName("UserName")
    public String userName;
    /**
     * OfficerNames is a single string; this class does not split it into separate names.
     */
    @SerializedName("OfficerNames")
    public String officerNames;
    /**
     * Image holds the string sent by the server, without loading or checking it.
     */
    @SerializedName("Image")
    public String image;
    @SerializedName("Latitude")
    public String latitude;
    @SerializedName("Longitude")
    public String longitude;
    /**
     * AbsentPresentStatus is free text, and no set of allowed values is enforced.
     */
    @SerializedName("AbsentPresentStatus")
    public String absentPresentStatus;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMcrAddress(String mcrAddress) {
        this.mcrAddress = mcrAddress;
    }

    public void setMcrDetailId(Long mcrDetailId) {
        this.mcrDetailId = mcrDetailId;
    }

    public void setMcrId(Long mcrId) {
        this.mcrId = mcrId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfficerNames(String officerNames) {
        this.officerNames = officerNames;
    }

    public void setPoliceStationId(Long policeStationId) {
        this.policeStationId = policeStationId;
    }

    public void setPoliceStationName(String policeStationName) {
        this.policeStationName = policeStationName;
    }

    public void setRid(Long rid) {
        this.rid = rid;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setSuperUserId(Object superUserId) {
        this.superUserId = superUserId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setAbsentPresentStatus(String absentPresentStatus) {
        this.absentPresentStatus = absentPresentStatus;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getImage() {
        return image;
    }

    public String getMcrAddress() {
        return mcrAddress;
    }

    public Long getMcrDetailId() {
        return mcrDetailId;
    }

    public Long getMcrId() {
        return mcrId;
    }

    public String getName() {
        return name;
    }

    public String getOfficerNames() {
        return officerNames;
    }

    public Long getPoliceStationId() {
        return policeStationId;
    }

    public String getPoliceStationName() {
        return policeStationName;
    }

    public Long getRid() {
        return rid;
    }

    public String getRoute() {
        return route;
    }

    public Object getSuperUserId() {
        return superUserId;
    }

    public String getType() {
        return type;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getAbsentPresentStatus() {
        return absentPresentStatus;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * setDate stores the text unchanged; no format check happens on set or during Gson parsing.
     */
    public void setDate(String date) {
        this.date = date;
    }
}
