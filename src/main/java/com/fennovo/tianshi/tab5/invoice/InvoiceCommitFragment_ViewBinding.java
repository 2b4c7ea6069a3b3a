package com.fennovo.tianshi.tab5.invoice;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

/**
 * Binds the form views by id and sends clicks on the action and agreement views to the fragment.
 */
public class InvoiceCommitFragment_ViewBinding<T extends InvoiceCommitFragment> implements Unbinder {

  protected T target;

  private View mActionView;
  private View mXieyiView;

  public InvoiceCommitFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEditText1 = Utils.findRequiredViewAsType(source, R.id.ed_1, "field 'mEditText1'", EditText.class);
    target.mEditText2 = Utils.findRequiredViewAsType(source, R.id.ed_2, "field 'mEditText2'", EditText.class);
    target.mEditText3 = Utils.findRequiredViewAsType(source, R.id.ed_3, "field 'mEditText3'", EditText.class);
    target.mEditText4 = Utils.findRequiredViewAsType(source, R.id.ed_4, "field 'mEditText4'", EditText.class);
    target.mEditText5 = Utils.findRequiredViewAsType(source, R.id.ed_5, "field 'mEditText5'", EditText.class);
    target.mEditText6 = Utils.findRequiredViewAsType(source, R.id.ed_6, "field 'mEditText6'", EditText.class);
    target.mTextView7 = Utils.findRequiredViewAsType(source, R.id.tv_7, "field 'mTextView7'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    View view;
    // One lookup serves both the mActionTv field and the onActionClick handler.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'mActionTv' and method 'onActionClick'");
    target.mActionTv = Utils.castView(view, R.id.tv_action, "field 'mActionTv'", TextView.class);
    mActionView = view;
    // Debounced so that rapid repeat taps on submit are dropped and do not send several requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActionClick();
      }
    });
    // The agreement link gets only a click handler. No field holds it, so it is not cleared among
    // the fields.
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'xieyi'");
    mXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.xieyi();
      }
    });
  }

  /**
   * Throws if called twice. Otherwise it clears the fields and then the listeners.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText1 = null;
    target.mEditText2 = null;
    target.mEditText3 = null;
    target.mEditText4 = null;
    target.mEditText5 = null;
    target.mEditText6 = null;
    target.mTextView7 = null;
    target.mCheckBox = null;
    target.mActionTv = null;

    // The listeners are removed too, so clicks after unbinding no longer reach the fragment.
    mActionView.setOnClickListener(null);
    mActionView = null;
    mXieyiView.setOnClickListener(null);
    mXieyiView = null;
  }
}
