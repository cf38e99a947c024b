/*
 * Dialog button handler that only dismisses the accept confirmation dialog, so no acceptance
 * request is sent for the row whose button opened it.
 */
package app.adapter;

import android.content.DialogInterface;

public class AcceptCancelListener implements DialogInterface.OnClickListener {

    public final AcceptClickListener clickListener;

    public AcceptCancelListener(final AcceptClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        dialog.dismiss();
    }
}
