/*
 * Gson-mapped envelope for a server reply: a data list of User records, a top-level status flag,
 * code, message and error, and a nested StatusData block with its own status fields, each also
 * settable by hand.
 */
package api.model2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiResponse {
    /**
     * Null when the JSON has no data key, because Gson leaves fields that are absent from the JSON
     * at their Java defaults.
     */
    @SerializedName("data")
    public List<User> data;

    @SerializedName("statusCode")
    public int statusCode;

    @SerializedName("message")
    public String message;

    @SerializedName("status_data")
    public StatusData statusData;

    /**
     * Primitive, so an absent status key reads as false rather than null; statusCode likewise
     * reads 0.
     */
    @SerializedName("status")
    public boolean status;

    @SerializedName("error")
    public String error;

    public List<User> getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public StatusData getStatusData() {
        return statusData;
    }

    public boolean getStatus() {
        return status;
    }

    public void setData(List<User> data) {
        this.data = data;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusData(StatusData statusData) {
        this.statusData = statusData;
    }
}
