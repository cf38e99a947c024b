/*
 * Nested status block that Gson decodes from the status_data key of ApiResponse: a flag, a numeric
 * code and a message, with public fields mirrored by getters and setters.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

public class StatusData {

    @SerializedName("status")
    public Boolean status;
    /**
     * Snake_case status_code here, unlike the camelCase statusCode key in ApiResponse.
     */
    @SerializedName("status_code")
    public Long statusCode;
    @SerializedName("status_message")
    public String statusMessage;

    public Boolean getStatus() { return status; }

    public Long getStatusCode() { return statusCode; }

    public String getStatusMessage() { return statusMessage; }

    public void setStatus(Boolean value) { this.status = value; }

    public void setStatusCode(Long value) { this.statusCode = value; }

    public void setStatusMessage(String value) { this.statusMessage = value; }
}
