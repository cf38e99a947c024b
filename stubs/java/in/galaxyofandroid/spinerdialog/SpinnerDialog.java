/*
 * Stand-in for the SpinnerDialog library (in.galaxyofandroid.spinerdialog, not on the registries):
 * a dialog listing the given items under a title, with a search box that narrows the list as the
 * user types. Tapping an item closes the dialog and calls the bound listener with the item and its
 * position in the list the dialog was given.
 */
package in.galaxyofandroid.spinerdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Locale;

import app.handlepath.listener.ProgressListener;
import e.cop.master.R;

public class SpinnerDialog {

    private final Activity activity;
    private final ArrayList<String> items;
    private final String title;
    private ProgressListener listener;
    private boolean cancellable = false;
    private boolean showKeyboard = false;
    private AlertDialog dialog;

    public SpinnerDialog(Activity activity, ArrayList<String> items, String title) {
        this.activity = activity;
        this.items = items;
        this.title = title;
    }

    /**
     * Takes the app's ProgressListener and reports the pick through onUpdate with the item and its
     * index, whereas the library binds its own OnSpinerItemClick and calls its onClick with the
     * item and position.
     */
    public void bindOnSpinerListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    public void setShowKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
    }

    public void showSpinerDialog() {
        final ArrayList<String> shown = new ArrayList<>(items);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, shown);

        EditText search = new EditText(activity);
        search.setHint(R.string.spinner_dialog_search);
        search.setSingleLine(true);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding / 2, padding, 0);
        content.addView(search);
        content.addView(list);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString().toLowerCase(Locale.getDefault());
                shown.clear();
                for (String item : items) {
                    if (item.toLowerCase(Locale.getDefault()).contains(query)) {
                        shown.add(item);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        list.setOnItemClickListener((parent, view, position, id) -> {
            String selected = shown.get(position);
            dialog.dismiss();
            if (listener != null) {
                listener.onUpdate(selected, items.indexOf(selected));
            }
        });

        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(content)
                .setNegativeButton(R.string.spinner_dialog_close, null)
                .setCancelable(cancellable)
                .create();
        dialog.getWindow().setSoftInputMode(showKeyboard
                ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();
    }
}
