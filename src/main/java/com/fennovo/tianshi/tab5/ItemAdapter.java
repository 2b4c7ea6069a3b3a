/*
 * Drives a RecyclerView of settings-style rows described by ItemData. Each holder reads its row
 * from mDataList and sets title, optional icon, info text, switch or arrow, divider and
 * background; clicks and switch changes are forwarded to the optional OnActionListener with the
 * row's ItemData. setDataList and setBold only store values, so the caller must notify the adapter
 * or set them before the list first binds.
 */
package com.fennovo.tianshi.tab5;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.tianshi.R;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

    /**
     * setDataList stores the caller's list reference, so later changes to that list show up here
     * once the adapter is notified.
     */
    private List<ItemData> mDataList = new ArrayList<>();
    /**
     * Checked on each bind; it only ever switches titles to bold, never back.
     */
    private boolean isBold = false;
    private OnActionListener mOnActionListener;

    public void setBold(boolean bold) {
        isBold = bold;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.mOnActionListener = onActionListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding is delegated to the holder, which reads mDataList itself.
        holder.onBindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setDataList(List<ItemData> dataList) {
        this.mDataList = dataList;
    }

    public List<ItemData> getDataList(){
        return mDataList;
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.view_divider)
        View mViewDivider;
        @BindView(R.id.iv_icon)
        ImageView mIconIv;
        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.tv_info)
        TextView mInfoTv;
        @BindView(R.id.switch_compat)
        SwitchCompat mSwitchCompat;
        @BindView(R.id.iv_arrow)
        ImageView mArrowIv;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            // final so the switch listener below can capture this row's data.
            final ItemData data = mDataList.get(position);
            if (isBold) {
                mTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            mTitleTv.setText(data.getTitle());
            // A switch row hides the info text and the arrow, and any other row hides the switch.
            // The info block below shows the info again if it is non-null.
            if (data.isShowSwitch()) {
                mSwitchCompat.setVisibility(View.VISIBLE);
                // Clearing the listener before setChecked stops a recycled holder from reporting
                // the stored value through the listener of the row it showed before.
                mSwitchCompat.setOnCheckedChangeListener(null);
                mSwitchCompat.setChecked(data.isSwitch());
                mInfoTv.setVisibility(View.GONE);
                mArrowIv.setVisibility(View.GONE);

                mSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(mOnActionListener != null){
                            mOnActionListener.onSwitchCheckedChange(data, isChecked);
                        }
                    }
                });
            } else {
                mSwitchCompat.setVisibility(View.GONE);
                mArrowIv.setVisibility(View.VISIBLE);
            }

            // An iconRes of -1 marks a row without an icon.
            if (data.getIconRes() != -1) {
                mIconIv.setImageResource(data.getIconRes());
                mIconIv.setVisibility(View.VISIBLE);
            } else {
                mIconIv.setVisibility(View.GONE);
            }

            if (data.getInfo() != null) {
                mInfoTv.setText(data.getInfo());
                mInfoTv.setVisibility(View.VISIBLE);
            } else {
                mInfoTv.setVisibility(View.GONE);
            }

            mViewDivider.setVisibility(data.isDivider() ? View.VISIBLE : View.GONE);
            // Background is set on every bind, so recycled holders never keep another row's
            // colour.
            if(data.isBg()){
                itemView.setBackgroundResource(R.color.colorPrimary);
            } else {
                itemView.setBackgroundResource(R.color.white);
            }
        }

        @Override
        public void onItemClick(View view, int position) {
            // The listener is optional; without it taps are ignored.
            if(mOnActionListener != null){
                mOnActionListener.onItemClick(mDataList.get(position));
            }
        }
    }

    /**
     * Implemented by the owner of the list to react to row taps and switch toggles; both calls
     * receive the ItemData of the row.
     */
    public interface OnActionListener {
        void onItemClick(ItemData data);
        void onSwitchCheckedChange(ItemData data, boolean isChecked);
    }
}
