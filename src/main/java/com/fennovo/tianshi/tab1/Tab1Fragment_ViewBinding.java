/*
 * Fills the home tab's view fields from the inflated root and wires seven views to the fragment's
 * click handlers in one shared loop. CLICK_IDS, clickViews and the switch in doClick stay in step
 * by index: CLICK_IDS[i] is looked up, stored in clickViews[i], and its click runs the handler of
 * case i. unbind() nulls the view fields, removes every click listener through clickViews, then
 * clears target, so it can run only once.
 */
package com.fennovo.tianshi.tab1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cn.bingoogolapple.bgabanner.BGABanner;

import com.fennovo.tianshi.R;
import com.fennovo.tianshi.widget.HomeTypeView;

/**
 * Binds the home tab's views and its clicks (more categories, the two section tabs, customer
 * service, messages, city, search). unbind() clears them again.
 */
public class Tab1Fragment_ViewBinding<T extends Tab1Fragment> implements Unbinder {
  protected T target;

  /**
   * The position of each id picks its handler in doClick, so inserting or moving an id changes
   * which method a view calls. For example, layout_search at index 6 reaches the default branch
   * and calls onSearchClick().
   */
  private static final int[] CLICK_IDS = {R.id.tv_more_cate, R.id.home_types_2, R.id.home_types_3,
      R.id.layout_kf, R.id.info_iv, R.id.city_tv, R.id.layout_search};

  /**
   * Keeps the found click views so unbind() can detach their listeners. It is sized to CLICK_IDS
   * and set to null by unbind().
   */
  private View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public Tab1Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mContentBanner = Utils.findRequiredViewAsType(source, R.id.news_banner, "field 'mContentBanner'", BGABanner.class);
    target.mCityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'mCityTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mInfoIv = Utils.findRequiredViewAsType(source, R.id.info_iv, "field 'mInfoIv'", ImageView.class);
    target.mHomeTypeView2 = Utils.findRequiredViewAsType(source, R.id.home_types_2, "field 'mHomeTypeView2'", HomeTypeView.class);
    target.mHomeTypeView3 = Utils.findRequiredViewAsType(source, R.id.home_types_3, "field 'mHomeTypeView3'", HomeTypeView.class);
    target.mActivity1Iv = Utils.findRequiredViewAsType(source, R.id.activity_one_iv, "field 'mActivity1Iv'", ImageView.class);
    target.mActivity2Iv = Utils.findRequiredViewAsType(source, R.id.activity_two_iv, "field 'mActivity2Iv'", ImageView.class);
    target.mCateRecyclerView = Utils.findRequiredViewAsType(source, R.id.cate_recyclerview, "field 'mCateRecyclerView'", RecyclerView.class);
    target.mForRecyclerView = Utils.findRequiredViewAsType(source, R.id.for_recyclerview, "field 'mForRecyclerView'", RecyclerView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // A final copy is needed because the listener cannot capture the changing loop variable.
      // Each listener keeps the position it was created with.
      final int index = i;
      // city_tv and info_iv were already assigned to fields above. Looking them up again gives
      // those same views a click handler too.
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "click target");
      // Debounced: further clicks are ignored until the main thread has handled the first one.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          switch (index) {
            case 0: target.onMoreCategoryClick(); break;
            case 1: target.onType2Click(); break;
            case 2: target.onType3Click(); break;
            case 3: target.onCallClick(); break;
            case 4: target.gotoMsg(); break;
            case 5: target.onCityClick(); break;
            default: target.onSearchClick(); break;
          }
        }
      });
    }
  }

  /**
   * A subclass that overrides unbind() must call this version, or the field and listener cleanup
   * below is skipped.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentBanner = null;
    target.mCityTv = null;
    target.mRecyclerView = null;
    target.mInfoIv = null;
    target.mHomeTypeView2 = null;
    target.mHomeTypeView3 = null;
    target.mActivity1Iv = null;
    target.mActivity2Iv = null;
    target.mCateRecyclerView = null;
    target.mForRecyclerView = null;
    target.mNestedScrollView = null;
    // Every slot is filled here, because the constructor either found each view or threw.
    for (View v : clickViews) {
      v.setOnClickListener(null);
    }
    clickViews = null;

    this.target = null;
  }
}
