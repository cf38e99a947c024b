package response;

import app.records.DutyDetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the setUserDutyTimeNew_2 reply: its "Details" list.
 */
public class DutyResponse {
    @SerializedName("Details")
    public List<DutyDetail> items;

    public List<DutyDetail> getDetails() {
        return items;
    }
}
