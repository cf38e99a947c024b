package response;

import app.records.AssignedItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the getUserAssignMCRDetail reply: its "Items" list.
 */
public class MCRListResponse {
    @SerializedName("Items")
    public List<AssignedItem> items;

    public List<AssignedItem> getItems() {
        return items;
    }
}
