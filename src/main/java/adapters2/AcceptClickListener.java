/*
 * Responds to a tap on a pending crime's accept control by opening a confirmation prompt tied to
 * the adapter and row position.
 */
package adapters2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import patrolling.DradeVex.R;

public class AcceptClickListener implements View.OnClickListener {
    public final AcceptCrimeAdapter adapter;
    public final int position;

    public AcceptClickListener(AcceptCrimeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The yes-labelled button passes this listener to AcceptConfirmListener, which reads
        // adapter and position, while the no-labelled one only closes the prompt.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AcceptCrimeAdapter.getActivity(adapter));
        alertDialog.setTitle(AcceptCrimeAdapter.getActivity(adapter).getString(R.string.mark_crime_accept));
        alertDialog.setNegativeButton(AcceptCrimeAdapter.getActivity(adapter).getString(R.string.yes), new AcceptConfirmListener(this));
        alertDialog.setPositiveButton(AcceptCrimeAdapter.getActivity(adapter).getString(R.string.no), new AcceptCancelListener(this));
        alertDialog.show();
    }
}
