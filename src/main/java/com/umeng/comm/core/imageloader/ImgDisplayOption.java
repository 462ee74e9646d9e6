/*
 * Holds the placeholder drawable ids for image loading and builds the avatar option from a user's
 * gender.
 */
package com.umeng.comm.core.imageloader;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.utils.ResFinder;

/**
 * 图片的显示选项: 加载中和加载失败时显示的图片资源
 */
public class ImgDisplayOption {

    public int mLoadingResId;
    public int mLoadFailedResId;

    /**
     * 用户头像: 以性别对应的默认头像(umeng_comm_male / umeng_comm_female)占位
     */
    public static ImgDisplayOption getOptionByGender(CommUser.Gender gender) {
        // Any gender other than FEMALE, including null, gets the male drawable. The same id is
        // used both while loading and on failure.
        ImgDisplayOption option = new ImgDisplayOption();
        int resId = ResFinder.getResourceId(ResFinder.ResType.DRAWABLE,
                gender == CommUser.Gender.FEMALE ? "umeng_comm_female" : "umeng_comm_male");
        option.mLoadingResId = resId;
        option.mLoadFailedResId = resId;
        return option;
    }
}
