/*
 * Holds one hotel entry with contact details, area, route and the owning police station, bound to
 * JSON keys by Gson's @SerializedName. Gson fills the public fields directly, and the accessors
 * only assign and return.
 */
package app.records;

import com.google.gson.annotations.SerializedName;

public class HotelRecord {
        @SerializedName("HotelID")
        public Long hotelId;
        @SerializedName("HotelName")
        public String hotelName;
    @SerializedName("MobileNo")
    public String mobileNo;
    @SerializedName("Address")
    public String address;
    @SerializedName("Area")
    public String area;
    @SerializedName("Route")
    public String route;
        /**
         * RID and PoliceStationID are boxed Long. A missing key stays null, and unboxing that null
         * throws NullPointerException.
         */
        @SerializedName("RID")
        public Long rid;
        /**
         * The station key here is PoliceStationID, not the PSID key used by several other records
         * in this package. The same kind of value therefore arrives under a different JSON name.
         */
        @SerializedName("PoliceStationID")
        public Long policeStationId;
        @SerializedName("PoliceStationName")
        public String policeStationName;

        /**
         * EntryDate is kept as raw text, with no parsing or format check.
         */
        @SerializedName("EntryDate")
        public String entryDate;

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public Long getHotelId() {
        return hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public Long getPoliceStationId() {
        return policeStationId;
    }

    public String getPoliceStationName() {
        return policeStationName;
    }

    public Long getRid() {
        return rid;
    }

    public String getRoute() {
        return route;
    }

    /**
     * Setters store values unchanged, including null or empty strings.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public void setHotelId(Long hotelId) {
        this.hotelId = hotelId;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setPoliceStationId(Long policeStationId) {
        this.policeStationId = policeStationId;
    }

    public void setPoliceStationName(String policeStationName) {
        this.policeStationName = policeStationName;
    }

    public void setRid(Long rid) {
        this.rid = rid;
    }

    public void setRoute(String route) {
        this.route = route;
    }
}
