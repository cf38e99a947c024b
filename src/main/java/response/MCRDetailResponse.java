package response;

import app.records.ReportRecord;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the getMCRDetail reply: its "Items" list.
 */
public class MCRDetailResponse {
    @SerializedName("Items")
    public List<ReportRecord> items;

    public List<ReportRecord> getItems() {
        return items;
    }
}
