/*
 * Shows a list of lottery codes as text cells. Any code that also appears in a separately supplied
 * list of the user's draw codes is colored with the primary color. The displayed list arrives
 * through submitList and is diffed by plain string equality. The highlight list is set by
 * setDrawCodes and read during each bind, so changing it does not recolor cells already on screen
 * until they are bound again.
 */
package com.fennovo.tianshi.tab4;

import android.support.annotation.NonNull;
import android.support.v7.recyclerview.extensions.ListAdapter;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovo.tianshi.R;

import java.util.List;

public class LotteryCodeAdapter extends ListAdapter<String, LotteryCodeAdapter.CodeViewHolder> {

    static class CodeViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvCode;
        private final int primaryColor;
        private final int defaultTextColor;

        public CodeViewHolder(View itemView) {
            super(itemView);
            tvCode = itemView.findViewById(R.id.tvCode);
            // Captured when the holder is created, before any bind changes the color, so recycled
            // cells can be restored to the layout's original color.
            defaultTextColor = tvCode.getCurrentTextColor(); // 获取默认颜色
            primaryColor = itemView.getContext().getResources().getColor(R.color.colorPrimary); // 获取主题色
        }

        public void bind(String code) {
            tvCode.setText(code);
        }
    }

    /**
     * A code is its own identity, so both the item check and the content check compare with
     * equals; two equal codes in one list count as the same item.
     */
    private static final DiffUtil.ItemCallback<String> DIFF_CALLBACK = new DiffUtil.ItemCallback<String>() {
        @Override
        public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return oldItem.equals(newItem);
        }
    };

    /**
     * Holds the caller's list itself, so later changes the caller makes to it show up on the next
     * bind. It may be null, which turns highlighting off.
     */
    private List<String> mDrawCodes;

    public void setDrawCodes(List<String> drawCodes) {
        mDrawCodes = drawCodes;
    }

    /**
     * Protected, so only classes in this package or subclasses can construct it.
     */
    protected LotteryCodeAdapter() {
        super(DIFF_CALLBACK);
    }

    @NonNull
    @Override
    public CodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_lottery_code, parent, false);
        return new CodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CodeViewHolder holder, int position) {
        // 获取当前位置的号码
        String code = getItem(position);
        holder.bind(code);
        
        // 检查该号码是否在随喜码列表中
        if (mDrawCodes != null && mDrawCodes.contains(code)) {
            // 如果是随喜号码，修改文字颜色
            holder.tvCode.setTextColor(holder.itemView.getContext().getResources()
                .getColor(R.color.colorPrimary));
        } else {
            // Restoring the captured default is needed because holders are recycled; without it, a
            // cell that once showed a highlighted code would keep the primary color.
            holder.tvCode.setTextColor(holder.defaultTextColor);
        }
    }
}
