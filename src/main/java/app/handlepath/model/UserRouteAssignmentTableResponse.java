/*
 * Gson fills table with UserRouteAssignment records from the "Table" array of a JSON response; an
 * absent key leaves it null.
 */
package app.handlepath.model;

import app.model.UserRouteAssignment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserRouteAssignmentTableResponse {
    @SerializedName("Table")
    public List<UserRouteAssignment> table;

    public List<UserRouteAssignment> getTable() { return table; }
    public void setTable(List<UserRouteAssignment> table) { this.table = table; }
}
