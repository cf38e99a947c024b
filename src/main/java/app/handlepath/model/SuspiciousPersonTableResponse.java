/*
 * Gson maps the "Table" array of a JSON response into SuspiciousPerson records; the list remains
 * null without that key.
 */
package app.handlepath.model;

import app.model.SuspiciousPerson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SuspiciousPersonTableResponse {
    @SerializedName("Table")
    public List<SuspiciousPerson> table;

    public List<SuspiciousPerson> getTable() { return table; }
    public void setTable(List<SuspiciousPerson> table) { this.table = table; }
}
