/*
 * Holds one patrol report entry that Gson maps to and from JSON through the @SerializedName keys.
 * Eight values are strings, uid is a Long, and fileName is typed Object, so Gson picks its runtime
 * type from the JSON itself. The accessors copy values in and out without conversion.
 */
package app.records;

import com.google.gson.annotations.SerializedName;

public class PatrolReport {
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
     * Returns whatever Gson built for "FileName": a String for JSON text, a Double for a number, a
     * List or Map for arrays and objects, or null.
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

    public void setAttendanceType(String AttendanceType) {
        this.attendanceType = AttendanceType;
    }

    public void setDate(String Date) {
        this.date = Date;
    }

    public void setEntryDate(String EntryDate) {
        this.entryDate = EntryDate;
    }

    /**
     * Accepts any object, which Gson then serializes by its runtime type when the record is
     * written back to JSON.
     */
    public void setFileName(Object FileName) {
        this.fileName = FileName;
    }

    public void setOfficerName(String OfficerName) {
        this.officerName = OfficerName;
    }

    public void setScQrCode(String SCQRCode) {
        this.scQrCode = SCQRCode;
    }

    public void setSkipStatus(String SkipStatus) {
        this.skipStatus = SkipStatus;
    }

    public void setStatus(String Status) {
        this.status = Status;
    }

    public void setTime(String Time) {
        this.time = Time;
    }

    public void setUid(Long UID) {
        this.uid = UID;
    }

    @SerializedName("AttendanceType")
    public String attendanceType;
    @SerializedName("Date")
    public String date;
    @SerializedName("EntryDate")
    public String entryDate;
    /**
     * Typed Object so that a null, text or structured "FileName" value all parse without error;
     * callers must check the type with instanceof before casting.
     */
    @SerializedName("FileName")
    public Object fileName;
    @SerializedName("OfficerName")
    public String officerName;
    @SerializedName("SCQRCode")
    public String scQrCode;
    @SerializedName("SkipStatus")
    public String skipStatus;
    @SerializedName("Status")
    public String status;
    @SerializedName("Time")
    public String time;
    /**
     * A non-integer "UID" value makes the whole Gson parse fail.
     */
    @SerializedName("UID")
    public Long uid;
}
