package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the login record of the camera system's login-info reply.
 */
public class LoginInfoItem {
    @SerializedName("user_login_info_id") public String userLoginInfoId;
    @SerializedName("token") public String token;

    public String getUserLoginInfoId() {
        return userLoginInfoId;
    }

    public String getToken() {
        return token;
    }
}
