/*
 * Click handler for one row's reached button in ReachedCrimeAdapter. It builds a two-button
 * confirmation dialog in the adapter's activity and passes itself to both button listeners, so the
 * confirm listener can reach the adapter and the row position stored here.
 */
package app.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class ReachedClickListener implements View.OnClickListener {

    public final ReachedCrimeAdapter adapter;
    /**
     * Row index captured when the row view was built; it indexes the adapter's reports list again
     * when the user confirms.
     */
    public final int position;

    public ReachedClickListener(final ReachedCrimeAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(ReachedCrimeAdapter.getActivity(adapter));
        builder.setTitle(ReachedCrimeAdapter.getActivity(adapter).getString(2131821101));
        // The negative button confirms, the positive one only closes the dialog
        builder.setNegativeButton(ReachedCrimeAdapter.getActivity(adapter).getString(2131820620), new ReachedConfirmListener(this));
        builder.setPositiveButton(ReachedCrimeAdapter.getActivity(adapter).getString(2131820617), new ReachedCancelListener(this));
        builder.show();
    }
}
