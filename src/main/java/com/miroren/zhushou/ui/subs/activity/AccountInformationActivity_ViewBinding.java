/*
 * Binds AccountInformationActivity's annotated fields and click methods to views in its layout.
 * The constructor looks up every id under a root view, which is the window's decor view by
 * default. It assigns the seven view fields and attaches a click listener that calls the matching
 * activity method for three balance rows and four order rows. It keeps its own reference to each
 * clicked view so that unbind can later detach the listeners and clear the activity's fields.
 * unbind may run only once.
 */
package com.miroren.zhushou.ui.subs.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miroren.zhushou.ui.R;

public class AccountInformationActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null marks the bindings as cleared.
     */
    private AccountInformationActivity target;
    /**
     * Clickable views kept here so unbind can remove their listeners; the four order rows have no
     * field on the activity, so this is their only reference.
     */
    private View layoutGoldCoinAmountView;
    private View layoutGoldBeanAmountView;
    private View layoutCouponCountView;
    private View myOrderAllOrderView;
    private View myOrderDfkOrderView;
    private View myOrderYfkOrderView;
    private View myOrderYqxOrderView;

    @UiThread
    public AccountInformationActivity_ViewBinding(AccountInformationActivity target) {
        // Uses the decor view as the search root, so the layout must already be set on the
        // activity or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountInformationActivity_ViewBinding(final AccountInformationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.accountGoldCoinAmount = Utils.findRequiredViewAsType(source, R.id.account_goldCoinAmount, "field 'accountGoldCoinAmount'", TextView.class);
        target.accountGoldBeanAmount = Utils.findRequiredViewAsType(source, R.id.account_goldBeanAmount, "field 'accountGoldBeanAmount'", TextView.class);
        target.accountCouponCount = Utils.findRequiredViewAsType(source, R.id.account_couponCount, "field 'accountCouponCount'", TextView.class);
        // One lookup serves both the field and the click method, so castView checks the type of
        // the view already found.
        view = Utils.findRequiredView(source, R.id.layout_goldCoinAmount, "field 'layoutGoldCoinAmount' and method 'layoutGoldCoinAmount'");
        target.layoutGoldCoinAmount = Utils.castView(view, R.id.layout_goldCoinAmount, "field 'layoutGoldCoinAmount'", LinearLayout.class);
        layoutGoldCoinAmountView = view;
        // Butter Knife's debouncing listener ignores rapid repeat clicks, so one tap starts one
        // page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.layoutGoldCoinAmount();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_goldBeanAmount, "field 'layoutGoldBeanAmount' and method 'layoutGoldBeanAmount'");
        target.layoutGoldBeanAmount = Utils.castView(view, R.id.layout_goldBeanAmount, "field 'layoutGoldBeanAmount'", LinearLayout.class);
        layoutGoldBeanAmountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.layoutGoldBeanAmount();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_couponCount, "field 'layoutCouponCount' and method 'layoutCouponCount'");
        target.layoutCouponCount = Utils.castView(view, R.id.layout_couponCount, "field 'layoutCouponCount'", LinearLayout.class);
        layoutCouponCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.layoutCouponCount();
            }
        });
        // Order rows are bound only to methods, so just the listener is attached.
        view = Utils.findRequiredView(source, R.id.my_order_allOrder, "method 'myOrderAllOrder'");
        myOrderAllOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOrderAllOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_order_dfkOrder, "method 'myOrderDfkOrder'");
        myOrderDfkOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOrderDfkOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_order_yfkOrder, "method 'myOrderYfkOrder'");
        myOrderYfkOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOrderYfkOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_order_yqxOrder, "method 'myOrderYqxOrder'");
        myOrderYqxOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myOrderYqxOrder();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountInformationActivity target = this.target;
        // A second unbind throws rather than silently passing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared first, so a later call sees null and throws.
        this.target = null;
        target.toolbar = null;
        target.accountGoldCoinAmount = null;
        target.accountGoldBeanAmount = null;
        target.accountCouponCount = null;
        target.layoutGoldCoinAmount = null;
        target.layoutGoldBeanAmount = null;
        target.layoutCouponCount = null;
        // Detaching listeners drops their hold on the activity through the captured target before
        // the references are nulled.
        layoutGoldCoinAmountView.setOnClickListener(null);
        layoutGoldCoinAmountView = null;
        layoutGoldBeanAmountView.setOnClickListener(null);
        layoutGoldBeanAmountView = null;
        layoutCouponCountView.setOnClickListener(null);
        layoutCouponCountView = null;
        myOrderAllOrderView.setOnClickListener(null);
        myOrderAllOrderView = null;
        myOrderDfkOrderView.setOnClickListener(null);
        myOrderDfkOrderView = null;
        myOrderYfkOrderView.setOnClickListener(null);
        myOrderYfkOrderView = null;
        myOrderYqxOrderView.setOnClickListener(null);
        myOrderYqxOrderView = null;
    }
}
