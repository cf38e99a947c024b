package app.model;

import app.records.DutyDetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the setUserDutyTimeNew_2 reply: its "Data" list.
 */
public class DutyResponse {
    @SerializedName("Data")
    public List<DutyDetail> items;

    public List<DutyDetail> getData() {
        return items;
    }
}
