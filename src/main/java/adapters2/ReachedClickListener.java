/*
 * Responds to a tap on an accepted crime's reached control by showing a confirmation prompt on the
 * adapter's activity. The yes-labelled button passes this listener to ReachedConfirmListener,
 * which uses its adapter and position; the no-labelled button only closes the prompt.
 */
package adapters2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import patrolling.DradeVex.R;

public class ReachedClickListener implements View.OnClickListener {
    public final AcceptedCrimeAdapter adapter;
    public final int position;

    public ReachedClickListener(AcceptedCrimeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AcceptedCrimeAdapter.getActivity(adapter));
        alertDialog.setTitle(AcceptedCrimeAdapter.getActivity(adapter).getString(R.string.mark_reached));
        alertDialog.setNegativeButton(AcceptedCrimeAdapter.getActivity(adapter).getString(R.string.yes), new ReachedConfirmListener(this));
        alertDialog.setPositiveButton(AcceptedCrimeAdapter.getActivity(adapter).getString(R.string.no), new ReachedCancelListener(this));
        alertDialog.show();
    }
}
