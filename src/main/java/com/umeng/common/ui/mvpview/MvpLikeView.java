package com.umeng.common.ui.mvpview;

import com.umeng.comm.core.beans.Like;

import java.util.List;

/**
 * The view of a feed's like button and likes.
 */
public interface MvpLikeView {

    void like(String feedId, boolean isLike);

    void updateLikeView(String feedId);

    void loadMoreLike(List<Like> likes);
}
