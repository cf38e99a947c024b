package responses;

import app.records.LocationItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the getUserLocationDetailNew reply: its "Items" list.
 */
public class LocationResponse {
    @SerializedName("Items")
    public List<LocationItem> items;

    public List<LocationItem> getItems() {
        return items;
    }
}
