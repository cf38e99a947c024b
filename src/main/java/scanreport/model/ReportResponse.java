/*
 * Wraps the top-level JSON object, whose "data" array Gson decodes into a list of Report objects;
 * the list is null when the key is absent.
 */
package scanreport.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReportResponse {
    @SerializedName("data")
    public ArrayList<Report> data;

    public ReportResponse() {
    }

    public ArrayList<Report> getData() {
        return this.data;
    }

    public void setData(ArrayList<Report> data) {
        this.data = data;
    }
}
