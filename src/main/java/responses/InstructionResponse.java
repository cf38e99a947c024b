package responses;

import app.model2.InstructionRecord;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of the .asmx call: the rows under "Table".
 */
public class InstructionResponse {
    @SerializedName("Table")
    public List<InstructionRecord> table;

    public List<InstructionRecord> getList() { return table; }
}
