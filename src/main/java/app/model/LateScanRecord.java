/*
 * Holds a scan result as four JSON strings mapped by Gson, with no parsing of any of them.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class LateScanRecord {
    /**
     * A minute count kept as text. Gson also accepts a JSON number here, so 5 arrives as "5", and
     * Integer.parseInt throws on empty or fractional text.
     */
    @SerializedName("LateMinute")
    public String lateMinute;
    @SerializedName("Message")
    public String message;
    @SerializedName("ScanTime")
    public String scanTime;
    @SerializedName("UserVerify")
    public String userVerify;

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

    public void setLateMinute(String lateMinute) {
        this.lateMinute = lateMinute;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public void setUserVerify(String userVerify) {
        this.userVerify = userVerify;
    }

}
