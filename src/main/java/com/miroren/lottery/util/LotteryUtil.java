/*
 * Static helpers shared by the app's screens: modal info and loading dialogs, version and icon
 * lookups for the app's own package, a device summary string, a notification that reopens the main
 * pager activity, and small string checks. The loading dialog is held in one static field, so
 * popLoadingDialog and dismissLoadingDialog act on whichever dialog was shown last. Package
 * lookups and notifications go through LingLingApplication.instance() rather than a caller's
 * context. Dialogs need the caller's context so they can attach to a window.
 */
package com.miroren.lottery.util;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.MainViewpagerActivity;
import com.miroren.zhushou.ui.R;
import com.umeng.comm.core.utils.DESHelper;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LotteryUtil
{
	/**
	 * Holds only the most recent loading dialog. A new popLoadingDialog call replaces this
	 * reference without dismissing the earlier dialog, and that earlier one can then no longer be
	 * closed through dismissLoadingDialog.
	 */
	static ProgressDialog mProgress;
	
	/**
	 * Shows a one-button dialog titled with the app name, and the button only dismisses it. Any
	 * exception from show() is logged under the popInfoDialog tag and swallowed instead of
	 * reaching the caller.
	 */
	public static void popInfoDialog(Context context, String content)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(R.string.app_name);
		builder.setMessage(content);
		builder.setPositiveButton(R.string.dialog_ok,
			      new DialogInterface.OnClickListener() {
			          public void onClick(final DialogInterface dialog, final int which) {
			  			dialog.dismiss();
			  		  }
			      }
			    );
		try{
			builder.create().show();
		} catch(Exception e)
		{
			Log.w("popInfoDialog", e.getMessage());
		}
		
	}
	
	/**
	 * Same dialog with a caller-supplied title, except that an exception from show() propagates to
	 * the caller.
	 */
	public static void popInfoDialog(Context context,String title, String content)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(title);
		builder.setMessage(content);
		builder.setPositiveButton(R.string.dialog_ok,
			      new DialogInterface.OnClickListener() {
			          public void onClick(final DialogInterface dialog, final int which) {
			  			dialog.dismiss();
			  		  }
			      }
			    );
		builder.create().show();
	}
	
	public static void popLoadingDialog(Context context,int title,String content)
	{
		// Resolves the string resource id to text and delegates to the String overload.
		popLoadingDialog(context, context.getResources().getString(title), content);
	}
	
	public static void popLoadingDialog(Context context,String title,String content)
	{
		try{
			// setCancelable(false) stops back presses and outside taps from closing it, so
			// dismissLoadingDialog is the way out. Any exception while building or showing is
			// ignored, which can leave mProgress pointing at a dialog that never appeared.
			mProgress = new ProgressDialog(context);
			mProgress.setMessage(content);
			mProgress.setTitle(title);
			mProgress.setCancelable(false);
			mProgress.show();
			
			mProgress.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface arg0)
				{
				}
			});
		}catch(Exception e)
		{
			
		}
	}
	
	public static void dismissLoadingDialog()
	{
		// The isShowing guard makes repeat calls do nothing, as well as calls made before any
		// popLoadingDialog. The reference is kept after dismissal.
		if(mProgress != null && true == mProgress.isShowing())
		{
			try{
				mProgress.dismiss();
			} catch( Exception e){
				e.printStackTrace();
			}
			
		}
	}
	
	/**
	 * Reads versionCode from this app's own package info and returns 0 if the package lookup
	 * throws NameNotFoundException.
	 */
	public static int getAppVersion(){ 
		Context context = LingLingApplication.instance();
        String packageName = context.getPackageName();
        try { 
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode; 
        } catch (PackageManager.NameNotFoundException e) {
            return 0; 
        } 
	}
	
	/**
	 * Same lookup for versionName, with an empty string when the lookup fails.
	 */
	public static String getAppVersionName(){ 
		Context context = LingLingApplication.instance();
        String packageName = context.getPackageName();
        try { 
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName; 
        } catch (PackageManager.NameNotFoundException e) {
            return ""; 
        } 
	}
	
	/**
	 * Returns the launcher icon resource id from the package's ApplicationInfo, or 0 when the
	 * lookup fails.
	 */
	public static int getAppIcon()
	{
		Context context = LingLingApplication.instance();
        String packageName = context.getPackageName();
        try { 
            return context.getPackageManager().getPackageInfo(packageName, 0).applicationInfo.icon; 
        } catch (PackageManager.NameNotFoundException e) {
            return 0; 
        } 
	}
	
	/**
	 * Joins Build fields into one "Key: value, Key: value" line and URL-encodes it with the
	 * platform default charset through the single-argument URLEncoder.encode. Spaces become '+'
	 * and commas and colons become percent escapes, so the result fits in a query string.
	 */
	public static String getDeviceDatas() {
        String datas = "";

        datas = "Product: " + android.os.Build.PRODUCT;
        datas += ", CPU_ABI: " + android.os.Build.CPU_ABI;
        datas += ", TAGS: " + android.os.Build.TAGS;
        datas += ", VERSION_CODES.BASE: " + android.os.Build.VERSION_CODES.BASE;
        datas += ", MODEL: " + android.os.Build.MODEL;
        datas += ", SDK_INT: " + android.os.Build.VERSION.SDK_INT;
        datas += ", VERSION.RELEASE: " + android.os.Build.VERSION.RELEASE;
        datas += ", DEVICE: " + android.os.Build.DEVICE;
        datas += ", DISPLAY: " + android.os.Build.DISPLAY;
        datas += ", BRAND: " + android.os.Build.BRAND;
        datas += ", BOARD: " + android.os.Build.BOARD;
        datas += ", FINGERPRINT: " + android.os.Build.FINGERPRINT;
        datas += ", ID: " + android.os.Build.ID;
        datas += ", MANUFACTURER: " + android.os.Build.MANUFACTURER;
        datas += ", USER: " + android.os.Build.USER;
        datas += ", HOST: " + android.os.Build.HOST;
        
        return URLEncoder.encode(datas);
    }
	
	public static PendingIntent makeIntent(Class<?> pActivityClass)
	{
		// The intent targets MainViewpagerActivity. NEW_TASK allows starting it from the
		// application context, and SINGLE_TOP with REORDER_TO_FRONT bring an existing instance
		// forward instead of stacking a new one.
		Intent numbersIntent = new Intent(LingLingApplication.instance(), MainViewpagerActivity.class);
		numbersIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		PendingIntent contentIntent;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			// Android 12 及以上要求显式指定 PendingIntent 的可变性
			contentIntent = PendingIntent.getActivity(LingLingApplication.instance(), 0, numbersIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		} else {
			// Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse the same
			// PendingIntent slot, updating it rather than creating another.
			contentIntent = PendingIntent.getActivity(LingLingApplication.instance(), 0, numbersIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		return contentIntent;
	}
	
	public static void showNewNotify(String pChannelId, String pChannelName, String pNotifContent, Class<?> pActivityClass)
	{
		NotificationManager mNotificationManager = (NotificationManager) LingLingApplication.instance().getSystemService(Context.NOTIFICATION_SERVICE);

		CharSequence tickerText = DESHelper.decrypt("") + "消息";
		CharSequence title = tickerText;

		Notification.Builder builder;
		// API 26+ requires a channel. Creating a channel whose id already exists does not change
		// its importance or vibration, so those values only apply the first time a given id is
		// registered.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			int importance = NotificationManager.IMPORTANCE_HIGH;
			NotificationChannel mChannel = new NotificationChannel(pChannelId, pChannelName, importance);
			mChannel.enableVibration(true);
			mNotificationManager.createNotificationChannel(mChannel);

			builder = new Notification.Builder(LingLingApplication.instance(), pChannelId);
		} else {
			builder = new Notification.Builder(LingLingApplication.instance());
		}

		// The same text serves as title and inside the fixed ticker phrase. Tapping the
		// notification fires makeIntent's PendingIntent.
		builder.setSmallIcon(R.drawable.ic_launcher_24)
				.setLargeIcon(BitmapFactory.decodeResource(LingLingApplication.instance().getResources(), R.drawable.ic_launcher))
				.setTicker("您有" + tickerText + "，请注意查收!")
				.setContentTitle(title)
				.setContentText(pNotifContent)
				.setWhen(System.currentTimeMillis())
				.setContentIntent(makeIntent(pActivityClass));

		Notification mNotification = builder.build();
		
		// Assigning flags replaces what build() set, leaving only lights and auto-cancel, so a tap
		// removes the notification.
		mNotification.flags = (Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL);
		// The vibrate preference counts as true when the key has never been written.
		boolean mShouldVibrateSetting = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance()).getBoolean("notification_vibrate", true);
		if (mShouldVibrateSetting)
		{
			mNotification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		mNotification.ledARGB = Color.BLUE;
		mNotification.ledOnMS = 1000;
		mNotification.ledOffMS = 1000;
		// On API 26+ the channel's own settings decide sound, lights and vibration, so these
		// per-notification fields mainly matter on older versions.
		mNotification.defaults |= Notification.DEFAULT_LIGHTS;
		String ringtoneStr = Settings.System.DEFAULT_NOTIFICATION_URI.toString();
		mNotification.sound = Uri.parse(ringtoneStr);
		mNotification.icon = R.drawable.ic_launcher;

		// The id is the class's hashCode, so a second notification for the same class replaces the
		// first instead of adding another.
		mNotificationManager.notify(pActivityClass.hashCode(), mNotification);
	}
	
	/**
	 * Parses a JSON object that maps sizes to URLs and returns the first key present in the order
	 * 240, 360, 640, 720, 1024, origin. For example, {"640":"a","origin":"b"} gives "a". Malformed
	 * JSON, null input or no matching key all give null.
	 */
	public static String getIconUrl(String iconUrl){
		try {
			JSONObject urlObj = new JSONObject(iconUrl);
			if (urlObj.has("240")) {
				return urlObj.getString("240");
			} else if (urlObj.has("360")) {
				return urlObj.getString("360");
			} else if (urlObj.has("640")) {
				return urlObj.getString("640");
			} else if (urlObj.has("720")) {
				return urlObj.getString("720");
			} else if (urlObj.has("1024")) {
				return urlObj.getString("1024");
			} else if (urlObj.has("origin")) {
				return urlObj.getString("origin");
			} else {
				return null;
			}
		}catch (Exception e){
			return null;
		}
	}

	
	public static boolean isUrl(final String paramString) {
		if (TextUtils.isEmpty(paramString)) {
			return false;
		}
		if ((paramString.startsWith("http://"))
				|| (paramString.startsWith("https://"))) {
			return true;
		}
		return false;
	}
	
	/**
	 * Delegates to CheckStrengthUtils, which defines the meaning of the returned level.
	 */
	public static Integer checkStrong(String sPW){
		return CheckStrengthUtils.checkPasswordStrength(sPW);
	}
	
	/**
	 * Largest values with 1 to 9 decimal digits, ending with Integer.MAX_VALUE, which covers every
	 * 10-digit int and ends the loop below.
	 */
	private static final int[] SIZE_TABLE = { 9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE };
	
	/**
	 * Counts decimal digits by finding the first bound that x does not exceed. For 42 the search
	 * stops at 99, index 1, and returns 2; 1000000000 reaches the last entry and returns 10. Any
	 * negative value is at most 9 and returns 1.
	 */
	public static int  sizeOfInt(final int  x) {
	    for (int  i = 0; ; i++){
	        if (x <= SIZE_TABLE[i])
	            return i + 1;
	    }
	    
	}
	
	/**
	 * Replaces every occurrence of the first character with a space and trims the result. An empty
	 * result means all characters matched, e.g. "777" becomes "   " and then "", giving true.
	 * Spaces also vanish in the trim, so "7 7" is true, and an empty string throws on charAt(0).
	 */
	public static boolean isCharEqual(String str) {
	    return str.replace(str.charAt(0), ' ').trim().length() == 0;
	}
	
	/**
	 * 判断字符串是否全由数字组成。
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str) {
	    // Scans from the end, and an empty string skips the loop and returns true.
	    // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, and null input
	    // throws.
	    int i = str.length();
	    while (--i >= 0) {
	        if (Character.isDigit(str.charAt(i)) == false) {
	            return false;
	        }
	    }
	    return true;
	}
	
	/**
	 * True for null, empty, the text "null" in any letter case, or whitespace only. For example, "
	 * " is true and " a " is false.
	 */
	public static boolean  equalsNull(String str) {
        int strLen;
        if (str == null || (strLen = str.length()) == 0
                || str.equalsIgnoreCase("null"))
            return true;

        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
	}

	public static boolean isMobileNo(String mobiles) {
		// Requires exactly 11 ASCII digits, the first being 1 and the second 3 to 9. "13912345678"
		// matches; "12912345678" and "+8613912345678" do not. The pattern is compiled again on
		// every call.
		String regex2 = "^[1][3-9][0-9]{9}$";
		Pattern p = Pattern.compile(regex2);

		Matcher m = p.matcher(mobiles);

		return m.matches();
	}
	
}
