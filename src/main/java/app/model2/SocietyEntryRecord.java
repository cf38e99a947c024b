/*
 * Gson record for a society entry: each public field is bound to a JSON key by @SerializedName,
 * Date, EntryDate and Time stay as separate unparsed strings, and UID is a boxed Long that is null
 * when absent.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class SocietyEntryRecord {
    @SerializedName("Date")
public String date;
@SerializedName("EntryDate")
public String entryDate;
/**
 * FileName holds only the name text received; no file is opened or checked here.
 */
@SerializedName("FileName")
public String fileName;
@SerializedName("OfficerName")
public String officerName;
@SerializedName("SocietyName")
public String societyName;
@SerializedName("Status")
public String status;
@SerializedName("Time")
public String time;
/**
 * Unbox with care: getUid returns null when UID was missing.
 */
@SerializedName("UID")
public Long uid;

public String getDate() {
return date;
}

public String getEntryDate() {
return entryDate;
}

public String getFileName() {
return fileName;
}

public String getOfficerName() {
return officerName;
}

public String getSocietyName() {
return societyName;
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

public void setDate(String date) {
this.date = date;
}

public void setEntryDate(String entryDate) {
this.entryDate = entryDate;
}

public void setFileName(String fileName) {
this.fileName = fileName;
}

public void setOfficerName(String officerName) {
this.officerName = officerName;
}

public void setSocietyName(String societyName) {
this.societyName = societyName;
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
