/*
 * Uploads the logged-in community user's id, source id, name and avatar to the app server and
 * keeps the outcome in a boolean shared preference. checkUpdateLundaoUserInfo is the entry point:
 * when logged in with the flag unset, it calls updatelundaouserinfo. That method uploads directly,
 * or, when the user has no name, fetches the profile first and copies name and icon into the
 * passed user. The server's success field sets the flag, so a failed upload is tried again on the
 * next check.
 */
package com.miroren.zhushou.ui.gaolat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.miroren.lottery.constant.LotteryConstant;
import com.miroren.lottery.util.UtilTools;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.community.CommunityUtil;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.CommonUtils;

import org.json.JSONObject;

public class CommUserHelper {

    /**
     * Preference key for the upload flag; it reads as false until an upload succeeds.
     */
    private static final String UPADATELUNDAOUSERINFO = "update_lundao_userinfo";
    
    public static boolean hasUpdateLundaoUserinfo(){
    	return LingLingApplication.instance().getmSettings().getBoolean(UPADATELUNDAOUSERINFO,Boolean.valueOf(false));
    }
    
    public static void setUpdateLundaoUserinfo(boolean state){
    	SharedPreferences.Editor localEditor = LingLingApplication.instance().getmSettings().edit();   
    	localEditor.putBoolean(UPADATELUNDAOUSERINFO, state);
        localEditor.commit();
    }
    
	public static void updatelundaouserinfo(final CommUser pUser,Context pContext){
    	if(pUser == null)
    		return ;
    	if(TextUtils.isEmpty(pUser.name)){
    		//缺少用户信息则通过接口拉取数据
    		CommunityUtil.getCommSDK(pContext).fetchUserProfile(pUser.id,new Listeners.FetchListener<ProfileResponse>(){

				@Override
				public void onStart() {
					
				}

				@Override
				public void onComplete(ProfileResponse response) {
					// When handleResponseAll returns true, the callback ends before the result is
					// read or saved.
					if(NetworkUtils.handleResponseAll(response)) {
                        return;
                    }
                    CommUser fetchUser = response.result;
                		
                    // Name and icon are copied and uploaded only when the fetched profile has an
                    // id; the fetched user is saved to the local database either way.
                    if(!TextUtils.isEmpty(fetchUser.id)) {
                    	pUser.name = fetchUser.name;
                    	pUser.iconUrl = fetchUser.iconUrl;
                    	updatelundaouserinfoToServer(fetchUser);
                    }
                    DatabaseAPI.getInstance().getUserDBAPI().saveUserInfoToDB(fetchUser);
					
				}
    			
    		});
    	}else{
    		updatelundaouserinfoToServer(pUser);
    	}
    }
	
	/**
	 * Returns early for users without a name. Any exception, including a network error or a reply
	 * without a boolean success, is caught and printed, leaving the flag unchanged.
	 */
	public static void updatelundaouserinfoToServer(final CommUser pUser){
		try{
	    	//上传论道的id，来源id，名称，头像信息
	    	if(TextUtils.isEmpty(pUser.name)){
	    		return ;
	    	}
	    	String url = LotteryConstant.getUrlFor("/updateLundaouserInfo");
	    	
	    	String result = UtilTools.getOkHttpBuilder()
	    	.url(url)
	    	.addParams("userid", String.valueOf(pUser.sourceUid))
	    	.addParams("username", pUser.name)
	    	.addParams("lundaoid", String.valueOf(pUser.id))
	    	.addParams("url", pUser.iconUrl)
	    	.execute();
	    	
	    	boolean  success = new JSONObject(result).getBoolean("success");
	    	setUpdateLundaoUserinfo(success);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
    
    /**
     * 检查是否更新论道用户信息到服务器
     */
    public static void checkUpdateLundaoUserInfo(Context pContext){
    	
    	if(CommonUtils.isLogin(pContext)){
    		if(!hasUpdateLundaoUserinfo()){
    			//拉取论道的用户信息
    			CommUser loginedUser = CommConfig.getConfig().loginedUser;
    			updatelundaouserinfo(loginedUser,pContext);
    			
    		}
    		
    	}
    }
}
