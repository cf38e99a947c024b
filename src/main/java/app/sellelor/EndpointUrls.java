/*
 * Holds the base addresses the app contacts as public, non-final instance fields, so each instance
 * starts with these values but callers may reassign them.
 */
package app.sellelor;

public class EndpointUrls {

    public String webServiceUrl = "http://cityone-police.example/police_webservice.asmx";
    public String vehicleImagesUrl = "http://cityone-police.example/Admin/UploadedFiles/Vehicle/";
    public String suspiciousImagesUrl = "http://cityone-police.example/Admin/UploadedFiles/Suspicious/";
    public String swnImagesUrl = "http://cityone-police.example/Admin/UploadedFiles/SWN/";
    /**
     * This address points to a different host than the others.
     */
    public String patrollingServiceUrl = "http://citytwo-police.example/vendor/EPatrolling_WebService.asmx";

}
