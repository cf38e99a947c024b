/*
 * Declares the patrol web service in two forms: Retrofit 1 method declarations, which
 * ServiceFactory turns into a proxy that resolves each relative path against the adapter's
 * endpoint, and string constants that hold absolute URLs. Every Retrofit method returns void and
 * takes a Callback as its last argument. Calls therefore run asynchronously, and the outcome
 * arrives through the callback's success or failure method instead of as a return value. GET
 * methods put their arguments in the query string, and methods marked FormUrlEncoded send theirs
 * as a form body.
 */
package app.dradevex;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface PatrolApi {
    /**
     * Sends UID and UserType as URL-encoded query parameters, so uid "12" and userType "A" request
     * /UserLogout?UID=12&UserType=A under the endpoint. The body comes back as an untyped Object.
     */
    @GET("/UserLogout")
    void USERLOGOUT(@Query("UID") String uid, @Query("UserType") String userType, Callback<Object> callback);

    /**
     * Posts fifteen form fields, and every one is a String, so the caller must format coordinates,
     * dates, times and IDs as text. The form keys are the annotation names, such as SCQRCode and
     * UserUniqueFaceID, not the Java parameter names.
     */
    @POST("/Set_Scan_QRCode_New")
    @FormUrlEncoded
    void SET_SCAN_QRCODE_NEW(@Field("URID") String urid, @Field("SID") String sid, @Field("SCQRCode") String scQrCode, @Field("FileName") String fileName, @Field("OfficerName") String officerName, @Field("Remark") String remark, @Field("Address") String address, @Field("Latitude") String latitude, @Field("Longitude") String longitude, @Field("Date") String date, @Field("Time") String time, @Field("TimeID") String timeId, @Field("PSID") String psid, @Field("SocietyType") String societyType, @Field("UserUniqueFaceID") String userUniqueFaceId, Callback<Object> callback);

    /**
     * Takes the same fifteen fields, in the same order, as SET_SCAN_QRCODE_NEW and differs only in
     * the path it posts to, so a caller can switch between the two by choosing the method alone.
     */
    @POST("/Set_Scan_QRCodefor_SuperUser_New")
    @FormUrlEncoded
    void SET_SCAN_QRCODEFOR_SUPERUSER_NEW(@Field("URID") String urid, @Field("SID") String sid, @Field("SCQRCode") String scQrCode, @Field("FileName") String fileName, @Field("OfficerName") String officerName, @Field("Remark") String remark, @Field("Address") String address, @Field("Latitude") String latitude, @Field("Longitude") String longitude, @Field("Date") String date, @Field("Time") String time, @Field("TimeID") String timeId, @Field("PSID") String psid, @Field("SocietyType") String societyType, @Field("UserUniqueFaceID") String userUniqueFaceId, Callback<Object> callback);

    /**
     * Get_Tutorial and Get_UserType take no parameters. Each is a bare GET on its path that yields
     * only the callback result.
     */
    @GET("/Get_Tutorial")
    void Get_Tutorial(Callback<Object> callback);

    @GET("/Get_UserType")
    void Get_UserType(Callback<Object> callback);

    /**
     * Each of the four query values is URL-encoded before it goes on the path, so spaces or
     * ampersands in Type or TimeID do not break the query.
     */
    @GET("/Get_Current_Societies_Super_New")
    void GET_CURRENT_SOCIETIES_Super_NEW(@Query("UID") String uid, @Query("RID") String rid, @Query("TimeID") String timeId, @Query("Type") String type, Callback<Object> callback);

    @GET("/GetSuperUserPoliceStation")
    void GetSuperUserPoliceStation(@Query("UID") String uid, Callback<Object> callback);

    /**
     * The request goes to Get_Route_Master_Data_2 even though the Java name has no suffix, so a
     * search for the path string will not find this method by name.
     */
    @GET("/Get_Route_Master_Data_2")
    void GET_ROUTE_MASTER_DATA(@Query("PSID") String psid, @Query("Type") String type, Callback<Object> callback);

    @GET("/getUserLocationDetailNew")
    void getUserLocationDetailNew(@Query("UID") String uid, @Query("RID") String rid, @Query("UserDutyTimeDetailID") String userDutyTimeDetailId, Callback<Object> callback);

    /**
     * Needs only UID. The call carries no other selector, so the server alone decides which
     * banners to return for that user.
     */
    @GET("/getBannerNew3")
    void getBannerNew3(@Query("UID") String uid, Callback<Object> callback);

    @GET("/getUserSocietyDetail")
    void getUserSocietyDetail(@Query("UID") String uid, @Query("RID") String rid, Callback<Object> callback);

    @GET("/getDropLocation")
    void getDropLocation(@Query("PSID") String psid, Callback<Object> callback);

    @GET("/getUserPoliceStationDetail")
    void getUserPoliceStationDetail(@Query("UID") String uid, Callback<Object> callback);

    /**
     * Sends UID and RID as query parameters, and the check result comes back only through the
     * callback.
     */
    @GET("/checkUserRouteSet")
    void checkUserRouteSet(@Query("UID") String uid, @Query("RID") String rid, Callback<Object> callback);

    @GET("/getUserRouteDetail")
    void getUserRouteDetail(@Query("UID") String uid, @Query("PSID") String psid, Callback<Object> callback);

    /**
     * FormUrlEncoded comes before POST here. Annotation order has no effect, and the call is still
     * a form POST like the others.
     */
    @FormUrlEncoded
    @POST("/setTaskOfficerCheck")
    void setTaskOfficerCheck(@Field("UID") String uid, @Field("AssignedUID") String assignedUid, @Field("Remarks") String remarks, @Field("Status") String status, @Field("CurrentAddress") String currentAddress, @Field("Latitude") String latitude, @Field("Longitude") String longitude, Callback<Object> callback);

    @FormUrlEncoded
    @POST("/setTowingVehicleDetail")
    void setTowingVehicleDetail(@Field("UID") String uid, @Field("PSID") String psid, @Field("CraneNo") String craneNo, @Field("VehicleType") String vehicleType, @Field("VehicleNo") String vehicleNo, @Field("Address") String address, @Field("Latitude") String latitude, @Field("Longitude") String longitude, Callback<Object> callback);

    @FormUrlEncoded
    @POST("/setCrimeVitalLocationAttendance")
    void setCrimeVitalLocationAttendance(@Field("CrimeVitalLocationID") String crimeVitalLocationId, @Field("UID") String uid, @Field("Remarks") String remarks, @Field("Address") String address, @Field("Latitude") String latitude, @Field("Longitude") String longitude, Callback<Object> callback);

    /**
     * strTowingVehicleDetail is one form field, so whatever it carries must already be packed into
     * a single string by the caller.
     */
    @FormUrlEncoded
    @POST("/setTowingVehicleDropLocation")
    void setTowingVehicleDropLocation(@Field("strTowingVehicleDetail") String towingVehicleDetail, @Field("DropUID") String dropUid, @Field("DropLocationID") String dropLocationId, Callback<Object> callback);

    /**
     * Identifies the user with UserID, SuperUserID and UserType in place of the URID used by the
     * scan methods. The same three keys recur in Set_MCR_Detail, Set_Suspicious and
     * Set_VehicleCheck.
     */
    @FormUrlEncoded
    @POST("/Set_Hotel_Attendance")
    void Set_Hotel_Attendance(@Field("UserID") String userId, @Field("SuperUserID") String superUserId, @Field("UserType") String userType, @Field("SCQRCode") String scQrCode, @Field("Photo") String photo, @Field("OfficerName") String officerName, @Field("Description") String description, @Field("Latitude") String latitude, @Field("Longitude") String longitude, @Field("Address") String address, @Field("HotelID") String hotelId, Callback<Object> callback);

    /**
     * Image is a form string like every other field. Form encoding expands each non-alphanumeric
     * character into a percent sequence, so a long value grows the request body further.
     */
    @FormUrlEncoded
    @POST("/Set_MCR_Detail")
    void Set_MCR_Detail(@Field("MCRDetailID") String mcrDetailId, @Field("MCRID") String mcrId, @Field("UserID") String userId, @Field("SuperUserID") String superUserId, @Field("UserType") String userType, @Field("Address") String address, @Field("Description") String description, @Field("Image") String image, Callback<Object> callback);

    @FormUrlEncoded
    @POST("/Set_Suspicious")
    void Set_Suspicious(@Field("SuspiciousID") String suspiciousId, @Field("UserID") String userId, @Field("SuperUserID") String superUserId, @Field("UserType") String userType, @Field("Name") String name, @Field("Gender") String gender, @Field("PhoneNo") String phoneNo, @Field("Photo") String photo, @Field("Audio") String audio, @Field("Description") String description, @Field("Address") String address, @Field("Latitude") String latitude, @Field("Longitude") String longitude, Callback<Object> callback);

    /**
     * Shares twelve field keys with Set_Suspicious, replaces SuspiciousID with VehicleCheckID and
     * adds VehicleNumber and VehicleType between Audio and Description, for fifteen fields in all.
     */
    @FormUrlEncoded
    @POST("/Set_VehicleCheck")
    void Set_VehicleCheck(@Field("VehicleCheckID") String vehicleCheckId, @Field("UserID") String userId, @Field("SuperUserID") String superUserId, @Field("UserType") String userType, @Field("Name") String name, @Field("Gender") String gender, @Field("PhoneNo") String phoneNo, @Field("Photo") String photo, @Field("Audio") String audio, @Field("VehicleNumber") String vehicleNumber, @Field("VehicleType") String vehicleType, @Field("Description") String description, @Field("Address") String address, @Field("Latitude") String latitude, @Field("Longitude") String longitude, Callback<Object> callback);

    /**
     * Sends the temperature as two separate fields, Fever_C and Fever_F, along with FeverStatus.
     * The interface does not derive either value from the other, so the caller supplies both.
     */
    @FormUrlEncoded
    @POST("/setUserDutyTimeNew")
    void setUserDutyTimeNew(@Field("UID") String uid, @Field("Fever_C") String feverC, @Field("Fever_F") String feverF, @Field("FeverStatus") String feverStatus, Callback<Object> callback);

    /**
     * This call is a GET even though its name reads as a setter, so URID, RID and Date go in the
     * query string and not in a form body.
     */
    @GET("/Set_RouteSuper")
    void SET_ROUTESUPER(@Query("URID") String urid, @Query("RID") String rid, @Query("Date") String date, Callback<Object> callback);


    /**
     * Fields of an interface are implicitly public, static and final, so these are compile-time
     * constants. Each is an absolute URL to a service operation and does not depend on the
     * endpoint ServiceFactory gives the adapter.
     */
    String setSuspiciousUrl = "http://patrol-service.example/PatrolWebService.asmx/Set_Suspicious";
    String setMcrDetailUrl = "http://patrol-service.example/PatrolWebService.asmx/Set_MCR_Detail";
    String setHotelAttendanceUrl = "http://patrol-service.example/PatrolWebService.asmx/Set_Hotel_Attendance";
    String setDailyTaskUrl = "http://patrol-service.example/PatrolWebService.asmx/Set_Daily_Task";
    String setUserDutyTimeNew2Url = "http://patrol-service.example/PatrolWebService.asmx/setUserDutyTimeNew_2";
    String setAcceptCrimeDetailUrl = "http://patrol-service.example/PatrolWebService.asmx/setAcceptCrimeDetail";
    String setReachedCrimeDetailUrl = "http://patrol-service.example/PatrolWebService.asmx/setReachedCrimeDetail";
    String setSolvedCrimeDetailUrl = "http://patrol-service.example/PatrolWebService.asmx/setSolvedCrimeDetail";

    /**
     * Each folder URL ends with a slash, so appending a file name gives its address:
     * bannerFolderUrl + "a.jpg" ends in /Banner/a.jpg.
     */
    String bannerFolderUrl = "http://patrol-service.example/PatrolPortal/UploadedFiles/Banner/";
    String patrollingReportFolderUrl = "http://patrol-service.example/PatrolPortal/UploadedFiles/PatrollingReport/";
    String suspiciousFolderUrl = "http://patrol-service.example/PatrolPortal/UploadedFiles/Suspicious/";
    String vehicleFolderUrl = "http://patrol-service.example/PatrolPortal/UploadedFiles/Vehicle/";

    String missingPersonFolderUrl = "http://patrol-service.example/PatrolPortal/UploadedFiles/MissingPerson/";
    String missingPersonDetailFolderUrl = "http://patrol-service.example/PatrolPortal/UploadedFiles/MissingPersonDetail/";
    /**
     * These two URLs end in ?username=, so concatenating a name completes the query:
     * alertReportUrl + "u1" ends with ?username=u1. Nothing here encodes the appended value, so
     * spaces or & in a name must be encoded first.
     */
    String alertReportUrl = "http://patrol-service.example/PatrolPortal/AlertReportForAndroid2.aspx?username=";
    String policeStationPatrollingReportUrl = "http://patrol-service.example/PatrolPortal/PoliceStationPatrollingReportForAndroid2.aspx?username=";
    /**
     * The remaining constants mix reads and writes. Some of them, such as
     * getUserLocationDetailNewUrl and setVehicleCheckUrl, name operations that are also declared
     * as Retrofit methods above.
     */
    String getCrimeDetailUrl = "http://patrol-service.example/PatrolWebService.asmx/getCrimeDetail";
    String getTowingVehicleDetailUrl = "http://patrol-service.example/PatrolWebService.asmx/getTowingVehicleDetail";
    String getUserLocationDetailNewUrl = "http://patrol-service.example/PatrolWebService.asmx/getUserLocationDetailNew";
    String getUserScanDataUrl = "http://patrol-service.example/PatrolWebService.asmx/getUserScanData";
    String getTowingVehicleDetailHistoryUrl = "http://patrol-service.example/PatrolWebService.asmx/getTowingVehicleDetailHistory";
    String getTaskOfficersUrl = "http://patrol-service.example/PatrolWebService.asmx/getTaskOfficers";
    String getOfficerAttendanceUrl = "http://patrol-service.example/PatrolWebService.asmx/getOfficerAttendance";
    String getMcr2Url = "http://patrol-service.example/PatrolWebService.asmx/Get_MCR2";
    String getSuspiciousUrl = "http://patrol-service.example/PatrolWebService.asmx/Get_Suspicious";
    String getVehicleCheckUrl = "http://patrol-service.example/PatrolWebService.asmx/Get_VehicleCheck";
    String getHotelUrl = "http://patrol-service.example/PatrolWebService.asmx/Get_Hotel";
    String getCrimeVitalLocationUrl = "http://patrol-service.example/PatrolWebService.asmx/getCrimeVitalLocation";
    String getMcrDetailUrl = "http://patrol-service.example/PatrolWebService.asmx/getMCRDetail";
    String getUserRouteDetailNewUrl = "http://patrol-service.example/PatrolWebService.asmx/getUserRouteDetailNew";
    /**
     * userLogin has no Retrofit method in this interface and appears only as this absolute URL.
     */
    String userLoginUrl = "http://patrol-service.example/PatrolWebService.asmx/userLogin";
    String setRouteNewUrl = "http://patrol-service.example/PatrolWebService.asmx/setRouteNew";
    String setScanQrCodeNew2Url = "http://patrol-service.example/PatrolWebService.asmx/setScanQRCodeNew_2";
    String setVehicleCheckUrl = "http://patrol-service.example/PatrolWebService.asmx/Set_VehicleCheck";
}
