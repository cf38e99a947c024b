package admindetails;

/**
 * A check post of an admin: the camera system's check post (check_post_id, check_post_name).
 */
public class CheckItem extends scanreport.model.CheckPost {
}
