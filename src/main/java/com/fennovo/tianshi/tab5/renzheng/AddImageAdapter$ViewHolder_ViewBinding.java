/*
 * Binds the views of one add-image grid cell onto its holder and routes taps on the remove icon to
 * the holder's onRemoveClick; unbind reverses both steps. The constructor finds the image and the
 * remove icon by id under the cell's root view, and keeps the icon as removeView so unbind can
 * detach its listener later.
 */
package com.fennovo.tianshi.tab5.renzheng;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.baselibrary.widget.RatioImageView;
import com.fennovo.tianshi.R;

public class AddImageAdapter$ViewHolder_ViewBinding<T extends AddImageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  private View removeView;

  public AddImageAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view is not a
    // RatioImageView, so a layout mismatch fails at construction.
    target.mRatioImageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mRatioImageView'", RatioImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_remove, "field 'mRemoveIv' and method 'onRemoveClick'");
    target.mRemoveIv = Utils.castView(view, R.id.iv_remove, "field 'mRemoveIv'", ImageView.class);
    removeView = view;
    // The debouncing listener ignores rapid repeat taps, so one quick double tap does not remove
    // two images.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRemoveClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mRatioImageView = null;
    target.mRemoveIv = null;

    removeView.setOnClickListener(null);
    removeView = null;

    this.target = null;
  }
}
