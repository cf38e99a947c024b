/*
 * Groups one report's data as Gson decodes it: lists of check posts, directions, camera scans,
 * crime records and vehicle records, each taken from a key prefixed "constant_" or "tbl_", plus a
 * report id and a scan time. A list whose key is missing stays null rather than empty, so a caller
 * looping over any of these getters must check for null first.
 */
package scanreport.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Report {
    @SerializedName("constant_check_post")
    public List<CheckPost> checkPosts;
    @SerializedName("constant_direction")
    public List<Direction> directions;
    @SerializedName("report_id")
    public String reportId;
    /**
     * Here scan_time is a String, while CameraScan maps the same key to a Long, so the two cannot
     * be compared without parsing.
     */
    @SerializedName("scan_time")
    public String scanTime;
    @SerializedName("tbl_camera_scan")
    public List<CameraScan> cameraScans;
    @SerializedName("tbl_crime_details")
    public List<CrimeDetails> crimeDetails;
    /**
     * Decoded from "tbl_vrn_info", with each array element becoming a VehicleInfo object.
     */
    @SerializedName("tbl_vrn_info")
    public List<VehicleInfo> vrnInfos;

    public Report() {
    }

    public List<CheckPost> getCheckPosts() {
        return this.checkPosts;
    }

    public List<Direction> getDirections() {
        return this.directions;
    }

    public String getReportId() {
        return this.reportId;
    }

    public String getScanTime() {
        return this.scanTime;
    }

    public List<CameraScan> getCameraScans() {
        return this.cameraScans;
    }

    public List<CrimeDetails> getCrimeDetails() {
        return this.crimeDetails;
    }

    public List<VehicleInfo> getVrnInfos() {
        return this.vrnInfos;
    }

    public void setCheckPosts(List<CheckPost> checkPosts) {
        this.checkPosts = checkPosts;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public void setCameraScans(List<CameraScan> cameraScans) {
        this.cameraScans = cameraScans;
    }

    public void setCrimeDetails(List<CrimeDetails> crimeDetails) {
        this.crimeDetails = crimeDetails;
    }

    public void setVrnInfos(List<VehicleInfo> vrnInfos) {
        this.vrnInfos = vrnInfos;
    }
}
