package response;

import app.records.OfficerRecord;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the getTaskOfficers reply: its "Officers" list.
 */
public class OfficerResponse {
    @SerializedName("Officers")
    public List<OfficerRecord> items;

    public List<OfficerRecord> getOfficers() {
        return items;
    }
}
