/*
 * Gson fills one user of the userLogin reply by JSON key. Each SerializedName maps a capitalised
 * reply key, such as UID or UserUniqueFaceID, onto a field, and each getter returns its field
 * unchanged. A key missing from the reply leaves its field null.
 */
package app.records;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one user of the userLogin reply.
 */
public class LoginUser {
    @SerializedName("UID") public String userId;
    @SerializedName("UserName") public String username;
    @SerializedName("Type") public String type;
    /**
     * Type and UserType are separate reply keys, held in separate fields.
     */
    @SerializedName("UserType") public String userType;
    @SerializedName("Role") public String userRole;
    @SerializedName("OfficerName") public String officerName;
    @SerializedName("UserUniqueFaceID") public String userUniqueFaceId;

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getType() {
        return type;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getOfficerName() {
        return officerName;
    }

    public String getUserUniqueFaceId() {
        return userUniqueFaceId;
    }
}
