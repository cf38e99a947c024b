/*
 * Holds the "Table" array of a JSON response as CraneDropDetail records, filled by Gson; the field
 * stays null when the key is absent.
 */
package app.handlepath.model;

import app.model.CraneDropDetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CraneDropDetailTableResponse {
    @SerializedName("Table")
    public List<CraneDropDetail> table;

    public List<CraneDropDetail> getTable() {
        return table;
    }

    public void setTable(List<CraneDropDetail> table) {
        this.table = table;
    }
}
