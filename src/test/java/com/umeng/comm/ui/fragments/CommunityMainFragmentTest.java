package com.umeng.comm.ui.fragments;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.CommunityTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommunityMainFragmentTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void setUp() {
        CommunityFactory.getCommSDK(RuntimeEnvironment.getApplication());
        CommunityTestSupport.useServer();
    }

    @After
    public void tearDown() {
        CommunityTestSupport.releaseImageLoader();
    }

    @Test
    public void showsTheNewestFeedsOfTheServer() throws Exception {
        final FeedsResponse stream = CommunityTestSupport.fetchStream(RuntimeEnvironment.getApplication());
        assertFalse(stream.result.isEmpty());
        final ListView list = CommunityTestSupport.showCommunityTab();
        CommunityTestSupport.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount()
                - list.getFooterViewsCount() == stream.result.size());

        for (int i = 0; i < stream.result.size(); i++) {
            assertEquals(stream.result.get(i).id, ((FeedItem) list.getItemAtPosition(i + list.getHeaderViewsCount())).id);
        }
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        FeedItem first = stream.result.get(0);
        assertEquals(first.text, ((TextView) row.findViewById(ResFinder.getId("umeng_comm_msg_text"))).getText().toString());
        assertEquals(first.creator.name,
                ((TextView) row.findViewById(ResFinder.getId("umeng_comm_msg_user_name"))).getText().toString());
    }
}
