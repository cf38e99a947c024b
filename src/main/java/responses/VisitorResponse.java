package responses;

import app.model2.VisitorRegistration;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of the .asmx call: the rows under "Table".
 */
public class VisitorResponse {
    @SerializedName("Table")
    public List<VisitorRegistration> table;

    public List<VisitorRegistration> getVisitors() { return table; }
}
