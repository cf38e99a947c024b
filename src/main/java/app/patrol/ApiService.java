/*
 * Declares the web-service calls of a Retrofit 1 client, one server path per method, with GET
 * methods putting their arguments in the query string and form-encoded POST methods putting them
 * in the request body. Every method returns void and takes a Callback<Object>, so each call runs
 * asynchronously and hands its result or error to that callback, with the JSON body converted to a
 * generic Object rather than a typed model. The calls cover login, station, time and society
 * master data, home-guard assignment, per-role society lists and QR-scan submissions, location
 * updates, logout and registration. ApiServiceFactory builds the implementation from this
 * interface.
 */
package app.patrol;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface ApiService {

    /**
     * Username, Password and Type travel as form fields in the POST body, so unlike the GET calls
     * below they never appear in the request URL.
     */
    @FormUrlEncoded
    @POST("/Login_USER")
    void Login_USER(@Field("Username") String Username, @Field("Password") String Password, @Field("Type") String Type, Callback<Object> callback);

    /**
     * The single argument is appended as the Type query parameter; the caller must turn whatever
     * the callback receives back into lists or maps itself.
     */
    @GET("/GET_POLICESTATION_MASTER_DATA")
    void GET_POLICESTATION_MASTER_DATA(@Query("Type") String Type, Callback<Object> callback);

    /**
     * PSID is passed as a String, so any numeric station id must already be converted to text by
     * the caller.
     */
    @GET("/GET_POLICESTATION_CONSTABLE_DATA")
    void GET_POLICESTATION_CONSTABLE_DATA(@Query("PSID") String PSID, Callback<Object> callback);

    /**
     * Reads the assignment for one home-guard id; SET_HOMEGUARD_ASSIGN below writes it using the
     * same ValsadHomeGuardID key.
     */
    @GET("/GET_HOMEGUARD_ASSIGN")
    void GET_HOMEGUARD_ASSIGN(@Query("ValsadHomeGuardID") String ValsadHomeGuardID, Callback<Object> callback);

    /**
     * All three ids go in the query string of a GET, so the assignment values are visible in the
     * request URL.
     */
    @GET("/SET_HOMEGUARD_ASSIGN")
    void SET_HOMEGUARD_ASSIGN(@Query("ValsadHomeGuardID") String ValsadHomeGuardID, @Query("ValsadConstableID") String ValsadConstableID, @Query("PSID") String PSID, Callback<Object> callback);

    @GET("/GET_TIME_MASTER_DATA")
    void GET_TIME_MASTER_DATA(@Query("TimeID") String TimeID, Callback<Object> callback);

    /**
     * The query names come from the annotations, not from argument order, and every argument is a
     * String, so swapping SID, PSID, TimeID or Type at a call site compiles but sends wrong
     * values.
     */
    @GET ("/GET_SOCIETY_MASTER_DATA_2")
    void GET_SOCIETY_MASTER_DATA_2(@Query("SID") String SID, @Query("PSID") String PSID, @Query("TimeID") String TimeID, @Query("Type") String Type,Callback<Object> callback);

    /**
     * The DYSP and SP route calls take the same three values; stENTERDATE is sent exactly as the
     * caller formats it, as nothing here parses or checks it.
     */
    @GET ("/SET_ROUTE_DYSPSUPER")
    void SET_ROUTE_DYSPSUPER(@Query("stURID") String stURID, @Query("stPSID") String stPSID, @Query("stENTERDATE") String stENTERDATE, Callback<Object> callback);

    @GET ("/SET_ROUTE_SPSUPER")
    void SET_ROUTE_SPSUPER(@Query("stURID") String stURID, @Query("stPSID") String stPSID, @Query("stENTERDATE") String stENTERDATE, Callback<Object> callback);

    /**
     * The six GET_CURRENT_SOCIETIES_*_2 methods have the same four query parameters and differ
     * only in server path, so the caller picks the role by choosing the method.
     */
    @GET("/GET_CURRENT_SOCIETIES_CONSTABLEUSER_2")
    void GET_CURRENT_SOCIETIES_CONSTABLEUSER_2(@Query("stUID") String stUID, @Query("stPSID") String stPSID, @Query("TimeID") String TimeID, @Query("Type") String Type, Callback<Object> callback);

   @GET("/GET_CURRENT_SOCIETIES_DYSPUSER_2")
    void GET_CURRENT_SOCIETIES_DYSPUSER_2(@Query("stUID") String stUID, @Query("stPSID") String stPSID, @Query("TimeID") String TimeID, @Query("Type") String Type, Callback<Object> callback);

    @GET("/GET_CURRENT_SOCIETIES_HOMEGUARDUSER_2")
    void GET_CURRENT_SOCIETIES_HOMEGUARDUSER_2(@Query("stUID") String stUID, @Query("stPSID") String stPSID, @Query("TimeID") String TimeID, @Query("Type") String Type, Callback<Object> callback);

    @GET("/GET_CURRENT_SOCIETIES_PIUSER_2")
    void GET_CURRENT_SOCIETIES_PIUSER_2(@Query("stUID") String stUID, @Query("stPSID") String stPSID, @Query("TimeID") String TimeID, @Query("Type") String Type, Callback<Object> callback);

    @GET("/GET_CURRENT_SOCIETIES_PSIUSER_2")
    void GET_CURRENT_SOCIETIES_PSIUSER_2(@Query("stUID") String stUID, @Query("stPSID") String stPSID, @Query("TimeID") String TimeID, @Query("Type") String Type, Callback<Object> callback);

    /**
     * Last of the role-specific society-list calls; adding a role means adding another method with
     * the same four parameters.
     */
    @GET("/GET_CURRENT_SOCIETIES_SPUSER_2")
    void GET_CURRENT_SOCIETIES_SPUSER_2(@Query("stUID") String stUID, @Query("stPSID") String stPSID, @Query("TimeID") String TimeID, @Query("Type") String Type, Callback<Object> callback);

    /**
     * The six SET_SCAN_QRCODEFOR_*_2 methods post the same thirteen form fields to role-specific
     * paths. stSCFILENAME is only a text field; a form-encoded request carries no file body, so no
     * file content is uploaded by this call.
     */
    @FormUrlEncoded
    @POST("/SET_SCAN_QRCODEFOR_CONSTABLEUSER_2")
    void SET_SCAN_QRCODEFOR_CONSTABLEUSER_2(@Field("stURID") String stURID, @Field("stSID") String stSID, @Field("stSCQRCODE") String stSCQRCODE, @Field("stSCFILENAME") String stSCFILENAME, @Field("stSCOFFICER") String stSCOFFICER, @Field("stSCREMARK") String stSCREMARK, @Field("Curraddress") String Curraddress, @Field("Latitude") String Latitude, @Field("Longitude") String Longitude,
                                            @Field("Date") String Date, @Field ("Time") String Time, @Field("TimeID") String TimeID, @Field("Type") String Type, Callback<Object> callback);

    /**
     * Latitude, Longitude, Date and Time are Strings, so the caller decides their number and date
     * format before the call.
     */
    @FormUrlEncoded
    @POST("/SET_SCAN_QRCODEFOR_DYSPUSER_2")
    void SET_SCAN_QRCODEFOR_DYSPUSER_2(@Field("stURID") String stURID, @Field("stSID") String stSID, @Field("stSCQRCODE") String stSCQRCODE, @Field("stSCFILENAME") String stSCFILENAME, @Field("stSCOFFICER") String stSCOFFICER, @Field("stSCREMARK") String stSCREMARK, @Field("Curraddress") String Curraddress, @Field("Latitude") String Latitude, @Field("Longitude") String Longitude,
                                            @Field("Date") String Date, @Field ("Time") String Time, @Field("TimeID") String TimeID, @Field("Type") String Type, Callback<Object> callback);

    @FormUrlEncoded
    @POST("/SET_SCAN_QRCODEFOR_HOMEGUARDUSER_2")
    void SET_SCAN_QRCODEFOR_HOMEGUARDUSER_2(@Field("stURID") String stURID, @Field("stSID") String stSID, @Field("stSCQRCODE") String stSCQRCODE, @Field("stSCFILENAME") String stSCFILENAME, @Field("stSCOFFICER") String stSCOFFICER, @Field("stSCREMARK") String stSCREMARK, @Field("Curraddress") String Curraddress, @Field("Latitude") String Latitude, @Field("Longitude") String Longitude,
                                            @Field("Date") String Date, @Field ("Time") String Time, @Field("TimeID") String TimeID, @Field("Type") String Type, Callback<Object> callback);

    @FormUrlEncoded
    @POST("/SET_SCAN_QRCODEFOR_PIUSER_2")
    void SET_SCAN_QRCODEFOR_PIUSER_2(@Field("stURID") String stURID, @Field("stSID") String stSID, @Field("stSCQRCODE") String stSCQRCODE, @Field("stSCFILENAME") String stSCFILENAME, @Field("stSCOFFICER") String stSCOFFICER, @Field("stSCREMARK") String stSCREMARK, @Field("Curraddress") String Curraddress, @Field("Latitude") String Latitude, @Field("Longitude") String Longitude,
                                            @Field("Date") String Date, @Field ("Time") String Time, @Field("TimeID") String TimeID, @Field("Type") String Type, Callback<Object> callback);

    @FormUrlEncoded
    @POST("/SET_SCAN_QRCODEFOR_PSIUSER_2")
    void SET_SCAN_QRCODEFOR_PSIUSER_2(@Field("stURID") String stURID, @Field("stSID") String stSID, @Field("stSCQRCODE") String stSCQRCODE, @Field("stSCFILENAME") String stSCFILENAME, @Field("stSCOFFICER") String stSCOFFICER, @Field("stSCREMARK") String stSCREMARK, @Field("Curraddress") String Curraddress, @Field("Latitude") String Latitude, @Field("Longitude") String Longitude,
                                            @Field("Date") String Date, @Field ("Time") String Time, @Field("TimeID") String TimeID, @Field("Type") String Type, Callback<Object> callback);

    @FormUrlEncoded
    @POST("/SET_SCAN_QRCODEFOR_SPUSER_2")
    void SET_SCAN_QRCODEFOR_SPUSER_2(@Field("stURID") String stURID, @Field("stSID") String stSID, @Field("stSCQRCODE") String stSCQRCODE, @Field("stSCFILENAME") String stSCFILENAME, @Field("stSCOFFICER") String stSCOFFICER, @Field("stSCREMARK") String stSCREMARK, @Field("Curraddress") String Curraddress, @Field("Latitude") String Latitude, @Field("Longitude") String Longitude,
                                            @Field("Date") String Date, @Field ("Time") String Time, @Field("TimeID") String TimeID, @Field("Type") String Type, Callback<Object> callback);

    /**
     * The TEMP_ variants repeat the exact field set of the SET_SCAN_QRCODEFOR_* methods and differ
     * only in a path starting with TEMP_, so switching between them changes only the method
     * called.
     */
    @FormUrlEncoded
    @POST("/TEMP_SET_SCAN_QRCODEFOR_CONSTABLEUSER_2")
    void TEMP_SET_SCAN_QRCODEFOR_CONSTABLEUSER_2(@Field("stURID") String stURID, @Field("stSID") String stSID, @Field("stSCQRCODE") String stSCQRCODE, @Field("stSCFILENAME") String stSCFILENAME, @Field("stSCOFFICER") String stSCOFFICER, @Field("stSCREMARK") String stSCREMARK, @Field("Curraddress") String Curraddress, @Field("Latitude") String Latitude, @Field("Longitude") String Longitude,
                                                 @Field("Date") String Date, @Field ("Time") String Time, @Field("TimeID") String TimeID, @Field("Type") String Type, Callback<Object> callback);

    @FormUrlEncoded
    @POST("/TEMP_SET_SCAN_QRCODEFOR_DYSPUSER_2")
    void TEMP_SET_SCAN_QRCODEFOR_DYSPUSER_2(@Field("stURID") String stURID, @Field("stSID") String stSID, @Field("stSCQRCODE") String stSCQRCODE, @Field("stSCFILENAME") String stSCFILENAME, @Field("stSCOFFICER") String stSCOFFICER, @Field("stSCREMARK") String stSCREMARK, @Field("Curraddress") String Curraddress, @Field("Latitude") String Latitude, @Field("Longitude") String Longitude,
                                                 @Field("Date") String Date, @Field ("Time") String Time, @Field("TimeID") String TimeID, @Field("Type") String Type, Callback<Object> callback);

    @FormUrlEncoded
    @POST("/TEMP_SET_SCAN_QRCODEFOR_HOMEGUARDUSER_2")
    void TEMP_SET_SCAN_QRCODEFOR_HOMEGUARDUSER_2(@Field("stURID") String stURID, @Field("stSID") String stSID, @Field("stSCQRCODE") String stSCQRCODE, @Field("stSCFILENAME") String stSCFILENAME, @Field("stSCOFFICER") String stSCOFFICER, @Field("stSCREMARK") String stSCREMARK, @Field("Curraddress") String Curraddress, @Field("Latitude") String Latitude, @Field("Longitude") String Longitude,
                                                 @Field("Date") String Date, @Field ("Time") String Time, @Field("TimeID") String TimeID, @Field("Type") String Type, Callback<Object> callback);

    @FormUrlEncoded
    @POST("/TEMP_SET_SCAN_QRCODEFOR_PIUSER_2")
    void TEMP_SET_SCAN_QRCODEFOR_PIUSER_2(@Field("stURID") String stURID, @Field("stSID") String stSID, @Field("stSCQRCODE") String stSCQRCODE, @Field("stSCFILENAME") String stSCFILENAME, @Field("stSCOFFICER") String stSCOFFICER, @Field("stSCREMARK") String stSCREMARK, @Field("Curraddress") String Curraddress, @Field("Latitude") String Latitude, @Field("Longitude") String Longitude,
                                                 @Field("Date") String Date, @Field ("Time") String Time, @Field("TimeID") String TimeID, @Field("Type") String Type, Callback<Object> callback);

    @FormUrlEncoded
    @POST("/TEMP_SET_SCAN_QRCODEFOR_PSIUSER_2")
    void TEMP_SET_SCAN_QRCODEFOR_PSIUSER_2(@Field("stURID") String stURID, @Field("stSID") String stSID, @Field("stSCQRCODE") String stSCQRCODE, @Field("stSCFILENAME") String stSCFILENAME, @Field("stSCOFFICER") String stSCOFFICER, @Field("stSCREMARK") String stSCREMARK, @Field("Curraddress") String Curraddress, @Field("Latitude") String Latitude, @Field("Longitude") String Longitude,
                                                 @Field("Date") String Date, @Field ("Time") String Time, @Field("TimeID") String TimeID, @Field("Type") String Type, Callback<Object> callback);

    @FormUrlEncoded
    @POST("/TEMP_SET_SCAN_QRCODEFOR_SPUSER_2")
    void TEMP_SET_SCAN_QRCODEFOR_SPUSER_2(@Field("stURID") String stURID, @Field("stSID") String stSID, @Field("stSCQRCODE") String stSCQRCODE, @Field("stSCFILENAME") String stSCFILENAME, @Field("stSCOFFICER") String stSCOFFICER, @Field("stSCREMARK") String stSCREMARK, @Field("Curraddress") String Curraddress, @Field("Latitude") String Latitude, @Field("Longitude") String Longitude,
                                                 @Field("Date") String Date, @Field ("Time") String Time, @Field("TimeID") String TimeID, @Field("Type") String Type, Callback<Object> callback);

    /**
     * Posts the user's position as five form fields; Address is free text sent alongside the
     * coordinates.
     */
    @FormUrlEncoded
    @POST("/setUserLatLong")
    void setUserLatLong(@Field("UserID") String UserID, @Field("UserType") String UserType, @Field("Latitude") String Latitude, @Field("Longitude") String Longitude, @Field("Address") String Address,
                                                 Callback<Object> callback);

    /**
     * Logout sends UserID and UserType as query parameters of a GET.
     */
    @GET ("/UserLogout")
    void UserLogout(@Query("UserID") String UserID, @Query("UserType") String UserType, Callback<Object> callback);

    /**
     * Fourteen form fields go in one POST body, including Password and OTP; Photo is a String
     * field, so an image has to be turned into text by the caller before it is passed here.
     */
    @FormUrlEncoded
    @POST("/setUserRegistration")
    void setUserRegistration(@Field("UserID") String UserID, @Field("Name") String Name, @Field("Email") String Email, @Field("Address") String Address, @Field("MobileNo") String MobileNo,
                             @Field("Password") String Password, @Field ("Latitude") String Latitude, @Field("Longitude") String Longitude, @Field("Photo") String Photo, @Field("IMEINo") String IMEINo,
                             @Field("Gender") String Gender, @Field("BloodGroup") String BloodGroup, @Field("BirthDate") String BirthDate, @Field("OTP") String OTP, Callback<Object> callback);

}
