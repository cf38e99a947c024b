package app.report;

import retrofit.RestAdapter;

public class ApiServiceFactory {

    /**
     * Returns the {@link PatrolApi} instance that we can get data from.
     */
    public static PatrolApi createApiService() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(e.cop.master.ServerSetting.url("http://patrol.example/Patrol_WebService.asmx/"))
                .build();
        return restAdapter.create(PatrolApi.class);
    }
}
