package responses;

import app.records.DutyAttendance;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the getOfficerAttendance reply: its "Data" list.
 */
public class OfficerAttendanceResponse {
    @SerializedName("Data")
    public List<DutyAttendance> items;

    public List<DutyAttendance> getData() {
        return items;
    }
}
