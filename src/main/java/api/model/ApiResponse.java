/*
 * Holds one decoded API reply for Gson: a list of CheckPostDetails under data, plus error,
 * message, status, statusCode and a nested StatusData block. Every field is public and also has a
 * plain getter and setter, so callers can use either.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiResponse {

    @SerializedName("data")
    public List<CheckPostDetails> data;
    /**
     * Typed Object, so Gson fills it with whatever JSON shape arrives, such as a string or a map,
     * rather than a fixed class.
     */
    @SerializedName("error")
    public Object error;
    @SerializedName("message")
    public String message;
    /**
     * Boxed Boolean and Long stay null when the key is missing from the JSON, so unboxing them
     * needs a null check.
     */
    @SerializedName("status")
    public Boolean status;
    /**
     * This key is camelCase statusCode, while StatusData uses status_code; the two spellings are
     * not interchangeable.
     */
    @SerializedName("statusCode")
    public Long statusCode;
    @SerializedName("status_data")
    public StatusData statusData;

    public List<CheckPostDetails> getData() {
        return data;
    }

    public  Object getError() {
        return error;
    }

    public  String getMessage() {
        return message;
    }

    public  Boolean getStatus() {
        return status;
    }

    public  Long getStatusCode() {
        return statusCode;
    }

    public  StatusData getStatusData() {
        return statusData;
    }

    public void setData(List<CheckPostDetails> value) { this.data = value; }

    public void setError(Object value) { this.error = value; }

    public void setMessage(String value) { this.message = value; }

    public void setStatus(Boolean value) { this.status = value; }

    public void setStatusCode(Long value) { this.statusCode = value; }

    public void setStatusData(StatusData value) { this.statusData = value; }
}
