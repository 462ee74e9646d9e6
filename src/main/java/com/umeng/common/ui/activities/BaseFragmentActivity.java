/*
 * mFragmentContainer and mCurrentFragment are shared by the three fragment methods. addFragment
 * sets the container, while showFragment and replaceFragment only read it, so addFragment or
 * setFragmentContainerId must run before them. Every transaction is committed with
 * commitAllowingStateLoss. hideInputMethod is a separate helper that hides the soft keyboard for a
 * view.
 */
package com.umeng.common.ui.activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * The base of the activities that host fragments in one container view: addFragment adds a
 * fragment (and makes its view the container), showFragment shows one of the added fragments and
 * hides the others, replaceFragment puts one fragment in place of those in the container.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * Id of the container used by showFragment and replaceFragment; it is 0 until set.
     */
    private int mFragmentContainer;
    /**
     * The last fragment added, shown or put in place; addFragment hides it before adding a new
     * one.
     */
    private Fragment mCurrentFragment;

    public void setFragmentContainerId(int containerId) {
        mFragmentContainer = containerId;
    }

    public void addFragment(int containerId, Fragment fragment) {
        mFragmentContainer = containerId;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Adding the fragment that is already current does not hide it.
        if (mCurrentFragment != null && mCurrentFragment != fragment) {
            transaction.hide(mCurrentFragment);
        }
        // The fragment is tagged with its class name, so two fragments of one class share a tag.
        transaction.add(containerId, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
        mCurrentFragment = fragment;
    }

    public void showFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        // Runs commits still pending, so getFragments includes fragments that were added just
        // before.
        manager.executePendingTransactions();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment added : manager.getFragments()) {
            // Only fragments in this activity's container are hidden; fragments in other
            // containers are left alone.
            if (added != fragment && added.getId() == mFragmentContainer) {
                transaction.hide(added);
            }
        }
        // A fragment that was never added is added to the container instead of shown.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(mFragmentContainer, fragment, fragment.getClass().getName());
        }
        // Allows committing after the state was saved, at the cost that the change may not survive
        // a restore.
        transaction.commitAllowingStateLoss();
        mCurrentFragment = fragment;
    }

    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(mFragmentContainer, fragment)
                .commitAllowingStateLoss();
        mCurrentFragment = fragment;
    }

    public void hideInputMethod(View view) {
        // Hiding needs the view's window token, so without a view there is nothing to do.
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
