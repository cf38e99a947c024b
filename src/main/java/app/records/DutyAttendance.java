/*
 * Holds one duty attendance entry: who checked in, when and where, with station, route, QR code
 * and distance details, bound to JSON keys by Gson's @SerializedName. Identifiers such as
 * UserDutyTimeDetailID, RID, SQID, LocationID and UID are boxed Long, while PSID is a String.
 * Several fields are typed Object, so Gson builds them from whatever JSON value arrives. Gson
 * reads and writes the public fields directly, and the getters and setters only assign and return
 * without checks.
 */
package app.records;

import com.google.gson.annotations.SerializedName;

public class DutyAttendance {
  @SerializedName("UserDutyTimeDetailID")
  public Long userDutyTimeDetailId;

  /**
   * Date, Time, LocationTime and EntryDate are separate raw strings. Nothing here derives one from
   * another or checks their format.
   */
  @SerializedName("Date")
  public String date;

  @SerializedName("Type")
  public String type;

  @SerializedName("Location")
  public String location;

  @SerializedName("Time")
  public String time;

  @SerializedName("UserName")
  public String userName;

  @SerializedName("UserType")
  public String userType;

  @SerializedName("MobileNo")
  public String mobileNo;

  @SerializedName("Role")
  public String role;

  /**
   * RangeStatus is kept as sent; this class computes nothing from Latitude and Longitude.
   */
  @SerializedName("RangeStatus")
  public String rangeStatus;

  /**
   * Because the type is Object, Gson fills it by its default rules: null for JSON null or a
   * missing key, String for text, Double for any number, Boolean for true or false, a map for an
   * object and a list for an array.
   */
  @SerializedName("Remark")
  public Object remark;

  @SerializedName("AttendanceStatus")
  public Object attendanceStatus;

  @SerializedName("SkipStatus")
  public Object skipStatus;

  @SerializedName("AttendanceType")
  public String attendanceType;

  @SerializedName("OfficerName")
  public String officerName;

  /**
   * FaceRecognitionPercentage is also Object. A value sent as 87 arrives as the Double 87.0, so
   * casting it to Integer or Long throws ClassCastException.
   */
  @SerializedName("FaceRecognitionPercentage")
  public Object faceRecognitionPercentage;

  @SerializedName("PoliceStationName")
  public String policeStationName;

  @SerializedName("RID")
  public Long rid;

  @SerializedName("Route")
  public String route;

  /**
   * SocietyName, SocietyTime, TimeSocietyDetailID and TimeID follow the same Object rules, so an
   * ID sent as 12 comes back as 12.0.
   */
  @SerializedName("SocietyName")
  public Object societyName;

  @SerializedName("SocietyTime")
  public Object societyTime;

  @SerializedName("TimeSocietyDetailID")
  public Object timeSocietyDetailId;

  @SerializedName("Longitude")
  public String longitude;

  @SerializedName("Latitude")
  public String latitude;

  @SerializedName("Address")
  public String address;

  @SerializedName("LocationTime")
  public String locationTime;

  @SerializedName("TimeID")
  public Object timeId;

  /**
   * PSID is a String here, even though RID and the other identifiers in this class are Long.
   */
  @SerializedName("PSID")
  public String policeStationId;

  @SerializedName("FileName")
  public String fileName;

  @SerializedName("Status")
  public String status;

  @SerializedName("SQID")
  public Long sqId;

  /**
   * SCQRCode holds the QR text exactly as received; nothing here decodes or validates it.
   */
  @SerializedName("SCQRCode")
  public String scQrCode;

  @SerializedName("EntryDate")
  public String entryDate;

  @SerializedName("LocationID")
  public Long locationId;

  @SerializedName("UID")
  public Long uid;

  /**
   * MeterDistance and TotalMeterDistance are strings and must be parsed before any arithmetic or
   * comparison. Compared as text, "9" sorts after "10".
   */
  @SerializedName("MeterDistance")
  public String meterDistance;

  @SerializedName("TotalMeterDistance")
  public String totalMeterDistance;

  /**
   * SID is Object too, and Gson serializes it from its runtime type, so a number read as 12 is
   * written back as 12.0.
   */
  @SerializedName("SID")
  public Object sid;

  public Object getSocietyName() {
    return societyName;
  }

  public Object getSocietyTime() {
    return societyTime;
  }

  public String getStatus() {
    return status;
  }

  public String getTime() {
    return time;
  }

  public Object getTimeId() {
    return timeId;
  }

  public Object getTimeSocietyDetailId() {
    return timeSocietyDetailId;
  }

  public String getTotalMeterDistance() {
    return totalMeterDistance;
  }

  public String getType() {
    return type;
  }

  public Long getUid() {
    return uid;
  }

  public Long getUserDutyTimeDetailId() {
    return userDutyTimeDetailId;
  }

  public String getUserName() {
    return userName;
  }

  public String getUserType() {
    return userType;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setAttendanceStatus(Object attendanceStatus) {
    this.attendanceStatus = attendanceStatus;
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

  public void setFaceRecognitionPercentage(Object faceRecognitionPercentage) {
    this.faceRecognitionPercentage = faceRecognitionPercentage;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public void setLatitude(String latitude) {
    this.latitude = latitude;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public void setLocationId(Long locationId) {
    this.locationId = locationId;
  }

  public void setLocationTime(String locationTime) {
    this.locationTime = locationTime;
  }

  public void setLongitude(String longitude) {
    this.longitude = longitude;
  }

  public void setMeterDistance(String meterDistance) {
    this.meterDistance = meterDistance;
  }

  public void setMobileNo(String mobileNo) {
    this.mobileNo = mobileNo;
  }

  public void setOfficerName(String officerName) {
    this.officerName = officerName;
  }

  public void setPoliceStationId(String policeStationId) {
    this.policeStationId = policeStationId;
  }

  public void setPoliceStationName(String policeStationName) {
    this.policeStationName = policeStationName;
  }

  public void setRid(Long rid) {
    this.rid = rid;
  }

  public void setRangeStatus(String rangeStatus) {
    this.rangeStatus = rangeStatus;
  }

  public void setRemark(Object remark) {
    this.remark = remark;
  }

  public void setRole(String role) {
    this.role = role;
  }

  public void setRoute(String route) {
    this.route = route;
  }

  public void setScQrCode(String scQrCode) {
    this.scQrCode = scQrCode;
  }

  public void setSid(Object sid) {
    this.sid = sid;
  }

  public void setSqId(Long sqId) {
    this.sqId = sqId;
  }

  public void setSkipStatus(Object skipStatus) {
    this.skipStatus = skipStatus;
  }

  public void setSocietyName(Object societyName) {
    this.societyName = societyName;
  }

  public void setSocietyTime(Object societyTime) {
    this.societyTime = societyTime;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public void setTimeId(Object timeId) {
    this.timeId = timeId;
  }

  public void setTimeSocietyDetailId(Object timeSocietyDetailId) {
    this.timeSocietyDetailId = timeSocietyDetailId;
  }

  public void setTotalMeterDistance(String totalMeterDistance) {
    this.totalMeterDistance = totalMeterDistance;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUid(Long uid) {
    this.uid = uid;
  }

  public void setUserDutyTimeDetailId(Long userDutyTimeDetailId) {
    this.userDutyTimeDetailId = userDutyTimeDetailId;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public void setUserType(String userType) {
    this.userType = userType;
  }

  public String getAddress() {
    return address;
  }

  /**
   * Returns the raw Object that Gson built, so callers should test its type with instanceof before
   * casting.
   */
  public Object getAttendanceStatus() {
    return attendanceStatus;
  }

  public String getAttendanceType() {
    return attendanceType;
  }

  public String getDate() {
    return date;
  }

  public String getEntryDate() {
    return entryDate;
  }

  public Object getFaceRecognitionPercentage() {
    return faceRecognitionPercentage;
  }

  public String getFileName() {
    return fileName;
  }

  public String getLatitude() {
    return latitude;
  }

  public String getLocation() {
    return location;
  }

  public Long getLocationId() {
    return locationId;
  }

  public String getLocationTime() {
    return locationTime;
  }

  public String getLongitude() {
    return longitude;
  }

  public String getMeterDistance() {
    return meterDistance;
  }

  public String getMobileNo() {
    return mobileNo;
  }

  public String getOfficerName() {
    return officerName;
  }

  public String getPoliceStationId() {
    return policeStationId;
  }

  public String getPoliceStationName() {
    return policeStationName;
  }

  public Long getRid() {
    return rid;
  }

  public String getRangeStatus() {
    return rangeStatus;
  }

  public Object getRemark() {
    return remark;
  }

  public String getRole() {
    return role;
  }

  public String getRoute() {
    return route;
  }

  public String getScQrCode() {
    return scQrCode;
  }

  public Object getSid() {
    return sid;
  }

  public Long getSqId() {
    return sqId;
  }

  /**
   * Like the other Object getters, this can return null or any of the default Gson shapes, and
   * callers must handle each of them.
   */
  public Object getSkipStatus() {
    return skipStatus;
  }
}
