/*
 * Builds a Retrofit 1 RestAdapter on the endpoint returned by ServerSetting.url and returns a
 * generated EcopApi implementation.
 */
package app.main;

import retrofit.RestAdapter;

public class ApiServiceFactory {
    public static EcopApi createService() {
        RestAdapter retrofit = new RestAdapter.Builder()
                .setEndpoint(e.cop.master.ServerSetting.url("http://patrol-portal.example/WebService.asmx/"))
                .build();

        return retrofit.create(EcopApi.class);
    }
}
