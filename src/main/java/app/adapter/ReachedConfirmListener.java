/*
 * Confirm-button handler of the reached dialog: it closes the dialog, copies the chosen row's
 * crime detail id into the adapter, then asks the adapter to submit.
 */
package app.adapter;

import android.content.DialogInterface;

public class ReachedConfirmListener implements DialogInterface.OnClickListener {

    public final ReachedClickListener clickListener;

    public ReachedConfirmListener(final ReachedClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        dialog.dismiss();

        // Must be set before submitIfOnline, because submitReached reads this adapter field when
        // it builds the request body.
        clickListener.adapter.crimeDetailId = clickListener.adapter.reports.get(clickListener.position).getCrimeDetailId().toString();

        clickListener.adapter.submitIfOnline(true);
    }
}
