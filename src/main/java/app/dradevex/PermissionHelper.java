package app.dradevex;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import compat.PermissionRequests;

public class PermissionHelper {

    public static void requestPermission(Activity activity, String permission) {
        // only ask when the permission has not been granted yet
        if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
            PermissionRequests.requestPermissions(activity, new String[]{permission}, 0);
        }

    }
}
