package response;

import app.records.LoginUser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the userLogin reply: its "Users" list.
 */
public class LoginResponse {
    @SerializedName("Users")
    public List<LoginUser> items;

    public List<LoginUser> getUsers() {
        return items;
    }
}
