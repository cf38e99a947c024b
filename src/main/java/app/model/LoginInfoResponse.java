package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the camera system's login-info reply (api/UserLoginInfo/set_user_login_Info): its "data" list.
 */
public class LoginInfoResponse {
    @SerializedName("data")
    public List<LoginInfoItem> data;

    public List<LoginInfoItem> getData() {
        return data;
    }
}
