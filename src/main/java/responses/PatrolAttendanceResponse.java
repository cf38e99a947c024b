package responses;

import app.model2.SocietyEntryRecord;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of the .asmx call: the rows under "Table".
 */
public class PatrolAttendanceResponse {
    @SerializedName("Table")
    public List<SocietyEntryRecord> table;

    public List<SocietyEntryRecord> getList() { return table; }
}
