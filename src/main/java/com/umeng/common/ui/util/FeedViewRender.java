/*
 * Renders a feed's text into a TextView with clickable spans for its topics and named users. The
 * public entry cuts text longer than the limit when a show-more view is given; clicking that view
 * renders the full text and hides the view. render builds one SpannableString from the topics and
 * the friends, and setSpans places each span on the first match of its word.
 */
package com.umeng.common.ui.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Topic;
import com.umeng.common.ui.listener.FrinendClickSpanListener;
import com.umeng.common.ui.listener.TopicClickSpanListener;

import java.util.List;

/**
 * Shows a feed's text with its topics ("#topic#") and its named users ("@name") clickable. A long
 * text is cut, and the "show more" view, if given, shows the rest.
 */
public final class FeedViewRender {

    /**
     * For example, with a show-more view, a 200-character text is shown as its first 140
     * characters plus "...", and the view becomes visible.
     */
    private static final int MAX_SHOWN_LENGTH = 140;

    private FeedViewRender() {
    }

    public static void parseTopicsAndFriends(TextView showMoreView, TextView textView, FeedItem feed,
            TopicClickSpanListener topicListener, FrinendClickSpanListener friendListener) {
        parseTopicsAndFriends(showMoreView, textView, feed.text, feed.atFriends, feed.topics, topicListener,
                friendListener);
    }

    public static void parseTopicsAndFriends(final TextView showMoreView, final TextView textView, String text,
            final List<CommUser> friends, final List<Topic> topics, final TopicClickSpanListener topicListener,
            final FrinendClickSpanListener friendListener) {
        final String content = text == null ? "" : text;
        // Without a show-more view nothing is cut. A topic or name that crosses the cut is not in
        // the shown text, so it gets no span until the full text is rendered.
        boolean cut = showMoreView != null && content.length() > MAX_SHOWN_LENGTH;
        textView.setText(render(cut ? content.substring(0, MAX_SHOWN_LENGTH) + "..." : content, friends, topics,
                topicListener, friendListener));
        // Needed for ClickableSpan clicks to reach their listeners; without it the spans are drawn
        // but do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        if (showMoreView != null) {
            showMoreView.setVisibility(cut ? View.VISIBLE : View.GONE);
            showMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textView.setText(render(content, friends, topics, topicListener, friendListener));
                    showMoreView.setVisibility(View.GONE);
                }
            });
        }
    }

    private static SpannableString render(String text, List<CommUser> friends, List<Topic> topics,
            final TopicClickSpanListener topicListener, final FrinendClickSpanListener friendListener) {
        SpannableString spannable = new SpannableString(text);
        if (topics != null && topicListener != null) {
            for (final Topic topic : topics) {
                // A name without a leading "#" is wrapped, so the topic "football" is searched as
                // "#football#"; a name that starts with "#" is searched as given.
                String name = topic.name.startsWith("#") ? topic.name : "#" + topic.name + "#";
                setSpans(spannable, text, name, new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        topicListener.onClick(topic);
                    }
                });
            }
        }
        if (friends != null && friendListener != null) {
            for (final CommUser friend : friends) {
                setSpans(spannable, text, "@" + friend.name, new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        friendListener.onClick(friend);
                    }
                });
            }
        }
        return spannable;
    }

    private static void setSpans(SpannableString spannable, String text, String word, ClickableSpan span) {
        if (TextUtils.isEmpty(word) || word.length() < 2) {
            return;
        }
        // Only the first match is marked, so if "@Ann" appears twice only the first is clickable.
        // Words shorter than two characters were skipped above.
        int index = text.indexOf(word);
        if (index >= 0) {
            spannable.setSpan(span, index, index + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
