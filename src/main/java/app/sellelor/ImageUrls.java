/*
 * Interface fields are implicitly public static final; only uploadsBaseUrl ends with a slash.
 */
package app.sellelor;

public interface ImageUrls {
    String missingPersonUrl = "http://cityone-police.example/Admin/UploadedFiles/MissingPerson";
    String uploadsBaseUrl = "http://cityone-police.example/Admin/UploadedFiles/";
}
