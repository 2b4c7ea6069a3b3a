/*
 * Connects a SettingsFragment to its inflated layout. The constructor looks up one TextView for
 * the fragment's mSalesmanTv field and five clickable layouts, and gives each layout a debouncing
 * listener that calls the matching method on the fragment. Every lookup is required, so a missing
 * id or a view of the wrong type throws while binding. The five clicked views are kept in fields
 * so that unbind can take their listeners off again. unbind also clears the fragment's field and
 * the target.
 */
package com.fennovo.tianshi.tab5.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

/**
 * target stays set from the constructor until unbind, and a null target is how unbind tells that
 * the bindings were already cleared.
 */
public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {
  protected T target;

  private View profileView;

  private View changePassView;

  private View cancellationView;

  private View logoutView;

  private View salesmanView;

  public SettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mSalesmanTv = Utils.findRequiredViewAsType(source, R.id.tv_salesman, "field 'mSalesmanTv'", TextView.class);
    // The same local view is reused for each clicked layout in turn. Each listener captures
    // target, so the view keeps the fragment reachable until its listener is removed.
    view = Utils.findRequiredView(source, R.id.layout_profile, "method 'onProfileClick'");
    profileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_pass, "method 'onChangePassClick'");
    changePassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePassClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cancellation, "method 'onCancellationClick'");
    cancellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancellationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_salesman, "method 'onSalesmanClick'");
    salesmanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSalesmanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onLogoutClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSalesmanTv = null;

    // All five listeners are detached because each one refers to the fragment. The order among the
    // five views does not matter.
    profileView.setOnClickListener(null);
    profileView = null;
    changePassView.setOnClickListener(null);
    changePassView = null;
    cancellationView.setOnClickListener(null);
    cancellationView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    salesmanView.setOnClickListener(null);
    salesmanView = null;

    this.target = null;
  }
}
