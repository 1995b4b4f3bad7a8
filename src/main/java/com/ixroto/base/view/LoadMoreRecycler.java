package com.ixroto.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that asks for its next page: scrolling to its last item calls onLoadMore unless a page
 * is still loading (setLoadMore(true) while a request runs, false once it has answered). It also tells when scrolling stops (onScrollState) and whether the
 * first item has left the top (onHookDisplay, with the first visible position).
 */
public class LoadMoreRecycler extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();

        default void onScrollState() {
        }

        default void onHookDisplay(boolean ishow, int position) {
        }
    }

    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMore = false;

    public LoadMoreRecycler(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreRecycler(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecycler(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && onLoadMoreListener != null) onLoadMoreListener.onScrollState();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (onLoadMoreListener == null || !(getLayoutManager() instanceof LinearLayoutManager)) return;
                LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
                int first = lm.findFirstVisibleItemPosition();
                onLoadMoreListener.onHookDisplay(first > 0, first);
                Adapter<?> adapter = getAdapter();
                if (!loadMore && dy > 0 && adapter != null
                        && lm.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public boolean getLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }
}
