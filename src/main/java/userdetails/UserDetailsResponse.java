package userdetails;

/**
 * The camera system's user-details reply (api/User/get_users_details): the users envelope.
 */
public class UserDetailsResponse extends api.model2.ApiResponse {
}
