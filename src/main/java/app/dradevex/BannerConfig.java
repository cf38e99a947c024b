/*
 * Holds, as a mutable instance field, the base URL of the folder for banner files.
 */
package app.dradevex;

public class BannerConfig {

    public String bannerUrl = "http://patrol-service.example/PatrolPortal/UploadedFiles/Banner/";
}
