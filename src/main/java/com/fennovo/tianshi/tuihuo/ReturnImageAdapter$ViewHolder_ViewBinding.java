/*
 * Binds a list item's square image view and its remove icon to the holder's fields, and clears
 * them again on unbind(). Both ids are required, so a missing view or a wrong class throws during
 * construction.
 */
package com.fennovo.tianshi.tuihuo;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.baselibrary.widget.RatioImageView;
import com.fennovo.tianshi.R;

public class ReturnImageAdapter$ViewHolder_ViewBinding<T extends ReturnImageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ReturnImageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mRatioImageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mRatioImageView'", RatioImageView.class);
    target.mRemoveIv = Utils.findRequiredViewAsType(source, R.id.iv_remove, "field 'mRemoveIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of this method, so calling unbind() twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRatioImageView = null;
    target.mRemoveIv = null;

    this.target = null;
  }
}
