/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and reports both a pull-to-refresh and reaching the
 * bottom of the list to one OnRecyclerRefreshListener, tagged with an action code. The mLoading
 * flag is raised by either request and lowered only by onRefreshCompleted, so the owner must call
 * that after every load, or load-more stops firing.
 */
package com.fennovo.baselibrary.widget.pullrecycler;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list that reloads when pulled down and asks for the next page when scrolled to its end.
 */
public class PullRecycler extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {
    public static final int ACTION_PULL_TO_REFRESH = 1;
    public static final int ACTION_LOAD_MORE_REFRESH = 2;

    public interface OnRecyclerRefreshListener {
        void onRefresh(int action);
    }

    private RecyclerView mRecyclerView;
    private OnRecyclerRefreshListener mListener;
    private boolean mLoadMoreEnabled;
    private boolean mLoading;

    public PullRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setClipToPadding(false);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The argument is not an OnRecyclerRefreshListener, so this call resolves to
        // SwipeRefreshLayout's own setter and routes pulls to onRefresh below.
        setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 means a downward scroll, and canScrollVertically(1) returning false means
                // the end of the list is showing.
                if (mLoadMoreEnabled && !mLoading && dy > 0 && !recyclerView.canScrollVertically(1)) {
                    mLoading = true;
                    // mListener is used without a null check here and in onRefresh, so it must be
                    // set before the user can scroll or pull.
                    mListener.onRefresh(ACTION_LOAD_MORE_REFRESH);
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setOnRefreshListener(OnRecyclerRefreshListener listener) {
        mListener = listener;
    }

    @Override
    public void onRefresh() {
        mLoading = true;
        mListener.onRefresh(ACTION_PULL_TO_REFRESH);
    }

    public void enableLoadMore(boolean enable) {
        mLoadMoreEnabled = enable;
    }

    /**
     * Called when a page has arrived: the list may ask for another one.
     */
    public void onRefreshCompleted() {
        mLoading = false;
        setRefreshing(false);
    }
}
