/*
 * Shows a search box whose button loads the feeds matching the typed word into a feed list
 * fragment. The first search creates SearchFeedsFragment with the keyword and adds it to the
 * container. Later searches write the new keyword into the same fragment and ask its presenter to
 * reload. The presenter reads mKeyword at each load, so the keyword has to be set before
 * loadDataFromServer runs.
 */
package com.umeng.comm.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.fragments.FeedListFragment;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.presenter.impl.FeedListPresenter;

/**
 * Searches the feeds whose text holds a word.
 */
public class SearchActivity extends BaseFragmentActivity {

    /**
     * Null until the first search; whether it exists decides between adding the fragment and
     * reloading it.
     */
    private SearchFeedsFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResFinder.getLayout("umeng_comm_search_activity"));
        final EditText keywordEdit = (EditText) findViewById(ResFinder.getId("umeng_comm_search_edittext"));
        findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(ResFinder.getId("umeng_comm_search_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim drops surrounding spaces; an empty result is still passed on as the
                // keyword.
                String keyword = keywordEdit.getText().toString().trim();
                if (mFragment == null) {
                    mFragment = new SearchFeedsFragment();
                    // Set before addFragment so that any load the fragment starts on its own
                    // already sees this word.
                    mFragment.mKeyword = keyword;
                    addFragment(ResFinder.getId("umeng_comm_search_fragment_container"), mFragment);
                } else {
                    mFragment.mKeyword = keyword;
                    mFragment.loadDataFromServer();
                }
                // Closes the keyboard after every search, whichever branch ran.
                hideInputMethod(keywordEdit);
            }
        });
    }

    /**
     * The feeds whose text holds mKeyword.
     */
    public static class SearchFeedsFragment extends FeedListFragment<FeedListPresenter> {

        /**
         * Package-private so the activity can write it directly; starts empty until the first
         * search sets it.
         */
        String mKeyword = "";

        public void loadDataFromServer() {
            mPresenter.loadDataFromServer();
        }

        @Override
        protected FeedListPresenter createPresenters() {
            return new FeedListPresenter(this) {
                @Override
                public void loadDataFromServer() {
                    // mKeyword is read when the load runs, not when the presenter is built, so a
                    // changed keyword takes effect on the next reload.
                    mCommunitySDK.searchFeed(mKeyword, mRefreshListener);
                }
            };
        }

        @Override
        protected void initWidgets() {
            super.initWidgets();
            // The results list has no post button.
            mPostBtn.setVisibility(View.GONE);
        }
    }
}
