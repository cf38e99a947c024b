/*
 * Describes one check post as Gson decodes it from an element of ApiResponse's data list: its id,
 * name, address and pincode, plus the ids of its city, state and country. Every value is a String,
 * ids and pincode included, with public fields mirrored by getters and setters.
 */
package api.model;

import com.google.gson.annotations.SerializedName;

public class CheckPostDetails {

    @SerializedName("check_post_address")
    public String checkPostAddress;
    @SerializedName("check_post_id")
    public String checkPostId;
    @SerializedName("check_post_name")
    public String checkPostName;
    @SerializedName("check_post_pincode")
    public String checkPostPincode;
    /**
     * City, country and state are held only as id strings; no name or nested object for those
     * places is kept here.
     */
    @SerializedName("city_id")
    public String cityId;
    @SerializedName("country_id")
    public String countryId;
    @SerializedName("state_id")
    public String stateId;

    public String getCheckPostAddress() { return checkPostAddress; }

    public String getCheckPostId() { return checkPostId; }

    public String getCheckPostName() { return checkPostName; }

    public String getCheckPostPincode() { return checkPostPincode; }

    public String getCityId() { return cityId; }

    public String getCountryId() { return countryId; }

    public String getStateId() { return stateId; }

    public void setCheckPostAddress(String value) { this.checkPostAddress = value; }

    public void setCheckPostId(String value) { this.checkPostId = value; }

    public void setCheckPostName(String value) { this.checkPostName = value; }

    public void setCheckPostPincode(String value) { this.checkPostPincode = value; }

    public void setCityId(String value) { this.cityId = value; }

    public void setCountryId(String value) { this.countryId = value; }

    public void setStateId(String value) { this.stateId = value; }
}
