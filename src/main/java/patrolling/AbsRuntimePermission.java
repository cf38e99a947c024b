package patrolling;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

/**
 * Base of the screens that ask for runtime permissions: requestAppPermissions asks the system for
 * the missing ones, first explaining why in a dialog where the system says the user should be
 * told. When all are granted, the screen is called back with the request code (each screen
 * overrides one of the four callbacks). When one is refused, the explanation stays on screen with
 * a way to the app's settings.
 */
public abstract class AbsRuntimePermission extends AppCompatActivity {

    public SparseIntArray rationaleMessages = new SparseIntArray();

    public void requestAppPermissions(final String[] permissions, final int rationaleRes, final int requestCode) {
        rationaleMessages.put(requestCode, rationaleRes);
        boolean missing = false;
        boolean showRationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing = true;
                showRationale = showRationale || ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            }
        }
        if (!missing) {
            permissionsGranted(requestCode);
        } else if (showRationale) {
            new AlertDialog.Builder(this)
                    .setMessage(rationaleRes)
                    .setCancelable(false)
                    .setPositiveButton("GRANT", (dialog, which) ->
                            ActivityCompat.requestPermissions(AbsRuntimePermission.this, permissions, requestCode))
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (rationaleMessages.indexOfKey(requestCode) < 0) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted = granted && result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            permissionsGranted(requestCode);
        } else {
            Snackbar.make(findViewById(android.R.id.content), rationaleMessages.get(requestCode), Snackbar.LENGTH_INDEFINITE)
                    .setAction("ENABLE", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }).show();
        }
    }

    private void permissionsGranted(int requestCode) {
        onPermissionResult(requestCode);
        onPermissionsGranted(requestCode);
        onPermissionGranted(requestCode);
        onPermissionsResult(requestCode);
    }

    // The screens override one of these four: each is called once all permissions are granted
    public void onPermissionResult(int requestCode) {
    }

    public void onPermissionsGranted(int requestCode) {
    }

    public void onPermissionGranted(int requestCode) {
    }

    public void onPermissionsResult(int requestCode) {
    }
}
