/*
 * Resolves server base URLs and builds request URLs, keeps small per-user state in the
 * application's SharedPreferences, and holds constants for lottery categories, endpoint paths,
 * error codes and list sizes. genServerBaseUrl reads each server address from the load-balancing
 * config and stores it. getUrlFor, getUrlForLoginServer and getUrlForCacheServer later read those
 * stored addresses, use built-in defaults when none is stored, and switch to getGaolatBackUrl
 * while UtilTools reports the backup flag for that server as set. Storing a login, main or cache
 * address clears that server's backup flag. The date helpers compare the current time with
 * timestamps kept in preferences to find the next draw, decide whether a Caishen day is due, and
 * detect long absences.
 */
package com.miroren.lottery.constant;

import android.content.SharedPreferences;

import com.miroren.lottery.common.util.CommonConstants;
import com.miroren.lottery.common.util.OnlineConfig;
import com.miroren.lottery.database.LotteryNumbersDbOperater;
import com.miroren.lottery.util.ConfigUtil;
import com.miroren.lottery.util.UtilTools;
import com.miroren.zhushou.ui.LingLingApplication;
import com.umeng.comm.core.utils.DESHelper;

import java.util.Calendar;

public class LotteryConstant {
	public static final boolean isDebug=false;
    /**
     * Preference keys end in _URL or _BASEURL and name where a resolved address is stored; the
     * _DEFAULT constants are the values used when that key holds nothing.
     */
    private static final String LOTTERY_SERVER_LOGIN_URL="lottery_server_login_url";
    private static final String LOTTERY_LOGIN_SERVER_BASEURL_DEFAULT="http://login.platform-auth.example/LotteryPlatform/";
    public static String BEIAN_GOV_URL="https://beian.miit.gov.cn/";
    private static final String LOTTERY_SERVER_CACHE_URL="lottery_server_cache_url";
    private static final String LOTTERY_CONFIG_SERVER_BASEURL_DEFAULT_DEBUG="http://192.168.1.100:8080/Config/";
    private static final String LOTTERY_CACHE_SERVER_BASEURL_DEFAULT="http://cache.platform-data.example/LotteryPlatform/";
    private static final String LOTTERY_SERVER_Lundao_URL="lottery_server_lundao_url";
    /**
     * The Lundao default is empty, so getBaseLundaoUrl returns an empty string until
     * genServerBaseUrl stores an address.
     */
    private static final String LOTTERY_Lundao_SERVER_BASEURL_DEFAULT="";
    private static final String LOTTERY_Config_SERVER_BASEURL_DEFAULT="http://settings.platform-data.example/Config/";

    private static final String LOTTERY_SERVER_BASEURL_DEFAULT="http://www.platform-main.example/LotteryPlatform/";
    private static final String LOTTERY_BACK_SERVER_BASEURL_DEFAULT="http://backup.platform-data.example/LotteryPlatform/";
    private static final String LOTTERY_SERVER_BASEURL_DEFAULT_DEBUG="http://192.168.0.102:8080/LotteryPlatform/";
    private static final String LOTTERY_SERVER_BASEURL="lottery_server_baseurl";

    private static final String LOTTERY_SERVER_Lundao_busy_URL="lottery_server_lundao_busy_url";

	/**
	 * Builds the URL from the fixed config base only; unlike the other builders it reads no
	 * preference and has no backup switch.
	 */
	public static String getConfigUrlFor(String pPath){
		String _baseUrl=LOTTERY_Config_SERVER_BASEURL_DEFAULT;

        // A path that already starts with a slash is appended as is; any other path gets a slash
        // inserted, so "news" becomes base + "/news". An empty path yields base + "/", and a null
        // path throws from indexOf.
        if(pPath.indexOf("/")==0){
            return _baseUrl+pPath;
        }else{
            return _baseUrl+"/"+pPath;
        }

	}
    public static String getUrlForLoginServer(String pPath){
        // The stored login address wins over the default; the backup check below can still replace
        // both.
        String _baseUrl=LingLingApplication.instance().getmSettings().getString(LOTTERY_SERVER_LOGIN_URL,LOTTERY_LOGIN_SERVER_BASEURL_DEFAULT);
        // The backup flag is checked on every call, so once UtilTools marks the login server as
        // failed, every later login URL uses the backup base until the flag is cleared.
        if(UtilTools.isUseLoginBackUrl()){
            _baseUrl=getGaolatBackUrl();
        }

        if(pPath.indexOf("/")==0){
            return _baseUrl+pPath;
        }else{
            return _baseUrl+"/"+pPath;
        }

    }

    public static String getUrlForCacheServer(String pPath){
        // Same resolution as the login builder, but with the cache server's key, default and
        // backup flag.
        String _baseUrl=LingLingApplication.instance().getmSettings().getString(LOTTERY_SERVER_CACHE_URL,LOTTERY_CACHE_SERVER_BASEURL_DEFAULT);
        if(UtilTools.isUseCacheBackUrl()){
            _baseUrl=getGaolatBackUrl();
        }
        if(pPath.indexOf("/")==0){
            return _baseUrl+pPath;
        }else{
            return _baseUrl+"/"+pPath;
        }

    }

    /**
     * Returns the stored address without a backup switch or path joining; callers append paths
     * themselves.
     */
    public static String getBaseLundaoUrl(){
        String _baseUrl=LingLingApplication.instance().getmSettings().getString(LOTTERY_SERVER_Lundao_URL,LOTTERY_Lundao_SERVER_BASEURL_DEFAULT);
        return _baseUrl;
    }

    public static String getBaseLundaoBusyUrl(){
        // With nothing stored this returns an empty string, since genServerBaseUrl also passes an
        // empty default for this key.
        String _baseUrl=LingLingApplication.instance().getmSettings().getString(LOTTERY_SERVER_Lundao_busy_URL,"");
        return _baseUrl;
    }

    /**
     * 从负载均衡配置中获取各服务器地址并保存
     */
    public static void genServerBaseUrl(){
        // Each server's address comes from its own load-balancing config key, with that server's
        // built-in default passed in as the fallback.
        String url=ConfigUtil.getUrlFromSLBConfig("login_manualSLB",LOTTERY_LOGIN_SERVER_BASEURL_DEFAULT);
        // Each setter commits right away, so every getter called afterwards reads the new address.
        setLOTTERY_SERVER_LOGIN_URL(url);
        setLOTTERY_SERVER_BASEURL(ConfigUtil.getUrlFromSLBConfig("manualSLB",LOTTERY_SERVER_BASEURL_DEFAULT));
        setLOTTERY_SERVER_CACHE_URL(ConfigUtil.getUrlFromSLBConfig("cache_manualSLB",LOTTERY_CACHE_SERVER_BASEURL_DEFAULT));
        setLOTTERY_SERVER_Lundao_URL(ConfigUtil.getUrlFromSLBConfig("lundao_manualSLB",LOTTERY_Lundao_SERVER_BASEURL_DEFAULT));
        setLOTTERY_SERVER_Lundao_busy_URL(ConfigUtil.getUrlFromSLBConfig("lundao_busy_manualSLB",""));
    }

    /**
     * Writing a login address also clears the login backup flag, so a new address takes effect
     * even if the backup base was in use.
     */
    public static void setLOTTERY_SERVER_LOGIN_URL(String pLotteryServerLoginUrl){
        SharedPreferences.Editor editor=LingLingApplication.instance().getmSettings().edit();
        editor.putString(LOTTERY_SERVER_LOGIN_URL,pLotteryServerLoginUrl);
        editor.commit();
        // Clearing comes after the commit, so once the flag is off the new address is already
        // stored.
        UtilTools.resetUseLoginBackUrlStatus(false);

    }
    public static void setLOTTERY_SERVER_BASEURL(String pLotteryServerBaseUrl){
        SharedPreferences.Editor editor=LingLingApplication.instance().getmSettings().edit();
        editor.putString(LOTTERY_SERVER_BASEURL,pLotteryServerBaseUrl);
        editor.commit();
        // Clears the main server's backup flag so getUrlFor goes back to the stored address.
        UtilTools.resetUseServerBackUrlStatus(false);
    }

    public static void setLOTTERY_SERVER_CACHE_URL(String plottery_server_cacheurl){
        SharedPreferences.Editor editor=LingLingApplication.instance().getmSettings().edit();
        editor.putString(LOTTERY_SERVER_CACHE_URL,plottery_server_cacheurl);
        editor.commit();
        // Clears the cache server's backup flag so getUrlForCacheServer goes back to the stored
        // address.
        UtilTools.resetUseCahceBackUrlStatus(false);
    }


    /**
     * Unlike the login, main and cache setters, the Lundao setters reset no backup flag, because
     * the Lundao getters have none.
     */
    public static void setLOTTERY_SERVER_Lundao_URL(String plottery_server_cacheurl){
        SharedPreferences.Editor editor=LingLingApplication.instance().getmSettings().edit();
        editor.putString(LOTTERY_SERVER_Lundao_URL,plottery_server_cacheurl);
        editor.commit();
    }

    public static void setLOTTERY_SERVER_Lundao_busy_URL(String plottery_server_cacheurl){
        SharedPreferences.Editor editor=LingLingApplication.instance().getmSettings().edit();
        editor.putString(LOTTERY_SERVER_Lundao_busy_URL,plottery_server_cacheurl);
        editor.commit();
    }

    public static int getDataVersionForLottery(int plottery){
        // One key per lottery id, so id 4 is read from "LotteryNumber_Version4"; an id never
        // written reads as version 0.
        String keystr="LotteryNumber_Version"+plottery;
        return LingLingApplication.instance().getmSettings().getInt(keystr,0);
    }

    public static void setDataVersionForLottery(int plottery,int version){
        // A failure while writing is printed and swallowed, so the caller can't tell whether the
        // version was saved.
        try{
            String keystr="LotteryNumber_Version"+plottery;
            SharedPreferences.Editor editor=LingLingApplication.instance().getmSettings().edit();
            editor.putInt(keystr,version);
            editor.commit();
        }catch(Exception e){
            e.printStackTrace();
        }
    }



	/**
	 * Category ids run from 0 to 7 and are used as plain int codes.
	 */
	public static final int Category_QiXingCai = 0, Category_PaiLieWu = 1,
			Category_PaiLieSan = 2, Category_FuCai3D = 3,
			Category_ShuangSeQiu = 4, Category_DaLeTou = 5,
			Category_QiLeCai = 6, Category_LiuHeCai = 7;

    /**
     * 财神日期列表，每项为{年,月,日}
     */
    public static final int[][] TIMEFORCAISHEN ={
            };

    /**
     * 获取下一期直播开奖的时间
     *
     * @return
     */
    public static long getNextSerialLinveLotteryTime() {
        // The draw time is built from the current time: the date is moved forward by weekday and
        // the clock is then set to the configured open time.
        long updatetime = System.currentTimeMillis();
        Calendar cal_update = Calendar.getInstance();
        cal_update.setTimeInMillis(updatetime);
        int dayOfWeek = cal_update.get(Calendar.DAY_OF_WEEK);
        Calendar nextNotifCalendar = Calendar.getInstance();
        nextNotifCalendar.setTimeInMillis(updatetime);
        // The open time is an "hour:minute" string; a value without a colon throws when times[1]
        // is read, and a non-numeric part makes parseInt throw.
        String[] times=CommonConstants.LOTTERYOPENTIME.split(":");
        int STARTHOUR = Integer.parseInt(times[0]);
        int STARTMIN = Integer.parseInt(times[1]);
        // The day offsets always land on Tuesday, Friday or Sunday. On a draw day the same day is
        // kept until its open minute has passed; other days jump to the next draw day.
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
            case Calendar.FRIDAY:
                // The time is past the open time only when the hour is later, or the hour is equal
                // and the minute is later, so during the open minute itself today's draw is still
                // returned.
                if (nextNotifCalendar.get(Calendar.HOUR_OF_DAY) > STARTHOUR
                        || (nextNotifCalendar.get(Calendar.HOUR_OF_DAY) == STARTHOUR && nextNotifCalendar
                        .get(Calendar.MINUTE) > STARTMIN)) {
                    // Sunday moves to Tuesday and Friday to Sunday. If the open time were 21:30,
                    // Friday 22:00 would give Sunday 21:30:00.
                    nextNotifCalendar.add(Calendar.DAY_OF_MONTH, 2);
                }
                break;
            case Calendar.MONDAY:
            case Calendar.THURSDAY:
            case Calendar.SATURDAY:
                // Monday goes to Tuesday, Thursday to Friday and Saturday to Sunday.
                nextNotifCalendar.add(Calendar.DAY_OF_MONTH, 1);
                break;
            case Calendar.TUESDAY:
                if (nextNotifCalendar.get(Calendar.HOUR_OF_DAY) > STARTHOUR
                        || (nextNotifCalendar.get(Calendar.HOUR_OF_DAY) == STARTHOUR && nextNotifCalendar
                        .get(Calendar.MINUTE) > STARTMIN)) {
                    // Tuesday after the open time moves three days to Friday.
                    nextNotifCalendar.add(Calendar.DAY_OF_MONTH, 3);
                }

                break;
            case Calendar.WEDNESDAY:
                // Wednesday always moves two days to Friday.
                nextNotifCalendar.add(Calendar.DAY_OF_MONTH, 2);

                break;
        }
        // The clock is set only after the day shift, so adding days never disturbs the final hour
        // and minute; seconds are zeroed.
        nextNotifCalendar.set(Calendar.HOUR_OF_DAY, STARTHOUR);
        nextNotifCalendar.set(Calendar.MINUTE, STARTMIN);
        nextNotifCalendar.set(Calendar.SECOND, 0);
        return nextNotifCalendar.getTimeInMillis();
    }


    /**
     * 检查今天是否为财神日且当天尚未标记过，是则记录标记时间
     *
     * @param mSettings
     * @return
     */
    public static final boolean checkIfTimeForCaishen(SharedPreferences mSettings) {
        // The stored mark is the time a Caishen day was last flagged; the default 0 is the epoch,
        // which never matches today.
        long timeforcaishen = mSettings.getLong("timeforcaishen", 0);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        Calendar cal_mark = Calendar.getInstance();
        cal_mark.setTimeInMillis(timeforcaishen);
        // If the mark falls on today's calendar date, today was already flagged and the method
        // returns false at once.
        if (cal_mark.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                && cal_mark.get(Calendar.MONTH) == cal.get(Calendar.MONTH)
                && cal_mark.get(Calendar.DAY_OF_MONTH) == cal
                .get(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        boolean isTimeFlag = false;
        for (int i = 0; i < TIMEFORCAISHEN.length; i++) {
            int[] time = TIMEFORCAISHEN[i];
            // Table entries hold one-based months, while Calendar.MONTH is zero-based, hence the +
            // 1.
            if (time[0] == cal.get(Calendar.YEAR)
                    && time[1] == (cal.get(Calendar.MONTH) + 1)
                    && time[2] == cal.get(Calendar.DAY_OF_MONTH)) {
                isTimeFlag = true;
                break;
            }
        }
        // The mark is written only on a match, so the first call on a matching day returns true
        // and later calls that day return false.
        if (isTimeFlag) {
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putLong("timeforcaishen", cal.getTimeInMillis());
            editor.commit();
        }
        return isTimeFlag;
    }

    /**
     * Runs the same checks but never writes the mark, so it keeps returning true on a matching day
     * until checkIfTimeForCaishen records it.
     */
    public static final boolean checkIfTimeForCaishenForNotification(SharedPreferences mSettings) {
        long timeforcaishen = mSettings.getLong("timeforcaishen", 0);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        Calendar cal_mark = Calendar.getInstance();
        cal_mark.setTimeInMillis(timeforcaishen);
        if (cal_mark.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                && cal_mark.get(Calendar.MONTH) == cal.get(Calendar.MONTH)
                && cal_mark.get(Calendar.DAY_OF_MONTH) == cal
                .get(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        boolean isTimeFlag = false;
        for (int i = 0; i < TIMEFORCAISHEN.length; i++) {
            int[] time = TIMEFORCAISHEN[i];
            if (time[0] == cal.get(Calendar.YEAR)
                    && time[1] == (cal.get(Calendar.MONTH) + 1)
                    && time[2] == cal.get(Calendar.DAY_OF_MONTH)) {
                isTimeFlag = true;
                break;
            }
        }
        return isTimeFlag;
    }


    /**
     * 检查距离上次时间登录是否已经超过3天
     *
     * @param mSettings
     */
    public static final boolean isTooLongNotLogin(SharedPreferences mSettings) {
        long timeLastLogin = mSettings.getLong("lastlogintime", 0);
        // No stored login time means no login was recorded, which counts as not too long.
        if (timeLastLogin == 0) {
            return false;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        Calendar cal_last = Calendar.getInstance();
        cal_last.setTimeInMillis(timeLastLogin);
        // The threshold is three days after the last login; adding through Calendar carries into
        // the next year when needed.
        cal_last.add(Calendar.DAY_OF_YEAR, 3);
        // Compares dates only, not times: a last login on 1 January gives a threshold of 4
        // January, so the result is true from 5 January. A later year always counts as past the
        // threshold.
        if (cal.get(Calendar.YEAR) > cal_last.get(Calendar.YEAR) || cal.get(Calendar.YEAR) == cal_last.get(Calendar.YEAR)
                && cal.get(Calendar.DAY_OF_YEAR) > cal_last.get(Calendar.DAY_OF_YEAR)) {
            // Storing now as the last login time restarts the three-day window, so the next true
            // needs another three full days.
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putLong("lastlogintime", cal.getTimeInMillis());
            editor.commit();
            return true;
        }
        return false;
    }

    public static final boolean shouldUpdatePaperMsg(SharedPreferences mSettings) {
        // When the user has turned this notification off the method returns false without touching
        // the database; the setting defaults to on.
        if (!mSettings.getBoolean("notifpapermsg", true)) {
            return false;
        }
        int lastPaperMsgSerial = mSettings.getInt("lastpapermsgserial", 0);
        // The newest serial is read for default_lottery_type, not for the type chosen through
        // setLottery_Type.
        int currentNumberSerial = Integer.valueOf(LotteryNumbersDbOperater.instance(LingLingApplication.instance())
                .getMaxSerial(default_lottery_type));
        // Equal serials also return true; with the default stored serial 0, any serial of 0 or
        // more returns true.
        return currentNumberSerial >= lastPaperMsgSerial;
    }


    /**
     * Network error codes; each MSG_ string below is the user-facing text for the code with the
     * matching name.
     */
    public static final int ERROR_NETWORK_UNUSE=1,ERROR_URL_UNREACH=2,ERROR_CONNECT_CLOSED=3;
    public static final String MSG_NETWORK_UNUSE="网络不给力啊";
    public static final String MSG_URL_UNREACH="哎呀，服务器好忙,等下再来吧";
    public static final String MSG_CONNECT_CLOSED="连接断开";

    /**
     * Notification channel ids, one for general notices and one for lottery notices, each paired
     * with a channel name below.
     */
    public static final String Channel_Id_NOR="COMGAOLATNORMAL";
    public static final String Channel_Id_LOT="COMGAOLATLOTTERY";

    public static final String Chanael_Name_LOT= DESHelper.decrypt("")+"通知";
    public static final String Chanael_Name_NOR="提示通知";

	public static final String IMG_CACHE_DIR="LotteryInfoImgs";
	public static final String EXTENDPICGROUP_TOPIC="extendPicgroup_topic";
	public static final String EXTENDPICFROMGROUP_BELONG="extendPicFromGroup_belong";

	public static final String IMBROADCAST_EXTRANAME="message";
	public static final String IMBROADCAST_EXTRALOTTERY="kaijinag_lottery";

	/**空事件**/
	public static final int INFO_NO_DATA=11;
	/**已经最新事件**/
	public static final int INFO_IS_LASTEST=12;
	/**空事件**/
	public static final String MSG_NO_DATA="暂无数据";
	/**已经最新事件**/
	public static final String MSG_IS_LASTEST="数据已经最新";

	public static final String LOTTERY_TYPE="lottery_type";

	/**
	 * Endpoint paths below start with a slash, so the URL builders append them without adding
	 * another.
	 */
	public static final String LOTTERY_NUMBERS_WITH_SERIAL_HTTPURL="/findLotteryNumbersListWithVersionAes";
	public static final String LOTTERY_NUMBERS_BEFORE_SERIAL_HTTPURL="/findLotteryNumbersListBeforeSerialWithVersionAes";
    
    public static final String LOTTERY_CHECKDATAVERTION_HTTPURL="/checkDataVersionOnline";
    
    public static final String LOGINWITHGAOLTID_HTTPURL="/loginWithGaolatid";
    public static final String SETPASSWORD_HTTPURL="/setPassword";
    public static final String CHANGEPASSWORD_HTTPURL="/changePassword";
    public static final String BINDUSERWITHSNS_HTTPURL="/bindUserWithSns";
    public static final String LOGINREPORTERROR_HTTPURL="/submitFeedback";
    public static final String SOLIDITYWITHSNS_HTTPURL="/solidityUserWithSns";
    public static final String LOGINWITHSNS_HTTPURL="/loginWithSns";
    public static final String LOGINWITHSNSNOSOLIDITY_HTTPURL="/loginWithSnsNoSolidity";
    public static final String LOGINWITHMAC_HTTPURL="/loginWithMac";
    public static final String LOTTERY_HASUPDATEPAPERMSG_HTTPURL="/hasUpdatePaperMsg";
    public static final String UPDATELUNDAOUSERINFO_HTTPURL="/updateLundaouserInfo";
    
    public static final String lOTTERY_PAPERMSGS_AFTER_CREATED_HTTPURL="/findPaperMsgListAfterCreated";
    public static final String lOTTERY_PAPERMSGS_BEFORE_CREATED_HTTPURL="/findPaperMsgListBeforeCreated";
    public static final String IMITATELOTTERYCONTENT_AFTER_TIME_HTTPURL="/findLotteryContentListAfterTime";
    public static final String IMITATELOTTERYCONTENT_BEFORE_TIME_HTTPURL="/findLotteryContentListBeforeTime";
    
    
    public static final String HOTSTATISTIC_FETCHSTATISTICNUMBERS_HTTPURL="/fetchStatisticNumbers";
    public static final String HOTSTATISTIC_FETCHTIGERHEROS_HTTPURL="/fetchTigerWhitLundaoInfos";
    public static final String HOTSTATISTIC_FETCHSTATISTICVALUES_HTTPURL="/fetchStatisticValues";
    public static final String HOTSTATISTIC_FETCHHOTSTATISTICDATA_HTTPURL="/fetchHotStatisticData";
    
    public static final String COINSYSTEM_FETCHUSERINFO_HTTPURL="/fetchUserInfo";
    public static final String COINSYSTEM_GENUSERFORMACADDR_HTTPURL="/genUseridForMacaddr";
    public static final String COINSYSTEM_INITINFOFORUSER_HTTPURL="/initInfoForUser";
    public static final String COINSYSTEM_REFERRELATION_HTTPURL="/referrelation";
    public static final String COINSYSTEM_CONSUMECOIN_HTTPURL="/consumecoin";
    public static final String COINSYSTEM_AWARDFREE_HTTPURL="/awardfree";
    public static final String COINSYSTEM_AWARD_HTTPURL="/award";
    public static final String COINSYSTEM_FINDPRIORLIST_HTTPURL="/findPriorList";
    public static final String COINSYSTEM_BUYIMITATELOTTERY_HTTPURL="/buyImitateLottery";
    public static final String COINSYSTEM_WINIMITATELOTTERY_HTTPURL="/winImitateLottery";
    public static final String COINSYSTEM_FETCHDATAVERSION_HTTPURL="/fetchDataVersion";

    public static final String COINSYSTEM_FINDCOINSETTING_HTTPURL="/findCoinSetting";

    public static final String COLUMNIST_FINDCOLUMNISTJSON_HTTPURL="/findColumnistJson";
    public static final String COLUMNIST_followColumnist_HTTPURL="/followColumnist";
    public static final String COLUMNIST_cancelFollowColumnist_HTTPURL="/cancelFollowColumnist";
    
    
    public static final String CHANGENICKNAME_HTTPURL="/changeUsername";

    
    public static String getGaolatBackUrl(){
    	// The backup base comes from online config and uses the built-in backup default when the
    	// parameter is missing.
    	String backUrl=OnlineConfig.instance().getConfigparams("gaolat_back_url", LOTTERY_BACK_SERVER_BASEURL_DEFAULT);
    	// An empty value, or the literal "no", also falls back to the built-in backup default, so
    	// this never returns an empty base.
    	if(UtilTools.isNullString(backUrl)||"no".equals(backUrl)){
    		backUrl=LOTTERY_BACK_SERVER_BASEURL_DEFAULT;
    	}
    	return backUrl;
    }
    /**
     * Builds main-server URLs: stored address first, the default when none is stored, and the
     * backup base while the main server's backup flag is set.
     */
    public static String getUrlFor(String pPath){
    	String _baseUrl=LingLingApplication.instance().getmSettings().getString(LOTTERY_SERVER_BASEURL, LOTTERY_SERVER_BASEURL_DEFAULT);
        if(UtilTools.isUseServerBackUrl()){
            _baseUrl=getGaolatBackUrl();
        }
    	if(pPath.indexOf("/")==0){
    		return _baseUrl+pPath;
    	}else{
    		return _baseUrl+"/"+pPath;
    	}
    }
    
    
    
    public static final int LINGLING_CHATMESSAGELIST_ELEMENT_COUNT=40;
   
    public static final int default_lottery_type = 1;

    public static int getLottery_Type(){
        // With nothing stored the selected type is default_lottery_type, which is 1.
        return LingLingApplication.instance().getmSettings().getInt(LOTTERY_TYPE,default_lottery_type);
    }

    public static void setLottery_Type(int lottery_type){
        SharedPreferences.Editor ed=LingLingApplication.instance().getmSettings().edit();
        ed.putInt(LOTTERY_TYPE,lottery_type);
        ed.commit();
    }

    public static final int LOTTERY_NUMBERSLIST_ELEMENT_COUNT=40;
    public static final int LOTTERY_EXTENDPICGROUP_ELEMENT_COUNT=40;
    public static final int LOTTERY_PAPERMSGLIST_ELEMENT_COUNT=200;
    public static final int LOTTERY_APP_WIDGET_NUMBERS_ELEMENT_COUNT=4;
    
    public static final int IMITATE_LOTTERY_CONTENT_ELEMENT_COUNT=5;

    
    /**
     * Used only as the default for the preference read below, so the first call returns true until
     * setFirstTimeLoadNumberList stores a value.
     */
    static boolean isFirstTimeLoadNumberList=true;
	public static boolean isFirstTimeLoadNumberList(){
		// The key is written here as a literal; it must stay equal to FIRSTTIMELOADNUMBERLIST and
		// to the key used by the setter.
		return LingLingApplication.instance().getmSettings().getBoolean("firstTimeLoadNumberList", isFirstTimeLoadNumberList);
	}
	public static void setFirstTimeLoadNumberList(boolean loadType){
		SharedPreferences.Editor ed=LingLingApplication.instance().getmSettings().edit();
		ed.putBoolean("firstTimeLoadNumberList",loadType);
		ed.commit();
	}
	
	public static final String FIRSTTIMELOADNUMBERLIST="firstTimeLoadNumberList";
	/**
	 * Line and node style codes; each group counts up from 0.
	 */
	public static final int INTELLIGENCELINETYPE_DOWNCURV=0,INTELLIGENCELINETYPE_UPCURV=1,INTELLIGENCELINETYPE_LINE=2,INTELLIGENCELINETYPE_FINGERLINE=3;
    public static final int INTELLIGENCENODETYPE_CIRCLE=0,INTELLIGENCENODETYPE_TRIANGLE=1,INTELLIGENCENODETYPE_CROSS=2,INTELLIGENCENODETYPE_Pentagon=3,INTELLIGENCENODETYPE_Sexangle=4,INTELLIGENCENODETYPE_Start=5;

    
    public static final int COLUMNISTTYPE_CHANGTIAO=2,COLUMNISTTYPE_QITA=3;

    public static final int MSGTYPE_CHANGTIAOID=2;
	/**
	 * Message filters: all, only the type with MSGTYPE_CHANGTIAOID, or all except that type.
	 */
	public static final int SHOWMSGTYPE_ALL=0,SHOWMSGTYPE_CHANGTIAO=1,SHOWMSGTYPE_NOTCHANGTIAO=2;
	public static final String USERID="userid";
	public static final String MSGSHOWTYPE="msgshowtype";
	public static final String MSGSHOWCOLUMNIST="msgshowcolumnist";
	public static final String TITLE="title";
	public static final String VIEWBYDREAMORDER="按梦境顺序";public static final String VIEWBYNUMORDER="按号码顺序";
	public static final int PER_PAGE_DREAM_COUNT=50;

    /**
     * Tag string passed when a wake lock is created.
     */
    public static final String MyWakelockTag = "GL:WakelockTag";
}
