/*
 * Declares the patrol web service for Retrofit 1. Each method maps to a relative path and sends
 * its arguments as query parameters (GET) or as a form-encoded body (POST with @FormUrlEncoded).
 * No method returns a value: the reply arrives later through the Callback, typed only as Object,
 * so callers must inspect its structure themselves. ServiceFactory builds the implementation on
 * the service root. The string constants are absolute addresses, separate from the relative method
 * paths.
 */
package app.list;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface PatrolApiService {

    /**
     * Upload folder addresses, used by appending a file name, as PatrolReportAdapter does with
     * PATROLLING_REPORT_URL. MISSING_PERSON_URL and BUTLAGAR_URL have no trailing slash, so a file
     * name cannot be appended to them directly.
     */
    public static final String BANNER_IMAGE_URL = "https://city-patrol.example/Admin/UploadedFiles/Banner/";
    public static final String PATROLLING_REPORT_URL = "https://city-patrol.example/Admin/UploadedFiles/PatrollingReport/";
    public static final String MISSING_PERSON_URL = "https://city-patrol.example/Admin/UploadedFiles/MissingPerson";
    public static final String BUTLAGAR_URL = "https://city-patrol.example/Admin/UploadedFiles/Butlagar";
    public static final String UPLOADED_FILES_URL = "https://city-patrol.example/Admin/UploadedFiles/";
    /**
     * These two end in "username=", so the username value is appended to complete the query.
     */
    public static final String ALERT_REPORT_URL = "https://city-patrol.example/Admin/AlertReportForAndroid.aspx?username=";
    public static final String PATROLLING_REPORT_ANDROID_URL = "https://city-patrol.example/Admin/PoliceStationPatrollingReportForAndroid.aspx?username=";
    public static final String VISITOR_PHOTOS_URL =  "https://city-patrol.example/Admin/UploadedFiles/VisitorPhotos/";
    public static final String VISITOR_DOCUMENTS_URL =  "https://city-patrol.example/Admin/UploadedFiles/VisitorDocuments/";
    public static final String CRIMINAL_PHOTO_URL =  "https://city-patrol.example/Admin/UploadedFiles/CriminalCrimePhoto/";
    /**
     * Full addresses of single service calls. Several of them (userLogin, CPOfficerLogin,
     * getUserSocietyDetail) name the same paths as methods below, so a path change has to be made
     * in both places.
     */
    public static final String MY_PATROLLING_URL = "https://city-patrol.example/Patrol_WebService1.asmx/getMyPatrolling";
    public static final String  DATA_TYPE_WISE_URL= "https://city-patrol.example/Patrol_WebService1.asmx/getDataTypeWise";
    public static final String SET_VISITOR_INFORMATION_URL = "https://city-patrol.example/Patrol_WebService1.asmx/setVisitorInformation";
    public static final String VISITOR_DETAIL_MOBILE_URL = "https://city-patrol.example/Patrol_WebService1.asmx/getVisitorDetailMobileNoWise";
    public static final String VISITOR_INFORMATION_URL = "https://city-patrol.example/Patrol_WebService1.asmx/getVisitorInformation";
    public static final String INSTRUCTION_URL = "https://city-patrol.example/Patrol_WebService1.asmx/getInstruction";
    public static final String VISITOR_IDENTITY_URL = "https://city-patrol.example/Patrol_WebService1.asmx/getVisitorIdentity";
    public static final String USER_LOGIN_URL = "https://city-patrol.example/Patrol_WebService1.asmx/userLogin";
    public static final String CP_OFFICER_LOGIN_URL = "https://city-patrol.example/Patrol_WebService1.asmx/CPOfficerLogin";
    public static final String USER_SOCIETY_DETAIL_URL = "https://city-patrol.example/Patrol_WebService1.asmx/getUserSocietyDetail";

    /**
     * These three name the same paths as setScanQRCodeNew_2, Set_Daily_Task and setUserDutyTime
     * below.
     */
    public static final String SET_SCAN_QRCODE_URL = "https://city-patrol.example/Patrol_WebService1.asmx/setScanQRCodeNew_2";
    public static final String SET_DAILY_TASK_URL = "https://city-patrol.example/Patrol_WebService1.asmx/Set_Daily_Task";
    public static final String SET_USER_DUTY_TIME_URL = "https://city-patrol.example/Patrol_WebService1.asmx/setUserDutyTime";


    @FormUrlEncoded
    @POST("/Set_Daily_Task")
    void Set_Daily_Task(@Field("UserID") String userid,
                        @Field("RID") String rid,
                        @Field("PSID") String psid,
                        @Field("UserType") String usertype,
                        @Field("Description") String description,
                        @Field("MediaFile") String mediafile,
                        @Field("MediaType") String mediatype,
                        @Field("Address") String address,
                        @Field("Latitude") String lat,
                        @Field("Longitude") String longt,
                        Callback<Object> response
    );

    /**
     * Takes no request data; only the callback is supplied.
     */
    @GET("/Get_UserType")
    void Get_UserType(
            Callback<Object> response);

    @GET("/GetSuperUserPoliceStation")
    void GetSuperUserPoliceStation(
            @Query("UID") String uid,
            Callback<Object> response);

    /**
     * The Java name differs from the requested path Get_Route_Master_Data_2, and only the path in
     * the annotation matters to the server.
     */
    @GET("/Get_Route_Master_Data_2")
    void GET_ROUTE_MASTER_DATA(
            @Query("PSID") String psid,
            @Query("Type") String type,
            Callback<Object> response);

    /**
     * A setting call sent as GET, so the user-route id, route id and date travel in the query
     * string.
     */
    @GET("/Set_RouteSuper")
    void SET_ROUTESUPER(
            @Query("URID") String urid,
            @Query("RID") String rid,
            @Query("Date") String Date,
            Callback<Object> response);

    /**
     * Sends the user, route, time slot and type as query parameters.
     */
    @GET("/Get_Current_Societies_Super_New")
    void GET_CURRENT_SOCIETIES_Super_NEW(
            @Query("UID") String uid,
            @Query("RID") String rid,
            @Query("TimeID") String TimeID,
            @Query("Type") String Type,
            Callback<Object> response);

    /**
     * Sends the same fifteen fields as SET_SCAN_QRCODE_NEW below and differs only in path, so
     * keeping the two in step means editing both.
     */
    @FormUrlEncoded
    @POST("/Set_Scan_QRCodefor_SuperUser_New")
    void SET_SCAN_QRCODEFOR_SUPERUSER_NEW(
            @Field("URID") String urid,
            @Field("SID") String Sid,
            @Field("SCQRCode") String SCQRCode,
            @Field("FileName") String FileName,
            @Field("OfficerName") String OfficerName,
            @Field("Remark") String Remark,
            @Field("Address") String Address,
            @Field("Latitude") String Latitude,
            @Field("Longitude") String Longitude,
            @Field("Date") String Date,
            @Field("Time") String Time,
            @Field("TimeID") String TimeID,
            @Field("PSID") String psID,
            @Field("SocietyType") String SocietyType,
            @Field("UserUniqueFaceID") String UserUniqueFaceID,
            Callback<Object> response);

    @FormUrlEncoded
    @POST("/Set_Scan_QRCode_New")
    void SET_SCAN_QRCODE_NEW(
            @Field("URID") String urid,
            @Field("SID") String Sid,
            @Field("SCQRCode") String SCQRCode,
            @Field("FileName") String FileName,
            @Field("OfficerName") String OfficerName,
            @Field("Remark") String Remark,
            @Field("Address") String Address,
            @Field("Latitude") String Latitude,
            @Field("Longitude") String Longitude,
            @Field("Date") String Date,
            @Field("Time") String Time,
            @Field("TimeID") String TimeID,
            @Field("PSID") String psID,
            @Field("SocietyType") String SocietyType,
            @Field("UserUniqueFaceID") String UserUniqueFaceID,
            Callback<Object> response);

    /**
     * Logout is keyed by both UID and UserType in the query string.
     */
    @GET("/UserLogout")
    void USERLOGOUT(
            @Query("UID") String uid,
            @Query("UserType") String UserType,
            Callback<Object> response);

    /**
     * Assigns a route using user-route, route, station, duty type and duty-type detail ids, all as
     * query parameters.
     */
    @GET("/setRouteNew")
    void setRouteNew(
            @Query("URID") String urid,
            @Query("RID") String rid,
            @Query("PSID") String psid,
            @Query("DutyType") String DutyType,
            @Query("UserDutyTypeDetailID") String UserDutyTypeDetailID,
            Callback<Object> response);

    @GET("/getUserRouteDetail")
    void getUserRouteDetail(@Query("UID") String Uid,@Query("PSID") String PSID,
                                  Callback<Object> response);
    @GET("/getUserSocietyDetail")
    void getUserSocietyDetail(@Query("UID") String Uid,
                            @Query("RID") String RID,
                            Callback<Object> response);

    /**
     * Credentials and device id go in the form body, not the query string. Type is the field that
     * CPOfficerLogin lacks.
     */
    @FormUrlEncoded
    @POST("/userLogin")
    void userLogin(
            @Field("Username") String userName,
            @Field("Password") String password,
            @Field("DeviceID") String deviceID,
            @Field("Type") String type,
            Callback<Object> response);

    @GET("/getBannerNew")
    void getBannerNew(
            @Query("UID") String uid,
            Callback<Object> response);

    @GET("/getUserPoliceStationDetail")
    void getUserPoliceStationDetail(@Query("UID") String Uid,
                                    Callback<Object> response);

    /**
     * Same form as userLogin without the Type field.
     */
    @FormUrlEncoded
    @POST("/CPOfficerLogin")
    void CPOfficerLogin(@Field("Username") String Username, @Field("Password") String Password, @Field("DeviceID") String DeviceID, Callback<Object> response);

    /**
     * Only the UID field is sent.
     */
    @FormUrlEncoded
    @POST("/setUserDutyTime")
    void setUserDutyTime(@Field("UID") String UserID, Callback<Object> response);

    /**
     * Unlike SET_SCAN_QRCODE_NEW, this one names the user by UID instead of URID and adds
     * UserType, DutyType, RID, LocationID and UserDutyTimeDetailID. It sends no Date, Time, TimeID
     * or SocietyType.
     */
    @FormUrlEncoded
    @POST("/setScanQRCodeNew_2")
    void setScanQRCodeNew_2(
            @Field("UID") String UID,
            @Field("UserType") String UserType,
            @Field("DutyType") String DutyType,
            @Field("RID") String RID,
            @Field("SID") String sid,
            @Field("PSID") String PSID,
            @Field("LocationID") String LocationID,
            @Field("SCQRCode") String SCQRCode,
            @Field("FileName") String FileName,
            @Field("OfficerName") String OfficerName,
            @Field("Remark") String Remark,
            @Field("Address") String Address,
            @Field("Latitude") String Latitude,
            @Field("Longitude") String Longitude,
            @Field("UserUniqueFaceID") String UserUniqueFaceID,
            @Field("UserDutyTimeDetailID") String UserDutyTimeDetailID,
            Callback<Object> response);

}
