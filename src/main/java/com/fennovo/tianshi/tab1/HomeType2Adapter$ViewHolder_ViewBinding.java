/*
 * Binds the five view fields of HomeType2Adapter.ViewHolder, a RatioImageView and four TextViews,
 * to ids in the row layout. Binding fails if an id is absent or its view has another type. unbind
 * nulls the fields and the target, so a repeated unbind throws IllegalStateException.
 */
package com.fennovo.tianshi.tab1;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovo.baselibrary.widget.RatioImageView;
import com.fennovo.tianshi.R;

public class HomeType2Adapter$ViewHolder_ViewBinding<T extends HomeType2Adapter.ViewHolder> implements Unbinder {
    protected T target;

    public HomeType2Adapter$ViewHolder_ViewBinding(T target, View view) {
        this.target = target;

        // The view id img_product feeds mRatioImageView, whose ratio is set again on every bind.
        target.mRatioImageView = Utils.findRequiredViewAsType(view, R.id.img_product, "field 'mRatioImageView'", RatioImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        target.mPriceTv = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'mPriceTv'", TextView.class);
        target.mSalesCountTv = Utils.findRequiredViewAsType(view, R.id.tv_sales_count, "field 'mSalesCountTv'", TextView.class);
        target.mUnitTv = Utils.findRequiredViewAsType(view, R.id.tv_unit, "field 'mUnitTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end of unbind, so reaching this check means unbind already
        // ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRatioImageView = null;
        target.mTitleTv = null;
        target.mPriceTv = null;
        target.mSalesCountTv = null;
        target.mUnitTv = null;

        this.target = null;
    }
}
