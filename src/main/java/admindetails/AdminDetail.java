package admindetails;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one admin of the admin-details reply: whether it is active and its check posts.
 */
public class AdminDetail {
    @SerializedName("status") public boolean active;
    @SerializedName("check_posts") public List<CheckItem> checkPosts;

    public boolean isActive() {
        return active;
    }

    public List<CheckItem> getCheckPosts() {
        return checkPosts;
    }
}
