package ecop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one vehicle log of the camera system's search (api/Search/Find): the item of the
 * loading list, of the search screen and of the vehicle-log screen. An empty one is the list's
 * progress row.
 */
public class Report {
    @SerializedName("report_id") public String reportId;
    @SerializedName("title") public String title;
    @SerializedName("officers") public List<Named> officers;
    @SerializedName("units") public List<Named> units;
    @SerializedName("date") public String date;
    @SerializedName("first_image") public String firstImage;
    @SerializedName("second_image") public String secondImage;

    /** An officer or unit of a log: only its name is shown. */
    public static class Named {
        @SerializedName("name") public String name;

        public String getName() {
            return name;
        }
    }

    public String getReportId() {
        return reportId;
    }

    public String getId() {
        return reportId;
    }

    public String getTitle() {
        return title;
    }

    public List<Named> getOfficers() {
        return officers;
    }

    public List<Named> getUnits() {
        return units;
    }

    public String getDate() {
        return date;
    }

    public String getFirstImage() {
        return firstImage;
    }

    public String getSecondImage() {
        return secondImage;
    }
}
