/*
 * Gson-mapped user record, as found in ApiResponse.data: ids and credentials, raw timestamps, a
 * role and police station id, an active flag, and two nested lists holding check post assignments
 * and login sessions. Fields are public and each has a getter and a setter, so Gson or the caller
 * can fill the object.
 */
package api.model2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class User {
    /**
     * String here, while CheckPostAssignment and UserLoginInfo carry userId as a number, so
     * matching them needs a conversion rather than equals.
     */
    @SerializedName("user_id")
    public String userId;
    @SerializedName("password")
    public String password;
    /**
     * Both timestamps stay as raw strings; no date parsing happens in this class.
     */
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("modified_at")
    public String modifiedAt;
    @SerializedName("user_name")
    public String userName;
    /**
     * Primitive int, so a missing role_id reads as 0.
     */
    @SerializedName("role_id")
    public int roleId;
    @SerializedName("status")
    public boolean status;
    @SerializedName("police_station_id")
    public String policeStationId;
    /**
     * Both nested lists stay null when their keys are absent, so check for null before iterating.
     */
    @SerializedName("tbl_assign_check_post")
    public List<CheckPostAssignment> assignCheckPosts;
    @SerializedName("tbl_user_login_info")
    public List<UserLoginInfo> userLoginInfo;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getModifiedAt() {
        return modifiedAt;
    }

    public String getPassword() {
        return password;
    }

    public String getPoliceStationId() {
        return policeStationId;
    }

    public int getRoleId() {
        return roleId;
    }

    public List<CheckPostAssignment> getAssignCheckPosts() {
        return assignCheckPosts;
    }

    public List<UserLoginInfo> getUserLoginInfo() {
        return userLoginInfo;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean getStatus() {
        return status;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setModifiedAt(String modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPoliceStationId(String policeStationId) {
        this.policeStationId = policeStationId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setAssignCheckPosts(List<CheckPostAssignment> assignCheckPosts) {
        this.assignCheckPosts = assignCheckPosts;
    }

    public void setUserLoginInfo(List<UserLoginInfo> userLoginInfo) {
        this.userLoginInfo = userLoginInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
