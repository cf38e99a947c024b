package responses;

import app.records.ScanItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the setScanQRCodeNew_2 reply: its "Items" list.
 */
public class ScanResponse {
    @SerializedName("Items")
    public List<ScanItem> items;

    public List<ScanItem> getItems() {
        return items;
    }
}
