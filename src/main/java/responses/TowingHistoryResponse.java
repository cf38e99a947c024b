package responses;

import app.records.TowingHistoryItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the getTowingVehicleDetailHistory reply: its "TowingHistory" list.
 */
public class TowingHistoryResponse {
    @SerializedName("TowingHistory")
    public List<TowingHistoryItem> items;

    public List<TowingHistoryItem> getTowingHistory() {
        return items;
    }
}
