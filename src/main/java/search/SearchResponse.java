package search;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ecop.Report;

/**
 * Gson model of the camera system's search reply (api/Search/Find) as the search screen reads it.
 */
public class SearchResponse {
    @SerializedName("data")
    public List<Report> reports;

    public List<Report> getReports() {
        return reports;
    }
}
