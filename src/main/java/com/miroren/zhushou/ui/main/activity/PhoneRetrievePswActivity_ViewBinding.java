/*
 * Binds the password-reset screen's views from a root view into PhoneRetrievePswActivity's fields
 * and wires three of them to its click handlers through debounced listeners. All lookups happen in
 * the constructor, which fails on the first missing id or wrongly typed view. The three clicked
 * views are kept here so unbind() can remove their listeners, and target marks whether the binding
 * is still live.
 */
package com.miroren.zhushou.ui.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.widget.ShowTimeTextView;

public class PhoneRetrievePswActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind(); a null value means the bindings were already released.
     */
    private PhoneRetrievePswActivity target;
    /**
     * Each holds a view given a click listener, kept so unbind() can clear it.
     */
    private View viewGetPhoneVerifiCode;
    private View viewGotoLogin;
    private View viewUserRetrievePd;

    @UiThread
    public PhoneRetrievePswActivity_ViewBinding(PhoneRetrievePswActivity phoneRetrievePswActivity) {
        // Searches the whole window from its decor view; the content view must be set first or
        // required lookups throw.
        this(phoneRetrievePswActivity, phoneRetrievePswActivity.getWindow().getDecorView());
    }

    @UiThread
    public PhoneRetrievePswActivity_ViewBinding(final PhoneRetrievePswActivity phoneRetrievePswActivity, View view) {
        this.target = phoneRetrievePswActivity;
        // backBtn is only assigned here; its click handling is set up by the activity itself, not
        // by this binding.
        phoneRetrievePswActivity.backBtn = Utils.findRequiredViewAsType(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
        phoneRetrievePswActivity.webRetrievePdInfo = Utils.findRequiredViewAsType(view, R.id.webRetrievePdInfo, "field 'webRetrievePdInfo'", LinearLayout.class);
        phoneRetrievePswActivity.webRetrievePdSuccess = Utils.findRequiredViewAsType(view, R.id.webRetrievePdSuccess, "field 'webRetrievePdSuccess'", LinearLayout.class);
        phoneRetrievePswActivity.retrievePdPhoneNumber = Utils.findRequiredViewAsType(view, R.id.retrievePdPhoneNumber, "field 'retrievePdPhoneNumber'", EditText.class);
        phoneRetrievePswActivity.retrievePdPassWord = Utils.findRequiredViewAsType(view, R.id.retrievePdPassWord, "field 'retrievePdPassWord'", EditText.class);
        phoneRetrievePswActivity.strength = Utils.findRequiredViewAsType(view, R.id.strength, "field 'strength'", TextView.class);
        phoneRetrievePswActivity.retrievePdAffirmPassWord = Utils.findRequiredViewAsType(view, R.id.retrievePdAffirmPassWord, "field 'retrievePdAffirmPassWord'", EditText.class);
        phoneRetrievePswActivity.confirmDCStateRetrievePdLayout = Utils.findRequiredViewAsType(view, R.id.confirmDCStateRetrievePdLayout, "field 'confirmDCStateRetrievePdLayout'", LinearLayout.class);
        phoneRetrievePswActivity.confirmDCStateRetrievePd = Utils.findRequiredViewAsType(view, R.id.confirmDCStateRetrievePd, "field 'confirmDCStateRetrievePd'", TextView.class);
        phoneRetrievePswActivity.retrievePdPhoneVerifiCode = Utils.findRequiredViewAsType(view, R.id.retrievePdPhoneVerifiCode, "field 'retrievePdPhoneVerifiCode'", EditText.class);
        // Looked up once and then cast, so the same view serves both the field and the listener;
        // the description names both for the error message.
        View getPhoneVerifiCodeView = Utils.findRequiredView(view, R.id.getPhoneVerifiCode, "field 'getPhoneVerifiCode' and method 'onGetPhoneVerifiCodeClick'");
        phoneRetrievePswActivity.getPhoneVerifiCode = Utils.castView(getPhoneVerifiCodeView, R.id.getPhoneVerifiCode, "field 'getPhoneVerifiCode'", ShowTimeTextView.class);
        this.viewGetPhoneVerifiCode = getPhoneVerifiCodeView;
        // Debounced, so a rapid double tap calls onGetPhoneVerifiCodeClick once; the activity's
        // own isEnabled check adds a second guard.
        getPhoneVerifiCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                phoneRetrievePswActivity.onGetPhoneVerifiCodeClick();
            }
        });
        View userRetrievePdView = Utils.findRequiredView(view, R.id.userRetrievePd, "field 'userRetrievePd' and method 'onUserRetrievePdClick'");
        phoneRetrievePswActivity.userRetrievePd = Utils.castView(userRetrievePdView, R.id.userRetrievePd, "field 'userRetrievePd'", TextView.class);
        this.viewUserRetrievePd = userRetrievePdView;
        // Calls the reset handler, which performs its own validation and enabled check before
        // sending anything.
        userRetrievePdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                phoneRetrievePswActivity.onUserRetrievePdClick();
            }
        });
        View gotoLoginView = Utils.findRequiredView(view, R.id.gotoLogin, "field 'gotoLogin' and method 'onGotoLoginClick'");
        phoneRetrievePswActivity.gotoLogin = Utils.castView(gotoLoginView, R.id.gotoLogin, "field 'gotoLogin'", TextView.class);
        this.viewGotoLogin = gotoLoginView;
        // Routes to the handler that saves the phone number and opens the login screen.
        gotoLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                phoneRetrievePswActivity.onGotoLoginClick();
            }
        });
    }

    /**
     * Must be called at most once after construction has completed.
     */
    @Override
    @CallSuper
    public void unbind() {
        PhoneRetrievePswActivity phoneRetrievePswActivity = this.target;
        // Throws on a second call so a double release is reported rather than ignored.
        if (phoneRetrievePswActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the binding is marked released first.
        this.target = null;
        // Nulling the fields drops the activity's hold on the views; activity code that runs after
        // this and touches them gets a NullPointerException.
        phoneRetrievePswActivity.backBtn = null;
        phoneRetrievePswActivity.webRetrievePdInfo = null;
        phoneRetrievePswActivity.webRetrievePdSuccess = null;
        phoneRetrievePswActivity.retrievePdPhoneNumber = null;
        phoneRetrievePswActivity.retrievePdPassWord = null;
        phoneRetrievePswActivity.strength = null;
        phoneRetrievePswActivity.retrievePdAffirmPassWord = null;
        phoneRetrievePswActivity.confirmDCStateRetrievePdLayout = null;
        phoneRetrievePswActivity.confirmDCStateRetrievePd = null;
        phoneRetrievePswActivity.retrievePdPhoneVerifiCode = null;
        phoneRetrievePswActivity.getPhoneVerifiCode = null;
        phoneRetrievePswActivity.userRetrievePd = null;
        phoneRetrievePswActivity.gotoLogin = null;
        // The listeners capture the activity, so detaching them keeps the views from holding it.
        this.viewGetPhoneVerifiCode.setOnClickListener(null);
        this.viewGetPhoneVerifiCode = null;
        this.viewUserRetrievePd.setOnClickListener(null);
        this.viewUserRetrievePd = null;
        this.viewGotoLogin.setOnClickListener(null);
        this.viewGotoLogin = null;
    }
}
