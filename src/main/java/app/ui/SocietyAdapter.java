package app.ui;

import android.app.Activity;

import java.util.ArrayList;

import app.list.TextListAdapter;

/**
 * The society list of the fixed duty (SE_SocListFragment): the names shown one a row, the ids in the
 * same order.
 */
public class SocietyAdapter extends TextListAdapter {

    public SocietyAdapter(Activity activity, ArrayList<String> names, ArrayList<String> ids) {
        super(activity, names, ids);
    }
}
