/*
 * Gson-mapped record for one check post: its numeric id, name, address and pincode plus city,
 * state and country ids. It arrives nested in the constant_check_post list of CheckPostAssignment.
 */
package api.model2;

import com.google.gson.annotations.SerializedName;

public class CheckPost {
    /**
     * Boxed Integer, so a missing or JSON null id stays null rather than 0, and unboxing it
     * without a check throws.
     */
    @SerializedName("check_post_id")
    public Integer checkPostId;
    @SerializedName("check_post_name")
    public String checkPostName;
    /**
     * These Java names drop the check_post_ prefix of their JSON keys; the SerializedName value,
     * not the field name, decides the mapping, so renaming a field is harmless but editing the
     * annotation breaks parsing.
     */
    @SerializedName("check_post_address")
    public String address;
    @SerializedName("check_post_pincode")
    public String pincode;
    @SerializedName("city_id")
    public String cityId;
    @SerializedName("country_id")
    public String countryId;
    @SerializedName("state_id")
    public String stateId;

    public String getAddress() {
        return address;
    }

    public Integer getCheckPostId() {
        return checkPostId;
    }

    public String getCheckPostName() {
        return checkPostName;
    }

    public String getPincode() {
        return pincode;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getStateId() {
        return stateId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCheckPostId(Integer checkPostId) {
        this.checkPostId = checkPostId;
    }

    public void setCheckPostName(String checkPostName) {
        this.checkPostName = checkPostName;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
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
