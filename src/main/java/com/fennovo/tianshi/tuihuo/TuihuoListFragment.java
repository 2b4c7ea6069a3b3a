/*
 * Lists returned orders page by page and filters them by the type string passed in the fragment
 * arguments. The base list fragment calls requestData(), which fetches the current page and hands
 * the rows to setListData() together with a has-more flag. Each row shows order number, status,
 * time, count and price. A row with one returned item shows that item's details; a row with
 * several shows up to five thumbnails. Tapping a row opens the return detail screen for that row's
 * id.
 */
package com.fennovo.tianshi.tuihuo;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseListFragment;
import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.StringUtils;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.tianshi.R;
import com.fennovo.tianshi.api.ApiService;
import com.fennovo.tianshi.entity.OrderReturnListData;

import java.util.List;

public class TuihuoListFragment extends BaseListFragment<OrderReturnListData> {
  @Override protected void initViews(View view) {
    super.initViews(view);
    // Hides the base toolbar and pads the list by 10dp on every side over a light background.
    setToolbarEnable(false);
    int padding = AndroidUtil.dip2px(getActivity(), 10);
    setRecyclerViewPadding(padding, padding, padding, padding);
    setBackgroundColor(getResources().getColor(R.color.color_f8));
  }

  @Override protected RecyclerView.ItemDecoration getItemDecoration() {
    DividerItemDecoration itemDecoration =
        new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    // The divider drawable sets the vertical gap drawn between rows.
    Drawable dr = this.getResources().getDrawable(R.drawable.list_divider_h_10);
    itemDecoration.setDrawable(dr);
    return itemDecoration;
  }

  @Override protected BaseViewHolder getViewHolder(ViewGroup viewGroup, int i) {
    View itemView = LayoutInflater.from(getActivity())
        .inflate(R.layout.item_my_order_return_list, viewGroup, false);
    return new ListViewHolder(itemView);
  }

  @Override protected void requestData() {
    getData();
  }

  private String getType() {
    return getArguments().getString(AppDefs.ARG_TYPE);
  }

  /**
   * The page index is sent as a string along with the type filter. HttpResultFunc unwraps the
   * response before the observer receives the page.
   */
  private void getData() {
    addSubscription(Api.toSubscribe(((ApiService) Api.getInstance().getApiService()).getOrderReturnList(mPageIndex + "", getType())
        .map(new Api.HttpResultFunc<BaseListResult<OrderReturnListData>>()), new BaseObserver<>(new SubscriberOnNextListener<BaseListResult<OrderReturnListData>>() {
      @Override public void onNext(BaseListResult<OrderReturnListData> baseListResult) {
        // More pages remain while the current page is below the last one: page 2 of 3 gives true,
        // page 3 of 3 gives false.
        setListData(baseListResult.getContent(), (baseListResult.getCurrent_page() < baseListResult.getLast_page()));
      }
    })));
  }


  class ListViewHolder extends BaseViewHolder {
    TextView mOrderNoTv;
    TextView mStatusTv;
    TextView mTimeTv;
    LinearLayout mProductLayout;
    TextView mTotalPriceTv;
    TextView mProCountTv;
    /**
     * Thumbnail edge in pixels, computed once per holder because it depends only on screen width.
     */
    int mWidth = 0;

    public ListViewHolder(View itemView) {
      super(itemView);
      // For mWidth below, take a 1080px screen at 3x density: (1080 - 4*48 - 60) / 5 = 165px, with
      // integer division dropping the remainder.
      // thumbnail size so that five fit in one row
      mWidth =
          (AndroidUtil.getScreenWidth(getActivity()) - AndroidUtil.dip2px(getActivity(), 16) * 4 - AndroidUtil.dip2px(getActivity(), 20)) / 5;
    }

    @Override public void onBindViewHolder(int position) {
      itemView.setTag(R.id.tag_key_pos, position);
      OrderReturnListData data = mDataList.get(position);
      mStatusTv.setText(data.getStatus_str());
      mOrderNoTv.setText(data.getTrade_no());
      mTimeTv.setText(data.getCreated_at());
      mProCountTv.setText("退" + data.getReturn_num() + "件商品");
      mTotalPriceTv.setText("¥" + data.getPrice());
      // Holders are reused, so product views from a previous binding are removed before new ones
      // are added.
      mProductLayout.removeAllViews();
      // Two or more returned items switch the row to a thumbnail strip. Otherwise the first item
      // is shown in detail; an empty list reaches get(0) and throws.
      if (data.getList().size() > 1) {
        List<OrderReturnListData.RList> rListList = data.getList();
        int count = rListList.size();
        // At most five thumbnails fit the computed width: 8 items show 5, 3 items show 3.
        int shownCount = count > 5 ? 5 : count;
        for (int i = 0; i < shownCount; i++) {
          RelativeLayout.LayoutParams layoutParams;
          OrderReturnListData.Goods goods = rListList.get(i).getGoods();
          View goodsView = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_pro_2, null);
          mProductLayout.addView(goodsView);
          // One square params object is set on both the image and the count overlay, so the
          // overlay covers the thumbnail exactly.
          layoutParams = new RelativeLayout.LayoutParams(mWidth, mWidth);
          ImageView imageView = goodsView.findViewById(R.id.iv_pro);
          TextView tvCount = goodsView.findViewById(R.id.tv_more_count);
          imageView.setLayoutParams(layoutParams);
          tvCount.setLayoutParams(layoutParams);
          GlideUtil.loadWithCorners(getActivity(), goods.getImage(), imageView, 4);
          // Only the last visible thumbnail carries the overflow count: 8 items show "+3" on the
          // fifth, and exactly 5 show none.
          if (i == shownCount - 1) {
            if (rListList.size() - shownCount > 0) {
              tvCount.setVisibility(View.VISIBLE);
              tvCount.setText("+" + (rListList.size() - shownCount));
            } else {
              tvCount.setVisibility(View.GONE);
            }
          } else {
            tvCount.setVisibility(View.GONE);
          }
        }
      } else {
        View goodsView = LayoutInflater.from(getActivity()).inflate(R.layout.item_my_order_list_pro_1, null);
        mProductLayout.addView(goodsView);
        ImageView imageView = goodsView.findViewById(R.id.iv_pro);
        TextView nameTv = goodsView.findViewById(R.id.tv_pro_name);
        TextView guige1Tv = goodsView.findViewById(R.id.tv_guige1);
        TextView priceTv = goodsView.findViewById(R.id.tv_price);
        TextView priceUnitTv = goodsView.findViewById(R.id.tv_unit);
        TextView guige2Tv = goodsView.findViewById(R.id.tv_guige2);
        OrderReturnListData.RList rList = data.getList().get(0);
        OrderReturnListData.Goods goods = rList.getGoods();
        GlideUtil.loadWithCorners(getActivity(), goods.getImage(), imageView, 4);
        OrderReturnListData.Sku sku = rList.getSku_price();
        // The SKU's key names are joined with spaces to form the first spec line.
        guige1Tv.setText(StringUtils.join(sku.getKey_name(), " "));
        String length = "";
        // The length part appears only for length-based SKUs. For example, length 2, unit m and
        // num 3 with length unit 件 give "长度：2m    数量：3件".
        if (sku.getIs_length()) {
          length = "长度：" + sku.getLength() + goods.getUnit() + "    ";
        }
        String guige2 = length + "数量：" + sku.getNum() + goods.getLength_unit();
        guige2Tv.setText(guige2);
        priceTv.setText("¥" + sku.getPrice());
        nameTv.setText(goods.getName());
        priceUnitTv.setText("/" + goods.getUnit());
      }
    }

    /**
     * The row's id is passed to the detail fragment, which is opened through the adaptive UI
     * helper.
     */
    @Override public void onItemClick(View view, int position) {
      OrderReturnListData data = mDataList.get(position);
      Bundle bundle=new Bundle();
      bundle.putString(AppDefs.ARG_ID,data.getId());
      UIDevice.showAdaptiveUI(getActivity(),OrderReturnDetailFragment.class.getName(),bundle);
    }
  }
}
