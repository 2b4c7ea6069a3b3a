/*
 * Connects InfoFragment to its layout with butterknife. The constructor assigns nine TextViews and
 * gives layout_1, layout_2 and layout_3 a click listener that forwards the tapped view to
 * gotoMsgList. The three row views are kept in fields so unbind can remove their listeners. unbind
 * then nulls every field and the target, so it can run only once per binding.
 */
package com.fennovo.tianshi.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class InfoFragment_ViewBinding<T extends InfoFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener. The listener holds target, so a listener left
   * attached would keep the fragment reachable through the view.
   */
  private View layout1View;

  private View layout2View;

  private View layout3View;

  /**
   * target is final so the anonymous listeners below can capture it.
   */
  public InfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTime1Tv = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'mTime1Tv'", TextView.class);
    target.mTime2Tv = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'mTime2Tv'", TextView.class);
    target.mTime3Tv = Utils.findRequiredViewAsType(source, R.id.tv_time_3, "field 'mTime3Tv'", TextView.class);
    target.mMsg1Tv = Utils.findRequiredViewAsType(source, R.id.tv_msg_1, "field 'mMsg1Tv'", TextView.class);
    target.mMsg2Tv = Utils.findRequiredViewAsType(source, R.id.tv_msg_2, "field 'mMsg2Tv'", TextView.class);
    target.mMsg3Tv = Utils.findRequiredViewAsType(source, R.id.tv_msg_3, "field 'mMsg3Tv'", TextView.class);
    target.mCount1Tv = Utils.findRequiredViewAsType(source, R.id.tv_count_1, "field 'mCount1Tv'", TextView.class);
    target.mCount2Tv = Utils.findRequiredViewAsType(source, R.id.tv_count_2, "field 'mCount2Tv'", TextView.class);
    target.mCount3Tv = Utils.findRequiredViewAsType(source, R.id.tv_count_3, "field 'mCount3Tv'", TextView.class);
    // findRequiredView throws when an id is absent, so the layout must contain all three rows.
    view = Utils.findRequiredView(source, R.id.layout_1, "method 'gotoMsgList'");
    layout1View = view;
    // The debouncing listener ignores a click that follows another in quick succession, so a
    // double tap does not open the list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped row, and gotoMsgList maps its id to type 1, 2 or 3.
        target.gotoMsgList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_2, "method 'gotoMsgList'");
    layout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMsgList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_3, "method 'gotoMsgList'");
    layout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMsgList(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTime1Tv = null;
    target.mTime2Tv = null;
    target.mTime3Tv = null;
    target.mMsg1Tv = null;
    target.mMsg2Tv = null;
    target.mMsg3Tv = null;
    target.mCount1Tv = null;
    target.mCount2Tv = null;
    target.mCount3Tv = null;

    // The listeners are cleared before the fields are nulled, because these fields are this
    // binding's only handles to the row views.
    layout1View.setOnClickListener(null);
    layout1View = null;
    layout2View.setOnClickListener(null);
    layout2View = null;
    layout3View.setOnClickListener(null);
    layout3View = null;

    this.target = null;
  }
}
