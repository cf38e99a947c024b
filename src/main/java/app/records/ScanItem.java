/*
 * Holds the four-string result of a scan, which Gson maps from the "LateMinute", "Message",
 * "ScanTime" and "UserVerify" keys through the public fields.
 */
package app.records;

import com.google.gson.annotations.SerializedName;

public class ScanItem {
    /**
     * Returned as text, so arithmetic on the value first needs Integer.parseInt, which throws on
     * an empty or non-numeric string.
     */
    public String getLateMinute() {
        return lateMinute;
    }

    public String getMessage() {
        return message;
    }

    public String getScanTime() {
        return scanTime;
    }

    public String getUserVerify() {
        return userVerify;
    }

    public void setLateMinute(String LateMinute) {
        this.lateMinute = LateMinute;
    }

    public void setMessage(String Message) {
        this.message = Message;
    }

    public void setScanTime(String ScanTime) {
        this.scanTime = ScanTime;
    }

    public void setUserVerify(String UserVerify) {
        this.userVerify = UserVerify;
    }

    @SerializedName("LateMinute")
    public String lateMinute;
    @SerializedName("Message")
    public String message;
    @SerializedName("ScanTime")
    public String scanTime;
    @SerializedName("UserVerify")
    public String userVerify;
}
