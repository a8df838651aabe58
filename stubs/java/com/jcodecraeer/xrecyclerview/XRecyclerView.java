// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview, not served): an androidx RecyclerView with
// header views and refresh / load-more callbacks. No pull-to-refresh visuals: refresh() stands for a pull,
// and onLoadMore fires when a list longer than the view is scrolled to its last item (by touch or by
// scrollToPosition). Header views come first through a ConcatAdapter, so the app's adapter keeps its
// own positions.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final List<View> headerViews = new ArrayList<>();
    private final HeaderAdapter headerAdapter = new HeaderAdapter();
    private ConcatAdapter concatAdapter;
    private LoadingListener loadingListener;
    private boolean loadingMoreEnabled = true;
    private boolean noMore;
    private boolean loadingData;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;

    public XRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        this.loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingData = false;
        }
    }

    public void setIsnomore(boolean noMore) {
        this.noMore = noMore;
        loadingData = false;
    }

    /** Kept for the callers; there is no progress animation here. */
    public void setRefreshProgressStyle(int style) {
        this.refreshProgressStyle = style;
    }

    /** Kept for the callers; there is no progress animation here. */
    public void setLoadingMoreProgressStyle(int style) {
        this.loadingMoreProgressStyle = style;
    }

    public void refreshComplete() {
    }

    public void loadMoreComplete() {
        loadingData = false;
    }

    /** Does what a pull-down does: asks the listener to refresh. */
    public void refresh() {
        if (loadingListener != null) {
            loadingListener.onRefresh();
        }
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        headerAdapter.notifyItemInserted(headerViews.size() - 1);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        ConcatAdapter old = concatAdapter;
        concatAdapter = adapter != null ? new ConcatAdapter(headerAdapter, adapter) : null;
        super.setAdapter(concatAdapter);
        if (old != null) {
            // Let go of the adapters the old one watches.
            for (Adapter<? extends ViewHolder> a : new ArrayList<>(old.getAdapters())) {
                old.removeAdapter(a);
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        checkLoadMore();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    /** Fires onLoadMore once the last item shows in a list longer than the screen. */
    private void checkLoadMore() {
        if (loadingListener == null || !loadingMoreEnabled || noMore || loadingData) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (itemCount > 0 && lastVisible == itemCount - 1 && layoutManager.getChildCount() < itemCount) {
            loadingData = true;
            loadingListener.onLoadMore();
        }
    }

    /** One row per header view, each with its own view type. */
    private class HeaderAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(headerViews.get(viewType)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return headerViews.size();
        }
    }
}
