package devices;

/**
 * The type of the playback screen's device-list adapter, which the screen declares and never sets.
 */
public class DeviceInfoAdapter {
}
