/*
 * Binds the phone registration screen's widgets from a root view into the activity's fields and
 * routes clicks on seven views to the activity's handler methods through debounced listeners. The
 * constructor does every lookup at once and fails as soon as a required id is missing or holds a
 * view of the wrong type. The seven clicked views are kept in this object so unbind() can detach
 * their listeners later. target doubles as the bound/unbound flag, so unbind() may run only once
 * per binding.
 */
package com.miroren.zhushou.ui.main.activity;

import android.view.View;
import android.widget.CheckBox;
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

public class PhoneRegisterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() checks it to detect a second call.
     */
    private PhoneRegisterActivity target;
    /**
     * References to each view that received a click listener, so unbind() can remove the listeners
     * even though two of these views have no matching field on the activity.
     */
    private View viewLinkNoticeDetails;
    private View viewGetPhoneVerifiCode;
    private View viewGotoLogin2;
    private View viewGotoRetrievePd;
    private View viewGotoLogin;
    private View viewLinkPrivacyPolicy;
    private View viewUserRegister;

    @UiThread
    public PhoneRegisterActivity_ViewBinding(PhoneRegisterActivity phoneRegisterActivity) {
        // Uses the window's decor view as the search root, so lookups cover the whole window; the
        // activity's content view must already be set or every required lookup fails.
        this(phoneRegisterActivity, phoneRegisterActivity.getWindow().getDecorView());
    }

    @UiThread
    public PhoneRegisterActivity_ViewBinding(final PhoneRegisterActivity phoneRegisterActivity, View view) {
        this.target = phoneRegisterActivity;
        // Each findRequiredViewAsType call throws IllegalStateException if the id is absent or the
        // view is not of the given class; the quoted string only names the field in that error
        // message.
        phoneRegisterActivity.webRegisterInfo = Utils.findRequiredViewAsType(view, R.id.webRegisterInfo, "field 'webRegisterInfo'", LinearLayout.class);
        phoneRegisterActivity.backBtn = Utils.findRequiredViewAsType(view, R.id.backBtn, "field 'backBtn'", ImageView.class);
        phoneRegisterActivity.registerPhoneNumber = Utils.findRequiredViewAsType(view, R.id.registerPhoneNumber, "field 'registerPhoneNumber'", EditText.class);
        phoneRegisterActivity.registerUserName = Utils.findRequiredViewAsType(view, R.id.registerUserName, "field 'registerUserName'", EditText.class);
        phoneRegisterActivity.registerPassWord = Utils.findRequiredViewAsType(view, R.id.registerPassWord, "field 'registerPassWord'", EditText.class);
        phoneRegisterActivity.strength = Utils.findRequiredViewAsType(view, R.id.strength, "field 'strength'", TextView.class);
        phoneRegisterActivity.registerAffirmPassWord = Utils.findRequiredViewAsType(view, R.id.registerAffirmPassWord, "field 'registerAffirmPassWord'", EditText.class);
        phoneRegisterActivity.confirmDCStateRegisterLayout = Utils.findRequiredViewAsType(view, R.id.confirmDCStateRegisterLayout, "field 'confirmDCStateRegisterLayout'", LinearLayout.class);
        phoneRegisterActivity.confirmDCStateRegister = Utils.findRequiredViewAsType(view, R.id.confirmDCStateRegister, "field 'confirmDCStateRegister'", TextView.class);
        phoneRegisterActivity.registerPhoneVerifiCode = Utils.findRequiredViewAsType(view, R.id.registerPhoneVerifiCode, "field 'registerPhoneVerifiCode'", EditText.class);
        // Lookup and cast are done in two steps because the same view is both stored in a field
        // and given a listener; the description names both so a failure reports which binding
        // broke.
        View getPhoneVerifiCodeView = Utils.findRequiredView(view, R.id.getPhoneVerifiCode, "field 'getPhoneVerifiCode' and method 'onGetPhoneVerifiCodeClick'");
        phoneRegisterActivity.getPhoneVerifiCode = Utils.castView(getPhoneVerifiCodeView, R.id.getPhoneVerifiCode, "field 'getPhoneVerifiCode'", ShowTimeTextView.class);
        // Kept here because the activity field alone could not be relied on to reach the view
        // after unbind() has cleared it.
        this.viewGetPhoneVerifiCode = getPhoneVerifiCodeView;
        // ButterKnife's debouncing listener ignores a repeated tap that arrives before the first
        // one has been dispatched, so a quick double tap yields one handler call.
        getPhoneVerifiCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                phoneRegisterActivity.onGetPhoneVerifiCodeClick();
            }
        });
        View userRegisterView = Utils.findRequiredView(view, R.id.userRegister, "field 'userRegister' and method 'onUserRegisterClick'");
        phoneRegisterActivity.userRegister = Utils.castView(userRegisterView, R.id.userRegister, "field 'userRegister'", TextView.class);
        this.viewUserRegister = userRegisterView;
        userRegisterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                phoneRegisterActivity.onUserRegisterClick();
            }
        });
        View gotoRetrievePdView = Utils.findRequiredView(view, R.id.gotoRetrievePd, "field 'gotoRetrievePd' and method 'onGotoRetrievePdClick'");
        phoneRegisterActivity.gotoRetrievePd = Utils.castView(gotoRetrievePdView, R.id.gotoRetrievePd, "field 'gotoRetrievePd'", TextView.class);
        this.viewGotoRetrievePd = gotoRetrievePdView;
        gotoRetrievePdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                phoneRegisterActivity.onGotoRetrievePdClick();
            }
        });
        View gotoLoginView = Utils.findRequiredView(view, R.id.gotoLogin, "field 'gotoLogin' and method 'onGotoLoginClick'");
        phoneRegisterActivity.gotoLogin = Utils.castView(gotoLoginView, R.id.gotoLogin, "field 'gotoLogin'", TextView.class);
        this.viewGotoLogin = gotoLoginView;
        gotoLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                phoneRegisterActivity.onGotoLoginClick();
            }
        });
        // A plain field with no listener; its position among the clickable views does not matter
        // to the order of any lookup.
        phoneRegisterActivity.webRegisterSuccess = Utils.findRequiredViewAsType(view, R.id.webRegisterSuccess, "field 'webRegisterSuccess'", LinearLayout.class);
        View gotoLogin2View = Utils.findRequiredView(view, R.id.gotoLogin2, "field 'gotoLogin2' and method 'onGotoLogin2Click'");
        phoneRegisterActivity.gotoLogin2 = Utils.castView(gotoLogin2View, R.id.gotoLogin2, "field 'gotoLogin2'", TextView.class);
        this.viewGotoLogin2 = gotoLogin2View;
        gotoLogin2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                phoneRegisterActivity.onGotoLogin2Click();
            }
        });
        // Bound only as a field; nothing here reads its checked state, which is left to the
        // activity's handlers.
        phoneRegisterActivity.cbAgree = Utils.findRequiredViewAsType(view, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
        // These two link views get a click handler but no activity field, so this object holds the
        // only reference used to detach their listeners.
        View linkNoticeDetailsView = Utils.findRequiredView(view, R.id.link_noticeDetails, "method 'onGotoLinkNoticeDetails'");
        this.viewLinkNoticeDetails = linkNoticeDetailsView;
        linkNoticeDetailsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                phoneRegisterActivity.onGotoLinkNoticeDetails();
            }
        });
        View linkPrivacyPolicyView = Utils.findRequiredView(view, R.id.link_privacy_policy, "method 'onGotoLinkPrivacyPolicy'");
        this.viewLinkPrivacyPolicy = linkPrivacyPolicyView;
        linkPrivacyPolicyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                phoneRegisterActivity.onGotoLinkPrivacyPolicy();
            }
        });
    }

    /**
     * Releases the binding; must be called at most once, and only after construction has finished.
     */
    @Override
    @CallSuper
    public void unbind() {
        PhoneRegisterActivity phoneRegisterActivity = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (phoneRegisterActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so the binding counts as released before any later step runs.
        this.target = null;
        // Nulling the fields drops the activity's references to the views; any activity code that
        // touches them afterwards gets a NullPointerException.
        phoneRegisterActivity.webRegisterInfo = null;
        phoneRegisterActivity.backBtn = null;
        phoneRegisterActivity.registerPhoneNumber = null;
        phoneRegisterActivity.registerUserName = null;
        phoneRegisterActivity.registerPassWord = null;
        phoneRegisterActivity.strength = null;
        phoneRegisterActivity.registerAffirmPassWord = null;
        phoneRegisterActivity.confirmDCStateRegisterLayout = null;
        phoneRegisterActivity.confirmDCStateRegister = null;
        phoneRegisterActivity.registerPhoneVerifiCode = null;
        phoneRegisterActivity.getPhoneVerifiCode = null;
        phoneRegisterActivity.userRegister = null;
        phoneRegisterActivity.gotoRetrievePd = null;
        phoneRegisterActivity.gotoLogin = null;
        phoneRegisterActivity.webRegisterSuccess = null;
        phoneRegisterActivity.gotoLogin2 = null;
        phoneRegisterActivity.cbAgree = null;
        // The anonymous listeners capture the activity, so removing them stops the views from
        // keeping the activity reachable.
        this.viewGetPhoneVerifiCode.setOnClickListener(null);
        this.viewGetPhoneVerifiCode = null;
        this.viewUserRegister.setOnClickListener(null);
        this.viewUserRegister = null;
        this.viewGotoRetrievePd.setOnClickListener(null);
        this.viewGotoRetrievePd = null;
        this.viewGotoLogin.setOnClickListener(null);
        this.viewGotoLogin = null;
        this.viewGotoLogin2.setOnClickListener(null);
        this.viewGotoLogin2 = null;
        this.viewLinkNoticeDetails.setOnClickListener(null);
        this.viewLinkNoticeDetails = null;
        this.viewLinkPrivacyPolicy.setOnClickListener(null);
        this.viewLinkPrivacyPolicy = null;
    }
}
