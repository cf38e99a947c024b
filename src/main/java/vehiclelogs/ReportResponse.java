package vehiclelogs;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ecop.Report;

/**
 * Gson model of the camera system's search reply (api/Search/Find) as the vehicle-log screen reads it.
 */
public class ReportResponse {
    @SerializedName("data")
    public List<Report> data;

    public List<Report> getData() {
        return data;
    }
}
