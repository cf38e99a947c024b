package response;

import app.model2.VisitTypeInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of the .asmx call: the rows under "Table".
 */
public class VisitTypeResponse {
    @SerializedName("Table")
    public List<VisitTypeInfo> table;

    public List<VisitTypeInfo> getVisitTypes() { return table; }
}
