/*
 * Fills DrawLotteryFragment's seven view fields from the inflated layout and sets them back to
 * null in unbind. Five of the views are required and throw if their id is missing. The progress
 * bar and prize title are optional and stay null when absent, matching their @Nullable fields. No
 * click listeners are bound here, because the fragment attaches its own in code.
 */
package com.fennovo.tianshi.tab4;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.fennovo.tianshi.R;

public class DrawLotteryFragment_ViewBinding<T extends DrawLotteryFragment> implements Unbinder {
  protected T target;

  public DrawLotteryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mJPLayout = Utils.findRequiredView(source, R.id.layout_jp, "field 'mJPLayout'");
    target.mContentBanner = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'mContentBanner'", BGABanner.class);
    target.mActionBtn = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'mActionBtn'", Button.class);
    // Optional lookups return null instead of throwing when the id is absent, so layouts without
    // these two views still bind.
    target.mProgressBar = Utils.findOptionalViewAsType(source, R.id.progress_bar_1, "field 'mProgressBar'", ProgressBar.class);
    target.mJPTitleTv = Utils.findOptionalViewAsType(source, R.id.tv_jp_title, "field 'mJPTitleTv'", TextView.class);
    target.mJPIv = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'mJPIv'", ImageView.class);
    target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_info_1, "field 'mInfoTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the fields are cleared here; any listeners the fragment set on these views itself stay
    // attached.
    target.mJPLayout = null;
    target.mContentBanner = null;
    target.mActionBtn = null;
    target.mProgressBar = null;
    target.mJPTitleTv = null;
    target.mJPIv = null;
    target.mInfoTv = null;

    this.target = null;
  }
}
