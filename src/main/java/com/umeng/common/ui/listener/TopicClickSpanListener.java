package com.umeng.common.ui.listener;

import com.umeng.comm.core.beans.Topic;

/**
 * Told when a topic in a feed's text is clicked.
 */
public interface TopicClickSpanListener {
    void onClick(Topic topic);
}
