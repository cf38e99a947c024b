/*
 * Holds one vehicle's values for the tracking screen's map marker. The constructor stores all nine
 * arguments in public fields, and four getters return the name, speed, GPS and device date.
 */
package model;

/**
 * What the tracking screen keeps on a vehicle's map marker, shown when the marker is tapped.
 */
public class MarkerTag {
    public String longitude;
    public String vehicleName;
    public String latitude;
    public float angle;
    public String gps;
    public String ignition;
    public String deviceDate;
    public float speed;
    public String address;

    /**
     * Longitude comes before vehicle name and latitude here, unlike VehicleRecord's constructor,
     * so callers must match positions exactly. Coordinates stay strings as received.
     */
    public MarkerTag(String longitude, String vehicleName, String latitude, float angle, String gps, String ignition,
                     String deviceDate, float speed, String address) {
        this.longitude = longitude;
        this.vehicleName = vehicleName;
        this.latitude = latitude;
        this.angle = angle;
        this.gps = gps;
        this.ignition = ignition;
        this.deviceDate = deviceDate;
        this.speed = speed;
        this.address = address;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public float getSpeed() {
        return speed;
    }

    public String getGps() {
        return gps;
    }

    public String getDeviceDate() {
        return deviceDate;
    }
}
