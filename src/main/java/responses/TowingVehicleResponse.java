package responses;

import app.records.TowingVehicle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the getTowingVehicleDetail reply: its "Vehicles" list.
 */
public class TowingVehicleResponse {
    @SerializedName("Vehicles")
    public List<TowingVehicle> items;

    public List<TowingVehicle> getVehicles() {
        return items;
    }
}
