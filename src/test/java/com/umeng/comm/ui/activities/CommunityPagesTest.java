/*
 * Opens the community's secondary pages from the screens that lead to them in the app. These are a
 * feed's topic, a feed's place, the search above the community feeds, favourites per lottery, the
 * me tab's album, message count and messages, and the account page's customer-service chat. Each
 * test starts the app or logs a seed user in through CommunityTestSupport, clicks the view the app
 * uses, and takes the intent Robolectric records as the next started activity. It builds that
 * activity from the intent and waits on its list while the stub server answers. shown narrows a
 * list to its FeedItem rows, skipping headers and footers.
 */
package com.umeng.comm.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galtarex.prediction.PredictionFragmentPrediction;
import com.galtarex.user.MyUserAccountInfoActivity;
import com.miroren.lottery.common.util.CommonConstants;
import com.miroren.zhushou.ui.MainViewpagerActivity;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.gaolat.GaolatMainFragment;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.CommunityTestSupport;
import com.umeng.comm.ui.fragments.FavoritesFragment;
import com.umeng.comm.ui.fragments.PredictionMainFragment;
import com.umeng.comm.ui.presenter.impl.PredictionFeedPostPresenter;
import com.umeng.common.ui.activities.AlbumActivity;
import com.umeng.common.ui.activities.MessageChatActivity;
import com.umeng.common.ui.util.ContentChecker;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The community's other pages, opened from where the app opens them: a feed's topic, a feed's place, the search of
 * the community tab, the "me" tab's album and messages, the account page's customer service chat.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityPagesTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class, before any Application is created.
        StubServer.start();
    }

    /** Each test starts on the first lottery: a test may switch the community tab to another. */
    @Before
    public void firstLottery() {
        // Constants.LOTTERY is static, and a lottery switch in one test would otherwise carry over
        // into the next.
        Constants.LOTTERY = Constants.LOTTERY1;
    }

    @Test
    public void aFeedsTopicOpensWithItsFeedsAndCanBeFollowed() throws Exception {
        // The app is started before the login so the main screen exists to host the community tab.
        MainViewpagerActivity main = CommunityTestSupport.startMain();
        CommunityTestSupport.loginByPhone("13800000002");
        // the feeds that name a topic are lottery 5's
        ListView stream = CommunityTestSupport.communityFeeds(main, "lottery_switch_button_three", "5");
        // Feed rows begin after the list's headers, so the scan starts at the first of them.
        int position = stream.getHeaderViewsCount();
        // Moves down to the first lottery-5 feed that names a topic; the stub data is expected to
        // hold one.
        while (((FeedItem) stream.getItemAtPosition(position)).topics.isEmpty()) {
            position++;
        }
        // getView builds the row off-screen, so its text can be read without laying the list out.
        TextView text = stream.getAdapter().getView(position, null, stream).findViewById(ResFinder.getId("umeng_comm_msg_text"));
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        // Robolectric records the topic span's startActivity on the main screen rather than
        // launching anything, so the intent is read back here.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), intent.getComponent().getClassName());

        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        final ListView feeds = topic.findViewById(ResFinder.getId("umeng_comm_feed_listview"));
        // Waits for the topic page's request to fill the list.
        CommunityTestSupport.await(() -> shown(feeds).size() > 0);
        assertEquals("#稳胆推荐#", ((TextView) topic.findViewById(ResFinder.getId("umeng_comm_title_tv"))).getText().toString());
        for (FeedItem feed : shown(feeds)) {
            assertTrue(feed.text.contains("#稳胆推荐#"));
        }
        // The stub holds two feeds with this topic.
        assertEquals(2, shown(feeds).size());
        final TextView follow = topic.findViewById(ResFinder.getId("umeng_comm_topic_togglebutton"));
        follow.performClick();
        // The toggle's text changes only once the follow request has come back.
        CommunityTestSupport.await(() -> follow.getText().toString().equals("已关注"));

        // The followed topic is checked from the find page, which opens the followed-topics list.
        FindActivity find = Robolectric.setupActivity(FindActivity.class);
        find.findViewById(ResFinder.getId("umeng_comm_find_topic")).performClick();
        FollowedTopicActivity followed = Robolectric.buildActivity(FollowedTopicActivity.class,
                shadowOf(find).getNextStartedActivity()).setup().get();
        final ListView topics = followed.findViewById(ResFinder.getId("umeng_comm_topic_listview"));
        CommunityTestSupport.await(() -> topics.getAdapter().getCount() > 0);
        // Each row is a formatted string of the topic name followed by its post count.
        assertEquals("#稳胆推荐#  2条帖子", topics.getItemAtPosition(0));
    }

    @Test
    public void favouritesSwitchedToTheOtherLotteryAndBackHoldOneListEach() throws Exception {
        CommunityTestSupport.startMain();
        // Only the app's start is needed here; no login is used.
        NewFavoritesActivity favourites = Robolectric.setupActivity(NewFavoritesActivity.class);
        favourites.findViewById(ResFinder.getId("lottery_switch_button_two")).performClick();
        favourites.findViewById(ResFinder.getId("lottery_switch_button_one")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Switching to lottery two and back to one leaves two FavoritesFragment instances, one per
        // lottery; recreating a fragment on each switch would give three.
        assertEquals(2, favourites.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FavoritesFragment).count());
    }

    @Test
    public void aFeedsPlaceOpensWithTheFeedsNearIt() throws Exception {
        MainViewpagerActivity main = CommunityTestSupport.startMain();
        CommunityTestSupport.loginByPhone("13800000001");
        // Index 1 of showTab is the predictions tab.
        PredictionMainFragment tab = (PredictionMainFragment) CommunityTestSupport.showTab(main, 1);
        ((ViewGroup) tab.getView().findViewById(ResFinder.getId("umeng_comm_segment_view"))).getChildAt(0).performClick();
        // Idling lets the segment click's fragment transaction run, so the child fragment exists.
        shadowOf(Looper.getMainLooper()).idle();
        // findFirst().get() throws if the prediction list fragment was never added.
        PredictionFragmentPrediction predictions = (PredictionFragmentPrediction) tab.getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof PredictionFragmentPrediction).findFirst().get();
        final ListView list = predictions.getView().findViewById(ResFinder.getId("umeng_comm_feed_listview"));
        CommunityTestSupport.await(() -> shown(list).size() > 0);
        int position = 0;
        // Skips rows that are not feeds (headers) and feeds with an empty place, stopping at the
        // first feed that has one.
        while (!(list.getItemAtPosition(position) instanceof FeedItem) || ((FeedItem) list.getItemAtPosition(position)).locationAddr.isEmpty()) {
            position++;
        }
        FeedItem feed = (FeedItem) list.getItemAtPosition(position);
        // A feed with a place shows its place view, which is what the app makes clickable.
        View place = list.getAdapter().getView(position, null, list).findViewById(ResFinder.getId("umeng_comm_msg_location_text"));
        assertEquals(View.VISIBLE, place.getVisibility());
        place.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The intents are recorded in order, so earlier ones are drained until the place page's
        // intent comes up; one with no component is skipped as well.
        while (intent.getComponent() == null || !LocationFeedActivity.class.getName().equals(intent.getComponent().getClassName())) {
            // the screens the start opened before (the permission request)
            intent = shadowOf(main).getNextStartedActivity();
        }

        LocationFeedActivity near = Robolectric.buildActivity(LocationFeedActivity.class, intent).setup().get();
        // The place page is titled with the clicked feed's address.
        assertEquals(feed.locationAddr, ((TextView) near.findViewById(ResFinder.getId("umeng_comm_title_tv"))).getText().toString());
        final ListView feeds = near.findViewById(ResFinder.getId("umeng_comm_feed_listview"));
        CommunityTestSupport.await(() -> shown(feeds).size() > 0);
        // The clicked feed comes first, at distance 0 from itself.
        assertEquals(feed.id, shown(feeds).get(0).id);
        float last = 0;
        // distanceTo is in metres; for example distances 0, 1200 and 8000 pass, while 0, 8000,
        // 1200 fail the ordering and 12000 fails the 10 km bound.
        for (FeedItem f : shown(feeds)) {
            // nearest first, all within 10 km
            assertTrue(f.location.distanceTo(feed.location) >= last && f.location.distanceTo(feed.location) <= 10000);
            last = f.location.distanceTo(feed.location);
        }
        // More than one feed, so the ordering check compared at least two.
        assertTrue(shown(feeds).size() > 1);
    }

    @Test
    public void theSearchOfTheCommunityTabFindsTheFeedsThatHoldTheWord() throws Exception {
        // No login: the search works for a visitor.
        MainViewpagerActivity main = CommunityTestSupport.startMain();
        // the search looks in the feeds of the tab's lottery: those that hold the word are lottery 5's
        ListView stream = CommunityTestSupport.communityFeeds(main, "lottery_switch_button_three", "5");
        // the search header above the feeds
        stream.getAdapter().getView(0, null, stream).performClick();
        // Clicking the header row starts the search page through the main screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ((EditText) search.findViewById(ResFinder.getId("umeng_comm_search_edittext"))).setText("稳胆");
        search.findViewById(ResFinder.getId("umeng_comm_search_btn")).performClick();
        // Idling lets the search button's request start and its posted work run.
        shadowOf(Looper.getMainLooper()).idle();
        final ListView found = search.findViewById(ResFinder.getId("umeng_comm_feed_listview"));
        CommunityTestSupport.await(() -> shown(found).size() > 0);
        // The stub holds two lottery-5 feeds containing the word.
        assertEquals(2, shown(found).size());
        for (FeedItem feed : shown(found)) {
            assertTrue(feed.text.contains("稳胆"));
        }
    }

    @Test
    public void aPicturePostedWithAPredictionIsUploadedAndShowsInTheAlbumOfTheMeTab() throws Exception {
        CommunityTestSupport.loginByPhone("13800000001");
        File picture = File.createTempFile("prediction", ".png");
        // These bytes are written to the file and later compared with what the album serves.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(picture.toPath(), bytes);
        // a prediction with a picture, as the posting screen hands it to its presenter
        PredictionPostFeedActivity screen = Robolectric.buildActivity(PredictionPostFeedActivity.class).setup().get();
        // The presenter is built by hand and attached to the screen, as the screen would do before
        // posting.
        PredictionFeedPostPresenter presenter = new PredictionFeedPostPresenter(screen, new ContentChecker());
        presenter.attach(screen);
        FeedItem feed = new FeedItem();
        feed.lottery = Constants.LOTTERY1;
        feed.serial = "24142";
        // rich_content is a JSON array of prediction entries, each with a type id and a value
        // string.
        feed.rich_content = "[{\"predictionTypeId\":101,\"string\":\"7\"}]";
        ImageItem image = new ImageItem();
        image.originImageUrl = Uri.fromFile(picture).toString();
        feed.imageUrls.add(image);
        // Sets the draw time twelve hours from the current hour, so the post is made far from it;
        // at 9 o'clock this gives 21:30:00, and at 15 o'clock 03:30:00.
        CommonConstants.LOTTERYOPENTIME = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 12) % 24 + ":30:00";
        presenter.postNewPredictionFeed(feed);
        // The test takes the post button turning disabled as the sign that the presenter has sent
        // the post.
        CommunityTestSupport.await(() -> !screen.findViewById(ResFinder.getId("umeng_comm_post_ok_btn")).isEnabled());

        // A bare FragmentActivity hosts the me-tab fragment; commitNow adds it at once, so getView
        // is ready on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GaolatMainFragment me = new GaolatMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        me.getView().findViewById(R.id.my_album).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), intent.getComponent().getClassName());
        final GridView album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get()
                .findViewById(ResFinder.getId("umeng_comm_album_gv"));
        CommunityTestSupport.await(() -> album.getCount() > 0);
        assertEquals(1, album.getCount());
        // Reading the album image's URL back and matching the bytes shows that the uploaded file
        // is served unchanged.
        try (InputStream in = new URL(((ImageItem) album.getItemAtPosition(0)).originImageUrl).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void theCustomerServiceChatOfTheAccountPageKeepsTheMessagesSent() throws Exception {
        // Each test uses its own seed phone, so the chat and the comments belong to different
        // users.
        CommunityTestSupport.loginByPhone("13800000003");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GaolatMainFragment me = new GaolatMainFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        me.getView().findViewById(R.id.my_account).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MyUserAccountInfoActivity.class.getName(), intent.getComponent().getClassName());
        MyUserAccountInfoActivity account = Robolectric.buildActivity(MyUserAccountInfoActivity.class, intent).setup().get();
        // The account page starts the chat page through its own startActivity, so its recorded
        // intent is read.
        account.findViewById(R.id.contact_customer_service).performClick();
        Intent chatIntent = shadowOf(account).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chatIntent.getComponent().getClassName());

        MessageChatActivity chat = Robolectric.buildActivity(MessageChatActivity.class, chatIntent).setup().get();
        ((EditText) chat.findViewById(ResFinder.getId("umeng_comm_chat_input"))).setText("你好, 请问怎么发预测?");
        chat.findViewById(ResFinder.getId("umeng_comm_chat_send_btn")).performClick();
        final ListView sent = chat.findViewById(ResFinder.getId("umeng_comm_chat_listview"));
        // The sent message appears once the server has taken it.
        CommunityTestSupport.await(() -> sent.getCount() == 1);
        // opened again, the chat shows what the server keeps
        MessageChatActivity again = Robolectric.buildActivity(MessageChatActivity.class, chatIntent).setup().get();
        // A second chat activity built from the same intent starts with no state of its own, so a
        // count of one can only come from the server.
        final ListView kept = again.findViewById(ResFinder.getId("umeng_comm_chat_listview"));
        CommunityTestSupport.await(() -> kept.getCount() == 1);
        // Rows of the chat list are the message texts as strings.
        assertEquals("你好, 请问怎么发预测?", kept.getItemAtPosition(0));
    }

    @Test
    public void theMeTabCountsTheCommentsOnTheUsersFeedsUntilTheyAreRead() throws Exception {
        // The app start comes first so the comment logins run with the app already set up.
        CommunityTestSupport.startMain();
        // Two other users comment on f5 before its author logs in, so both comments are unread.
        comment("13800000003", "这期看好");
        comment("13800000001", "胆码5");
        // the author of f5
        CommunityTestSupport.loginByPhone("13800000002");
        // The controller is kept so the host can be paused and resumed later.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        GaolatMainFragment me = new GaolatMainFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        final TextView badge = me.getView().findViewById(R.id.umeng_comm_badge_view);
        // The badge stays hidden until the unread count has been fetched.
        CommunityTestSupport.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());
        me.getView().findViewById(R.id.my_message).performClick();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(NewMsgActivity.class.getName(), intent.getComponent().getClassName());
        final ListView messages = Robolectric.buildActivity(NewMsgActivity.class, intent).setup().get()
                .findViewById(ResFinder.getId("umeng_comm_msg_listview"));
        CommunityTestSupport.await(() -> messages.getCount() == 2);
        // Rows read as the commenter's name and the text, the later comment first.
        assertEquals("彩友小王: 胆码5", messages.getItemAtPosition(0));
        assertEquals("老张说彩: 这期看好", messages.getItemAtPosition(1));
        // read: back on the me tab, nothing is counted
        host.pause().resume();
        // After the messages page has been opened, resuming the host refreshes the badge, and a
        // count of zero hides it.
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    /** Logs the seed user in by phone and comments on f5. */
    private static void comment(String phone, String text) throws Exception {
        // Builds a comment on f5 whose creator is the community user returned by the phone login.
        Comment comment = new Comment();
        comment.feedId = "f5";
        comment.text = text;
        comment.creator = CommunityTestSupport.loginByPhone(phone);
        final SimpleResponse[] answer = new SimpleResponse[1];
        CommunityFactory.getCommSDK(RuntimeEnvironment.getApplication()).postComment(comment,
                new Listeners.SimpleFetchListener<SimpleResponse>() {
                    @Override
                    public void onComplete(SimpleResponse response) {
                        answer[0] = response;
                    }
                });
        // The listener's answer is awaited, so the next login starts only after this comment is
        // stored.
        CommunityTestSupport.await(() -> answer[0] != null);
        // errCode 0: the server accepted the comment.
        assertEquals(0, answer[0].errCode);
    }

    private static List<FeedItem> shown(ListView list) {
        List<FeedItem> feeds = new ArrayList<FeedItem>();
        // A list with no adapter yet yields an empty result, so awaiting on the size works before
        // the first load.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Only FeedItem rows count; headers, footers and other rows are left out.
            if (list.getItemAtPosition(i) instanceof FeedItem) {
                feeds.add((FeedItem) list.getItemAtPosition(i));
            }
        }
        return feeds;
    }
}
