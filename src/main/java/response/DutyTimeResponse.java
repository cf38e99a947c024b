package response;

import app.model2.UserDutyTime;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson reply of the .asmx call: the rows under "Table".
 */
public class DutyTimeResponse {
    @SerializedName("Table")
    public List<UserDutyTime> table;

    public List<UserDutyTime> getDutyTimeList() { return table; }
}
