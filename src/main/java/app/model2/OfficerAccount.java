/*
 * Gson record for an officer account's login and device details: @SerializedName binds each public
 * field to its JSON key, and Gson fills those fields by reflection without calling the setters.
 * Every field is text except the one boxed Long identifier.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class OfficerAccount {
    @SerializedName("Address")
        public String address;
        @SerializedName("BuckleNo")
        public String buckleNo;
        /**
         * The Java name drops the CPOffice prefix and the ID casing of the JSON key; only the
         * annotation ties them together, so keep it when renaming.
         */
        @SerializedName("CPOfficeUserMasterID")
        public Long officeUserMasterId;
        @SerializedName("CPOfficerMobileNo")
        public String officerMobileNo;
        @SerializedName("CPOfficerName")
        public String officerName;
        /**
         * DeviceID and IOSDeviceID are read into separate fields; either may be null when the JSON
         * carries only one of them.
         */
        @SerializedName("DeviceID")
        public String deviceId;
        @SerializedName("IOSDeviceID")
        public String iosDeviceId;
        /**
         * Whatever string arrives under Password is kept unchanged; no transformation happens in
         * this class.
         */
        @SerializedName("Password")
        public String password;
        @SerializedName("UserName")
        public String userName;
        /**
         * UserType is free text; no allowed values are checked here.
         */
        @SerializedName("UserType")
        public String userType;

        public String getAddress() {
            return address;
        }

        public String getBuckleNo() {
            return buckleNo;
        }

        /**
         * May return null when CPOfficeUserMasterID was absent from the JSON.
         */
        public Long getOfficeUserMasterId() {
            return officeUserMasterId;
        }

        public String getOfficerMobileNo() {
            return officerMobileNo;
        }

        public String getOfficerName() {
            return officerName;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getIosDeviceId() {
            return iosDeviceId;
        }

        public String getPassword() {
            return password;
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

        public void setBuckleNo(String buckleNo) {
            this.buckleNo = buckleNo;
        }

        public void setOfficeUserMasterId(Long officeUserMasterId) {
            this.officeUserMasterId = officeUserMasterId;
        }

        public void setOfficerMobileNo(String officerMobileNo) {
            this.officerMobileNo = officerMobileNo;
        }

        public void setOfficerName(String officerName) {
            this.officerName = officerName;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setIosDeviceId(String iosDeviceId) {
            this.iosDeviceId = iosDeviceId;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

}
