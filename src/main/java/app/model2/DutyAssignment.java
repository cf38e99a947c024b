/*
 * Gson data record for one duty assignment read from or written to JSON. Each public field carries
 * a @SerializedName that fixes its JSON key, so a Java field can be renamed without changing the
 * wire format. Gson fills the fields directly by reflection, so the setters run only when
 * application code calls them. Dates stay as the strings received, and the Long identifiers are
 * boxed so a missing or null key yields null rather than zero.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class DutyAssignment {
    /**
     * Three date strings follow: the single assignment date and the start and end of a range;
     * nothing here checks that the start precedes the end or that the formats agree.
     */
    @SerializedName("AssignDate")
        public String assignDate;
        @SerializedName("AssignEndDate")
        public String assignEndDate;
        @SerializedName("AssignStartDate")
        public String assignStartDate;
        @SerializedName("CreatedDate")
        public String createdDate;
        @SerializedName("DutyCode")
        public String dutyCode;
        @SerializedName("MobileNo")
        public String mobileNo;
        @SerializedName("ModifiedDate")
        public String modifiedDate;
        /**
         * Holds whatever text the JSON puts under OfficerNames as one string; no splitting into
         * separate names happens here.
         */
        @SerializedName("OfficerNames")
        public String officerNames;
        /**
         * RID, SID and UID are boxed Longs; unboxing one into a long while it is null throws
         * NullPointerException, so callers check for null first.
         */
        @SerializedName("RID")
        public Long rid;
        @SerializedName("Role")
        public String role;
        @SerializedName("Route")
        public String route;
        @SerializedName("SID")
        public Long sid;
        @SerializedName("SocietyName")
        public String societyName;
        /**
         * Status is free text with no set of allowed values enforced here.
         */
        @SerializedName("Status")
        public String status;
        @SerializedName("UID")
        public Long uid;
        /**
         * The JSON key ends in ID while the field ends in Id; the annotation is what keeps the two
         * linked.
         */
        @SerializedName("UserSocietyDetailID")
        public Long userSocietyDetailId;

        public String getAssignDate() {
            return assignDate;
        }

        public String getAssignEndDate() {
            return assignEndDate;
        }

        public String getAssignStartDate() {
            return assignStartDate;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getDutyCode() {
            return dutyCode;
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

        /**
         * Returns the boxed value, which is null when the RID key was absent.
         */
        public Long getRid() {
            return rid;
        }

        public String getRole() {
            return role;
        }

        public String getRoute() {
            return route;
        }

        public Long getSid() {
            return sid;
        }

        public String getSocietyName() {
            return societyName;
        }

        public String getStatus() {
            return status;
        }

        public Long getUid() {
            return uid;
        }

        public Long getUserSocietyDetailId() {
            return userSocietyDetailId;
        }

        public void setAssignDate(String assignDate) {
            this.assignDate = assignDate;
        }

        public void setAssignEndDate(String assignEndDate) {
            this.assignEndDate = assignEndDate;
        }

        public void setAssignStartDate(String assignStartDate) {
            this.assignStartDate = assignStartDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public void setDutyCode(String dutyCode) {
            this.dutyCode = dutyCode;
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

        public void setRid(Long rid) {
            this.rid = rid;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setRoute(String route) {
            this.route = route;
        }

        public void setSid(Long sid) {
            this.sid = sid;
        }

        public void setSocietyName(String societyName) {
            this.societyName = societyName;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUid(Long uid) {
            this.uid = uid;
        }

        public void setUserSocietyDetailId(Long userSocietyDetailId) {
            this.userSocietyDetailId = userSocietyDetailId;
        }

}
