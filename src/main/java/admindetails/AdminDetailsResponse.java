package admindetails;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the camera system's admin-details reply (api/User/get_admin_details).
 */
public class AdminDetailsResponse {
    @SerializedName("data")
    public List<AdminDetail> data;

    public List<AdminDetail> getData() {
        return data;
    }
}
