package responses;

import app.records.PatrolReport;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the getUserScanData reply: its "Data" list.
 */
public class AttendanceResponse {
    @SerializedName("Data")
    public List<PatrolReport> items;

    public List<PatrolReport> getData() {
        return items;
    }
}
