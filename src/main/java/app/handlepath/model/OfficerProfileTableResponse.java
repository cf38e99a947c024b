/*
 * Receives OfficerProfile records from the "Table" array of a JSON response via Gson; a missing
 * key leaves the list null.
 */
package app.handlepath.model;

import app.model.OfficerProfile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfficerProfileTableResponse {

    @SerializedName("Table")
    public List<OfficerProfile> table;

    public List<OfficerProfile> getTable() {
        return table;
    }

    public void setTable(List<OfficerProfile> table) {
        this.table = table;
    }
}
