package responses;

import app.records.HotelRecord;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the Get_Hotel reply: its "Hotels" list.
 */
public class HotelResponse {
    @SerializedName("Hotels")
    public List<HotelRecord> items;

    public List<HotelRecord> getHotels() {
        return items;
    }
}
