/*
 * Looks up the title, time and score text views of one score row inside the given row view and
 * stores them in the holder's fields, then nulls them again on unbind. Construction must come
 * first, and unbind may run only once.
 */
package com.fennovo.tianshi.tab5;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class JifenListFragment$ListViewHolder_ViewBinding<T extends JifenListFragment.ListViewHolder> implements Unbinder {
  protected T target;

  public JifenListFragment$ListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScoreTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already nulled at the end of the first call and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.mTimeTv = null;
    target.mScoreTv = null;

    this.target = null;
  }
}
