/*
 * Receives the "Table" array of a JSON response as HotelDetail records through Gson; a missing key
 * leaves it null.
 */
package app.handlepath.model;

import app.model.HotelDetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotelDetailTableResponse {
    @SerializedName("Table")
    public List<HotelDetail> table;

    public List<HotelDetail> getTable() { return table; }
    public void setTable(List<HotelDetail> table) { this.table = table; }
}
