/*
 * Puts ProductFragment's views in place: the constructor finds each view by id under source,
 * writes it into a fragment field, and attaches click listeners that call fragment methods, and
 * unbind() undoes both. Construct it only after the layout under source has been inflated, and
 * before the fragment reads any of these fields. unbind() may run once, and it leaves every bound
 * fragment field null, so the fragment must not use them afterwards unless a new binding is made.
 * Every bound field and handler is accessed directly from this class, so none of them may be
 * private in ProductFragment.
 */
package com.fennovo.tianshi.product;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.fennovo.tianshi.R;

/**
 * Connects ProductFragment's fields and click handlers to the views under source, and unbind()
 * undoes it. Each …View field keeps a clicked view so unbind() can take its listener off
 * again.
 */
public class ProductFragment_ViewBinding<T extends ProductFragment> implements Unbinder {
  /**
   * The bound fragment. It is nulled as the last step of unbind(), and that null is what the guard
   * there tests.
   */
  protected T target;

  /**
   * Holds tv_add_to_cart, whose click calls addToCart. It is a different view from addCartView
   * below.
   */
  private View addToCartView;

  /**
   * tab1View to tab3View hold the three tab text views, which call onTab1Click to onTab3Click.
   */
  private View tab1View;

  private View tab2View;

  private View tab3View;

  /**
   * Holds tv_comment_count. Its handler, moreComment, and jiajianCount are the only handlers that
   * receive the clicked view.
   */
  private View commentCountView;

  private View guigeView;

  private View guigeCloseView;

  private View collectView;

  private View addCountView;

  private View jianCountView;

  /**
   * Holds tv_add_cart, whose click calls addCart rather than addToCart.
   */
  private View addCartView;

  private View buyNowView;

  private View kfView;

  private View cartView;

  /**
   * When a required id is missing or a view has the wrong type, Butter Knife's Utils throws
   * IllegalStateException. Lookups run in order, so fields assigned before the failing one stay
   * set on the fragment. The quoted strings only word that exception.
   */
  public ProductFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view long enough to cast it into the
    // fragment field, remember it for unbind(), and attach the listener.
    View view;
    // The banner must be a BGABanner and both lists must be RecyclerViews; a view of another type
    // in the layout makes the lookup throw.
    target.mContentBanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'mContentBanner'", BGABanner.class);
    target.mTuiRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_tuijian, "field 'mTuiRecyclerView'", RecyclerView.class);
    target.mHotRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_hot, "field 'mHotRecyclerView'", RecyclerView.class);
    // Looked up without a type, so mGuigeView is a plain View. The same holds for mYszqLayout,
    // mYszqIv, mTejiaTV, mTab1V to mTab3V and the two tuijian layouts.
    target.mGuigeView = Utils.findRequiredView(source, R.id.layout_guige, "field 'mGuigeView'");
    target.mDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_pro_detail, "field 'mDetailTv'", TextView.class);
    target.mCollectIv = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'mCollectIv'", ImageView.class);
    target.mCollectTv = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'mCollectTv'", TextView.class);
    target.mSkuLayout = Utils.findRequiredViewAsType(source, R.id.layout_sku, "field 'mSkuLayout'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTv'", TextView.class);
    target.mPriceDelTv = Utils.findRequiredViewAsType(source, R.id.tv_price_del, "field 'mPriceDelTv'", TextView.class);
    target.mSalesCountTv = Utils.findRequiredViewAsType(source, R.id.tv_sales_count, "field 'mSalesCountTv'", TextView.class);
    target.mPriceDel2Tv = Utils.findRequiredViewAsType(source, R.id.tv_price_del_2, "field 'mPriceDel2Tv'", TextView.class);
    target.mUnitTv = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mUnitTv'", TextView.class);

      target.mGProIv = Utils.findRequiredViewAsType(source, R.id.iv_g_product, "field 'mGProIv'", ImageView.class);
    target.mUnitGTv = Utils.findRequiredViewAsType(source, R.id.tv_g_unit, "field 'mUnitGTv'", TextView.class);
    target.mPriceGTv = Utils.findRequiredViewAsType(source, R.id.tv_g_price, "field 'mPriceGTv'", TextView.class);
    target.mKucunGTv = Utils.findRequiredViewAsType(source, R.id.tv_g_kucun, "field 'mKucunGTv'", TextView.class);
    target.mGuigeResultTv = Utils.findRequiredViewAsType(source, R.id.tv_guige_result, "field 'mGuigeResultTv'", TextView.class);
    target.mUnit2Tv = Utils.findRequiredViewAsType(source, R.id.tv_u_2, "field 'mUnit2Tv'", TextView.class);
    target.mCountEd = Utils.findRequiredViewAsType(source, R.id.ed_count, "field 'mCountEd'", EditText.class);
    // Clickable views are found once as View and then cast, so the fragment field and the
    // listener's host are the same object. A wrong view type throws here, with mAddToCartTv named
    // in the message.
    view = Utils.findRequiredView(source, R.id.tv_add_to_cart, "field 'mAddToCartTv' and method 'addToCart'");
    target.mAddToCartTv = Utils.castView(view, R.id.tv_add_to_cart, "field 'mAddToCartTv'", TextView.class);
    addToCartView = view;
    // DebouncingOnClickListener shares one enabled flag across all debounced views and re-enables
    // it with a post to the main thread. A second tap before that post runs is dropped, so a quick
    // double tap calls addToCart once, and the same holds for every handler below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToCart();
      }
    });
    target.mYszqLayout = Utils.findRequiredView(source, R.id.layout_yszq, "field 'mYszqLayout'");
    target.mYszqIv = Utils.findRequiredView(source, R.id.iv_yszq, "field 'mYszqIv'");
    target.mTejiaTV = Utils.findRequiredView(source, R.id.tv_tejia, "field 'mTejiaTV'");
    target.mTimeCountTv = Utils.findRequiredViewAsType(source, R.id.tv_time_count, "field 'mTimeCountTv'", TextView.class);
    // The three tabs are bound alike, and each click goes to its own handler with no argument.
    view = Utils.findRequiredView(source, R.id.tv_tab_1, "field 'mTab1Tv' and method 'onTab1Click'");
    target.mTab1Tv = Utils.castView(view, R.id.tv_tab_1, "field 'mTab1Tv'", TextView.class);
    tab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTab1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_2, "field 'mTab2Tv' and method 'onTab2Click'");
    target.mTab2Tv = Utils.castView(view, R.id.tv_tab_2, "field 'mTab2Tv'", TextView.class);
    tab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTab2Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_3, "field 'mTab3Tv' and method 'onTab3Click'");
    target.mTab3Tv = Utils.castView(view, R.id.tv_tab_3, "field 'mTab3Tv'", TextView.class);
    tab3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTab3Click();
      }
    });
    target.mTab1V = Utils.findRequiredView(source, R.id.view_tab_1, "field 'mTab1V'");
    target.mTab2V = Utils.findRequiredView(source, R.id.view_tab_2, "field 'mTab2V'");
    target.mTab3V = Utils.findRequiredView(source, R.id.view_tab_3, "field 'mTab3V'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mScrollView'", NestedScrollView.class);
      target.mTuijianTv = Utils.findRequiredViewAsType(source, R.id.tv_tuijan, "field 'mTuijianTv'", TextView.class);
    target.mXiangqTv = Utils.findRequiredViewAsType(source, R.id.tv_xiangqing, "field 'mXiangqTv'", TextView.class);
    target.mGuigeSelectTv = Utils.findRequiredViewAsType(source, R.id.tv_guige_select, "field 'mGuigeSelectTv'", TextView.class);
    target.mKucunCountTv = Utils.findRequiredViewAsType(source, R.id.tv_kucun_count, "field 'mKucunCountTv'", TextView.class);
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.layout_comment, "field 'mCommentView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_count, "field 'mCommentCountTv' and method 'moreComment'");
    target.mCommentCountTv = Utils.castView(view, R.id.tv_comment_count, "field 'mCommentCountTv'", TextView.class);
    commentCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the tab handlers, moreComment is given the clicked view.
        target.moreComment(p0);
      }
    });
    target.mLayoutTJ1 = Utils.findRequiredView(source, R.id.layout_tuijian_1, "field 'mLayoutTJ1'");
    target.mLayoutTJ2 = Utils.findRequiredView(source, R.id.layout_tuijian_2, "field 'mLayoutTJ2'");

      // findOptionalViewAsType returns null instead of throwing when the id is absent, so
      // mRoundTv, mProgressBar and mJPTitleTv may be null and fragment code must check them before
      // use. The required lookups between them still throw.
      target.mRoundTv = Utils.findOptionalViewAsType(source, R.id.tv_round, "field 'mRoundTv'", TextView.class);
      target.mSalesCountTv2 = Utils.findRequiredViewAsType(source, R.id.tv_sales_count_2, "field 'mSalesCountTv2'", TextView.class);

      target.mProgressBar = Utils.findOptionalViewAsType(source, R.id.progress_bar_1, "field 'mProgressBar'", ProgressBar.class);
    target.mJPTitleTv = Utils.findOptionalViewAsType(source, R.id.tv_jp_title, "field 'mJPTitleTv'", TextView.class);
    // Required even though it sits among the optional lookups: a layout without img_product or
    // layout_jp fails construction.
    target.mJPIv = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'mJPIv'", ImageView.class);
    target.mJPLayout = Utils.findRequiredView(source, R.id.layout_jp, "field 'mJPLayout'");
      // From here on, views are bound only for their click. None of them gets a fragment field, so
      // the …View field is the only reference kept, and it exists so unbind() can clear the
      // listener.
      view = Utils.findRequiredView(source, R.id.item_guige, "method 'onGuigeClick'");
      guigeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onGuigeClick();
          }
      });
      view = Utils.findRequiredView(source, R.id.iv_g_close, "method 'onGuigeCloseClick'");
      guigeCloseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onGuigeCloseClick();
          }
      });
      view = Utils.findRequiredView(source, R.id.layout_col, "method 'collectClick'");
      collectView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.collectClick();
          }
      });
      // iv_add_count and iv_jian_count both call jiajianCount with the clicked view, so that view
      // is the only thing that tells the two clicks apart.
      view = Utils.findRequiredView(source, R.id.iv_add_count, "method 'jiajianCount'");
      addCountView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.jiajianCount(p0);
          }
      });
      view = Utils.findRequiredView(source, R.id.iv_jian_count, "method 'jiajianCount'");
      jianCountView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.jiajianCount(p0);
          }
      });

      // Distinct from tv_add_to_cart above: this view calls addCart, not addToCart.
      view = Utils.findRequiredView(source, R.id.tv_add_cart, "method 'addCart'");
      addCartView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.addCart();
          }
      });
      // The id tv_bug_now is used as it stands; a layout that names the view differently makes
      // this lookup throw.
      view = Utils.findRequiredView(source, R.id.tv_bug_now, "method 'buyNow'");
      buyNowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.buyNow();
          }
      });
      view = Utils.findRequiredView(source, R.id.layout_kf, "method 'getConfigsData'");
      kfView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.getConfigsData();
          }
      });
      view = Utils.findRequiredView(source, R.id.layout_cart, "method 'gotoCart'");
      cartView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.gotoCart();
          }
      });
  }

  @Override
  public void unbind() {
    // Read once into a local. The check below makes the call one-shot, because the last line of a
    // completed unbind() nulls this.target.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every fragment field the constructor set, the optional ones included, so the fragment
    // holds no view from a torn-down layout.
    target.mContentBanner = null;
    target.mTuiRecyclerView = null;
    target.mHotRecyclerView = null;
    target.mGuigeView = null;
    target.mDetailTv = null;
    target.mCollectIv = null;
    target.mCollectTv = null;
    target.mSkuLayout = null;
    target.mTitleTv = null;
    target.mPriceTv = null;
    target.mPriceDelTv = null;
    target.mSalesCountTv = null;
    target.mPriceDel2Tv = null;
    target.mUnitTv = null;
    target.mGProIv = null;
    target.mUnitGTv = null;
    target.mPriceGTv = null;
    target.mKucunGTv = null;
    target.mGuigeResultTv = null;
    target.mUnit2Tv = null;
    target.mCountEd = null;
    target.mAddToCartTv = null;
    target.mYszqLayout = null;
    target.mYszqIv = null;
    target.mTejiaTV = null;
    target.mTimeCountTv = null;
    target.mTab1Tv = null;
    target.mTab2Tv = null;
    target.mTab3Tv = null;
    target.mTab1V = null;
    target.mTab2V = null;
    target.mTab3V = null;
    target.mScrollView = null;
    target.mTuijianTv = null;
    target.mXiangqTv = null;
    target.mGuigeSelectTv = null;
    target.mKucunCountTv = null;
    target.mCommentView = null;
    target.mCommentCountTv = null;
    target.mLayoutTJ1 = null;
    target.mLayoutTJ2 = null;
    target.mRoundTv = null;
    target.mSalesCountTv2 = null;
    target.mProgressBar = null;
    target.mJPTitleTv = null;
    target.mJPIv = null;
    target.mJPLayout = null;

    // Each listener is removed before its reference is dropped. These views came from required
    // lookups, so none is null here. The anonymous listeners capture the fragment, so leaving them
    // attached would keep it reachable from any view that outlives this binding.
    addToCartView.setOnClickListener(null);
    addToCartView = null;
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
    tab3View.setOnClickListener(null);
    tab3View = null;
    commentCountView.setOnClickListener(null);
    commentCountView = null;
    guigeView.setOnClickListener(null);
    guigeView = null;
    guigeCloseView.setOnClickListener(null);
    guigeCloseView = null;
    collectView.setOnClickListener(null);
    collectView = null;
      addCountView.setOnClickListener(null);
      addCountView = null;
      jianCountView.setOnClickListener(null);
      jianCountView = null;
      addCartView.setOnClickListener(null);
      addCartView = null;
      buyNowView.setOnClickListener(null);
      buyNowView = null;
      kfView.setOnClickListener(null);
      kfView = null;
      cartView.setOnClickListener(null);
      cartView = null;

    this.target = null;
  }
}
