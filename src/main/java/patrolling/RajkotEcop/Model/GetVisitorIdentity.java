/*
 * Gson-mapped holder for one identity match. Each field takes the JSON key named in its
 * annotation, and Serializable lets the whole list travel in an Intent.
 */
package patrolling.RajkotEcop.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One face-identity match of getVisitorIdentity (a stored criminal record); handed to
 * RE_Visitor_Identity as a Serializable list extra.
 */
public class GetVisitorIdentity implements Serializable {
    /**
     * All values stay strings as received, including the date, the time and the photo.
     */
    @SerializedName("CriminalName")
    public String criminalName;
    @SerializedName("CrimeDetail")
    public String crimeDetail;
    @SerializedName("CrimeCity")
    public String crimeCity;
    @SerializedName("CrimeDate")
    public String crimeDate;
    @SerializedName("CrimeTime")
    public String crimeTime;
    @SerializedName("CrimePhoto")
    public String crimePhoto;

    /**
     * Plain getters; the public fields can also be read directly.
     */
    public String getCriminalName() { return criminalName; }
    public String getCrimeDetail() { return crimeDetail; }
    public String getCrimeCity() { return crimeCity; }
    public String getCrimeDate() { return crimeDate; }
    public String getCrimeTime() { return crimeTime; }
    public String getCrimePhoto() { return crimePhoto; }
}
