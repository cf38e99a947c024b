/*
 * Gson record for a user's duty time window: @SerializedName fixes each field's JSON key, and Gson
 * assigns the public fields directly by reflection. Start and end times are kept as the raw
 * strings received, so any comparison or parsing is left to callers.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class UserDutyTime {
    @SerializedName("CreatedDate")
        public String createdDate;
        /**
         * EndTime and StartTime are independent strings; nothing enforces that the end comes after
         * the start or that both are present.
         */
        @SerializedName("EndTime")
        public String endTime;
        @SerializedName("MobileNo")
        public String mobileNo;
        @SerializedName("ModifiedDate")
        public String modifiedDate;
        /**
         * OfficerNames is kept as one string exactly as sent, with no splitting.
         */
        @SerializedName("OfficerNames")
        public String officerNames;
        /**
         * Role and Status are free text; no set of values is enforced.
         */
        @SerializedName("Role")
        public String role;
        @SerializedName("StartTime")
        public String startTime;
        @SerializedName("Status")
        public String status;
        /**
         * UID and UserDutyTimeDetailID are boxed Longs, so each reads as null rather than zero
         * when its key is missing.
         */
        @SerializedName("UID")
        public Long uid;
        @SerializedName("UserDutyTimeDetailID")
        public Long userDutyTimeDetailId;

        public String getCreatedDate() {
            return createdDate;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getModifiedDate() {
            return modifiedDate;
        }

        public String getOfficerNames() {
            return officerNames;
        }

        public String getRole() {
            return role;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Returns null when UID was absent; unboxing that into a long throws NullPointerException.
         */
        public Long getUid() {
            return uid;
        }

        public Long getUserDutyTimeDetailId() {
            return userDutyTimeDetailId;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public void setModifiedDate(String modifiedDate) {
            this.modifiedDate = modifiedDate;
        }

        public void setOfficerNames(String officerNames) {
            this.officerNames = officerNames;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUid(Long uid) {
            this.uid = uid;
        }

        public void setUserDutyTimeDetailId(Long userDutyTimeDetailId) {
            this.userDutyTimeDetailId = userDutyTimeDetailId;
        }

}
