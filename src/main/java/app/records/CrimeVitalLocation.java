/*
 * Holds one named location with coordinates, a Range value, a type and the owning police station,
 * bound to JSON keys by Gson's @SerializedName. Gson fills the public fields directly, so the
 * accessors matter only to application code.
 */
package app.records;

import com.google.gson.annotations.SerializedName;

public class CrimeVitalLocation {

    @SerializedName("CrimeVitalLocationID")
    public Long crimeVitalLocationId;
    @SerializedName("LocationName")
    public String locationName;
    /**
     * Latitude, Longitude and Range arrive as strings, and callers must parse them. A missing key
     * leaves null, not zero.
     */
    @SerializedName("Latitude")
    public String latitude;
    @SerializedName("Longitude")
    public String longitude;
    @SerializedName("Range")
    public String range;
    /**
     * PSID maps to a Long here. A missing key reads as null, and a non-numeric value makes Gson
     * fail the whole parse.
     */
    @SerializedName("PSID")
    public Long policeStationId;
    @SerializedName("Type")
    public String type;
    @SerializedName("EntryDate")
    public String entryDate;
    @SerializedName("PoliceStationName")
    public String policeStationName;

    /**
     * Getters and setters only return and assign, with no validation of coordinates or range.
     */
    public Long getCrimeVitalLocationId() {
        return crimeVitalLocationId;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLongitude() {
        return longitude;
    }

    public Long getPoliceStationId() {
        return policeStationId;
    }

    public String getPoliceStationName() {
        return policeStationName;
    }

    public String getRange() {
        return range;
    }

    public String getType() {
        return type;
    }

    public void setCrimeVitalLocationId(Long crimeVitalLocationId) {
        this.crimeVitalLocationId = crimeVitalLocationId;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPoliceStationId(Long policeStationId) {
        this.policeStationId = policeStationId;
    }

    public void setPoliceStationName(String policeStationName) {
        this.policeStationName = policeStationName;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setType(String type) {
        this.type = type;
    }
}
