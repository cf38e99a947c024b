package response;

import app.model2.VisitorPass;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of the .asmx call: the rows under "Table".
 */
public class VisitorDetailsResponse {
    @SerializedName("Table")
    public List<VisitorPass> table;

    public List<VisitorPass> getVisitorPasses() { return table; }
}
