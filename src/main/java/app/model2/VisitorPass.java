/*
 * Gson record for a visitor pass: the visitor's name, mobile number, birth date and card number,
 * an officer's ID, name and number, a department and police station, the visit's date and time
 * window, and its status. Each public field carries a @SerializedName that fixes its JSON key, and
 * Gson fills the fields by reflection, so the accessors are only a convenience for application
 * code. Dates, times, the photo and the uploaded document are held as strings, and the identifiers
 * other than PSID are boxed Longs that read as null when absent. The fields and JSON keys match
 * VisitorRegistration one for one.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class VisitorPass {
    /**
     * AadharCardNo is kept as text and never parsed as a number.
     */
    @SerializedName("AadharCardNo")
        public String aadharCardNo;
        /**
         * AavakNo and JavakNo are separate string keys; their content is not checked or related
         * here.
         */
        @SerializedName("AavakNo")
        public String aavakNo;
        /**
         * BirthDate is an unparsed string; no age or format check happens in this class.
         */
        @SerializedName("BirthDate")
        public String birthDate;
        /**
         * The three CPOfficer keys carry one officer's ID, mobile number and name; only the ID is
         * a boxed Long.
         */
        @SerializedName("CPOfficeUserMasterID")
        public Long cpOfficeUserMasterId;
        @SerializedName("CPOfficerMobileNo")
        public String cpOfficerMobileNo;
        @SerializedName("CPOfficerName")
        public String cpOfficerName;
        @SerializedName("CreatedDate")
        public String createdDate;
        /**
         * Department keeps the name and DepartmentID the boxed numeric id; nothing here keeps them
         * consistent with each other.
         */
        @SerializedName("Department")
        public String department;
        @SerializedName("DepartmentID")
        public Long departmentId;
        /**
         * EndDate, EndTime, StartDate and StartTime are four independent strings; no check keeps
         * the end after the start.
         */
        @SerializedName("EndDate")
        public String endDate;
        @SerializedName("EndTime")
        public String endTime;
        /**
         * FinalStatus and Status are separate keys, both free text; this class never derives one
         * from the other.
         */
        @SerializedName("FinalStatus")
        public String finalStatus;
        @SerializedName("JavakNo")
        public String javakNo;
        /**
         * PSID is a String even though the other IDs are Longs; Gson reads a JSON number here as
         * its text, while a Long field would reject non-numeric text.
         */
        @SerializedName("PSID")
        public String psid;
        /**
         * Photo and UploadDocument hold whatever string the JSON carries for them, unchanged; no
         * decoding happens here.
         */
        @SerializedName("Photo")
        public String photo;
        @SerializedName("PoliceStationName")
        public String policeStationName;
        @SerializedName("StartDate")
        public String startDate;
        @SerializedName("StartTime")
        public String startTime;
        @SerializedName("Status")
        public String status;
        @SerializedName("UploadDocument")
        public String uploadDocument;
        @SerializedName("VisitPurpose")
        public String visitPurpose;
        /**
         * VisitType keeps the type name and VisitTypeID its boxed id, under the same keys
         * VisitTypeInfo uses.
         */
        @SerializedName("VisitType")
        public String visitType;
        @SerializedName("VisitTypeID")
        public Long visitTypeId;
        /**
         * VisitorInformationID is a boxed Long, null when absent; unboxing it then throws
         * NullPointerException.
         */
        @SerializedName("VisitorInformationID")
        public Long visitorInformationId;
        @SerializedName("VisitorMobileNo")
        public String visitorMobileNo;
        @SerializedName("VisitorName")
        public String visitorName;

        public void setAadharCardNo(String aadharCardNo) {
            this.aadharCardNo = aadharCardNo;
        }

        public void setAavakNo(String aavakNo) {
            this.aavakNo = aavakNo;
        }

        public void setBirthDate(String birthDate) {
            this.birthDate = birthDate;
        }

        public void setCpOfficeUserMasterId(Long cpOfficeUserMasterId) {
            this.cpOfficeUserMasterId = cpOfficeUserMasterId;
        }

        public void setCpOfficerMobileNo(String cpOfficerMobileNo) {
            this.cpOfficerMobileNo = cpOfficerMobileNo;
        }

        public void setCpOfficerName(String cpOfficerName) {
            this.cpOfficerName = cpOfficerName;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public void setDepartmentId(Long departmentId) {
            this.departmentId = departmentId;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setFinalStatus(String finalStatus) {
            this.finalStatus = finalStatus;
        }

        public void setJavakNo(String javakNo) {
            this.javakNo = javakNo;
        }

        public void setPsid(String psid) {
            this.psid = psid;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public void setPoliceStationName(String policeStationName) {
            this.policeStationName = policeStationName;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUploadDocument(String uploadDocument) {
            this.uploadDocument = uploadDocument;
        }

        public void setVisitPurpose(String visitPurpose) {
            this.visitPurpose = visitPurpose;
        }

        public void setVisitType(String visitType) {
            this.visitType = visitType;
        }

        public void setVisitTypeId(Long visitTypeId) {
            this.visitTypeId = visitTypeId;
        }

        public void setVisitorInformationId(Long visitorInformationId) {
            this.visitorInformationId = visitorInformationId;
        }

        public void setVisitorMobileNo(String visitorMobileNo) {
            this.visitorMobileNo = visitorMobileNo;
        }

        public void setVisitorName(String visitorName) {
            this.visitorName = visitorName;
        }

        public String getAadharCardNo() {
            return aadharCardNo;
        }

        public String getAavakNo() {
            return aavakNo;
        }

        public String getBirthDate() {
            return birthDate;
        }

        /**
         * Returns null, not zero, when CPOfficeUserMasterID was absent.
         */
        public Long getCpOfficeUserMasterId() {
            return cpOfficeUserMasterId;
        }

        public String getCpOfficerMobileNo() {
            return cpOfficerMobileNo;
        }

        public String getCpOfficerName() {
            return cpOfficerName;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getDepartment() {
            return department;
        }

        public Long getDepartmentId() {
            return departmentId;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getFinalStatus() {
            return finalStatus;
        }

        public String getJavakNo() {
            return javakNo;
        }

        /**
         * Returns the PSID text as stored, so callers that need a number must parse it and handle
         * failure.
         */
        public String getPsid() {
            return psid;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPoliceStationName() {
            return policeStationName;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }

        public String getUploadDocument() {
            return uploadDocument;
        }

        public String getVisitPurpose() {
            return visitPurpose;
        }

        public String getVisitType() {
            return visitType;
        }

        public Long getVisitTypeId() {
            return visitTypeId;
        }

        public Long getVisitorInformationId() {
            return visitorInformationId;
        }

        public String getVisitorMobileNo() {
            return visitorMobileNo;
        }

        public String getVisitorName() {
            return visitorName;
        }


}
