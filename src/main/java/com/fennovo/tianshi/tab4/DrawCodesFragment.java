/*
 * Shows the draw codes passed in the fragment arguments as a two-column grid. When the action
 * button is clicked, it opens DrawLotteryFragment with the same arguments bundle. The list is read
 * once in initViews and shared by the inner adapter and view holder, which index into it by
 * position each time a cell is bound.
 */
package com.fennovo.tianshi.tab4;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.baselibrary.widget.pullrecycler.MyGridLayoutManager;
import com.fennovo.tianshi.R;

import java.util.List;

public class DrawCodesFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Read from the arguments under AppDefs.ARG_DRAW_CODES; it is null if that key is absent, and
     * getItemCount turns that into an empty grid.
     */
    private List<String> mDrawCodes;

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setToolbarTitleText("随喜码");
        // Requires the fragment to have been created with arguments, since getArguments is
        // dereferenced directly.
        mDrawCodes = getArguments().getStringArrayList(AppDefs.ARG_DRAW_CODES);
        
        Log.d("DrawCodes", "收到的抽奖码: " + mDrawCodes);
        
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(layoutManager);

        DrawCodesAdapter adapter = new DrawCodesAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.btn_action)
    public void onActionClick() {
        // Hands showAdaptiveUI the same bundle this fragment received. DrawLotteryFragment reads
        // its order id under AppDefs.ARG_ID from its own arguments.
        UIDevice.showAdaptiveUI(getActivity(), DrawLotteryFragment.class.getName(), getArguments());
    }

    private class DrawCodesViewHolder extends BaseViewHolder {

        public DrawCodesViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onItemClick(View view, int position) {

        }

        @Override
        public void onBindViewHolder(int position) {
            // The text view is looked up on every bind rather than cached in the holder. position
            // indexes straight into mDrawCodes, whose size getItemCount reported, so the two must
            // read the same list.
            TextView tv_code = itemView.findViewById(R.id.tv_code);
            tv_code.setText(mDrawCodes.get(position));
        }
    }

    private class DrawCodesAdapter extends RecyclerView.Adapter<DrawCodesViewHolder> {
        @NonNull
        @Override
        public DrawCodesViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_draw_code, viewGroup, false);
            return new DrawCodesViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DrawCodesViewHolder holder, int i) {
            holder.onBindViewHolder(i);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items, so the grid stays empty instead of failing on
            // size().
            int count = mDrawCodes == null ? 0 : mDrawCodes.size();
            Log.d("DrawCodes", "Adapter item count: " + count);
            return count;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_draw_codes;
    }
}
