/*
 * Keeps the columnist list and the user's follow choices in step between the server and the local
 * columnist table. Each static method builds a request URL with LotteryConstant and runs it
 * through UtilTools' HTTP builder. It then writes the outcome through ColumnistDbOperater and
 * finally runs the optional callback. A thrown exception ends the method early: the exception is
 * logged, the callback is skipped, and the caller gets no other signal.
 */
package com.miroren.zhushou.ui.paperLotteryMsg;

import android.util.Log;

import com.miroren.coinsystem.CoinSystem;
import com.miroren.lottery.common.bean.Columnist;
import com.miroren.lottery.constant.LotteryConstant;
import com.miroren.lottery.database.ColumnistDbOperater;
import com.miroren.lottery.util.UtilTools;
import com.miroren.zhushou.ui.LingLingApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ColumnistConstant {

    /**
     * execute() returns the response body as a String, so the whole refresh completes within this
     * call before the callback runs.
     */
    public static void findColumnistJson(FindColumnistsInterface interfaceimpl){
        try{
            String url = LotteryConstant.getUrlFor("/findColumnistJson");
            // 3:调用execute，根据url访问网络
            String result = UtilTools.getOkHttpBuilder().url(url).addParams("userid",String.valueOf(CoinSystem.getUser().getId())).execute();
            // The response must be a JSON object holding a "colList" array, or getJSONArray throws
            // and the refresh stops.
            JSONArray jsonArray_columnistList = new JSONObject(result).getJSONArray("colList");
            List<Columnist> columnists = new ArrayList<Columnist>();
            for (int i = 0; i < jsonArray_columnistList.length(); i++) {
                JSONObject jObject = jsonArray_columnistList.getJSONObject(i);
                Columnist columnist = new Columnist();
                
                // All six keys are required for each entry; a missing key or a value org.json
                // cannot coerce throws and aborts the whole refresh.
                columnist.setName(jObject.getString("name"));
                columnist.setDescription(jObject.getString("description"));
                columnist.setCategory(jObject.getInt("category"));
                columnist.setOrderno(jObject.getInt("orderno"));
                columnist.setPicPath(jObject.getString("picPath"));
                columnist.setFollow(jObject.getBoolean("follow"));
                columnists.add(columnist);
            }
            // Cleared only after every entry parses, so a failed request, a missing colList or a
            // bad entry keeps the old rows.
            ColumnistDbOperater.instance(LingLingApplication.instance()).clearData();//清空记录
            // Each entry is written with its own updateColumnist call, in the order the server
            // listed them.
            for (Columnist columnist : columnists) {
                ColumnistDbOperater.instance(LingLingApplication.instance()).updateColumnist(columnist);
            }

            // A null callback is allowed; a non-null one runs only when every step above
            // succeeded.
            if(interfaceimpl!=null){
                interfaceimpl.doAfterFindColumnists();
            }

        }  catch (Exception e) {
            // Android's Log rejects a null message, so exceptions without one are dropped
            // silently.
            if(e.getMessage()!=null){
                Log.w("findColumnistJson",e.getMessage());
            }
        }
    }

    /**
     * Marks one columnist as followed on the server, then in memory and in the local table.
     */
    public static void followColumnist(FollowColumnistInterface interfaceimpl,Columnist columnist,String userid){
        try{
            String url = LotteryConstant.getUrlFor("/followColumnist");
            // 3:调用execute，根据url访问网络
            UtilTools.getOkHttpBuilder().url(url).addParams("colname",columnist.getName()).addParams("userid",String.valueOf(userid)).execute();
            // The response body is ignored, so any request that returns without throwing counts as
            // success for the flag and the stored row.
            columnist.setFollow(true);
            ColumnistDbOperater.instance(LingLingApplication.instance()).updateColumnist(columnist);
            if(interfaceimpl!=null){
                interfaceimpl.doAfterFollow();
            }

        }  catch (Exception e) {
            if(e.getMessage()!=null){
                Log.w("findColumnistJson",e.getMessage());
            }

        }
    }

    /**
     * Mirror of followColumnist: posts the same two parameters to the cancel endpoint and then
     * stores follow as false.
     */
    public static void cancelFollowColumnist(CanceFollowColumnistInterface interfaceimpl,Columnist columnist,String userid){
        try{
            String url = LotteryConstant.getUrlFor("/cancelFollowColumnist");
            // 3:调用execute，根据url访问网络
            UtilTools.getOkHttpBuilder().url(url).addParams("colname",columnist.getName()).addParams("userid",String.valueOf(userid)).execute();
            // The caller's Columnist object is changed in place, so lists holding it see the new
            // flag even before the callback runs.
            columnist.setFollow(false);
            ColumnistDbOperater.instance(LingLingApplication.instance()).updateColumnist(columnist);
            if(interfaceimpl!=null){
                interfaceimpl.doAfterCanceFollow();
            }

        }  catch (Exception e) {
            if(e.getMessage()!=null){
                Log.w("findColumnistJson",e.getMessage());
            }

        }
    }
}
