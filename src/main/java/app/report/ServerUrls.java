package app.report;

/**
 * Class to store the URLs as Strings. It's just a collection of server paths.
 */
public class ServerUrls {
    public String webServiceUrl = "http://patrol.example/Patrol_WebService.asmx";
    public String vehicleBaseUrl = "http://patrol.example/admin/UploadedFiles/Vehicle/";
    public String suspiciousBaseUrl = "http://patrol.example/admin/UploadedFiles/Suspicious/";
    public String swnBaseUrl = "http://patrol.example/admin/UploadedFiles/SWN/";

}
