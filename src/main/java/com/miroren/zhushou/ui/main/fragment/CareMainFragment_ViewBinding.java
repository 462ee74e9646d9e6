/*
 * Connects a CareMainFragment to the views of its inflated layout. The constructor looks up each
 * required view by resource id and stores the typed view into the fragment's fields. Where a view
 * is a click target, it also attaches a debouncing listener that forwards the tap to a matching
 * no-argument fragment method. Every view that gets a listener is also kept in a field of this
 * object, because unbind needs it to detach that listener again. The constructor must run before
 * the fragment touches any bound field, and unbind may run only once afterwards; a second call
 * throws.
 */
package com.miroren.zhushou.ui.main.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miroren.zhushou.ui.R;
import com.jaydenxiao.common.commonwidget.WaveView;

/**
 * Implements Unbinder so whoever holds this object can release every binding through a single
 * unbind call.
 */
public class CareMainFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is non-null from construction until unbind, and its null state
     * is what marks the bindings as already cleared.
     */
    private CareMainFragment target;
    /**
     * Clickable views are kept only so unbind can remove their listeners; these eighteen fields
     * match the eighteen setOnClickListener calls in the constructor one to one.
     */
    private View accountInformationView;
    private View loginView;
    private View phoneLoginView;
    private View myConsumptionView;
    private View logoutView;
    private View followCountView;
    private View browsingHistoryView;
    private View invitationCodeView;
    private View agencyCentreView;
    private View rewardUserPayView;
    private View videoBecomeMasterView;
    private View myMessageView;
    private View setPageView;
    private View serviceView;
    private View noticeDetailsView;
    private View cancellationView;
    private View privacyPolicyView;
    private View recordInformationView;

    /**
     * Must run on the UI thread because it reads views and sets listeners. Source is the root
     * searched for each id. Every lookup is required, so a missing id or a view of the wrong type
     * throws here, with a message built from the description string naming the field or method.
     */
    @UiThread
    public CareMainFragment_ViewBinding(final CareMainFragment target, View source) {
        this.target = target;

        // A field without a click handler uses findRequiredViewAsType, which finds and casts the
        // view in one step.
        target.gaolatLoginUserinfoLayout = Utils.findRequiredViewAsType(source, R.id.gaolat_login_userinfo_layout, "field 'gaolatLoginUserinfoLayout'", FrameLayout.class);
        // For a view that is both a field and a click target, the untyped view is fetched first.
        // The same instance can then be cast into the field, remembered for unbind and given a
        // listener.
        View view = Utils.findRequiredView(source, R.id.ll_account_information, "field 'llAccountInformation' and method 'accountInformation'");
        target.llAccountInformation = Utils.castView(view, R.id.ll_account_information, "field 'llAccountInformation'", LinearLayout.class);
        this.accountInformationView = view;
        // The anonymous listener captures target, so the view keeps the fragment reachable until
        // unbind clears the listener. DebouncingOnClickListener passes the click on to doClick and
        // filters out repeated taps that arrive too quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view v is ignored; each handler on the fragment takes no arguments.
                target.accountInformation();
            }
        });
        // A plain field binding like this one is not remembered here, since it carries no listener
        // and unbind only has to null the fragment field.
        target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveView.class);
        target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
        // The local variable view is reused for each clickable lookup. Each result must be stored
        // in its own field before the next reassignment, or unbind could not reach the earlier
        // listener.
        view = Utils.findRequiredView(source, R.id.gaolat_login_layout, "field 'gaolatLoginLayout' and method 'onLoginClick'");
        target.gaolatLoginLayout = Utils.castView(view, R.id.gaolat_login_layout, "field 'gaolatLoginLayout'", LinearLayout.class);
        this.loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.gaolat_phone_login_layout, "field 'gaolatPhoneLoginLayout' and method 'onPhoneLoginClick'");
        target.gaolatPhoneLoginLayout = Utils.castView(view, R.id.gaolat_phone_login_layout, "field 'gaolatPhoneLoginLayout'", LinearLayout.class);
        this.phoneLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhoneLoginClick();
            }
        });
        // The login and logout containers are bound as plain fields; only the inner login, phone
        // login and logout layouts react to taps.
        target.gaolatLoginContainerLayout = Utils.findRequiredViewAsType(source, R.id.gaolat_login_container_layout, "field 'gaolatLoginContainerLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_my_consumption, "field 'llMyConsumption' and method 'llMyConsumption'");
        target.llMyConsumption = Utils.castView(view, R.id.ll_my_consumption, "field 'llMyConsumption'", LinearLayout.class);
        this.myConsumptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.llMyConsumption();
            }
        });
        target.gaolatLogoutContainerLayout = Utils.findRequiredViewAsType(source, R.id.gaolat_logout_container_layout, "field 'gaolatLogoutContainerLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.gaolat_logout_layout, "field 'gaolatLogoutLayout' and method 'onLogoutClick'");
        target.gaolatLogoutLayout = Utils.castView(view, R.id.gaolat_logout_layout, "field 'gaolatLogoutLayout'", LinearLayout.class);
        this.logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLogoutClick();
            }
        });
        target.imgLogoRelaout = Utils.findRequiredViewAsType(source, R.id.img_logo_relaout, "field 'imgLogoRelaout'", RelativeLayout.class);
        // The field name careMainUserName and the id care_main_name differ, so trace this view in
        // the layout by its id.
        target.careMainUserName = Utils.findRequiredViewAsType(source, R.id.care_main_name, "field 'careMainUserName'", TextView.class);
        target.careSeq = Utils.findRequiredViewAsType(source, R.id.care_seq, "field 'careSeq'", TextView.class);
        // A TextView can be a click target too: this one is stored in careFollowCount and a tap on
        // it calls careFollowCount.
        view = Utils.findRequiredView(source, R.id.care_followCount, "field 'careFollowCount' and method 'careFollowCount'");
        target.careFollowCount = Utils.castView(view, R.id.care_followCount, "field 'careFollowCount'", TextView.class);
        this.followCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.careFollowCount();
            }
        });
        // From here on the views have no fragment field, only a handler. The description string
        // names just the method, castView is skipped, and the view is kept solely for unbind.
        view = Utils.findRequiredView(source, R.id.ll_browsingHistory, "method 'llBrowsingHistory'");
        this.browsingHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.llBrowsingHistory();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_my_invitationCode, "method 'llMyInvitationCode'");
        this.invitationCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.llMyInvitationCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_agency_centre, "method 'llAgencyCentre'");
        this.agencyCentreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.llAgencyCentre();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_rewardUserPay, "method 'llRewardUserPay'");
        this.rewardUserPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.llRewardUserPay();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_videoBecomeMaster, "method 'llVideoBecomeMaster'");
        this.videoBecomeMasterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.llVideoBecomeMaster();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_myMessage, "method 'llMyMessage'");
        this.myMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.llMyMessage();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setPage, "method 'llSetPage'");
        this.setPageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.llSetPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_service, "method 'llService'");
        this.serviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.llService();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_noticeDetails, "method 'llNoticeDetails'");
        this.noticeDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.llNoticeDetails();
            }
        });
        // The three link_ views call toAccountCancellation, onGotoLinkPrivacyPolicy and
        // onGotolinkRecordInformation respectively.
        view = Utils.findRequiredView(source, R.id.link_cancellation, "method 'toAccountCancellation'");
        this.cancellationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toAccountCancellation();
            }
        });
        view = Utils.findRequiredView(source, R.id.link_privacy_policy, "method 'onGotoLinkPrivacyPolicy'");
        this.privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGotoLinkPrivacyPolicy();
            }
        });
        view = Utils.findRequiredView(source, R.id.link_record_information, "method 'onGotolinkRecordInformation'");
        this.recordInformationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGotolinkRecordInformation();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Target is read into a local and the field is nulled before any clearing. A second unbind
        // therefore fails at once with IllegalStateException instead of dereferencing views that
        // were already nulled.
        CareMainFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the fourteen fragment fields assigned in the constructor are nulled; the
        // method-only bindings never wrote to the fragment.
        target.gaolatLoginUserinfoLayout = null;
        target.llAccountInformation = null;
        target.waveView = null;
        target.imgLogo = null;
        target.gaolatLoginLayout = null;
        target.gaolatPhoneLoginLayout = null;
        target.gaolatLoginContainerLayout = null;
        target.llMyConsumption = null;
        target.gaolatLogoutContainerLayout = null;
        target.gaolatLogoutLayout = null;
        target.imgLogoRelaout = null;
        target.careMainUserName = null;
        target.careSeq = null;
        target.careFollowCount = null;

        // Each listener is removed before its reference is dropped. This breaks the
        // view-to-listener-to-fragment chain, so a view that outlives this object can no longer
        // keep the fragment reachable or call into it.
        this.accountInformationView.setOnClickListener(null);
        this.accountInformationView = null;
        this.loginView.setOnClickListener(null);
        this.loginView = null;
        this.phoneLoginView.setOnClickListener(null);
        this.phoneLoginView = null;
        this.myConsumptionView.setOnClickListener(null);
        this.myConsumptionView = null;
        this.logoutView.setOnClickListener(null);
        this.logoutView = null;
        this.followCountView.setOnClickListener(null);
        this.followCountView = null;
        this.browsingHistoryView.setOnClickListener(null);
        this.browsingHistoryView = null;
        this.invitationCodeView.setOnClickListener(null);
        this.invitationCodeView = null;
        this.agencyCentreView.setOnClickListener(null);
        this.agencyCentreView = null;
        this.rewardUserPayView.setOnClickListener(null);
        this.rewardUserPayView = null;
        this.videoBecomeMasterView.setOnClickListener(null);
        this.videoBecomeMasterView = null;
        this.myMessageView.setOnClickListener(null);
        this.myMessageView = null;
        this.setPageView.setOnClickListener(null);
        this.setPageView = null;
        this.serviceView.setOnClickListener(null);
        this.serviceView = null;
        this.noticeDetailsView.setOnClickListener(null);
        this.noticeDetailsView = null;
        this.cancellationView.setOnClickListener(null);
        this.cancellationView = null;
        this.privacyPolicyView.setOnClickListener(null);
        this.privacyPolicyView = null;
        // This is the last pair. Any clickable binding added to the constructor needs its own
        // field and a matching clear here; otherwise its listener would keep calling the unbound
        // fragment.
        this.recordInformationView.setOnClickListener(null);
        this.recordInformationView = null;
    }
}
