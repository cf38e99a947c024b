/*
 * Holds one suspicious-person entry with user identity fields, the described person's name,
 * gender, phone and photo, an audio value, a description, coordinates and address, bound to JSON
 * keys by Gson's @SerializedName. Gson sets the public fields directly, so the accessors serve
 * application code only. Fields whose JSON shape may vary are typed Object and take whatever form
 * Gson builds by default.
 */
package app.records;

import com.google.gson.annotations.SerializedName;

public class SuspiciousPersonRecord {
        @SerializedName("SuspiciousID")
        public Long suspiciousId;
        @SerializedName("UserType")
        public String userType;
        /**
         * SuperUserID, SuperUserName and SuperUserMobileNo are Object, while UserID and the
         * NormalUser pair have fixed types. Gson fills each one independently, so either group can
         * be null without affecting the other.
         */
        @SerializedName("SuperUserID")
        public Object superUserId;
        @SerializedName("UserID")
        public Long userId;
    @SerializedName("SuperUserName")
    public Object superUserName;
    @SerializedName("SuperUserMobileNo")
    public Object superUserMobileNo;
    /**
     * NormalUserName and NormalUserMobileNo are distinct from Name and PhoneNo below, and nothing
     * here copies one into the other.
     */
    @SerializedName("NormalUserName")
    public String normalUserName;
    @SerializedName("NormalUserMobileNo")
    public String normalUserMobileNo;
    /**
     * Date and Time are split into two raw strings, with EntryDate separate again; combining them
     * into one instant is left to callers.
     */
    @SerializedName("Date")
    public String date;
        @SerializedName("Time")
        public String time;
        @SerializedName("Name")
        public String name;
    @SerializedName("Gender")
    public String gender;
        @SerializedName("PhoneNo")
        public String phoneNo;
        @SerializedName("Photo")
        public String photo;
        /**
         * Audio is Object: a missing value or JSON null gives null, text gives a String, and a
         * JSON object gives a map, so callers must check the type before use.
         */
        @SerializedName("Audio")
        public Object audio;
        @SerializedName("Description")
        public String description;
        /**
         * Latitude and Longitude are strings and must be parsed before any numeric use.
         */
        @SerializedName("Latitude")
        public String latitude;
        @SerializedName("Longitude")
        public String longitude;
        @SerializedName("Address")
        public String address;
        @SerializedName("EntryDate")
        public String entryDate;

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

    public void setSuperUserId(Object superUserId) {
        this.superUserId = superUserId;
    }

    public void setSuperUserMobileNo(Object superUserMobileNo) {
        this.superUserMobileNo = superUserMobileNo;
    }

    public void setSuperUserName(Object superUserName) {
        this.superUserName = superUserName;
    }

    public void setSuspiciousId(Long suspiciousId) {
        this.suspiciousId = suspiciousId;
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

    public Long getSuspiciousId() {
        return suspiciousId;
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

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * setAudio accepts any Object, and Gson serializes whatever runtime type is stored here.
     */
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
}
