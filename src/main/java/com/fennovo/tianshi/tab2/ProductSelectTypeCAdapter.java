/*
 * Adapter for a filter list of ProductTypeWrap items of four kinds: type 1 rows count as headers,
 * types 2 and 4 show as selectable tags, and type 3 shows as a selectable text line.
 * getItemViewType maps each item type to one of three row layouts, onCreateViewHolder inflates
 * that layout, and each ViewHolder fills its views from mDataList at bind time. At most one row is
 * selected at a time, tracked by mSelectPos. A click toggles the selection, reports the chosen
 * item or null to the listener, and redraws every row.
 */
package com.fennovo.tianshi.tab2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.entity.ProductTypeWrap;
import com.fennovo.tianshi.widget.ProductSelectTypeView;

import java.util.List;

public class ProductSelectTypeCAdapter extends RecyclerView.Adapter<ProductSelectTypeCAdapter.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType; they pick the row layout, not the data type,
     * since data types 2 and 4 share code 2.
     */
    private static final int ITEM_VIEW_TYPE_TYPE_1 = 0x01;

    private static final int ITEM_VIEW_TYPE_TYPE_2 = 0x02;

    private static final int ITEM_VIEW_TYPE_TYPE_3 = 0x03;

    private List<ProductTypeWrap> mDataList;

    private OnActionListener mOnActionListener;

    private Context mContext;


    public void setOnActionListener(OnActionListener listener) {
        mOnActionListener = listener;
    }

    public ProductSelectTypeCAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = null;
        switch (i) {
            case ITEM_VIEW_TYPE_TYPE_1:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product_select_type_c, viewGroup, false);
                break;

            case ITEM_VIEW_TYPE_TYPE_2:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product_select_type_c_2, viewGroup, false);
                break;

            case ITEM_VIEW_TYPE_TYPE_3:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product_select_type_c_3, viewGroup, false);
                break;
        }
        return new ProductSelectTypeCAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        viewHolder.onBindViewHolder(i);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an item of type 4 gives code 2 and the item_product_select_type_c_2 layout; an
        // unlisted type such as 5 falls back to code 1.
        if (mDataList.get(position).getType() == 1) {
            return ITEM_VIEW_TYPE_TYPE_1;
        } else if (mDataList.get(position).getType() == 2 || mDataList.get(position).getType() == 4) {
            return ITEM_VIEW_TYPE_TYPE_2;
        } else if (mDataList.get(position).getType() == 3) {
            return ITEM_VIEW_TYPE_TYPE_3;
        }
        return ITEM_VIEW_TYPE_TYPE_1;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setDataList.
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * Index into mDataList of the selected row, or -1 for none; setDataList does not reset it.
     */
    private int mSelectPos = -1;

    public void setDataList(List<ProductTypeWrap> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Only stores the index; it does not notify, so the highlight appears on the next rebind.
     */
    public void setSelectPos(int selectPos) {
        mSelectPos = selectPos;
    }


    public boolean isHeader(int pos) {
        // Positions at or past the end return false instead of reaching get.
        if (pos >= mDataList.size()) return false;
        if (mDataList.get(pos).getType() == 1) {
            return true;
        }

        return false;
    }


    class ViewHolder extends BaseViewHolder {

        @Nullable
        @BindView(R.id.type_view)
        ProductSelectTypeView mTypeTv;

        @Nullable
        @BindView(R.id.tv_title)
        TextView mTitleTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onItemClick(View view, int pos) {
            // Clicking the selected row again clears the selection and reports null; clicking any
            // other row selects it and reports its item. Example: with mSelectPos 3, a click on 3
            // sets -1 and a click on 5 sets 5.
            if (mSelectPos == pos) {
                mSelectPos = -1;
                if (mOnActionListener != null) {
                    mOnActionListener.onChildItemClick(null);
                }
            } else {
                mSelectPos = pos;
                if (mOnActionListener != null) {
                    mOnActionListener.onChildItemClick(mDataList.get(pos));
                }
            }
            // A full refresh rebinds both the old and the new selected rows, so one loses its
            // highlight and the other gains it.
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(int pos) {
            // Each type reads its own data: types 1 and 2 the category title, type 3 the content
            // string, type 4 the brand name.
            if (mDataList.get(pos).getType() == 1) {
                mTitleTv.setText(mDataList.get(pos).getCategoryData().getTitle());
            } else if (mDataList.get(pos).getType() == 2) {
                // mTypeTv is an optional binding and is null when the inflated layout lacks
                // type_view.
                if (mTypeTv != null) {
                    mTypeTv.setText(mDataList.get(pos).getCategoryData().getTitle());
                    if (mSelectPos == pos) {
                        mTypeTv.setSelected(true);
                    } else {
                        mTypeTv.setSelected(false);
                    }
                }

            } else if (mDataList.get(pos).getType() == 3) {

                // Type 3 rows show selection by text color instead of the selected state.
                if (mSelectPos == pos) {
                    mTitleTv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                } else {

                    mTitleTv.setTextColor(mContext.getResources().getColor(R.color.color444));
                }
                mTitleTv.setText(mDataList.get(pos).getContent());

            } else if (mDataList.get(pos).getType() == 4) {
                if (mTypeTv != null) {
                    mTypeTv.setText(mDataList.get(pos).getBrandData().getName());

                    if (mSelectPos == pos) {
                        mTypeTv.setSelected(true);
                    } else {
                        mTypeTv.setSelected(false);
                    }
                }

            }
        }
    }

    /**
     * Receives the newly selected item, or null when a click clears the selection.
     */
    public interface OnActionListener {
        void onChildItemClick(ProductTypeWrap productTypeWrap);
    }

}
