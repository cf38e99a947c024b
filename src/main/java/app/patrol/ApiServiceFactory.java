/*
 * Builds a Retrofit RestAdapter whose endpoint is ServerSetting.url applied to the base address,
 * then returns an ApiService implementation from it.
 */
package app.patrol;

import retrofit.RestAdapter;

public class ApiServiceFactory {

    private static final String BASE_URL = "http://patrol-service.example/Patrol_WebService.asmx/";

    public static ApiService createService() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(e.cop.master.ServerSetting.url(BASE_URL))
                .build();

        return restAdapter.create(ApiService.class);
    }
}
