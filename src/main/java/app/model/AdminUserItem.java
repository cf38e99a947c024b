package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the admin of the camera system's login reply.
 */
public class AdminUserItem {
    @SerializedName("status") public boolean status;
    @SerializedName("admin_id") public String adminId;
    @SerializedName("user_type") public String userType;

    public boolean isStatus() {
        return status;
    }

    public String getAdminId() {
        return adminId;
    }

    public String getUserType() {
        return userType;
    }
}
