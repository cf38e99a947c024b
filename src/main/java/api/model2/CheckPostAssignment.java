/*
 * Gson-mapped link between a user and a check post, carrying the assignment id, both ids and the
 * nested check post records; User holds a list of these under tbl_assign_check_post.
 */
package api.model2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckPostAssignment {
    @SerializedName("assign_id")
    public Integer assignId;
    @SerializedName("user_id")
    public Integer userId;
    @SerializedName("check_post_id")
    public Integer checkPostId;
    /**
     * A list of full CheckPost records alongside the single checkPostId; null when the key is
     * absent.
     */
    @SerializedName("constant_check_post")
    public List<CheckPost> constantCheckPosts;

    public Integer getAssignId() {
        return assignId;
    }

    public Integer getCheckPostId() {
        return checkPostId;
    }

    public List<CheckPost> getConstantCheckPosts() {
        return constantCheckPosts;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setAssignId(Integer assignId) {
        this.assignId = assignId;
    }

    public void setCheckPostId(Integer checkPostId) {
        this.checkPostId = checkPostId;
    }

    public void setConstantCheckPosts(List<CheckPost> constantCheckPosts) {
        this.constantCheckPosts = constantCheckPosts;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
