/*
 * Triggers paging in a RecyclerView with a LinearLayoutManager: on each scroll event it checks
 * whether the last item is on screen and, unless the subclass reports it is loading or on the last
 * page, calls loadNextPage. Subclasses supply those three hooks, and isLoading must turn true once
 * a load starts, or further scroll events while the last item stays visible call loadNextPage
 * again.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    @NonNull
    public LinearLayoutManager layoutManager;

    public EndlessScrollListener(@NonNull LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public static final int STARTING_PAGE_INDEX = 1;
    public static final int MIN_ITEM_COUNT = 5;

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        if (!isLastPage() && !isLoading()) {
            // Example: first visible position 7 plus 3 visible items reaches 10 of 10 items, so a
            // load starts; the >= 0 check skips the -1 returned when no item is visible, and a
            // list of fewer than MIN_ITEM_COUNT items never pages.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && firstVisibleItemPosition >= 0
                    && totalItemCount >= MIN_ITEM_COUNT) {

                loadNextPage();
            }
        }
    }

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    public abstract void loadNextPage();

}
