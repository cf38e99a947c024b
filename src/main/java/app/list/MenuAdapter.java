/*
 * Fills a grid or list of menu tiles from CheckItem entries, one inflated adapter_officer_counter
 * view per entry, with the label as text and an image. A click listener on each tile reads the
 * entry's priority when tapped and starts the matching activity. getView inflates a new view on
 * every call and does not reuse convertView.
 */
package app.list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model2.CheckItem;

import java.util.ArrayList;
import java.util.List;

import patrolling.RajkotEcop.RE_Add_Visitor;
import patrolling.RajkotEcop.RE_View_Arji;

/**
 * Menu tiles built from CheckItem entries. Tapping a tile opens a screen chosen by its priority.
 */
public class MenuAdapter extends BaseAdapter {

    public Context context;
    public List<CheckItem> menuItems;

    public MenuAdapter(Context context, List<CheckItem> menuItems) {
        // menuItems is stored as given, so it must be non-null before getCount is called.
        new ArrayList<>();
        this.context = context;
        this.menuItems = menuItems;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Entries are not reachable through getItem or getItemId; callers read menuItems directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_officer_counter, parent, false);

        final ImageView imageView = v.findViewById(R.id.imageView);
        final TextView nameView = v.findViewById(R.id.nameView);

        final LinearLayout container = v.findViewById(R.id.container);

        nameView.setText(menuItems.get(position).getLabel());
        // The CheckItem's count value is passed as a drawable resource id, so every entry must
        // carry a valid resource id there.
        imageView.setImageResource(menuItems.get(position).getCount());

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Priority 1 opens RE_Add_Visitor and priority 2 opens RE_View_Arji; any other
                // priority makes the tap do nothing. No FLAG_ACTIVITY_NEW_TASK is added, so the
                // context is expected to be an Activity. CLEAR_TOP brings an existing instance
                // forward and closes the activities above it.
                if (menuItems.get(position).getPriority() == 1) {
                    Intent intent = new Intent(context, RE_Add_Visitor.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                if (menuItems.get(position).getPriority() == 2) {
                    Intent intent = new Intent(context, RE_View_Arji.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            }
        });

        return v;
    }
}
