/*
 * Holds one vehicle check entry as Gson maps it to and from JSON, with vehicle details, a
 * description, date and time, a location and the people involved. Most values are strings or
 * nullable Longs, but Audio and the three SuperUser fields are typed Object, so their runtime type
 * depends on what the JSON held. No field is parsed or validated, and a key missing from the
 * payload leaves its field null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class VehicleCheckRecord {
    /**
     * VehicleCheckID and UserID are boxed Longs. Each is null when its key is absent, so unboxing
     * without a check throws NullPointerException.
     */
    @SerializedName("VehicleCheckID")
    public Long vehicleCheckId;
    @SerializedName("UserID")
    public Long userId;
    @SerializedName("UserType")
    public String userType;
    @SerializedName("VehicleNumber")
    public String vehicleNumber;
    @SerializedName("VehicleType")
    public String vehicleType;
    @SerializedName("Description")
    public String description;
    @SerializedName("Date")
    public String date;
    @SerializedName("Time")
    public String time;
    /**
     * Gson fills these strings from JSON strings or numbers alike, so 77.59 arrives as "77.59".
     * Double.parseDouble throws on empty text and on null.
     */
    @SerializedName("Latitude")
    public String latitude;
    @SerializedName("Longitude")
    public String longitude;
    @SerializedName("Address")
    public String address;
    @SerializedName("PhoneNo")
    public String phoneNo;
    @SerializedName("EntryDate")
    public String entryDate;
    /**
     * Photo is kept as an opaque string with no decoding here.
     */
    @SerializedName("Photo")
    public String photo;
    @SerializedName("Name")
    public String name;
    @SerializedName("Gender")
    public String gender;
    /**
     * Untyped, so Gson's default decoding yields a String, a Double, a Boolean, a List, a Map or
     * null according to the JSON value. Callers must test with instanceof before casting.
     */
    @SerializedName("Audio")
    public Object audio;
    /**
     * The NormalUser fields are typed String while their SuperUser counterparts are Object, and
     * the two groups are read from separate keys.
     */
    @SerializedName("NormalUserMobileNo")
    public String normalUserMobileNo;
    @SerializedName("SuperUserName")
    public Object superUserName;
    @SerializedName("NormalUserName")
    public String normalUserName;
    /**
     * Unlike UserID, this identifier is Object, so a JSON number 42 is decoded as the Double 42.0
     * rather than a Long, and equals against a Long 42 is false.
     */
    @SerializedName("SuperUserID")
    public Object superUserId;
    @SerializedName("SuperUserMobileNo")
    public Object superUserMobileNo;

    // =========================
    // GETTERS
    // =========================

    public String getAddress() {
        return address;
    }

    public Object getAudio() {
        return audio;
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

    public String getGender() {
        return gender;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getNormalUserMobileNo() {
        return normalUserMobileNo;
    }

    public String getNormalUserName() {
        return normalUserName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getPhoto() {
        return photo;
    }

    public Object getSuperUserId() {
        return superUserId;
    }

    public Object getSuperUserMobileNo() {
        return superUserMobileNo;
    }

    public Object getSuperUserName() {
        return superUserName;
    }

    public String getTime() {
        return time;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public Long getVehicleCheckId() {
        return vehicleCheckId;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    // =========================
    // SETTERS
    // =========================
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAudio(Object audio) {
        this.audio = audio;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNormalUserMobileNo(String normalUserMobileNo) {
        this.normalUserMobileNo = normalUserMobileNo;
    }

    public void setNormalUserName(String normalUserName) {
        this.normalUserName = normalUserName;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Accepts any object, and on serialization Gson writes it according to its runtime type.
     */
    public void setSuperUserId(Object superUserId) {
        this.superUserId = superUserId;
    }

    public void setSuperUserMobileNo(Object superUserMobileNo) {
        this.superUserMobileNo = superUserMobileNo;
    }

    public void setSuperUserName(Object superUserName) {
        this.superUserName = superUserName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setVehicleCheckId(Long vehicleCheckId) {
        this.vehicleCheckId = vehicleCheckId;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    /**
     * Like every setter here, this stores the value directly, and both an empty string and null
     * are accepted.
     */
    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

}
