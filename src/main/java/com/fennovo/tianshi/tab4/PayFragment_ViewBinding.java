/*
 * Connects PayFragment's @BindView fields and its @OnClick pay() to the layout's views for
 * ButterKnife, and undoes both in unbind. Each lookup fails at once, with the quoted description,
 * if the id is missing or has the wrong view type.
 */
package com.fennovo.tianshi.tab4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class PayFragment_ViewBinding<T extends PayFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can take the click listener off the pay button.
   */
  private View payView;

  public PayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceTv'", TextView.class);
    target.mPayRg = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'mPayRg'", RadioGroup.class);
    target.mAccountLayout = Utils.findRequiredViewAsType(source, R.id.layout_account, "field 'mAccountLayout'", LinearLayout.class);
    target.mAccountNameTv = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'mAccountNameTv'", TextView.class);
    target.mAccountBankTv = Utils.findRequiredViewAsType(source, R.id.tv_account_bank, "field 'mAccountBankTv'", TextView.class);
    target.mAccountNoTv = Utils.findRequiredViewAsType(source, R.id.tv_account_no, "field 'mAccountNoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'pay'");
    payView = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // handled, so a double tap calls pay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPriceTv = null;
    target.mPayRg = null;
    target.mAccountLayout = null;
    target.mAccountNameTv = null;
    target.mAccountBankTv = null;
    target.mAccountNoTv = null;

    payView.setOnClickListener(null);
    payView = null;

    this.target = null;
  }
}
