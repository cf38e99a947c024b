/*
 * Gson target for a JSON object whose "Table" array holds AttendanceRecord entries; if the key is
 * absent, the list stays null.
 */
package app.handlepath.model;

import app.model.AttendanceRecord;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttendanceTableResponse {

    @SerializedName("Table")
    public List<AttendanceRecord> table;

    public List<AttendanceRecord> getTable() {
        return table;
    }

    public void setTable(List<AttendanceRecord> table) {
        this.table = table;
    }
}
