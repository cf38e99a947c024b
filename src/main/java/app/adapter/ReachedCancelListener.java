/*
 * Dialog button handler that only dismisses the reached confirmation dialog, so no reached request
 * is sent for the row whose button opened it.
 */
package app.adapter;

import android.content.DialogInterface;

public class ReachedCancelListener implements DialogInterface.OnClickListener {

    public final ReachedClickListener clickListener;

    public ReachedCancelListener(final ReachedClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        dialog.dismiss();
    }
}
