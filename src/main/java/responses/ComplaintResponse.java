package responses;

import app.records.ComplaintRecord;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the getCrimeDetail (all complaints) reply: its "Data" list.
 */
public class ComplaintResponse {
    @SerializedName("Data")
    public List<ComplaintRecord> items;

    public List<ComplaintRecord> getData() {
        return items;
    }
}
