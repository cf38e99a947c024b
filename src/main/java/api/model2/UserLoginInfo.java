/*
 * Gson-mapped login session row for a user: its id, the owning user id, an auth token, an FCM
 * token, created and modified dates and an active flag.
 */
package api.model2;

import com.google.gson.annotations.SerializedName;

public class UserLoginInfo {
    /**
     * Primitive ints, so missing ids read as 0 rather than null.
     */
    @SerializedName("user_login_info_id")
    public int userLoginInfoId;
    @SerializedName("user_id")
    public int userId;
    /**
     * Typed Object, so Gson fills it with whatever JSON arrives: null, a Double for a number, a
     * String, or a map for an object; check the runtime type before casting.
     */
    @SerializedName("admin_id")
    public Object adminId;
    @SerializedName("token")
    public String token;
    /**
     * Dates stay raw strings with no parsing.
     */
    @SerializedName("created_date")
    public String createdDate;
    @SerializedName("modified_date")
    public String modifiedDate;
    @SerializedName("status")
    public boolean status;
    @SerializedName("fcm_token")
    public String fcmToken;

    public Object getAdminId() {
        return adminId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserLoginInfoId() {
        return userLoginInfoId;
    }

    public boolean getStatus() {
        return status;
    }

    public void setAdminId(Object adminId) {
        this.adminId = adminId;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserLoginInfoId(int userLoginInfoId) {
        this.userLoginInfoId = userLoginInfoId;
    }
}
