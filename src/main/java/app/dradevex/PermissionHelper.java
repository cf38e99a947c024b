/*
 * Thin wrappers over AndroidX permission calls. The result of every request arrives later in the
 * activity's onRequestPermissionsResult, together with the request code that was used.
 */
package app.dradevex;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {

    public static void requestPermission(Activity activity, String permission) {
        // only ask when the permission has not been granted yet
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            // The request code here is fixed at 0, so the result callback cannot tell these
            // requests apart by code.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
        }

    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
