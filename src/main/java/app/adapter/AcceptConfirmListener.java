/*
 * Confirm-button handler of the accept dialog: it closes the dialog, copies the chosen row's crime
 * detail id and transferred-officer detail id into the adapter, then asks the adapter to submit.
 */
package app.adapter;

import android.content.DialogInterface;

public class AcceptConfirmListener implements DialogInterface.OnClickListener {

    public final AcceptClickListener clickListener;

    public AcceptConfirmListener(final AcceptClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        dialog.dismiss();

        // Both ids must be written before submitIfOnline, because submitAccept reads these adapter
        // fields when it builds the request body.
        clickListener.adapter.crimeDetailId = clickListener.adapter.reports.get(clickListener.position).getCrimeDetailId().toString();
        clickListener.adapter.crimeTransferredOfficerDetailId = clickListener.adapter.reports.get(clickListener.position).getCrimeTransferredOfficerDetailId().toString();

        clickListener.adapter.submitIfOnline(true);
    }
}
