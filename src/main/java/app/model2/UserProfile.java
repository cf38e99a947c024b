/*
 * Gson record for a user's profile and login state. @SerializedName maps every public field to its
 * JSON key, so the Java names can differ from the keys and from the accessor names without
 * changing the wire format. Gson sets the fields directly, so the setters matter only to
 * application code. Apart from the boxed Long UID, all values are strings, including the flag and
 * login status.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class UserProfile {
    /**
     * The field is spelled uId while its accessors are getUid and setUid; code that touches the
     * field directly must use uId.
     */
    @SerializedName("UID")
    public Long uId;
    @SerializedName("UserName")
    public String userName;
    /**
     * OfficerName and OfficerNames are two separate keys read into two fields; a response may fill
     * either, both or neither.
     */
    @SerializedName("OfficerName")
    public String officerName;
    @SerializedName("OfficerNames")
    public String officerNames;
    @SerializedName("MobileNo")
    public String mobileNo;
    @SerializedName("UserImage")
    public String userImage;
    /**
     * LoginStatus and Flag are strings, not booleans, so callers compare text rather than test a
     * truth value.
     */
    @SerializedName("LoginStatus")
    public String loginStatus;
    /**
     * deviceID is reached through getDeviceId and setDeviceId, which differ from the field name
     * only in case.
     */
    @SerializedName("DeviceID")
    public String deviceID;
    @SerializedName("EntryDate")
    public String entryDate;
    @SerializedName("EntryBy")
    public String entryBy;
    @SerializedName("Role")
    public String role;
    @SerializedName("Type")
    public String type;
    @SerializedName("Password")
    public String password;
    @SerializedName("Flag")
    public String flag;

    /**
     * Read from the UserUniqueFaceID key and kept as opaque text.
     */
    @SerializedName("UserUniqueFaceID")
    public String userUniqueFaceId;

    public String getDeviceId() {
        return deviceID;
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
        return uId;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserUniqueFaceId() {
        return userUniqueFaceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceID = deviceId;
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
        this.uId = uid;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserUniqueFaceId(String userUniqueFaceId) {
        this.userUniqueFaceId = userUniqueFaceId;
    }




}
