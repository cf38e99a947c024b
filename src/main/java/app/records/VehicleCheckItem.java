/*
 * Holds one vehicle check entry that Gson maps to and from JSON through @SerializedName keys on
 * twenty-one public fields. Two identifiers are Long, four fields are typed Object, and the rest
 * are strings. For the Object fields Gson chooses the runtime type from the JSON value, so callers
 * must inspect that type before using them. The accessors only copy values and perform no
 * conversion.
 */
package app.records;

import com.google.gson.annotations.SerializedName;

/**
 * Has no declared constructor, so every field starts null until Gson or a setter fills it.
 */
public class VehicleCheckItem {
    public String getAddress() {
        return address;
    }

    /**
     * Returns what Gson built from "Audio": null, a String for text, a Double for a number, a List
     * for an array or a Map for an object.
     */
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

    /**
     * Unlike getUserId, this returns Object, so an integer ID of 42 in the JSON comes back as the
     * Double 42.0 and must be converted before it is compared with a Long.
     */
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

    /**
     * Returns a Long, or null when the "UserID" key is absent, so unboxing it without a check
     * throws NullPointerException.
     */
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

    public void setAddress(String Address) {
        this.address = Address;
    }

    public void setAudio(Object Audio) {
        this.audio = Audio;
    }

    public void setDate(String Date) {
        this.date = Date;
    }

    public void setDescription(String Description) {
        this.description = Description;
    }

    /**
     * Unlike the other setters, this one takes a lowercase parameter, so the field must be
     * qualified with this for the assignment to reach it.
     */
    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public void setGender(String Gender) {
        this.gender = Gender;
    }

    public void setLatitude(String Latitude) {
        this.latitude = Latitude;
    }

    public void setLongitude(String Longitude) {
        this.longitude = Longitude;
    }

    public void setName(String Name) {
        this.name = Name;
    }

    public void setNormalUserMobileNo(String NormalUserMobileNo) {
        this.normalUserMobileNo = NormalUserMobileNo;
    }

    public void setNormalUserName(String NormalUserName) {
        this.normalUserName = NormalUserName;
    }

    public void setPhoneNo(String PhoneNo) {
        this.phoneNo = PhoneNo;
    }

    public void setPhoto(String Photo) {
        this.photo = Photo;
    }

    /**
     * Accepts any object, and Gson serializes it according to its runtime type when the record is
     * written out.
     */
    public void setSuperUserId(Object SuperUserID) {
        this.superUserId = SuperUserID;
    }

    public void setSuperUserMobileNo(Object SuperUserMobileNo) {
        this.superUserMobileNo = SuperUserMobileNo;
    }

    public void setSuperUserName(Object SuperUserName) {
        this.superUserName = SuperUserName;
    }

    public void setTime(String Time) {
        this.time = Time;
    }

    public void setUserId(Long UserID) {
        this.userId = UserID;
    }

    public void setUserType(String UserType) {
        this.userType = UserType;
    }

    public void setVehicleCheckId(Long VehicleCheckID) {
        this.vehicleCheckId = VehicleCheckID;
    }

    public void setVehicleNumber(String VehicleNumber) {
        this.vehicleNumber = VehicleNumber;
    }

    public void setVehicleType(String VehicleType) {
        this.vehicleType = VehicleType;
    }

    @SerializedName("Address")
    public String address;
    /**
     * Typed Object so that "Audio" parses whether it holds null, text or a structured value, none
     * of which would fit a String field.
     */
    @SerializedName("Audio")
    public Object audio;
    @SerializedName("Date")
    public String date;
    @SerializedName("Description")
    public String description;
    @SerializedName("EntryDate")
    public String entryDate;
    @SerializedName("Gender")
    public String gender;
    @SerializedName("Latitude")
    public String latitude;
    @SerializedName("Longitude")
    public String longitude;
    @SerializedName("Name")
    public String name;
    @SerializedName("NormalUserMobileNo")
    public String normalUserMobileNo;
    @SerializedName("NormalUserName")
    public String normalUserName;
    @SerializedName("PhoneNo")
    public String phoneNo;
    @SerializedName("Photo")
    public String photo;
    /**
     * The three SuperUser fields are all Object and therefore share the same rule: numbers arrive
     * as Double and text arrives as String.
     */
    @SerializedName("SuperUserID")
    public Object superUserId;
    @SerializedName("SuperUserMobileNo")
    public Object superUserMobileNo;
    @SerializedName("SuperUserName")
    public Object superUserName;
    @SerializedName("Time")
    public String time;
    /**
     * A fractional or non-numeric "UserID" makes Gson fail the whole parse, unlike superUserId,
     * which accepts any JSON value.
     */
    @SerializedName("UserID")
    public Long userId;
    @SerializedName("UserType")
    public String userType;
    @SerializedName("VehicleCheckID")
    public Long vehicleCheckId;
    @SerializedName("VehicleNumber")
    public String vehicleNumber;
    /**
     * Each key here is matched exactly and case-sensitively, and a missing key leaves its field
     * null.
     */
    @SerializedName("VehicleType")
    public String vehicleType;

}
