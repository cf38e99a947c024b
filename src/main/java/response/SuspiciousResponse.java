package response;

import app.records.SuspiciousPersonRecord;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the Get_Suspicious reply: its "Records" list.
 */
public class SuspiciousResponse {
    @SerializedName("Records")
    public List<SuspiciousPersonRecord> items;

    public List<SuspiciousPersonRecord> getRecords() {
        return items;
    }
}
