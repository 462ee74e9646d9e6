/*
 * Topic screen variant that sizes the inherited dot and fragment arrays to five and always
 * displays slot 0. It creates a FavoritesFragment there on first use, then makes the fragment
 * container visible.
 */
package com.umeng.comm.ui.activities;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.umeng.comm.ui.fragments.FavoritesFragment;
import com.umeng.common.ui.activities.MyTopicBaseActivity;

public class NewTopicActivity extends MyTopicBaseActivity {

    @Override
    public void initParams() {
        mDots = new View[5];
        mFragments = new Fragment[5];

    }

    @Override
    public void showFragment() {

        if (mFragments[0] == null) {
            Fragment fragment = new FavoritesFragment();
            mFragments[0] = fragment;
        }
        if (mFragments[0] != null) {
            showFragment(mFragments[0]);
        }
        mFragmentContainerView.setVisibility(View.VISIBLE);
    }

}
