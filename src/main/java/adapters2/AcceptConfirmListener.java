/*
 * Runs when the user confirms an accept: it closes the prompt, copies the chosen row's crime and
 * transfer ids into the adapter, then asks the adapter to post them.
 */
package adapters2;

import android.content.DialogInterface;

public class AcceptConfirmListener implements DialogInterface.OnClickListener {
    public final AcceptClickListener clickListener;

    public AcceptConfirmListener(AcceptClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Both ids must be set before markAcceptedIfOnline, because markAccepted sends these
        // adapter fields as its parameters.
        clickListener.adapter.crimeDetailId = clickListener.adapter.items.get(clickListener.position).getCrimeDetailId().toString();
        clickListener.adapter.transferredOfficerId = clickListener.adapter.items.get(clickListener.position).getCrimeTransferredOfficerDetailId().toString();
        clickListener.adapter.markAcceptedIfOnline(true);
    }
}
