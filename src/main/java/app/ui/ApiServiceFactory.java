/*
 * Builds a Retrofit 1 client for ApiService, taking its endpoint from ServerSetting.url applied to
 * BASE_URL.
 */
package app.ui;

import retrofit.RestAdapter;

public class ApiServiceFactory {
    /**
     * Each call builds a new adapter and proxy; nothing is cached between calls.
     */
    public static ApiService createService() {
        return new RestAdapter
                .Builder()
                .setEndpoint(e.cop.master.ServerSetting.url(ApiService.BASE_URL))
                .build()
                .create(ApiService.class);
    }
}
