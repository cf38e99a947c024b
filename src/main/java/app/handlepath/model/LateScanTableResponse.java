/*
 * Gson maps the "Table1" key, not "Table", into LateScanRecord entries; a response without
 * "Table1" leaves the list null.
 */
package app.handlepath.model;

import app.model.LateScanRecord;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LateScanTableResponse {
    @SerializedName("Table1")
    public List<LateScanRecord> table;

    public List<LateScanRecord> getTable() {
        return table;
    }

    public void setTable(List<LateScanRecord> table) {
        this.table = table;
    }
}
