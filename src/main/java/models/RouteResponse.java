package models;

import entities.RouteRecord;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the getUserRouteDetailNew reply: its "Records" list.
 */
public class RouteResponse {
    @SerializedName("Records")
    public List<RouteRecord> items;

    public List<RouteRecord> getRecords() {
        return items;
    }
}
