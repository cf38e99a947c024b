/*
 * Describes a check post as Gson decodes it from snake_case keys, with a no-argument constructor
 * for Gson and getters and setters over the same public fields. Only checkPostId is numeric. The
 * city, country and state ids are strings here, while CameraScan holds state_id as a Long, so the
 * two cannot be compared without conversion.
 */
package scanreport.model;

import com.google.gson.annotations.SerializedName;

public class CheckPost {
    @SerializedName("check_post_address")
    public String checkPostAddress;
    @SerializedName("check_post_id")
    public Long checkPostId;
    @SerializedName("check_post_name")
    public String checkPostName;
    /**
     * Kept as a String, so leading zeros in a pincode survive decoding, which a numeric type would
     * drop.
     */
    @SerializedName("check_post_pincode")
    public String checkPostPincode;
    @SerializedName("city_id")
    public String cityId;
    @SerializedName("country_id")
    public String countryId;
    @SerializedName("state_id")
    public String stateId;

    public CheckPost() {
    }

    public String getCheckPostAddress() {
        return this.checkPostAddress;
    }

    public Long getCheckPostId() {
        return this.checkPostId;
    }

    public String getCheckPostName() {
        return this.checkPostName;
    }

    public String getCheckPostPincode() {
        return this.checkPostPincode;
    }

    public String getCityId() {
        return this.cityId;
    }

    public String getCountryId() {
        return this.countryId;
    }

    public String getStateId() {
        return this.stateId;
    }

    public void setCheckPostAddress(String checkPostAddress) {
        this.checkPostAddress = checkPostAddress;
    }

    public void setCheckPostId(Long checkPostId) {
        this.checkPostId = checkPostId;
    }

    public void setCheckPostName(String checkPostName) {
        this.checkPostName = checkPostName;
    }

    public void setCheckPostPincode(String checkPostPincode) {
        this.checkPostPincode = checkPostPincode;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }
}
