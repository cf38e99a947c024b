/*
 * Holds UserLogin records parsed by Gson from the "Table" array of a JSON response; null when the
 * key is missing.
 */
package app.handlepath.model;

import app.model.UserLogin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserLoginTableResponse {
    @SerializedName("Table")
    public List<UserLogin> table;

    public List<UserLogin> getTable() {
        return table;
    }

    public void setTable(List<UserLogin> table) {
        this.table = table;
    }
}
