package response;

import patrolling.RajkotEcop.Model.GetVisitorIdentity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of the .asmx call: the rows under "Table".
 */
public class VisitorIdentityResponse {
    @SerializedName("Table")
    public List<GetVisitorIdentity> table;

    public List<GetVisitorIdentity> getVisitorIdentities() { return table; }
}
