package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the camera system's admin login (api/UserAdmin/login): its "data" list.
 */
public class AdminLoginResponse {
    @SerializedName("data")
    public List<AdminUserItem> data;

    public List<AdminUserItem> getData() {
        return data;
    }
}
