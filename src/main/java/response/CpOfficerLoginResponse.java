package response;

import app.model2.OfficerAccount;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of the .asmx call: the rows under "Table".
 */
public class CpOfficerLoginResponse {
    @SerializedName("Table")
    public List<OfficerAccount> table;

    public List<OfficerAccount> getOfficerList() { return table; }
}
