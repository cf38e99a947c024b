package app.main;

/**
 * Upload folders of the Junagadh web service that the details screens load photos from.
 */
public class ServerUrls {
    public String swnImageUrl = EcopApi.uploadedFilesUrl + "SWN/";
    public String suspiciousImageUrl = EcopApi.uploadedFilesUrl + "Suspicious/";
    public String vehicleImageUrl = EcopApi.uploadedFilesUrl + "Vehicle/";
}
