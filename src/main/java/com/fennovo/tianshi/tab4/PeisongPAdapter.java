/*
 * RecyclerView adapter over a list of delivery dates that remembers one selected position. The
 * host supplies the dates with setDataList and reads the choice with getSelectData. A row tap
 * moves the selection, tells the listener and redraws every row, so the old and new rows swap
 * their look.
 */
package com.fennovo.tianshi.tab4;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.entity.PeisongData;

import java.util.List;

import butterknife.BindView;

/**
 * Single-choice list of delivery dates beside the time slots of CommitOrderFragment. The first
 * date is selected until another is tapped.
 */
public class PeisongPAdapter extends RecyclerView.Adapter<PeisongPAdapter.ViewHolder> {
    private Context mContext;
    private List<PeisongData.Dates> mDataList;
    /**
     * Index into mDataList. setDataList leaves it unchanged.
     */
    private int mSelectPos = 0;
    private OnActionListener mOnActionListener;

    public PeisongPAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Needs a list with an entry at mSelectPos, for example at least one date for the starting
     * index 0. With a null or empty list this call throws.
     */
    public PeisongData.Dates getSelectData() {
        return mDataList.get(mSelectPos);
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.mOnActionListener = onActionListener;
    }

    public void setDataList(List<PeisongData.Dates> dataList) {
        this.mDataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_peis_type_p, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.onBindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mDataList != null ? mDataList.size() : 0;
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_date)
        TextView mDateTv;

        public ViewHolder(View v) {
            super(v);
        }

        @Override
        public void onBindViewHolder(int position) {
            mDateTv.setText(mDataList.get(position).getStr());
            // The chosen row is marked selected and gets a white background; every other row gets
            // color_f8.
            mDateTv.setSelected(mSelectPos == position);
            mDateTv.setBackgroundResource(mSelectPos == position ? R.color.white : R.color.color_f8);
        }

        @Override
        public void onItemClick(View v, int position) {
            // The selection is updated before the listener runs, so getSelectData already returns
            // the tapped date inside the callback.
            mSelectPos = position;
            if (mOnActionListener != null) {
                mOnActionListener.onItemClick(mDataList.get(position), position);
            }
            // A full rebind, which redraws both the old and the new selected row.
            notifyDataSetChanged();
        }
    }

    public interface OnActionListener {
        void onItemClick(PeisongData.Dates data, int pos);
    }
}
