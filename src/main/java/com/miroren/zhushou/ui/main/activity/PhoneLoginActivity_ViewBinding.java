/*
 * Wires PhoneLoginActivity's views, following the ButterKnife pattern that ButterKnife.bind(this)
 * uses. The constructor finds each required view by id, casts it to its field type and assigns it
 * into the activity's fields. It attaches debouncing click listeners to the four views whose
 * clicks call the activity's navigation methods. It keeps those four views so unbind() can detach
 * the listeners and null every field; a second unbind() throws.
 */
package com.miroren.zhushou.ui.main.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miroren.zhushou.ui.R;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind(); null marks the bindings as cleared.
   */
  private PhoneLoginActivity target;

  /**
   * The clickable views are held only so unbind() can remove their listeners.
   */
  private View gotoRetrievePdView;

  private View gotoRegisterView;

  private View noticeDetailsLinkView;

  private View privacyPolicyLinkView;

  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    // This overload searches the whole decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type. The quoted
    // description names the field in that error.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    target.loginPhoneNumber = Utils.findRequiredViewAsType(source, R.id.loginPhoneNumber, "field 'loginPhoneNumber'", EditText.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.loginPassword, "field 'loginPassword'", EditText.class);
    target.userLogin = Utils.findRequiredViewAsType(source, R.id.userLogin, "field 'userLogin'", TextView.class);
    // For views that need both a field and a click method, the view is found once, cast for the
    // field, stored for unbind, then given its listener.
    view = Utils.findRequiredView(source, R.id.gotoRetrievePd, "field 'gotoRetrievePd' and method 'onGotoRetrievePdClick'");
    target.gotoRetrievePd = Utils.castView(view, R.id.gotoRetrievePd, "field 'gotoRetrievePd'", TextView.class);
    gotoRetrievePdView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to the activity
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGotoRetrievePdClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gotoRegister, "field 'gotoRegister' and method 'onGotoRegisterClick'");
    target.gotoRegister = Utils.castView(view, R.id.gotoRegister, "field 'gotoRegister'", TextView.class);
    gotoRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGotoRegisterClick();
      }
    });
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    // The legal links are bound only for clicks; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.link_noticeDetails, "method 'onGotoLinkNoticeDetails'");
    noticeDetailsLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGotoLinkNoticeDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.link_privacy_policy, "method 'onGotoLinkPrivacyPolicy'");
    privacyPolicyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGotoLinkPrivacyPolicy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginActivity target = this.target;
    // Calling unbind twice fails here instead of dereferencing the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.backBtn = null;
    target.loginPhoneNumber = null;
    target.loginPassword = null;
    target.userLogin = null;
    target.gotoRetrievePd = null;
    target.gotoRegister = null;
    target.cbAgree = null;

    // Removing each listener breaks the path from the view back to the activity through the
    // anonymous listener classes.
    gotoRetrievePdView.setOnClickListener(null);
    gotoRetrievePdView = null;
    gotoRegisterView.setOnClickListener(null);
    gotoRegisterView = null;
    noticeDetailsLinkView.setOnClickListener(null);
    noticeDetailsLinkView = null;
    privacyPolicyLinkView.setOnClickListener(null);
    privacyPolicyLinkView = null;
  }
}
