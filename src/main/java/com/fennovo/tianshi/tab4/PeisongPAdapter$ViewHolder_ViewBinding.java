/*
 * Binds the date text view of one PeisongPAdapter row for ButterKnife and clears it again in
 * unbind. A row layout without tv_date fails when binding.
 */
package com.fennovo.tianshi.tab4;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class PeisongPAdapter$ViewHolder_ViewBinding<T extends PeisongPAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public PeisongPAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDateTv = null;

    this.target = null;
  }
}
