/*
 * Declares one Retrofit 1 GET call whose four string arguments become query parameters, with the
 * response delivered through the callback.
 */
package app.sellelor;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface SocietyApi {

    @GET("/GET_SOCIETY_MASTER_DATA_2")
    void GET_SOCIETY_MASTER_DATA_2(
            @Query("SID") String sid,
            @Query("PSID") String psid,
            @Query("TimeID") String timeId,
            @Query("Type") String type,Callback<Object>callback);

}
