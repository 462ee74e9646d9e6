/*
 * Shows a list of blacklisted users. newInstance puts a user id into the arguments, and
 * initWidgets styles the title bar. createPresenters supplies a BlacklistUserFgPresenter. Tapping
 * the back view passes result code 0 to mResultListener, which by default finishes the host
 * activity.
 */
package com.umeng.comm.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.presenter.impl.ActiveUserFgPresenter;
import com.umeng.common.ui.presenter.impl.BlacklistUserFgPresenter;

public class BlacklistUserFragment extends BlacklistBaseUserFragment
        implements View.OnClickListener {

    protected TextView mTitleTextView;

    /**
     * The default handler ignores the error code and finishes the host activity, so it must run
     * while the fragment is still attached.
     */
    private Listeners.OnResultListener mResultListener = new Listeners.OnResultListener() {
        @Override
        public void onResult(int errorCode) {
            getActivity().finish();
        }
    };

    public static BlacklistUserFragment newInstance(String uid) {

        BlacklistUserFragment blackFragment = new BlacklistUserFragment();
        Bundle mBundle = new Bundle();
        // The uid travels in the fragment arguments under the key user_id, not in a field, so it
        // survives when the fragment is re-created.
        mBundle.putString("user_id", uid);
        blackFragment.setArguments(mBundle);
        return blackFragment;
    }

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("umeng_comm_blacklist_user_layout");
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        // The listener set here and the check in onClick must use the same resource name,
        // umeng_comm_setting_back, or taps on the back view will do nothing.
        mRootView.findViewById(ResFinder.getId("umeng_comm_setting_back")).setOnClickListener(this);

        mTitleTextView = (TextView) mRootView.findViewById(ResFinder.getId("umeng_comm_setting_title"));
        mTitleTextView.setText(ResFinder.getString("umeng_comm_user_blacklist"));
        mTitleTextView.setTextColor(Color.parseColor("#9B9B9B"));
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mRootView.findViewById(ResFinder.getId("umeng_comm_title_bar_root")).setBackgroundColor(Constants.getBgColorByTheme2());
    }

    @Override
    protected ActiveUserFgPresenter createPresenters() {
        return new BlacklistUserFgPresenter(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResFinder.getId("umeng_comm_setting_back")) {
            // This call has no null check, so setOnResultListener must never be given null.
            mResultListener.onResult(0);
        }
    }

    /**
     * 设置Listener
     */
    public void setOnResultListener(Listeners.OnResultListener listener) {
        mResultListener = listener;
    }
}
