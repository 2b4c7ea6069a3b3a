/*
 * Binds the eleven view fields of HomeType1Adapter.ViewHolder to the views with matching ids in a
 * row layout, and clears them again. The constructor fills each field through
 * Utils.findRequiredViewAsType. unbind nulls every field and then the target itself, so a second
 * unbind throws IllegalStateException.
 */
package com.fennovo.tianshi.tab1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.tianshi.R;

public class HomeType1Adapter$ViewHolder_ViewBinding<T extends HomeType1Adapter.ViewHolder> implements Unbinder {
    protected T target;

    public HomeType1Adapter$ViewHolder_ViewBinding(T target, View view) {
        this.target = target;

        // The quoted field name goes into the error raised when the id is missing from the row or
        // the view has another type.
        target.mTitleTv = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        target.mImageView = Utils.findRequiredViewAsType(view, R.id.ic_bg, "field 'mImageView'", ImageView.class);
        target.mTypeTv = Utils.findRequiredViewAsType(view, R.id.tv_type, "field 'mTypeTv'", TextView.class);
        target.mDateTv = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'mDateTv'", TextView.class);
        target.mHourTv = Utils.findRequiredViewAsType(view, R.id.tv_hour, "field 'mHourTv'", TextView.class);
        target.mMinTv = Utils.findRequiredViewAsType(view, R.id.tv_min, "field 'mMinTv'", TextView.class);
        target.mSecTv = Utils.findRequiredViewAsType(view, R.id.tv_sec, "field 'mSecTv'", TextView.class);
        target.mPriceTv = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'mPriceTv'", TextView.class);
        target.mPrice2Tv = Utils.findRequiredViewAsType(view, R.id.tv_price_2, "field 'mPrice2Tv'", TextView.class);
        // The view id tv_guige1 feeds the field mGuigeTv.
        target.mGuigeTv = Utils.findRequiredViewAsType(view, R.id.tv_guige1, "field 'mGuigeTv'", TextView.class);
        target.mUnitTv = Utils.findRequiredViewAsType(view, R.id.tv_unit, "field 'mUnitTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is set to null at the end of unbind, so this check turns a repeated unbind
        // into an exception instead of a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleTv = null;
        target.mImageView = null;
        target.mTypeTv = null;
        target.mDateTv = null;
        target.mHourTv = null;
        target.mMinTv = null;
        target.mSecTv = null;
        target.mPriceTv = null;
        target.mPrice2Tv = null;
        target.mGuigeTv = null;
        target.mUnitTv = null;

        this.target = null;
    }
}
