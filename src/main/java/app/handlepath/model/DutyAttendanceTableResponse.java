/*
 * Holds DutyAttendance records that Gson reads from the "Table" array of a JSON response; null
 * when that key is missing.
 */
package app.handlepath.model;

import app.model.DutyAttendance;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DutyAttendanceTableResponse {

    @SerializedName("Table")
    public List<DutyAttendance> table;

    public List<DutyAttendance> getTable() { return table; }
    public void setTable(List<DutyAttendance> table) { this.table = table; }
}
