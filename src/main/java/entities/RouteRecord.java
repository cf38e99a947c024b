package entities;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one route of the getUserRouteDetailNew reply.
 */
public class RouteRecord {
    @SerializedName("RouteId") public String routeId;
    @SerializedName("RouteName") public String routeName;

    public String getRouteId() {
        return routeId;
    }

    public String getRouteName() {
        return routeName;
    }
}
