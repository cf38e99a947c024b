package app.main;

import e.cop.master.ServerSetting;

/**
 * Upload folders of the Junagadh web service that the details screens load photos from (through
 * the app's address setting). The SWN details screen adds its own slash.
 */
public class ServerUrls {
    public String swnImageUrl = ServerSetting.url(EcopApi.uploadedFilesUrl + "SWN");
    public String suspiciousImageUrl = ServerSetting.url(EcopApi.uploadedFilesUrl + "Suspicious/");
    public String vehicleImageUrl = ServerSetting.url(EcopApi.uploadedFilesUrl + "Vehicle/");
}
