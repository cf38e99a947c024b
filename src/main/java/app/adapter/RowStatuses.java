package app.adapter;

import android.util.SparseArray;
import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * The Active/Deactive choice of each officer row, kept by position. The officer adapters inflate a
 * fresh row on every getView, so a row built again shows, and sends, the choice made before.
 */
public class RowStatuses {

    private final SparseArray<String> statuses = new SparseArray<>();

    /** Checks the button when the row's choice is its value, and keeps the choice as it changes. */
    public void bind(final int position, RadioButton button, final String value) {
        button.setChecked(value.equals(statuses.get(position)));
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    statuses.put(position, value);
                } else if (value.equals(statuses.get(position))) {
                    statuses.remove(position);
                }
            }
        });
    }
}
