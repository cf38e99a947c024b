/*
 * Gson maps the "Table" array of a JSON response into this list of CaseRecord; a missing key
 * leaves it null.
 */
package app.handlepath.model;

import app.model.CaseRecord;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CaseTableResponse {
    @SerializedName("Table")
    public List<CaseRecord> table;

    public List<CaseRecord> getTable() {
        return table;
    }

    public void setTable(List<CaseRecord> table) {
        this.table = table;
    }
}
