/*
 * Fills a horizontal container with one square network image for each medal of a user.
 */
package com.umeng.common.ui.util;

import android.content.Context;
import android.widget.LinearLayout;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Medal;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.common.ui.widgets.NetworkImageView;

/**
 * Shows the medals of a user as small icons in a container.
 */
public final class UserTypeUtil {

    private UserTypeUtil() {
    }

    public static void SetUserType(Context context, CommUser user, LinearLayout container) {
        // Cleared first so repeated calls on a reused container do not stack icons; a null user
        // leaves it empty.
        container.removeAllViews();
        if (user == null) {
            return;
        }
        int size = DeviceUtils.dp2px(context, 16);
        for (Medal medal : user.medals) {
            NetworkImageView icon = new NetworkImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Each icon is size by size with a left margin of a quarter of that, so 32 px gives 8
            // px.
            params.leftMargin = size / 4;
            container.addView(icon, params);
            icon.setImageUrl(medal.imgUrl);
        }
    }
}
