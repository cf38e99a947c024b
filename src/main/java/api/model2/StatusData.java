/*
 * Gson-mapped status block nested in ApiResponse under status_data: a flag, a numeric code and a
 * message.
 */
package api.model2;

import com.google.gson.annotations.SerializedName;

public class StatusData {
    @SerializedName("status")
    public boolean status;

    /**
     * The key is snake_case here, unlike the camelCase statusCode key of ApiResponse, so the two
     * JSON shapes are not interchangeable.
     */
    @SerializedName("status_code")
    public int statusCode;

    @SerializedName("status_message")
    public String statusMessage;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
}
