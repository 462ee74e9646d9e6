/*
 * Keeps key/value settings in a SharedPreferences store and refreshes them from a remote endpoint.
 * One lazily created instance holds the store, app id and server URL; initConfig must run first,
 * since until then reads return the caller's default and writes are dropped. updateConfig sends
 * the app id and the last stored version, decrypts the reply with AndroidAesUtils, writes each
 * returned item through setConfigparams and then records the new version, so later getConfigparams
 * calls see the server values.
 */
package com.miroren.lottery.common.util;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineConfig {


    public static OnlineConfig instance() {
        if (instance == null) {
            instance = new OnlineConfig();
        }
        return instance;
    }

    public void initConfig(String pappid,   final SharedPreferences psetting) {
        appid=pappid;
        setting=psetting;
    }

    /**
     * Same as the two-argument form, but also replaces the endpoint that updateConfig and test
     * call.
     */
    public void initConfig(String pappid, final SharedPreferences psetting, final String pServerUrl) {
        appid=pappid;
        setting=psetting;
        config_server_url = pServerUrl;
    }

    public void setConfigparams(String key, String value) {
        if (setting != null) {
            SharedPreferences.Editor edit = setting.edit();
            Log.i("系统配置参数存储", "######################################key："+key+",value==================" + value);
            edit.putString(key, value);
            // commit() writes synchronously, so in updateConfig's loop every item is a separate
            // blocking write.
            edit.commit();
        }
    }


    /**从配置文件读取值，说明:this.getConfigparams("XXX","10")则可以读取key为"XXX"的配置信息，
     * 如果不存在配置信息，则默认返回值为"10"。
     *
     * @param key 参数
     * @param defvalue 默认值
     * @return 如果不存在配置信息，则默认返回值 defvalue。否则返回配置信息
     */
    public String getConfigparams(String key, String defvalue) {
        String result=defvalue;
        if (setting != null) {
            try{
                // getString throws if the key was stored as an int; the fallback then reads it as
                // an int, so a stored 5 returns "5". If defvalue is not numeric that parse fails,
                // the error is printed and defvalue is returned.
                result = this.setting.getString(key, defvalue);
            }catch (Exception e){
                try {
                    result = "" + this.setting.getInt(key, Integer.parseInt(defvalue));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return result;
    }

    public void test(){
        // Responses may come from cache for up to 20 * 60 = 1200 seconds; the reply body is
        // ignored and errors are only printed.
        CacheControl cacheControl = new CacheControl.Builder().maxAge(20*60, TimeUnit.SECONDS).build();
        OkHttpUtils.get()//
                .url(config_server_url)
                .addParams("serial", "0")
                .cacheControl(cacheControl)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        System.out.println(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }

    /**
     * 从服务器加载配置参数
     */
    public void updateConfig(final UpdateConfigListner listner) {
        try{
            // Sent as the version parameter; "0" when no update has stored one yet.
            String version_str = getConfigparams(version, "0");

            OkHttpUtils.get()
                    .url(config_server_url)
                    .addParams("appid", appid)
                    .addParams("version", version_str)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            if (listner != null) {
                                listner.onError(e);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                // A reply wrapped in quotes is treated as a JSON string: the outer
                                // quotes are cut off and escaped line breaks, the two characters
                                // backslash and n, are removed before decryption.
                                if(response.startsWith("\"")){
                                    response=response.substring(1,response.length()-1).replace("\\n","");
                                }
                                Log.d("updateConfig，解密前：",response);
                                String response_decrpted = AndroidAesUtils.getDecryptedMap(response);
                                Log.d("updateConfig，解密后：",response_decrpted);
                                JSONObject jsonObject = new JSONObject(response_decrpted);
                                // Without configItems the method returns quietly and the listener
                                // hears nothing.
                                if (!jsonObject.has("configItems")) {
                                    return;
                                }

                                // An empty, "null" or "[]" configItems value likewise leaves
                                // storage and the listener untouched.
                                if (jsonObject.has("configItems") && !TextUtils.isEmpty(jsonObject.getString("configItems"))
                                        && !"null".equals(jsonObject.getString("configItems"))
                                        && !"[]".equals(jsonObject.getString("configItems"))) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("configItems");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject itemObject = jsonArray.getJSONObject(i);
                                        String key = itemObject.getString("key");
                                        String value = itemObject.getString("value");
                                        Log.d("updateConfig", key + "----------->" + value);
                                        setConfigparams(key, value);
                                    }

                                    if (jsonArray.length() > 0) {
                                        // getString throws if version is absent; the catch then
                                        // reports onError even though the items above are already
                                        // stored.
                                        String versionValue = jsonObject.getString("version");
                                        if (!TextUtils.isEmpty(versionValue)) {

                                            // Written after the loop, so it replaces any server
                                            // item that used the same configVersion key.
                                            setConfigparams(version, versionValue);
                                        }
                                        // onResponse fires only after at least one item was
                                        // stored.
                                        if (listner != null) {
                                            listner.onResponse(response_decrpted);
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                if (listner != null) {
                                    listner.onError(e);
                                }
                            }

                        }
                    });
        }catch (Exception e){
            // Errors thrown while building or sending the request are only printed; the listener
            // is not told.
            e.printStackTrace();
        }


    }

    public interface UpdateConfigListner{
        void onResponse(String response);
        void onError(Exception e);
    }


    /**
     * Default endpoint, used unless the three-argument initConfig replaces it.
     */
    private String config_server_url="http://www.config-server.example/Config/fetchConfigAes";
    private String appid;
    private final String version = "configVersion";

    private SharedPreferences setting;
    private static OnlineConfig instance;

    private OnlineConfig() {
    }


}
