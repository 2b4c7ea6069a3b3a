/*
 * initViews wires a PullRecycler to an adapter over mDataList. initData then calls refreshData,
 * which shows the refresh indicator and goes through onRefresh to requestData with mPageIndex set
 * to 1. Loading more also goes through onRefresh, which raises mPageIndex before requestData. The
 * subclass's reply must come back through setListData, which uses mPageIndex to decide between
 * replacing and appending, so the index must not change between request and reply.
 */
package com.fennovo.baselibrary.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovo.baselibrary.R;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.baselibrary.widget.pullrecycler.PullRecycler;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that shows a paged list: pulling down reloads page 1, scrolling to the end loads the
 * next page while the last reply said there are more. A subclass makes the rows and requests a
 * page in requestData, then hands it to setListData. Its layout is fragment_base_list, or one that
 * includes layout_base_list.
 */
public abstract class BaseListFragment<T> extends BaseFragment implements PullRecycler.OnRecyclerRefreshListener {
    protected List<T> mDataList = new ArrayList<>();
    protected RecyclerView.Adapter<BaseViewHolder> mAdapter;
    protected int mPageIndex = 1;
    protected PullRecycler mPullRecycler;
    protected LinearLayout mHeaderView;
    protected LinearLayout mBottomView;
    protected View mEmptyView;
    protected ImageView mEmptyIv;
    protected TextView mEmptyTv;
    private View mRootView;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_base_list;
    }

    protected abstract BaseViewHolder getViewHolder(ViewGroup parent, int viewType);

    protected abstract void requestData();

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mRootView = view;
        mPullRecycler = view.findViewById(R.id.pull_recycler);
        mHeaderView = view.findViewById(R.id.header_view);
        mBottomView = view.findViewById(R.id.bottom_view);
        mEmptyView = view.findViewById(R.id.empty_view);
        mEmptyIv = view.findViewById(R.id.iv_empty);
        mEmptyTv = view.findViewById(R.id.tv_empty);
        mAdapter = new RecyclerView.Adapter<BaseViewHolder>() {
            @Override
            public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return getViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                holder.onBindViewHolder(position);
            }

            @Override
            public int getItemCount() {
                // The row count follows mDataList, so the list must only change together with a
                // notify call, as setListData does.
                return mDataList.size();
            }
        };
        RecyclerView.ItemDecoration decoration = getItemDecoration();
        // The decoration is added before the adapter is set, and a null from getItemDecoration
        // adds nothing.
        if (decoration != null) {
            mPullRecycler.getRecyclerView().addItemDecoration(decoration);
        }
        mPullRecycler.getRecyclerView().setAdapter(mAdapter);
        mPullRecycler.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    /**
     * Reloads the list from page 1.
     */
    protected void refreshData() {
        mPullRecycler.setRefreshing(true);
        onRefresh(PullRecycler.ACTION_PULL_TO_REFRESH);
    }

    @Override
    public void onRefresh(int action) {
        if (action == PullRecycler.ACTION_PULL_TO_REFRESH) {
            mPageIndex = 1;
        } else {
            // Any action other than pull to refresh counts as load more, so after page 1 the first
            // load more requests page 2.
            mPageIndex++;
        }
        requestData();
    }

    /**
     * Shows a page that has arrived: page 1 replaces the list, a later page is added to it.
     */
    protected void setListData(List<T> list, boolean hasMore) {
        if (mPageIndex == 1) {
            // Example: page 1 brings 10 rows and replaces the list, then page 2 with 10 more is
            // appended, giving 20. A null list adds nothing but still ends the refresh.
            mDataList.clear();
        }
        if (list != null) {
            mDataList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        mPullRecycler.onRefreshCompleted();
        // When hasMore is false, load more is turned off, so scrolling to the end no longer calls
        // onRefresh.
        mPullRecycler.enableLoadMore(hasMore);
        if (mEmptyView != null) {
            // The empty view shows whenever the list ends up empty, including after a null first
            // page.
            mEmptyView.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    protected void setRecyclerViewPadding(int left, int top, int right, int bottom) {
        mPullRecycler.getRecyclerView().setPadding(left, top, right, bottom);
    }

    protected void setBackgroundColor(int color) {
        // mRootView is set in initViews, so this works only after the views are set up.
        mRootView.setBackgroundColor(color);
    }
}
