/*
 * Feeds an endless scroller of recent purchases. getItemCount reports Integer.MAX_VALUE, and each
 * position wraps onto the data list by modulo, so the rows repeat the list in a loop. Each row
 * shows a nickname, "购买了" followed by the item name, and an avatar.
 */
package com.fennovo.tianshi.tab1;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.entity.HomeData;

import java.util.List;

public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder>{

    private final Context mContext;
    private final List<HomeData.Forges> mData;

    public AutoPollAdapter(Context context, List<HomeData.Forges> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_for, viewGroup, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Modulo maps the huge adapter position back into the list. For example, with 5 entries
        // position 12 shows entry 2.
        final HomeData.Forges forges = mData.get(position % mData.size());
        holder.mNameTv.setText(forges.getNickname());
        holder.mInfoTv.setText("购买了"+forges.getName());
        // 加载头像
        if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isDestroyed()) {
            GlideUtil.loadAvatar(mContext, forges.getAvatar(), holder.mAvatarIv);
        }


    }

    @Override
    public int getItemCount() {
        // The count is effectively unbounded so scrolling never reaches an end; onBindViewHolder
        // folds each position back into the data.
        return Integer.MAX_VALUE;
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {

        TextView mNameTv;
        TextView mInfoTv;
        ImageView mAvatarIv;

        public BaseViewHolder(View itemView) {
            super(itemView);
            // The three views are looked up once per row here and reused on every rebind.
            mNameTv = itemView.findViewById(R.id.tv_name);
            mInfoTv = itemView.findViewById(R.id.tv_info);
            mAvatarIv = itemView.findViewById(R.id.iv_avatar);
        }
    }
}
