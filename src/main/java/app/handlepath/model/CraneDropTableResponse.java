/*
 * Gson reads the "Table" array of a JSON response into CraneDropRecord entries; without that key,
 * table remains null.
 */
package app.handlepath.model;

import app.model.CraneDropRecord;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CraneDropTableResponse {
    @SerializedName("Table")
    public List<CraneDropRecord> table;

    public List<CraneDropRecord> getTable() {
        return table;
    }

    public void setTable(List<CraneDropRecord> table) {
        this.table = table;
    }
}
