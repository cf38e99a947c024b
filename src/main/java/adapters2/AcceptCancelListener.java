/*
 * Closes the accept prompt when its no choice is picked, leaving the adapter's pending ids and the
 * server untouched.
 */
package adapters2;

import android.content.DialogInterface;

public class AcceptCancelListener implements DialogInterface.OnClickListener {
    public final AcceptClickListener clickListener;

    public AcceptCancelListener(AcceptClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
