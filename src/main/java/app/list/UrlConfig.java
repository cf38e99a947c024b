/*
 * Holds base addresses as non-final instance fields: the service root and the upload folders for
 * vehicle, suspicious and SWN images.
 */
package app.list;

public class UrlConfig {

    public String API_BASE_URL = "https://city-patrol.example/Patrol_WebService1.asmx";
    public String VEHICLE_IMAGE_URL = "https://city-patrol.example/Admin/UploadedFiles/Vehicle/";
    public String SUSPICIOUS_IMAGE_URL = "https://city-patrol.example/Admin/UploadedFiles/Suspicious/";
    public String SWN_IMAGE_URL = "https://city-patrol.example/Admin/UploadedFiles/SWN/";

}
