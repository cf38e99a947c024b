package app.dradevex;

import retrofit.RestAdapter;

public class ServiceFactory {
    public static PatrolApi createService() {

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("http://patrol-service.example/PatrolWebService.asmx/").build();
        return restAdapter.create(PatrolApi.class);
    }
}
