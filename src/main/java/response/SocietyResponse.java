package response;

import app.model2.DutyAssignment;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of the .asmx call: the rows under "Table".
 */
public class SocietyResponse {
    @SerializedName("Table")
    public List<DutyAssignment> table;

    public List<DutyAssignment> getSocieties() { return table; }
}
