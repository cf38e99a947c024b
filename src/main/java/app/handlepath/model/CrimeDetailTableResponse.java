/*
 * Receives the "Table" array of a JSON response as CrimeDetail records via Gson; a missing key
 * leaves the list null.
 */
package app.handlepath.model;

import app.model.CrimeDetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CrimeDetailTableResponse {
    @SerializedName("Table")
    public List<CrimeDetail> table;

    public List<CrimeDetail> getTable() { return table; }
    public void setTable(List<CrimeDetail> table) { this.table = table; }
}
