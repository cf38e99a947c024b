package response;

import app.records.CrimeVitalLocation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the getCrimeVitalLocation reply: its "Data" list.
 */
public class CrimeHotspotResponse {
    @SerializedName("Data")
    public List<CrimeVitalLocation> items;

    public List<CrimeVitalLocation> getData() {
        return items;
    }
}
