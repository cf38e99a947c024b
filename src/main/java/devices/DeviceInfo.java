package devices;

/**
 * The type of the playback screen's device list, which the screen declares and never fills.
 */
public class DeviceInfo {
}
