/*
 * Builds a new Retrofit adapter on each call, with the endpoint returned by ServerSetting.url, and
 * returns its PatrolApi proxy.
 */
package app.dradevex;

import retrofit.RestAdapter;

public class ServiceFactory {
    public static PatrolApi createService() {

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(e.cop.master.ServerSetting.url("http://patrol-service.example/PatrolWebService.asmx/")).build();
        return restAdapter.create(PatrolApi.class);
    }
}
