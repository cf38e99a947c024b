package responses;

import app.records.DutyDetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the setUserDutyTimeNew_2 reply: its "Items" list.
 */
public class DutyResponse {
    @SerializedName("Items")
    public List<DutyDetail> items;

    public List<DutyDetail> getItems() {
        return items;
    }
}
