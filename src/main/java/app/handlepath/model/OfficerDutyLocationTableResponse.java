/*
 * Gson reads the "Table" array of a JSON response into OfficerDutyLocation records; when the key
 * is absent, table stays null.
 */
package app.handlepath.model;

import app.model.OfficerDutyLocation;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfficerDutyLocationTableResponse {
    @SerializedName("Table")
    public List<OfficerDutyLocation> table;

    public List<OfficerDutyLocation> getTable() {
        return table;
    }

    public void setTable(List<OfficerDutyLocation> table) {
        this.table = table;
    }
}
