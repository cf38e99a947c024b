package app.records;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one row of the setUserDutyTimeNew_2 reply. The three screens read the same value
 * under three getter names.
 */
public class DutyDetail {
    @SerializedName("UserDutyTimeDetailID")
    public String userDutyTimeDetailId;

    public String getUserDutyTimeDetailId() {
        return userDutyTimeDetailId;
    }

    public String getUserDutyTimeDetailID() {
        return userDutyTimeDetailId;
    }

    public String getDutyTimeDetailId() {
        return userDutyTimeDetailId;
    }
}
