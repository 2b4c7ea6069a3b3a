/*
 * Shows the user's favourited products as a paged list and lets the user select and delete them.
 * The toolbar's right text toggles edit mode, which shows the bottom bar and each row's checkbox;
 * in edit mode a row tap toggles its membership in mSelectList, otherwise it opens product detail.
 * The bottom bar's select-all box and delete button act on mSelectList, and a successful delete
 * clears the selection, leaves edit mode and reloads the list. requestData fetches the page at
 * mPageIndex and hands it to setListData.
 */
package com.fennovo.tianshi.tab5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennovo.baselibrary.base.BaseListFragment;
import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.StringUtils;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.common.Navigator;
import com.fennovo.tianshi.entity.CollectData;
import com.fennovo.tianshi.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectListFragment extends BaseListFragment<CollectData> {

    /**
     * Read by every row bind and row tap, and flipped only in onRightClick.
     */
    private boolean isEditMode = false;
    private TextView mActionTv;
    private CheckBox mSelectAllCb;
    /**
     * Rows chosen for deletion; membership uses CollectData.equals through contains and remove.
     * The selection is kept when edit mode is turned off.
     */
    private List<CollectData> mSelectList = new ArrayList<>();

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setToolbarTitleText("我的收藏");
        setToolbarRightText("编辑");

        addViewStub();
    }

    private void addViewStub() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bottom_collect, null, false);
        mBottomView.addView(view);

        mActionTv = view.findViewById(R.id.tv_action);
        // The button stays enabled with nothing selected, because removeCollect returns early on
        // an empty selection.
        mActionTv.setEnabled(true);
        mActionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeCollect();
            }
        });
        mSelectAllCb = view.findViewById(R.id.cb_select_all);
        mSelectAllCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all toggles on counts: with 3 of 3 rows selected it clears the selection,
                // with 1 of 3 it selects all 3. An empty list compares 0 with 0 and clears.
                if (mSelectList.size() == mDataList.size()) {
                    mSelectList.clear();
                } else {
                    mSelectList.clear();
                    mSelectList.addAll(mDataList);
                }
                mActionTv.setText("删除(" + mSelectList.size() + ")");
                // Redraw so every row's checkbox follows the new selection.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_collect, parent, false);
        return new ListViewHolder(view);
    }

    @OnClick(R.id.toolbar_right_tv)
    public void onRightClick() {
        if (isEditMode) {
            mBottomView.setVisibility(View.GONE);
            setToolbarRightText("编辑");
            isEditMode = false;
        } else {
            mBottomView.setVisibility(View.VISIBLE);
            setToolbarRightText("取消");
            isEditMode = true;
        }
        // Redraw so every row shows or hides its checkbox.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void requestData() {
        getData();
    }

    private void getData() {
        ApiService apiService = Api.getInstance().getApiService();

        // The page index goes out as a string; more pages remain while current_page is below
        // last_page, so page 2 of 5 reports more and page 5 of 5 does not.
        addSubscription(Api.toSubscribe(apiService.getCollectList(mPageIndex + "")
                .map(new Api.HttpResultFunc<BaseListResult<CollectData>>()),
                new BaseObserver(new SubscriberOnNextListener<BaseListResult<CollectData>>() {
            @Override
            public void onNext(BaseListResult<CollectData> result) {
                setListData(result.getContent(), (result.getCurrent_page() < result.getLast_page()));
            }
        })));
    }

    class ListViewHolder extends BaseViewHolder {
        @BindView(R.id.checkbox)
        CheckBox mCheckBox;
        @BindView(R.id.img_product)
        ImageView mProIv;
        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.tv_price)
        TextView mPriceTv;
        @BindView(R.id.tv_unit)
        TextView mUnitTv;
        @BindView(R.id.tv_round)
        TextView mRoundTv;
        @BindView(R.id.progress_bar_1)
        ProgressBar mProgressBar;

        public ListViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            final CollectData data = mDataList.get(position);
            // The checkbox is shown only in edit mode, and its tick mirrors whether this row is in
            // mSelectList.
            mCheckBox.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            if (mSelectList.contains(data)) {
                mCheckBox.setChecked(true);
            } else {
                mCheckBox.setChecked(false);
            }

            CollectData.Data product = data.getGoods();
            // Product images are loaded with a corner radius of 4.
            GlideUtil.loadWithCorners(getActivity(), product.getImage(), mProIv, 4);
            mTitleTv.setText(product.getName());
            mPriceTv.setText("¥" + product.getPrice());
            mUnitTv.setText(String.format("/%s", product.getUnit()));
            // The round label is only filled when round_num is present, and emptied otherwise.
            if(product.getRound_num() != null){
                mRoundTv.setText(String.format("第%s轮", product.getRound_num()));
            } else {
                mRoundTv.setText("");
            }

            // Both sale_num and stock must be non-null to draw progress; stock is parsed with
            // Integer.parseInt, which throws on a non-numeric string.
            if (product.getSale_num() != null && product.getStock() != null) {
                mProgressBar.setProgress(CommonUtil.calculateJPProgress(product.getRound_sale_num(), Integer.parseInt(product.getStock())));
            } else {
                mProgressBar.setProgress(0);
            }
        }

        @Override
        public void onItemClick(View view, int position) {
            CollectData data = mDataList.get(position);
            // Outside edit mode a tap opens the product by its goods id; inside it toggles the
            // row's selection and updates the counter and select-all box.
            if(!isEditMode){
                Navigator.navigatorToProductDetail(getActivity(), data.getGoods().getId());
            } else {
                if(mSelectList.contains(data)){
                    mSelectList.remove(data);
                } else {
                    mSelectList.add(data);
                }

                mActionTv.setText("删除(" + mSelectList.size() + ")");
                // The select-all box is ticked exactly when every loaded row is selected.
                if(mSelectList.size() == mDataList.size()){
                    mSelectAllCb.setChecked(true);
                } else {
                    mSelectAllCb.setChecked(false);
                }

                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void removeCollect() {
        if(mSelectList.isEmpty()){
            return;
        }

        // Goods ids, not the collect records, are sent: ids 12 and 40 join to the string 12,40.
        List ids = new ArrayList<>();
        for (CollectData data : mSelectList) {
            ids.add(data.getGoods().getId());
        }
        addSubscription(Api.toSubscribe(((ApiService) Api.getInstance().getApiService())
                .removeCollect(StringUtils.join(ids, ","))
                .map(new Api.HttpResultFunc<Object>()),
                new BaseObserver(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object data) {
                // The removed rows leave the selection. The delete bar is only visible in edit
                // mode, so this toggle leaves edit mode before the list reloads.
                mSelectList.clear();
                mActionTv.setText("删除(" + mSelectList.size() + ")");
                mSelectAllCb.setChecked(false);
                onRightClick();
                // Reload the list after the server accepted the removal.
                refreshData();
            }
        })));
    }
}
