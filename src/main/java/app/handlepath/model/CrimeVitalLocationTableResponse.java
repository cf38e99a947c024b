/*
 * Gson target whose table field takes the "Table" array of a JSON response as CrimeVitalLocation
 * records; absent key means null.
 */
package app.handlepath.model;

import app.model.CrimeVitalLocation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CrimeVitalLocationTableResponse {

    @SerializedName("Table")
    public List<CrimeVitalLocation> table;

    public List<CrimeVitalLocation> getTable() {
        return table;
    }

    public void setTable(List<CrimeVitalLocation> table) {
        this.table = table;
    }
}
