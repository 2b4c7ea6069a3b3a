/*
 * Shows YushouData rows: the goods name with "火热预售中", a corner-rounded image, the current price
 * and a struck-through original price, the sku name, the unit, and a day/hour/minute/second
 * countdown. A step of "0" counts down to sale_time with one digit background; any other step
 * counts down to end_time with another. The owner replaces, appends to or clears the list, and
 * each change redraws the whole list. A tap opens the product detail page.
 */
package com.fennovo.tianshi.tab1;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.common.Navigator;
import com.fennovo.tianshi.entity.ProductData;
import com.fennovo.tianshi.entity.YushouData;
import com.fennovo.tianshi.util.CountDownUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pre-sale or discount list with a live countdown on each row. Each row keeps one timer, listed in
 * mCountDownUtils, and a rebind restarts it for the new item; the owner must call onDestroy() to
 * stop them.
 */
public class HomeType1Adapter extends RecyclerView.Adapter<HomeType1Adapter.ViewHolder>{

    /**
     * Used both for loading images and for starting product detail navigation.
     */
    private Context mContext;

    private OnActionListener mOnActionListener;

    /**
     * Grows by one for every row created; recycled rows reuse their entry.
     */
    private List<CountDownUtil> mCountDownUtils = new ArrayList<>();

    public void setOnActionListener(OnActionListener onActionListener) {
        mOnActionListener = onActionListener;
    }

    public interface OnActionListener{

        void onItemClick(Object obj);
    }

    /**
     * Null until setDataList or addDataList is called; getItemCount reports 0 while it is null.
     */
    private List<YushouData> mDataList;

    public HomeType1Adapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_type_1, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.onBindViewHolder(i);
    }

    @Override
    public int getItemCount() {
        return mDataList != null?mDataList.size():0;
    }

    /**
     * Keeps the caller's list itself, so later addDataList and clearDataList calls change that
     * same list.
     */
    public void setDataList(List<YushouData> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * When no list has been set yet, a new one is created so appending works on a fresh adapter.
     */
    public void addDataList(List<YushouData> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Empties the current list in place; the adapter still redraws when there is no list.
     */
    public void clearDataList() {
        if (mDataList != null) {
            mDataList.clear();
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends BaseViewHolder {


        TextView mTitleTv;
        ImageView mImageView;
        TextView mTypeTv;
        TextView mDateTv;
        TextView mHourTv;
        TextView mMinTv;
        TextView mSecTv;
        TextView mPriceTv;
        TextView mPrice2Tv;
        TextView mGuigeTv;
        TextView mUnitTv;
        /**
         * Each holder owns one timer. The constructor registers it with the adapter so onDestroy
         * can reach it even after the row is recycled.
         */
        CountDownUtil mCountDownUtil = new CountDownUtil();

        public ViewHolder(View itemView) {
            super(itemView);
            mCountDownUtils.add(mCountDownUtil);
        }

        @Override
        public void onBindViewHolder(int position) {
            itemView.setTag(R.id.tag_key_pos, position);

            YushouData dataObject = mDataList.get(position);
            ProductData product = dataObject.getGoods();
            mTitleTv.setText(product.getName()+"火热预售中");

            GlideUtil.loadWithCorners(mContext,dataObject.getImage(),mImageView,6,true,true,false,false);
            mPriceTv.setText("¥"+dataObject.getPrice());
            mPrice2Tv.setText("原价: ¥"+dataObject.getRaw_price());
            mGuigeTv.setText(dataObject.getSku_name());
            mUnitTv.setText("/"+product.getUnit());

            // Strike-through is added to the paint's other flags, anti-aliasing among them.
            mPrice2Tv.getPaint().setFlags(mPrice2Tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //加横线
            long endTimestamp = 0;
            // "0" selects the pre-sale branch; any other step value, including an empty one, is
            // treated as a discount.
            if (dataObject.getStep().equals("0")) {

                //预售
                mTypeTv.setText("距预售开始");
                //设置底色
                mDateTv.setBackgroundResource(R.drawable.bg_000_r2);
                mHourTv.setBackgroundResource(R.drawable.bg_000_r2);
                mMinTv.setBackgroundResource(R.drawable.bg_000_r2);
                mSecTv.setBackgroundResource(R.drawable.bg_000_r2);
                // The time arrives as a string, and Long.valueOf throws NumberFormatException if
                // it is not numeric.
                endTimestamp = Long.valueOf(dataObject.getSale_time());
            } else {
                //折扣
                mTypeTv.setText("距折扣结束");
                mDateTv.setBackgroundResource(R.drawable.bg_cp_r2);
                mHourTv.setBackgroundResource(R.drawable.bg_cp_r2);
                mMinTv.setBackgroundResource(R.drawable.bg_cp_r2);
                mSecTv.setBackgroundResource(R.drawable.bg_cp_r2);
                endTimestamp = Long.valueOf(dataObject.getEnd_time());
            }

            // The stored time is scaled by 1000 before it reaches the timer. For example, 90
            // becomes 90000.
            endTimestamp = endTimestamp * 1000;
            // start stops the row's timer for the item it showed before.
            mCountDownUtil.start(endTimestamp,
                    new CountDownUtil.OnCountDownCallBack() {
                @Override
                public void onProcess(int day, int hour, int min, int sec) {
                    // Values are shown without padding, so 5 seconds appears as "5", not "05".
                    mDateTv.setText(day + "");
                    mHourTv.setText(hour + "");
                    mMinTv.setText(min + "");
                    mSecTv.setText(sec + "");
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, all four fields are set to "0" rather than to the
                    // last tick's values.
                    mDateTv.setText("0");
                    mHourTv.setText("0");
                    mMinTv.setText("0");
                    mSecTv.setText("0");
                }

            });
        }

        @Override
        public void onItemClick(View v, int pos) {
            // The detail id joins the goods id and the sku price id with a colon. For example, 12
            // and 34 give "12:34".
            YushouData data = mDataList.get(pos);
            Navigator.navigatorToProductDetail(mContext, data.getGoods().getId()+":"+data.getSku_price_id());
        }
    }

    /**
     * Stops every timer that any holder ever created, including timers of rows no longer on
     * screen; the adapter keeps its list of timers afterwards.
     */
    public void onDestroy() {
        for (CountDownUtil countDownUtil : mCountDownUtils) {
            countDownUtil.onDestroy();
        }
    }
}
