/*
 * Holds McrDetail records that Gson reads from the "Table" array of a JSON response; the field is
 * null if the key is missing.
 */
package app.handlepath.model;

import app.model.McrDetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class McrDetailTableResponse {

    @SerializedName("Table")
    public List<McrDetail> table;

    public List<McrDetail> getTable() {
        return table;
    }

    public void setTable(List<McrDetail> table) {
        this.table = table;
    }
}
