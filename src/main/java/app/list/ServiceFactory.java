/*
 * Builds a Retrofit 1 RestAdapter on the service root, passed through ServerSetting.url, and
 * returns a new PatrolApiService on every call.
 */
package app.list;

import retrofit.RestAdapter;

public class ServiceFactory {

    public static PatrolApiService createService() {
        return new RestAdapter.Builder()
                .setEndpoint(e.cop.master.ServerSetting.url("https://city-patrol.example/Patrol_WebService1.asmx/"))
                .build()
                .create(PatrolApiService.class);
    }
}
