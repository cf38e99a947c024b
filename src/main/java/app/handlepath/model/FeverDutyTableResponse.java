/*
 * Gson fills table from the "Table" array of a JSON response as FeverDutyRecord entries; the list
 * stays null without that key.
 */
package app.handlepath.model;

import app.model.FeverDutyRecord;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeverDutyTableResponse {
    @SerializedName("Table")
    public List<FeverDutyRecord> table;

    public List<FeverDutyRecord> getTable() {
        return table;
    }

    public void setTable(List<FeverDutyRecord> table) {
        this.table = table;
    }
}
