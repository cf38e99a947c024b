package app.sellelor;

import retrofit.RestAdapter;

public class SocietyApiFactory {

    /**
     * Builds a Retrofit proxy for SocietyApi using the address returned by ServerSetting.url; each
     * call creates a new adapter, with nothing cached.
     */
    public static SocietyApi createSocietyApi() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(e.cop.master.ServerSetting.url("http://citytwo-police.example/Police_WebService.asmx/"))
                .build();
        return restAdapter.create(SocietyApi.class);
    }
}
