/*
 * A plain holder for one vehicle's live values. The constructor takes eight values in a fixed
 * order and stores them in public fields, and each getter returns one field unchanged.
 * Coordinates, GPS, ignition and device date are kept as strings, while angle and speed are
 * floats.
 */
package model;

/**
 * One vehicle of the GPS vendor's live feed, as the tracking screen reads it.
 */
public class VehicleRecord {
    public float angle;
    public String vehicleName;
    public String deviceDate;
    public String gps;
    public String ignition;
    public String longitude;
    public String latitude;
    public float speed;

    /**
     * Angle comes first and speed last. The order differs from MarkerTag's constructor, so copying
     * a record into a marker means placing each value by name.
     */
    public VehicleRecord(float angle, String vehicleName, String deviceDate, String gps, String ignition,
                         String longitude, String latitude, float speed) {
        this.angle = angle;
        this.vehicleName = vehicleName;
        this.deviceDate = deviceDate;
        this.gps = gps;
        this.ignition = ignition;
        this.longitude = longitude;
        this.latitude = latitude;
        this.speed = speed;
    }

    public float getAngle() {
        return angle;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public String getDeviceDate() {
        return deviceDate;
    }

    public String getGps() {
        return gps;
    }

    public String getIgnition() {
        return ignition;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public float getSpeed() {
        return speed;
    }
}
