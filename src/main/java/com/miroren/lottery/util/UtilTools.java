/*
 * Keeps four independent switches (login, cache, server, config) that tell callers whether to use
 * a backup URL, each lasting five minutes after it is switched on. A reset call turns a switch on
 * or off. The matching isUse call reports the switch and lazily clears it once its deadline has
 * passed, so no timer is needed. Also converts dip to pixels, checks strings, and builds the
 * OkHttp client that initOkHttp installs in OkHttpUtils.
 */
package com.miroren.lottery.util;

import android.content.Context;

import com.miroren.zhushou.ui.LingLingApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class UtilTools {
	
	/**
	 * 5 × 60 × 1000 = 300,000 ms, the lifetime of each backup-URL switch.
	 */
	private static final long TIME_OUT_INTERVAL = 5L * 60L * 1000L; 	// 备用后台切换接口过期时间

	private static boolean useLoginBackUrl = false;
	private static boolean useCacheBackUrl = false;
	private static boolean useServerBackUrl = false;
	private static boolean useConfigBackUrl = false;
	
	/**
	 * Deadlines in epoch milliseconds. Each one matters only while its flag is true, and it keeps
	 * its old value when the switch is turned off.
	 */
	private static long loginBackeUrl_expireTime = 0; //毫秒
	private static long cacheBackeUrl_expireTime = 0;
	private static long serverBackeUrl_expireTime = 0;
	private static long configBackeUrl_expireTime = 0;
	
	/**
	 * The comparison is strict. A switch turned on at t=1,000,000 has deadline 1,300,000, so a
	 * check at 1,299,999 returns true. A check at 1,300,000 returns false and clears the flag, and
	 * later checks stay false until the next reset with true.
	 */
	public static boolean isUseLoginBackUrl() {
		
		if(useLoginBackUrl)
		{
			// 没超过5分钟，使用备用URL访问数据
			if(loginBackeUrl_expireTime > System.currentTimeMillis())
				return true;
			else {
				useLoginBackUrl = false;
			}
		}
		
		return false;
	}

	public static boolean isUseCacheBackUrl() {
		
		if(useCacheBackUrl)
		{
			// 没超过5分钟，使用备用URL访问数据
			if(cacheBackeUrl_expireTime > System.currentTimeMillis())
				return true;
			else {
				useCacheBackUrl = false;
			}
		}
		
		return false;
	}

	public static boolean isUseServerBackUrl() {
		if(useServerBackUrl)
		{
			// 没超过5分钟，使用备用URL访问数据
			if(serverBackeUrl_expireTime > System.currentTimeMillis())
				return true;
			else
				useServerBackUrl = false;
		}
		
		return false;
	}

	public static boolean isUseConfigBackUrl() {
		
		if(useConfigBackUrl) {
			if(configBackeUrl_expireTime > System.currentTimeMillis())
				return true;
			else
				useConfigBackUrl = false;
		} 
		
		return false;
	}

	/**
	 * Passing true restarts the five-minute window from now, even if one is already running.
	 * Passing false clears the switch at once.
	 */
	public static void resetUseLoginBackUrlStatus(boolean useBackUrl) {
		useLoginBackUrl = useBackUrl;
		if(useBackUrl)
		{
			// 如果使用备用URL,则超过过期时间后,使用原始的URL
			loginBackeUrl_expireTime = System.currentTimeMillis() +TIME_OUT_INTERVAL; 
		}
	}

	public static void resetUseCahceBackUrlStatus(boolean useBackUrl) {
		useCacheBackUrl = useBackUrl;
		if(useBackUrl)
		{
			// 如果使用备用URL,则超过过期时间后,使用原始的URL
			cacheBackeUrl_expireTime = System.currentTimeMillis() +TIME_OUT_INTERVAL; 
		}
	}

	public static void resetUseServerBackUrlStatus(boolean useBackUrl) {
		useServerBackUrl = useBackUrl;
		if(useBackUrl)
		{
			// 如果使用备用URL,则超过过期时间后,使用原始的URL
			serverBackeUrl_expireTime = System.currentTimeMillis() +TIME_OUT_INTERVAL; 
		}
	}

	public static void resetUseConfigBackUrlStatus(boolean useBackUrl) {
		useConfigBackUrl = useBackUrl; 
		if(useBackUrl)
		{
			// 如果使用备用URL,则超过过期时间后,使用原始的URL
			configBackeUrl_expireTime = System.currentTimeMillis() + TIME_OUT_INTERVAL;
		}
	}
	
	/**
	 * 屏幕分辩率：dpi。具体计算，用density表示
	 * @param context 当前Activity
	 * @param dipValue 要转换的dip值
	 * @return 当前设备适应的像素值
	 */
    public static int Dip2Pixels(Context context, float dipValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dip at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (dipValue * scale + 0.5f);  
    } 
    
    /**
	 * 屏幕分辩率：dpi。具体计算，用density表示
	 * @param density 屏幕密度
	 * @param dipValue 要转换的dip值
	 * @return 当前设备适应的像素值
	 */
    public static int Dip2Pixels(float density, float dipValue) {
        return (int) (dipValue * density + 0.5f);  
    } 
    
    /**
     * Whitespace-only strings count as non-empty here, unlike LotteryUtil.equalsNull.
     */
    public static boolean isNullString(String str) {
		if(str == null || str.equals("")) {
			return true;
		}
		else {
			return false;
		}
	}
    
	/**
	 * 判断字符串是否全由数字组成。
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str){
	    // An empty string returns true, and null throws.
	    for (int i = 0; i < str.length(); i++){
	        if (!Character.isDigit(str.charAt(i))){
	            return false;
	        }
	    }
	    return true;
	}
	
	/**
	 * Returns a new builder on every call.
	 */
	public static GetOkhttpBuilder getOkHttpBuilder(){
		return new GetOkhttpBuilder();
	}

	public static void initOkHttp(){
		// Cookies go to a PersistentCookieStore built on the application context rather than an
		// activity's.
		CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(LingLingApplication.instance().getApplicationContext()));
		// Interceptor built with executionCount 3 and retryInterval 1000 ms, and added as an
		// application interceptor below.
		GaolatOkHttpRetryInterceptor glInterceptor = new GaolatOkHttpRetryInterceptor.Builder().executionCount(3).retryInterval(1000L).build();


		OkHttpClient.Builder builder = new OkHttpClient.Builder()
				.retryOnConnectionFailure(true)
				.connectionPool(new ConnectionPool())
				.connectTimeout(10000L, TimeUnit.MILLISECONDS)
				.readTimeout(10000L, TimeUnit.MILLISECONDS)
				.cookieJar(cookieJar);
		if(glInterceptor != null){
			builder = builder.addInterceptor(glInterceptor);
		}

		// Setting the same cookie jar again repeats the earlier setting. initClient then makes
		// this the client that OkHttpUtils requests go through.
		OkHttpClient okHttpClient = builder.cookieJar(cookieJar).build();
		OkHttpUtils.initClient(okHttpClient);
	}
}
