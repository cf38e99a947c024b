/*
 * Click handler for one row's button in AcceptCrimeAdapter. It builds a two-button confirmation
 * dialog in the adapter's activity and passes itself to both button listeners, so the confirm
 * listener can reach the adapter and the row position stored here.
 */
package app.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class AcceptClickListener implements View.OnClickListener {

    public final AcceptCrimeAdapter adapter;
    /**
     * Row index captured when the row view was built; it indexes the adapter's reports list again
     * when the user confirms.
     */
    public final int position;

    public AcceptClickListener(final AcceptCrimeAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(AcceptCrimeAdapter.getActivity(adapter));
        builder.setTitle(AcceptCrimeAdapter.getActivity(adapter).getString(2131821099));
        // The negative button confirms, the positive one only closes the dialog
        builder.setNegativeButton(AcceptCrimeAdapter.getActivity(adapter).getString(2131820620), new AcceptConfirmListener(this));
        builder.setPositiveButton(AcceptCrimeAdapter.getActivity(adapter).getString(2131820617), new AcceptCancelListener(this));
        builder.show();
    }
}
