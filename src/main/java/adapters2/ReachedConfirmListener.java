/*
 * On confirmation, closes the prompt and copies the chosen row's crime id into the adapter before
 * markReachedIfOnline, since markReached sends that field.
 */
package adapters2;

import android.content.DialogInterface;

public class ReachedConfirmListener implements DialogInterface.OnClickListener {
    public final ReachedClickListener clickListener;

    public ReachedConfirmListener(ReachedClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        clickListener.adapter.crimeDetailId = clickListener.adapter.items.get(clickListener.position).getCrimeDetailId().toString();
        clickListener.adapter.markReachedIfOnline(true);
    }
}
