/*
 * Holds one route point as the raw strings it was built from: coordinates, heading, GPS and
 * ignition states, device time and speed; only the coordinates have getters.
 */
package playback;

/**
 * One point of a device's route playback from the GPS vendor's feed.
 */
public class PlaybackPoint {
    public String longitude;
    public String latitude;
    public String angle;
    public String gps;
    public String ignition;
    public String deviceDate;
    public String speed;

    /**
     * The constructor takes longitude before latitude; call sites must pass them in that order.
     */
    public PlaybackPoint(String longitude, String latitude, String angle, String gps, String ignition,
                         String deviceDate, String speed) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.angle = angle;
        this.gps = gps;
        this.ignition = ignition;
        this.deviceDate = deviceDate;
        this.speed = speed;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
