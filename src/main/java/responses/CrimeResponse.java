package responses;

import app.records.ComplaintRecord;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the getCrimeDetail (pending complaints) reply: its "Crimes" list.
 */
public class CrimeResponse {
    @SerializedName("Crimes")
    public List<ComplaintRecord> items;

    public List<ComplaintRecord> getCrimes() {
        return items;
    }
}
