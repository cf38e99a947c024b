/*
 * Base RecyclerView holder that stores its bound position and, on each setPosition call, runs the
 * subclass's refresh so the row redraws.
 */
package adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {

    public int position;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public int getBoundPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        refresh();
    }
    public abstract void refresh();
}
