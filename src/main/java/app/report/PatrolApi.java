/*
 * Declares the HTTP calls the app makes to the patrol web service as a Retrofit interface, which
 * ApiServiceFactory turns into a working client against the web-service endpoint. Each method
 * pairs a path with named parameters: GET methods send query parameters, and FormUrlEncoded POST
 * methods send a form body. Every method returns void and takes a Callback<Object> last, so each
 * request runs asynchronously and its untyped parsed body or error arrives through the callback.
 * The constant strings hold addresses of uploaded-file folders on the same host.
 */
package app.report;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface PatrolApi {
    /**
     * These four constants are interface fields, so they are implicitly public, static and final.
     */
    String bannerBaseUrl = "http://patrol.example/admin/UploadedFiles/Banner/";
    /**
     * Unlike bannerBaseUrl and uploadedFilesBaseUrl, this address and the next one end without a
     * slash, so anything appended to them must supply its own separator.
     */
    String missingPersonBaseUrl = "http://patrol.example/admin/UploadedFiles/MissingPerson";
    String butlagarBaseUrl = "http://patrol.example/admin/UploadedFiles/Butlagar";
    String uploadedFilesBaseUrl = "http://patrol.example/admin/UploadedFiles/";

    @FormUrlEncoded
    @POST("/Login_User2")
    void Login_User2(
            @Field("Username") String username,
            @Field("Password") String password,
            @Field("DeviceID") String deviceId, @Field("Type") String type,
            Callback<Object> callback
    );

    /**
     * This call and the next one send the same UID query and differ only in path.
     */
    @GET("/GetUserPoliceStation")
    void GetUserPoliceStation(
            @Query("UID") String UID,
            Callback<Object> callback
    );
    @GET("/GetSuperUserPoliceStation")
    void GetSuperUserPoliceStation(
            @Query("UID") String UID,
            Callback<Object> callback
    );
    @GET("/UserLogout")
    void USERLOGOUT(
            @Query("UID") String UID,
            @Query("UserType") String UserType,
            Callback<Object> callback
    );
    @GET("/Get_Time_Master_Data")
    void Get_Time_Master_Data(
            @Query("TimeID") String TimeID,
            Callback<Object> callback
    );
    @GET("/Get_UserType")
    void Get_UserType(
            Callback<Object> callback
    );
    @GET("/Get_RedAlertSociety")
    void Get_RedAlertSociety(
            Callback<Object> callback
    );
    @GET("/Get_RedAlertSociety2")
    void Get_RedAlertSociety2(
            @Query("UID") String UID,
            @Query("UserType") String UserType,
            Callback<Object> callback
    );
    /**
     * This call and GET_CURRENT_SOCIETIES_Super_NEW send the same four query parameters; only the
     * path differs, so the caller picks the variant by choosing the method.
     */
    @GET("/Get_Current_Societies_New")
    void GET_CURRENT_SOCIETIES_NEW(
            @Query("UID") String UID,
            @Query("RID") String RID,
            @Query("TimeID") String TimeID,
            @Query("Type") String Type,
            Callback<Object> callback
    );
    /**
     * The Java name drops the _2 suffix; the request goes to /Get_Route_Master_Data_2 as written
     * in the annotation.
     */
    @GET("/Get_Route_Master_Data_2")
    void GET_ROUTE_MASTER_DATA(
            @Query("PSID") String PSID,
            @Query("Type") String Type,
            Callback<Object> callback
    );
    @GET("/Get_Current_Societies_Super_New")
    void GET_CURRENT_SOCIETIES_Super_NEW(
            @Query("UID") String UID,
            @Query("RID") String RID,
            @Query("TimeID") String TimeID,
            @Query("Type") String Type,
            Callback<Object> callback
    );
    /**
     * The Java parameter UserRID is sent under the query name URID; the same mapping holds for
     * Set_RouteSuper and for the scan posts below.
     */
    @GET("/Set_Route")
    void SET_ROUTE(
            @Query("URID") String UserRID,
            @Query("RID") String RID,
            @Query("Date") String Date,
            Callback<Object> callback
    );
    @GET("/Set_RouteSuper")
    void SET_ROUTESUPER(
            @Query("URID") String UserRID,
            @Query("RID") String RID,
            @Query("Date") String Date,
            Callback<Object> callback
    );
    /**
     * Fourteen form fields are posted, and the super-user variant below posts the identical field
     * set to a different path; coordinates, date and time all travel as strings, so their format
     * is set by the caller.
     */
    @FormUrlEncoded
    @POST("/Set_Scan_QRCode_New")
    void SET_SCAN_QRCODE_NEW(
            @Field("URID") String UserRID,
            @Field("SID") String SID,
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
            @Field("PSID") String PSID,
            @Field("SocietyType") String SocietyType,
            Callback<Object> callback
    );
    @FormUrlEncoded
    @POST("/Set_Scan_QRCodefor_SuperUser_New")
    void SET_SCAN_QRCODEFOR_SUPERUSER_NEW(
            @Field("URID") String UserRID,
            @Field("SID") String SID,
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
            @Field("PSID") String PSID,
            @Field("SocietyType") String SocietyType,
            Callback<Object> callback
    );
    /**
     * Compared with the two scan posts above, this one sends RedAlertSocietyID in place of SID,
     * adds Description, RedAlertID and UserType, and has no TimeID, PSID or SocietyType.
     */
    @FormUrlEncoded
    @POST("/Set_Scan_QRCode_AlertUser")
    void Set_Scan_QRCode_AlertUser(
            @Field("URID") String UserRID,
            @Field("RedAlertSocietyID") String RedAlertSocietyID,
            @Field("SCQRCode") String SCQRCode,
            @Field("FileName") String FileName,
            @Field("Description") String Description,
            @Field("OfficerName") String OfficerName,
            @Field("Remark") String Remark,
            @Field("Address") String Address,
            @Field("Latitude") String Latitude,
            @Field("Longitude") String Longitude,
            @Field("Date") String Date,
            @Field("Time") String Time,
            @Field("RedAlertID") String RedAlertID,
            @Field("UserType") String UserType,
            Callback<Object> callback
    );
    @GET("/Get_Tutorial")
    void Get_Tutorial(
            Callback<Object> callback
    );
    /**
     * All six filters are plain strings, Date included, so the service receives whatever text
     * format the caller builds.
     */
    @GET("/Get_MCR")
    void Get_MCR(
            @Query("MCRID") String MCRID,
            @Query("PSID") String PSID,
            @Query("RID") String RID,
            @Query("SearchParam") String SearchParam,
            @Query("Date") String Date,
            @Query("MCRType") String MCRType,
            Callback<Object> callback
    );
    /**
     * UserID and SuperUserID are sent side by side with UserType, a pattern the attendance,
     * Suspicious, VehicleCheck and SWN posts repeat; Image is an ordinary form field, not a
     * multipart part.
     */
    @FormUrlEncoded
    @POST("/Set_MCR_Detail")
    void Set_MCR_Detail(
            @Field("MCRDetailID") String MCRDetailID,
            @Field("MCRID") String MCRID,
            @Field("UserID") String UserID,
            @Field("SuperUserID") String SuperUserID,
            @Field("UserType") String UserType,
            @Field("Address") String Address,
            @Field("Description") String Description,
            @Field("Image") String Image,
            Callback<Object> callback
    );
    @FormUrlEncoded
    @POST("/Set_Missing_Person")
    void Set_Missing_Person(
        @Field("PersonID") String PersonID,
        @Field("Address") String Address,
        Callback<Object> callback
    );
    /**
     * Get_Butlagar and Get_Hotel share one query shape: a record id, PoliceStationID, RID and
     * SearchParam.
     */
    @GET("/Get_Butlagar")
    void Get_Butlagar(
            @Query("ButlagarID") String ButlagarID,
            @Query("PoliceStationID") String PoliceStationID,
            @Query("RID") String RID,
            @Query("SearchParam") String SearchParam,
            Callback<Object> callback
    );
    @GET("/Get_Hotel")
    void Get_Hotel(
            @Query("HotelID") String HotelID,
            @Query("PoliceStationID") String PoliceStationID,
            @Query("RID") String RID,
            @Query("SearchParam") String SearchParam,
            Callback<Object> callback
    );
    /**
     * The Butlagar and Hotel attendance posts send the same first ten fields in the same order and
     * end with ButlagarID or HotelID respectively.
     */
    @FormUrlEncoded
    @POST("/Set_Butlagar_Attendance")
    void Set_Butlagar_Attendance(
        @Field("UserID") String UserID,
        @Field("SuperUserID") String SuperUserID,
        @Field("UserType") String UserType,
        @Field("SCQRCode") String SCQRCode,
        @Field("Photo") String Photo,
        @Field("OfficerName") String OfficerName,
        @Field("Description") String Description,
        @Field("Latitude") String Latitude,
        @Field("Longitude") String Longitude,
        @Field("Address") String Address,
        @Field("ButlagarID") String ButlagarID,
        Callback<Object> callback
    );
    @FormUrlEncoded
    @POST("/Set_Hotel_Attendance")
    void Set_Hotel_Attendance(
        @Field("UserID") String UserID,
        @Field("SuperUserID") String SuperUserID,
        @Field("UserType") String UserType,
        @Field("SCQRCode") String SCQRCode,
        @Field("Photo") String Photo,
        @Field("OfficerName") String OfficerName,
        @Field("Description") String Description,
        @Field("Latitude") String Latitude,
        @Field("Longitude") String Longitude,
        @Field("Address") String Address,
        @Field("HotelID") String HotelID,
        Callback<Object> callback
    );
    @GET("/Get_Banner_2")
    void Get_Banner_2(
        Callback<Object> callback
    );
    /**
     * Photo and Audio are plain string form fields, so whatever media reference or content they
     * carry is sent as text inside the form body.
     */
    @FormUrlEncoded
    @POST("/Set_Suspicious")
    void Set_Suspicious(
        @Field("SuspiciousID") String SuspiciousID,
        @Field("UserID") String UserID,
        @Field("SuperUserID") String SuperUserID,
        @Field("UserType") String UserType,
        @Field("Name") String Name,
        @Field("Gender") String Gender,
        @Field("PhoneNo") String PhoneNo,
        @Field("Photo") String Photo,
        @Field("Audio") String Audio,
        @Field("Description") String Description,
        @Field("Address") String Address,
        @Field("Latitude") String Latitude,
        @Field("Longitude") String Longitude,
        Callback<Object> callback
    );
    /**
     * This post sends the same fields as Set_Suspicious, with its own record id, plus
     * VehicleNumber and VehicleType placed before Description.
     */
    @FormUrlEncoded
    @POST("/Set_VehicleCheck")
    void Set_VehicleCheck(
        @Field("VehicleCheckID") String VehicleCheckID,
        @Field("UserID") String UserID,
        @Field("SuperUserID") String SuperUserID,
        @Field("UserType") String UserType,
        @Field("Name") String Name,
        @Field("Gender") String Gender,
        @Field("PhoneNo") String PhoneNo,
        @Field("Photo") String Photo,
        @Field("Audio") String Audio,
        @Field("VehicleNumber") String VehicleNumber,
        @Field("VehicleType") String VehicleType,
        @Field("Description") String Description,
        @Field("Address") String Address,
        @Field("Latitude") String Latitude,
        @Field("Longitude") String Longitude,
        Callback<Object> callback
    );
    /**
     * Unlike the Suspicious and VehicleCheck posts, this one uses AccusedName instead of Name,
     * adds SWNType, ExecutionStatus, ExecutionReason and LocationName, and places Address before
     * SWNType.
     */
    @FormUrlEncoded
    @POST("/Set_SWN")
    void Set_SWN(
        @Field("SWNID") String SWNID,
        @Field("UserID") String UserID,
        @Field("SuperUserID") String SuperUserID,
        @Field("UserType") String UserType,
        @Field("AccusedName") String AccusedName,
        @Field("Gender") String Gender,
        @Field("PhoneNo") String PhoneNo,
        @Field("Address") String Address,
        @Field("SWNType") String SWNType,
        @Field("ExecutionStatus") String ExecutionStatus,
        @Field("ExecutionReason") String ExecutionReason,
        @Field("Photo") String Photo,
        @Field("Audio") String Audio,
        @Field("LocationName") String LocationName,
        @Field("Latitude") String Latitude,
        @Field("Longitude") String Longitude,
        Callback<Object> callback
    );
    /**
     * The three read calls Get_SWN, Get_Suspicious and Get_VehicleCheck filter by record id plus
     * UserID, SuperUserID and UserType; only Get_SWN adds SWNType.
     */
    @GET("/Get_SWN")
    void Get_SWN(
        @Query("SWNID") String SWNID,
        @Query("UserID") String UserID,
        @Query("SuperUserID") String SuperUserID,
        @Query("UserType") String UserType,
        @Query("SWNType") String SWNType,
        Callback<Object> callback
    );
    @GET("/Get_Suspicious")
    void Get_Suspicious(
        @Query("SuspiciousID") String SuspiciousID,
        @Query("UserID") String UserID,
        @Query("SuperUserID") String SuperUserID,
        @Query("UserType") String UserType,
        Callback<Object> callback
    );
    @GET("/Get_VehicleCheck")
    void Get_VehicleCheck(
        @Query("VehicleCheckID") String VehicleCheckID,
        @Query("UserID") String UserID,
        @Query("SuperUserID") String SuperUserID,
        @Query("UserType") String UserType,
        Callback<Object> callback
    );
}
