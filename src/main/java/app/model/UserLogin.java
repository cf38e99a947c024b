/*
 * Holds one user's login record as Gson maps it to and from JSON, with each public field annotated
 * inline with its key. OfficerName and OfficerNames are separate keys stored in separate fields,
 * and the two are never reconciled here. The Password field is a plain string like the rest, so
 * Gson writes it out with the other non-null fields whenever an instance is serialized. Setters
 * come first and getters last, all assigning or returning the fields directly.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class UserLogin {
    /**
     * Boxed Long, so it is null when the UID key is missing, and it must be compared with equals
     * rather than == beyond small values.
     */
    @SerializedName("UID") public Long uid;
    @SerializedName("UserName") public String userName;
    @SerializedName("OfficerName") public String officerName;
    @SerializedName("OfficerNames") public String officerNames;
    /**
     * UserImage and UserUniqueFaceID are held as opaque strings with no decoding or format check.
     */
    @SerializedName("UserImage") public String userImage;
    @SerializedName("UserUniqueFaceID") public String userUniqueFaceId;
    @SerializedName("Password") public String password;
    @SerializedName("UserType") public String userType;
    @SerializedName("Role") public String role;
    @SerializedName("MobileNo") public String mobileNo;
    @SerializedName("DeviceID") public String deviceId;
    /**
     * LoginStatus, Type and Flag are free-form strings. This class defines no allowed set, so any
     * value the JSON carries is kept.
     */
    @SerializedName("LoginStatus") public String loginStatus;
    @SerializedName("EntryBy") public String entryBy;
    @SerializedName("EntryDate") public String entryDate;
    @SerializedName("Type") public String type;
    @SerializedName("Flag") public String flag;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEntryBy(String entryBy) {
        this.entryBy = entryBy;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setOfficerName(String officerName) {
        this.officerName = officerName;
    }

    public void setOfficerNames(String officerNames) {
        this.officerNames = officerNames;
    }

    /**
     * The value is stored exactly as passed, with no trimming or transformation.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserUniqueFaceId(String userUniqueFaceId) {
        this.userUniqueFaceId = userUniqueFaceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEntryBy() {
        return entryBy;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getFlag() {
        return flag;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getOfficerName() {
        return officerName;
    }

    public String getOfficerNames() {
        return officerNames;
    }

    public String getPassword() {
        return password;
    }

    public String getRole() {
        return role;
    }

    public String getType() {
        return type;
    }

    public Long getUid() {
        return uid;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Returns the stored reference, or null when the key was absent.
     */
    public String getUserUniqueFaceId() {
        return userUniqueFaceId;
    }

}
