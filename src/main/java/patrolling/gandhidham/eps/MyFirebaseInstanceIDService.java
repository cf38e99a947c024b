/*
 * Empty Firebase messaging service subclass that keeps the inherited behaviour unchanged.
 */
package patrolling.gandhidham.eps;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

}
