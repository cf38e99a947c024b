package response;

/**
 * The type of a field the missing-person screen declares and never fills.
 */
public class McrPersonResponse {
}
