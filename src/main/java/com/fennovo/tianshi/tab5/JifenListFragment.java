/*
 * Shows the user's paged score history under a header that holds the consumable score total.
 * requestData, an override from the base list fragment, fetches the page numbered mPageIndex and
 * hands the rows and a has-more flag to setListData; ListViewHolder then binds each row from
 * mDataList. The header total arrives separately, through the user info subscription opened in
 * initData and closed in onDestroyView. The toolbar right text, wired by
 * JifenListFragment_ViewBinding to onRightClick, loads the score rules page and opens it in a web
 * view screen.
 */
package com.fennovo.tianshi.tab5;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseListFragment;
import com.fennovo.baselibrary.base.WebViewFragment;
import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.common.OnApiResultListener;
import com.fennovo.tianshi.common.UserInfoData;
import com.fennovo.tianshi.common.UserInfoManager;
import com.fennovo.tianshi.entity.ScoreData;
import com.fennovo.tianshi.entity.XieyiData;

/**
 * 我的积分
 */

public class JifenListFragment extends BaseListFragment<ScoreData> implements OnApiResultListener<UserInfoData> {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_jifen_list;
    }

    /**
     * Set by JifenListFragment_ViewBinding from tv_jifen; onNext writes into it with no null
     * check, so it has to be bound whenever user info can arrive.
     */
    TextView mJifenTv;

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        enableStatusBarTransparent();
        setToolbarTitleText("我的积分");
        setToolbarRightText("积分规则");
        setBackgroundColor(getResources().getColor(R.color.color_f8));
    }

    @Override
    protected void initData() {
        super.initData();

        // Registers this fragment as a user info listener. The matching unsubscribe in
        // onDestroyView stops onNext from reaching it after its views are gone.
        UserInfoManager.getInstance().subscribe(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        UserInfoManager.getInstance().unsubscribe(this);
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.item_jifen, parent, false);
        return new ListViewHolder(rootView);
    }

    /**
     * Called by the debouncing click listener that JifenListFragment_ViewBinding puts on the
     * toolbar right text.
     */
    public void onRightClick() {
        guize();
    }

    /**
     * 积分规则
     */
    private void guize() {
        ApiService apiService = Api.getInstance().getApiService();
        CGHashMap map = new CGHashMap();
        // Asks the common page endpoint for the page named score_rule. The response's title and
        // content become the arguments of WebViewFragment.
        map.put("name", "score_rule");

        BaseObserver<XieyiData> http = new BaseObserver<>(new SubscriberOnNextListener<XieyiData>() {
            @Override
            public void onNext(XieyiData xieyiData) {
                Bundle bundle = new Bundle();
                bundle.putString(AppDefs.ARG_TITLE, xieyiData.getTitle());
                bundle.putString(AppDefs.ARG_CONTENT, xieyiData.getContent());

                UIDevice.showAdaptiveUI(getActivity(), WebViewFragment.class.getName(),
                        bundle);
            }
        });
        // HttpResultFunc unwraps the response before it reaches the observer, and the subscription
        // is handed to addSubscription rather than kept here.
        addSubscription(Api.toSubscribe(apiService.getCommonPage(map).map(new Api.HttpResultFunc<XieyiData>()), http));
    }

    @Override
    protected void requestData() {
        getData();
    }

    private void getData() {

        ApiService apiService = Api.getInstance().getApiService();
        BaseObserver<BaseListResult<ScoreData>> http = new BaseObserver<>(new SubscriberOnNextListener<BaseListResult<ScoreData>>() {
            @Override
            public void onNext(BaseListResult<ScoreData> result) {

                // The second argument says whether more pages exist. current_page 2 with last_page
                // 3 gives true, while 3 of 3 gives false.
                setListData(result.getContent(), result.getCurrent_page() < result.getLast_page());
            }
        });
        // The page index is sent as a string built by concatenation, so an mPageIndex of 1 becomes
        // "1".
        addSubscription(Api.toSubscribe(apiService.getScoreList("" + mPageIndex).map(new Api.HttpResultFunc<BaseListResult<ScoreData>>()), http));
    }

    /**
     * Holder for one item_jifen row; JifenListFragment$ListViewHolder_ViewBinding fills its three
     * text fields. It is an inner class so that it can read the fragment's mDataList.
     */
    class ListViewHolder extends BaseViewHolder {
        TextView mTitleTv;
        TextView mTimeTv;
        TextView mScoreTv;

        public ListViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBindViewHolder(int position) {
            // position indexes straight into mDataList, so the list must hold more than position
            // entries when a row is bound.
            ScoreData data = mDataList.get(position);
            mTitleTv.setText(data.getInfo());
            mScoreTv.setText(data.getScore());
            mTimeTv.setText(data.getCreated_at());
        }

        /**
         * Rows take no action when tapped.
         */
        @Override
        public void onItemClick(View view, int position) {

        }
    }

    @Override
    public void onNext(UserInfoData data) {
        // The header shows consume_score from each user info update.
        mJifenTv.setText(data.getConsume_score());
    }
}
