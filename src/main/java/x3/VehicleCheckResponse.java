package x3;

import app.records.VehicleCheckItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the Get_VehicleCheck reply: its "VehicleChecks" list.
 */
public class VehicleCheckResponse {
    @SerializedName("VehicleChecks")
    public List<VehicleCheckItem> items;

    public List<VehicleCheckItem> getVehicleChecks() {
        return items;
    }
}
