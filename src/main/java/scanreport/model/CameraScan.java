/*
 * Holds one camera scan record as Gson decodes it. Each public field is bound to a snake_case JSON
 * key through @SerializedName. Gson builds the object with the no-argument constructor and writes
 * the fields directly, so the getters and setters are a second route to the same fields. Every
 * number is a boxed Long or Boolean, so a key missing from the JSON leaves its field null rather
 * than zero or false. The scan time is held several ways at once: a string createdDate, a numeric
 * date and scanTime, and separate year, month, hour and minute parts, none of them checked against
 * the others.
 */
package scanreport.model;

import com.google.gson.annotations.SerializedName;

public class CameraScan {
    @SerializedName("camera_id")
    public String cameraId;
    @SerializedName("camera_ip")
    public String cameraIp;
    @SerializedName("check_post_id")
    public Long checkPostId;
    @SerializedName("created_date")
    public String createdDate;
    @SerializedName("date")
    public Long date;
    @SerializedName("device_id")
    public Long deviceId;
    @SerializedName("device_information_id")
    public String deviceInformationId;
    @SerializedName("device_name")
    public String deviceName;
    @SerializedName("direction_id")
    public Long directionId;
    @SerializedName("district_code_id")
    public Long districtCodeId;
    /**
     * No range check is made on these time parts, so a value such as 13 for month or 60 for minute
     * is stored as given.
     */
    @SerializedName("hour")
    public Long hour;
    /**
     * The JSON key is plain "id" but the field is recordId: renaming the field is harmless, while
     * changing the annotation string changes which JSON key fills it.
     */
    @SerializedName("id")
    public Long recordId;
    @SerializedName("minute")
    public Long minute;
    @SerializedName("month")
    public Long month;
    @SerializedName("other")
    public String other;
    @SerializedName("scan_time")
    public Long scanTime;
    @SerializedName("state_id")
    public Long stateId;
    /**
     * Boxed Boolean: an absent key or a JSON null gives null, and unboxing that into a boolean
     * throws a NullPointerException.
     */
    @SerializedName("status")
    public Boolean status;
    @SerializedName("unique_alpha_code_id")
    public Long uniqueAlphaCodeId;
    @SerializedName("unique_numeric_code_id")
    public Long uniqueNumericCodeId;
    /**
     * The plate text as sent; vrnId below holds the numeric "vrn_id", and nothing here keeps the
     * two in step.
     */
    @SerializedName("vrn")
    public String vrn;
    /**
     * The key has a trailing underscore, "path_", so JSON that sends "path" leaves this field
     * null.
     */
    @SerializedName("path_")
    public String path;
    /**
     * Unlike the other keys, this one is capitalised as "FullImage", and Gson matches keys by
     * exact case, so "full_image" would not fill it.
     */
    @SerializedName("FullImage")
    public String fullImage;
    @SerializedName("vrn_id")
    public Long vrnId;
    @SerializedName("year")
    public Long year;

    /**
     * Gson calls this empty constructor, so every field starts null until a matching key fills it.
     */
    public CameraScan() {
    }

    public void setCameraIp(String cameraIp) {
        this.cameraIp = cameraIp;
    }

    public void setCheckPostId(Long checkPostId) {
        this.checkPostId = checkPostId;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceInformationId(String deviceInformationId) {
        this.deviceInformationId = deviceInformationId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDirectionId(Long directionId) {
        this.directionId = directionId;
    }

    public void setDistrictCodeId(Long districtCodeId) {
        this.districtCodeId = districtCodeId;
    }

    public void setFullImage(String fullImage) {
        this.fullImage = fullImage;
    }

    public void setHour(Long hour) {
        this.hour = hour;
    }

    /**
     * Writes the field that the "id" key fills, so Gson serialisation emits it under "id", not
     * "recordId".
     */
    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setMinute(Long minute) {
        this.minute = minute;
    }

    public void setMonth(Long month) {
        this.month = month;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setScanTime(Long scanTime) {
        this.scanTime = scanTime;
    }

    public void setStateId(Long stateId) {
        this.stateId = stateId;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setUniqueAlphaCodeId(Long uniqueAlphaCodeId) {
        this.uniqueAlphaCodeId = uniqueAlphaCodeId;
    }

    public void setUniqueNumericCodeId(Long uniqueNumericCodeId) {
        this.uniqueNumericCodeId = uniqueNumericCodeId;
    }

    public void setVrn(String vrn) {
        this.vrn = vrn;
    }

    public void setVrnId(Long vrnId) {
        this.vrnId = vrnId;
    }

    public void setYear(Long year) {
        this.year = year;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getCameraId() {
        return this.cameraId;
    }

    public String getCameraIp() {
        return this.cameraIp;
    }

    public Long getCheckPostId() {
        return this.checkPostId;
    }

    public String getCreatedDate() {
        return this.createdDate;
    }

    public Long getDate() {
        return this.date;
    }

    public Long getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceInformationId() {
        return this.deviceInformationId;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public Long getDirectionId() {
        return this.directionId;
    }

    public Long getDistrictCodeId() {
        return this.districtCodeId;
    }

    public String getFullImage() {
        return this.fullImage;
    }

    public Long getHour() {
        return this.hour;
    }

    public Long getRecordId() {
        return this.recordId;
    }

    public Long getMinute() {
        return this.minute;
    }

    public Long getMonth() {
        return this.month;
    }

    public String getOther() {
        return this.other;
    }

    public String getPath() {
        return this.path;
    }

    public Long getScanTime() {
        return this.scanTime;
    }

    public Long getStateId() {
        return this.stateId;
    }

    /**
     * May return null when the key was absent, so a caller that unboxes it must handle that case
     * first.
     */
    public Boolean getStatus() {
        return this.status;
    }

    public Long getUniqueAlphaCodeId() {
        return this.uniqueAlphaCodeId;
    }

    public Long getUniqueNumericCodeId() {
        return this.uniqueNumericCodeId;
    }

    public String getVrn() {
        return this.vrn;
    }

    public Long getVrnId() {
        return this.vrnId;
    }

    public Long getYear() {
        return this.year;
    }
}
