/*
 * Declares the app's server endpoints in two ways: string constants holding full URLs, and
 * Retrofit 1 interface methods whose annotated relative paths are resolved against the endpoint
 * set in ApiServiceFactory. Each method is asynchronous: it returns void and reports the outcome
 * through its trailing Callback, whose payload is typed only as Object, so callers must inspect
 * its shape themselves. @FormUrlEncoded methods send their @Field arguments as a POST form body,
 * and @GET methods append @Query arguments to the URL. Every parameter is a String, so IDs,
 * coordinates, dates and times are formatted by the caller.
 */
package app.ui;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface ApiService {

    /**
     * Root of the web-service methods; the block below and the later get* constants append a
     * method name to it, so changing it moves all of them together, and the factory also passes it
     * on as the Retrofit endpoint.
     */
    String BASE_URL = "https://cityportal.example/CityPortalV9_WebService.asmx/";

    /**
     * Full URLs built by concatenation, e.g. BASE_URL followed by Get_Hotel; they do not pass
     * through Retrofit, so the trailing slash of BASE_URL is what separates the root from the
     * method name.
     */
    String GET_HOTEL_URL                                      = BASE_URL + "Get_Hotel";
    String CRIME_VITAL_LOCATION_URL                           = BASE_URL + "getCrimeVitalLocation";
    String MCR_DETAIL_URL                                     = BASE_URL + "getMCRDetail";
    String USER_ROUTE_DETAIL_NEW_URL                          = BASE_URL + "getUserRouteDetailNew";
    String USER_ASSIGN_MCR_DETAIL_URL                         = BASE_URL + "getUserAssignMCRDetail";
    /**
     * Names the same method path as the setScanQRCodeNew_2 interface method below, so that service
     * method is reachable either through Retrofit or by this full URL.
     */
    String SCAN_QR_CODE_NEW_2_URL                             = BASE_URL + "setScanQRCodeNew_2";
    String TASK_OFFICER_CHECK_URL                             = BASE_URL + "setTaskOfficerCheck";
    String SET_MCR_DETAIL_URL                                 = BASE_URL + "Set_MCR_Detail";
    String SET_VEHICLE_CHECK_URL                              = BASE_URL + "Set_VehicleCheck";
    String SET_SUSPICIOUS_URL                                 = BASE_URL + "Set_Suspicious";
    String SET_HOTEL_ATTENDANCE_URL                           = BASE_URL + "Set_Hotel_Attendance";
    String SET_DAILY_TASK_URL                                 = BASE_URL + "Set_Daily_Task";
    String USER_LOGIN_URL                                     = BASE_URL + "userLogin";
    String USER_LOGOUT_URL                                    = BASE_URL + "UserLogout";
    /**
     * Ends in New_2, while the setUserDutyTimeNew interface method posts to the path without that
     * suffix, so the two reach different service methods.
     */
    String SET_USER_DUTY_TIME_NEW_2_URL                       = BASE_URL + "setUserDutyTimeNew_2";
    String SET_ROUTE_NEW_URL                                  = BASE_URL + "setRouteNew";
    String SET_TOWING_VEHICLE_DETAIL_URL                      = BASE_URL + "setTowingVehicleDetail";
    String SET_ACCEPT_CRIME_DETAIL_URL                        = BASE_URL + "setAcceptCrimeDetail";
    String SET_REACHED_CRIME_DETAIL_URL                       = BASE_URL + "setReachedCrimeDetail";
    String SET_SOLVED_CRIME_DETAIL_URL                        = BASE_URL + "setSolvedCrimeDetail";

    /**
     * Absolute URLs on a separate host and port, not derived from BASE_URL, so changing BASE_URL
     * or the factory endpoint leaves them unchanged; the same holds for every literal URL below.
     */
    String ADMIN_LOGIN_URL                                    = "http://203.0.113.177:9903/api/UserAdmin/login";
    String SET_USER_LOGIN_INFO_URL                            = "http://203.0.113.177:9903/api/UserLoginInfo/set_user_login_Info";
    String UPDATE_USER_LOGIN_INFO_URL                         = "http://203.0.113.177:9903/api/UserLoginInfo/update_user_login_info";
    String GET_CHECK_POST_URL                                 = "http://203.0.113.177:9903/api/CheckPost/get_check_post";
    String GET_USERS_DETAILS_URL                              = "http://203.0.113.177:9903/api/User/get_users_details";
    String GET_ADMIN_DETAILS_URL                              = "http://203.0.113.177:9903/api/User/get_admin_details";

    String GPS_JSON_URL                                       = "http://gps.vendor.example/getandrojsonforvendor.jsp";

    String SEARCH_FIND_URL                                    = "http://203.0.113.177:9926/api/Search/Find";
    /**
     * Ends with a slash, so a file name appended to it forms a path inside that folder; the other
     * *_BASE_URL folders below follow the same rule.
     */
    String BANNER_IMAGE_BASE_URL                              = "https://cityportal.example/CityPortal/UploadedFiles/Banner/";
    String REPORT_URL                                         = "http://203.0.113.177:9926/api/Report/Report";

    String UPLOADED_FILES_BASE_URL                            = "https://cityportal.example/CityPortal/UploadedFiles/";
    String IMAGES_BASE_URL                                    = "http://203.0.113.177:9925/Images/";

    String PATROLLING_REPORT_IMAGE_BASE_URL                   = "https://cityportal.example/CityPortal/UploadedFiles/PatrollingReport/";
    String SUSPICIOUS_IMAGE_BASE_URL                          = "https://cityportal.example/CityPortal/UploadedFiles/Suspicious/";
    String VEHICLE_IMAGE_BASE_URL                             = "https://cityportal.example/CityPortal/UploadedFiles/Vehicle/";
    String MISSING_PERSON_IMAGE_BASE_URL                      = "https://cityportal.example/CityPortal/UploadedFiles/MissingPerson/";
    String MISSING_PERSON_DETAIL_IMAGE_BASE_URL               = "https://cityportal.example/CityPortal/UploadedFiles/MissingPersonDetail/";

    /**
     * Each report page URL ends with an open username= query parameter, so it is complete only
     * once a user name is appended, URL-encoded if it can contain reserved characters.
     */
    String ALERT_REPORT_URL                                   = "https://cityportal.example/CityPortal/AlertReportForAndroid2.aspx?username=";
    String OFFICER_REPORT_URL                                 = "https://cityportal.example/CityPortal/OverallOfficerReport.aspx?username=";
    String CRIMINAL_OTHER_REPORT_URL                          = "https://cityportal.example/CityPortal/OverallCriminalOtherReport.aspx?username=";
    String POLICE_STATION_PATROLLING_REPORT_URL               = "https://cityportal.example/CityPortal/PoliceStationPatrollingReportForAndroid2.aspx?username=";
    String USER_ASSIGN_MCR_DETAIL_PAGE_URL                    = "https://cityportal.example/CityPortal/UserAssignMCRDetailForAndroid.aspx?username=";
    String VIEW_USER_ASSIGN_MCR_DETAIL_PAGE_URL               = "https://cityportal.example/CityPortal/ViewUserAssignMCRDetailForAndroid.aspx?username=";
    String VIEW_MCR_DETAIL_PAGE_URL                           = "https://cityportal.example/CityPortal/ViewMCRDetailForAndroid.aspx?username=";
    String CRIMINAL_OTHER_ASSIGNED_PATROLLING_REPORT_URL      = "https://cityportal.example/CityPortal/CriminalOtherAssignedPatrollingReportForAndroid.aspx?username=";

    /**
     * Back on BASE_URL: these get* constants follow the same concatenation rule as the block at
     * the top.
     */
    String GET_CRIME_DETAIL_URL                               = BASE_URL + "getCrimeDetail";

    //Towing
    String GET_TOWING_VEHICLE_DETAIL_URL                      = BASE_URL + "getTowingVehicleDetail";
    String GET_USER_LOCATION_DETAIL_NEW_URL                   = BASE_URL + "getUserLocationDetailNew";
    String GET_USER_SCAN_DATA_URL                             = BASE_URL + "getUserScanData";
    String GET_TOWING_VEHICLE_DETAIL_HISTORY_URL              = BASE_URL + "getTowingVehicleDetailHistory";

    String GET_TASK_OFFICERS_URL                              = BASE_URL + "getTaskOfficers";
    String GET_OFFICER_ATTENDANCE_URL                         = BASE_URL + "getOfficerAttendance";
    String GET_MCR2_URL                                       = BASE_URL + "Get_MCR2";
    String GET_SUSPICIOUS_URL                                 = BASE_URL + "Get_Suspicious";
    String GET_VEHICLE_CHECK_URL                              = BASE_URL + "Get_VehicleCheck";

    @FormUrlEncoded
    @POST("/Set_Scan_QRCodefor_SuperUser_New")
    void SET_SCAN_QRCODEFOR_SUPERUSER_NEW(@Field("URID") String URID, @Field("SID") String SID,
                                       @Field("SCQRCode") String SCQRCode, @Field("FileName") String FileName,
                                       @Field("OfficerName") String OfficerName, @Field("Remark") String Remark,
                                       @Field("Address") String Address, @Field("Latitude") String Latitude,
                                       @Field("Longitude") String Longitude, @Field("Date") String Date,
                                       @Field("Time") String Time, @Field("TimeID") String TimeID,
                                       @Field("PSID") String PSID, @Field("SocietyType") String SocietyType, @Field("UserUniqueFaceID") String UserUniqueFaceID, Callback<Object> callback);

    @FormUrlEncoded
    @POST("/setScanQRCodeNew_2")
    void setScanQRCodeNew_2(@Field("UID") String UID, @Field("UserType") String UserType,
                             @Field("DutyType") String DutyType, @Field("RID") String RID,
                             @Field("SID") String SID, @Field("PSID") String PSID,
                             @Field("LocationID") String LocationID, @Field("SCQRCode") String SCQRCode,
                             @Field("FileName") String FileName, @Field("OfficerName") String OfficerName,
                             @Field("Remark") String Remark, @Field("Address") String Address,
                             @Field("Latitude") String Latitude, @Field("Longitude") String Longitude, @Field("UserUniqueFaceID") String UserUniqueFaceID,
                             @Field("UserDutyTimeDetailID") String UserDutyTimeDetailID, @Field("LocationStartTime") String LocationStartTime, @Field("LocationEndTime") String LocationEndTime, @Field("AttendanceType") String AttendanceType,
                            @Field("SkipStatus") String SkipStatus, @Field("strSkipLocation") String strSkipLocation
                            , @Field("LocationEndStatus") String LocationEndStatus, Callback<Object> callback);

    /**
     * Sends Fever_C, Fever_F and FeverStatus for UID exactly as the caller formats them; nothing
     * here converts or checks them against one another.
     */
    @FormUrlEncoded
    @POST("/setUserDutyTimeNew")
    void setUserDutyTimeNew(@Field("UID") String UID, @Field("Fever_C") String Fever_C, @Field("Fever_F") String Fever_F,
                            @Field("FeverStatus") String FeverStatus, Callback<Object> callback);

    /**
     * The callback parameter is named Response here, but Retrofit treats it like any trailing
     * Callback, so it must remain the last parameter.
     */
    @FormUrlEncoded
    @POST("/setCrimeVitalLocationAttendance")
    void setCrimeVitalLocationAttendance(@Field("CrimeVitalLocationID") String CrimeVitalLocationID,
                                         @Field("UID") String UID, @Field("Remarks") String Remarks,
                                         @Field("Address") String Address, @Field("Latitude") String Latitude,
                                         @Field("Longitude") String Longitude, Callback<Object> Response);

    /**
     * strTowingVehicleDetail is sent as one form field, so any structure it carries must already
     * be encoded into that string by the caller.
     */
    @FormUrlEncoded
    @POST("/setTowingVehicleDropLocation")
    void setTowingVehicleDropLocation(@Field("strTowingVehicleDetail") String strTowingVehicleDetail,
                                         @Field("DropUID") String DropUID, @Field("DropLocationID") String DropLocationID,
                                         Callback<Object> Response);

    @GET("/getUserSocietyDetail")
    void getUserSocietyDetail(@Query("UID") String StringUID, @Query("RID") String StringRID,
                              Callback<Object> callback);

    @GET("/getBannerNew3")
    void getBannerNew3(@Query("UID") String StringUID, Callback<Object> callback);

    @GET("/getDropLocation")
    void getDropLocation(@Query("PSID") String PSID,Callback<Object> callback);

    @GET("/Get_Current_Societies_Super_New")
    void GET_CURRENT_SOCIETIES_Super_NEW(@Query("UID") String StringUID, @Query("RID") String StringRID,
                                     @Query("TimeID") String TimeID, @Query("Type") String Type,
                                     Callback<Object> callback);

    /**
     * Takes no arguments, so the request is just the path; Get_Tutorial below works the same way.
     */
    @GET("/Get_UserType")
    void Get_UserType(Callback<Object> callback);

    @GET("/GetSuperUserPoliceStation")
    void GetSuperUserPoliceStation(@Query("UID") String StringUID, Callback<Object> callback);

    /**
     * URID, RID and Date all travel in the query string; Date is a plain string, and no format is
     * enforced on this side.
     */
    @GET("/Set_RouteSuper")
    void SET_ROUTESUPER(@Query("URID") String URID, @Query("RID") String RID, @Query("Date") String DATE, Callback<Object> callback);

    @GET("/Get_Tutorial")
    void Get_Tutorial(Callback<Object> callback);

    /**
     * The Java name lacks the _2 suffix that the request path carries; the path, not the name,
     * selects the service method.
     */
    @GET("/Get_Route_Master_Data_2")
    void GET_ROUTE_MASTER_DATA(@Query("PSID") String PSID, @Query("Type") String Type,
                               Callback<Object> callback);
}
