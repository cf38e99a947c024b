/*
 * Receives the "Table" array of a JSON response as VehicleCheckRecord entries through Gson; table
 * stays null if the key is missing.
 */
package app.handlepath.model;

import app.model.VehicleCheckRecord;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VehicleCheckTableResponse {
    @SerializedName("Table")
    public List<VehicleCheckRecord> table;

    public List<VehicleCheckRecord> getTable() {
        return table;
    }

    public void setTable(List<VehicleCheckRecord> table) {
        this.table = table;
    }
}
