/*
 * Closes the reached prompt when its no choice is picked, leaving the adapter's crime id and the
 * server untouched.
 */
package adapters2;

import android.content.DialogInterface;

public class ReachedCancelListener implements DialogInterface.OnClickListener {
    public final ReachedClickListener clickListener;

    public ReachedCancelListener(ReachedClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
