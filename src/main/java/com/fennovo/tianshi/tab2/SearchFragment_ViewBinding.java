/*
 * Binds SearchFragment's tag layout, search field and two panels, and routes the cancel and
 * delete-history clicks to its methods. Every lookup is required, so a layout missing any of these
 * ids fails in the constructor. The two clickable views are held only here, not in the fragment,
 * so unbind can detach their listeners before dropping them.
 */
package com.fennovo.tianshi.tab2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  protected T target;

  private View clickViewCancel;

  private View clickViewDel;

  @UiThread
  public SearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The cast lookup also checks the view's type, so a view of another class under this id fails
    // here.
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout_1, "field 'mTagFlowLayout'", TagFlowLayout.class);
    target.mSearchEd = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'mSearchEd'", EditText.class);
    // The two panels are bound as plain views; the fragment only toggles their visibility.
    target.mHistoryView = Utils.findRequiredView(source, R.id.layout_history, "field 'mHistoryView'");
    target.mResultView = Utils.findRequiredView(source, R.id.layout_list, "field 'mResultView'");
    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
    clickViewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del, "method 'delHistory'");
    clickViewDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delHistory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call throws because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTagFlowLayout = null;
    target.mSearchEd = null;
    target.mHistoryView = null;
    target.mResultView = null;

    // Listeners are removed first, so the views stop holding the anonymous listeners and, through
    // them, the fragment.
    clickViewCancel.setOnClickListener(null);
    clickViewCancel = null;
    clickViewDel.setOnClickListener(null);
    clickViewDel = null;

    this.target = null;
  }
}
