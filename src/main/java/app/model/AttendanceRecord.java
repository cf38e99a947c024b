/*
 * Holds one attendance entry as Gson maps it to and from JSON, with each public field bound by
 * @SerializedName to a capitalized key such as "OfficerName". Nothing is parsed or checked. Dates,
 * times and status stay as the raw strings received, and any key missing from the payload leaves
 * its field null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class AttendanceRecord {
    /**
     * Boxed Long, so a missing UID key yields null, and unboxing it to long in a caller throws
     * NullPointerException.
     */
    @SerializedName("UID")
    public Long uid;
    @SerializedName("OfficerName")
    public String officerName;
    @SerializedName("Date")
    public String date;
    @SerializedName("Time")
    public String time;
    @SerializedName("Status")
    public String status;
    @SerializedName("AttendanceType")
    public String attendanceType;
    @SerializedName("EntryDate")
    public String entryDate;
    @SerializedName("SkipStatus")
    public String skipStatus;
    @SerializedName("SCQRCode")
    public String scQrCode;
    /**
     * Typed Object, so Gson's default decoding picks the runtime type from the JSON value: a
     * string stays a String, a number becomes a Double (7 reads back as 7.0), an object becomes a
     * map, and JSON null stays null.
     */
    @SerializedName("FileName")
    public Object fileName;

    public String getAttendanceType() {
        return attendanceType;
    }

    public String getDate() {
        return date;
    }

    public String getEntryDate() {
        return entryDate;
    }

    /**
     * Callers must check the runtime type before casting, because the value is whatever Gson built
     * for the FileName key.
     */
    public Object getFileName() {
        return fileName;
    }

    public String getOfficerName() {
        return officerName;
    }

    public String getScQrCode() {
        return scQrCode;
    }

    public String getSkipStatus() {
        return skipStatus;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public Long getUid() {
        return uid;
    }

    public void setAttendanceType(String attendanceType) {
        this.attendanceType = attendanceType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public void setFileName(Object fileName) {
        this.fileName = fileName;
    }

    public void setOfficerName(String officerName) {
        this.officerName = officerName;
    }

    public void setScQrCode(String scQrCode) {
        this.scQrCode = scQrCode;
    }

    public void setSkipStatus(String skipStatus) {
        this.skipStatus = skipStatus;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

}
