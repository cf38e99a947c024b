package response;

import app.model2.UserProfile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of the .asmx call: the rows under "Table".
 */
public class UserLoginResponse {
    @SerializedName("Table")
    public List<UserProfile> table;

    public List<UserProfile> getUserList() { return table; }
}
