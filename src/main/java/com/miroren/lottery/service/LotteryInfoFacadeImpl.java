/*
 * Supplies lottery draw numbers and paper messages to callers of the ILotteryInfoFacade stub. It
 * reads from two local database helpers first and falls back to HTTP requests built through
 * UtilTools. Number responses may arrive wrapped in quotes; they are AES-decrypted, parsed into
 * Lotterynumbers for the caller, and written to the numbers database on a background thread. A
 * per-lottery data version sent by the server can wipe that lottery's stored numbers before the
 * new rows are saved. Outcomes reach callers as return values plus numeric codes sent to an
 * IMSGHandler, and most exceptions are logged and swallowed, so a caller usually sees an empty or
 * partial list.
 */
package com.miroren.lottery.service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;

import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.lottery.common.bean.PaperLotteryMsg;
import com.miroren.lottery.common.bean.VersionCheck;
import com.miroren.lottery.common.util.AndroidAesUtils;
import com.miroren.lottery.constant.LotteryConstant;
import com.miroren.lottery.database.LotteryNumbersDbOperater;
import com.miroren.lottery.database.PaperLotteryMsgDbOperater;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.lottery.util.UtilTools;
import com.miroren.zhushou.ui.BuildConfig;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.MainViewpagerActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryInfoFacadeImpl extends com.miroren.lottery.service.ILotteryInfoFacade.Stub {
	static final String TAG = "LotteryInfoFacadeImpl";
	/**
	 * Both database helpers are obtained once in the constructor and shared by every method,
	 * including the background threads started below.
	 */
	private LotteryNumbersDbOperater mLtDbOperater;
	private PaperLotteryMsgDbOperater mPaperLotteryMsgDbOperater;
	private static LotteryInfoFacadeImpl instance = null;
	/**
	 * Returns the shared instance, creating it on first call; if construction throws, the catch
	 * tries exactly once more, and a second failure propagates to the caller.
	 */
	public static LotteryInfoFacadeImpl instance() {
		try {
			if(instance == null) {
				instance = new LotteryInfoFacadeImpl();
			}
		} catch (Exception e) {
			instance = new LotteryInfoFacadeImpl();
		}
		return instance;
	}
	/**
	 * Depends on LingLingApplication.instance() already being available, since both helpers are
	 * built from it.
	 */
	private LotteryInfoFacadeImpl() {
		mLtDbOperater = LotteryNumbersDbOperater.instance(LingLingApplication.instance());
		mPaperLotteryMsgDbOperater = PaperLotteryMsgDbOperater.instance(LingLingApplication.instance());
	}
	
	/**
	 * Closes both helpers but leaves the fields set, and instance() keeps returning this same
	 * object afterwards.
	 */
	public void closeDb() {
		mLtDbOperater.close();
		mPaperLotteryMsgDbOperater.close();
	}
	
	/**
	 * Stores a pushed draw only if it directly continues the local sequence. For lotteries other
	 * than 8 the ext value is compared with the top stored ext: with top ext 57, an incoming ext
	 * of 58 is inserted, while 57 or 59 is silently skipped.
	 */
	@Override
	public void storeNumbersFromNofication(Lotterynumbers pNumbers) {
		try {
			int lastlocalserial = Integer.valueOf(mLtDbOperater.getTopExt(pNumbers.getLottery()));
			if(pNumbers.getLottery() != 8 && (Integer.valueOf(pNumbers.getExt()).intValue() == lastlocalserial + 1)) {
				mLtDbOperater.insertLotteryNumbers(pNumbers);
			} else if(pNumbers.getLottery() == 8) {
				// Lottery 8 checks the largest stored serial instead: with a max serial of 120, an
				// incoming 121 is inserted and a duplicate 120 is dropped.
				int serial = Integer.valueOf(mLtDbOperater.getMaxSerial(pNumbers.getLottery()));
				if((serial + 1) == Integer.valueOf(pNumbers.getSerial()).intValue()) {
					mLtDbOperater.insertLotteryNumbers(pNumbers);
				}
			}
		} catch (Exception e) {
			// A non-numeric ext or serial ends up here as a NumberFormatException, so nothing is
			// stored; only non-null messages are logged.
			if(e.getMessage() != null) {
				Log.e(TAG, e.getMessage());
			} 
		}
	}
	
	/**
	 * Runs on the background threads started by the two network fetch methods. An exception on one
	 * element stops the loop, so the elements before it stay inserted.
	 */
	private void storeNumbersFromJsonDataset(int pLottery, String pJsonNumbersMsg) {
		try {
			JSONObject _jsonObj = new JSONObject(pJsonNumbersMsg);
			JSONArray jsonArray = _jsonObj.getJSONArray("lotteryNumbersList");
			for(int i=0;i<jsonArray.length();i++) {
				JSONObject _jsonObjectTmp = jsonArray.getJSONObject(i);
				storeNubersFromJsonobject(pLottery, _jsonObjectTmp);
			}
		} catch(Exception e) {
			if(e.getMessage() != null) {
				Log.e(TAG, e.getMessage());
			}
		}
	}
	
	/**
	 * All four keys are required, and a missing one throws JSONException into the caller's loop;
	 * the raw strings are stored without the ext2 sum that processNumbersJsondata computes.
	 */
	private void storeNubersFromJsonobject(int pLottery, JSONObject pJsonObject)
			throws JSONException {
		String serial = pJsonObject.getString("serial");
		String opencode = pJsonObject.getString("opencode");
		String opentime = pJsonObject.getString("opentime");
		String ext = pJsonObject.getString("ext");
		mLtDbOperater.insertLotteryNumbers(pLottery, serial, opencode, opentime, ext);
	}
	
	/**
	 * Same query as getNumbersFromDbWithCount, but with the count fixed.
	 */
	@Override
	public List<Lotterynumbers> getNumbersFromDb(int lottery) throws RemoteException {
		//一开始只加载40条
		return mLtDbOperater.getNumbersList(lottery, 0, 40);
	}
	
	@Override
	public List<Lotterynumbers> getNumbersFromDbWithCount(int lottery,  int pCount) {
		return mLtDbOperater.getNumbersList(lottery, 0, pCount);
	}
	
	@Override
	public List<Lotterynumbers> getNumbersFromDbAfterSerial(int lottery,  String pSerial) {
		return mLtDbOperater.getNumbersListAfterSerial(lottery, pSerial);
	}
	
	/**
	 * Fetches draws newer than the largest local serial. The path is: read the max serial, request
	 * with lottery, serial and data version, unwrap, decrypt, read the server version, and parse
	 * into the returned list. It then sends code 12 if the list is empty, otherwise resets the
	 * lottery's table when the server version is newer. Finally it starts the database save. The
	 * list is returned before that save finishes, so an immediate database read may not include
	 * these rows.
	 */
	@Override
	public List<Lotterynumbers> updateNumbersListFromNetwork(final int pLottery,
			final IMSGHandler pHandler) throws RemoteException {
		Log.d(TAG, "run updateNumbersListFromNetwork");
		ArrayList<Lotterynumbers> _numbersList = new ArrayList<Lotterynumbers>();
		final String numbersMsg_decrpted;
		String _httpUrlString = "";
		// Called outside the try block, so an exception here reaches the caller and no handler
		// code is sent.
		String _serial = mLtDbOperater.getMaxSerial(pLottery);
		try {
			_httpUrlString = LotteryConstant.getConfigUrlFor(
					"/findLotteryNumbersListWithVersionAes");
			
			int currentVersion = LotteryConstant.getDataVersionForLottery(pLottery);
			
			// This string is used only for the debug log; the real request is assembled separately
			// from the same parameters.
			String url = _httpUrlString + "?lottery=" + pLottery
					+ "&serial=" + _serial
					+ "&version=" + currentVersion;
			Log.d(TAG, "updateNumbersListFromNetwork,获取开奖号码列表数据："
			+"currentVersion="+currentVersion
			+",url="+url);
			
			String _numbersMsg = 
					UtilTools.getOkHttpBuilder()
							.url(_httpUrlString)
							.addParams("lottery", String.valueOf(pLottery))
							.addParams("serial", _serial)
							.addParams("version", String.valueOf(currentVersion))
							.execute();
			// A response sent as a JSON string literal is unwrapped by dropping its first and last
			// characters and deleting literal backslash-n pairs, for example a quoted AbC\nDeF
			// becomes AbCDeF.
			if(_numbersMsg.startsWith("\"")) {
				_numbersMsg = _numbersMsg.substring(1, _numbersMsg.length()-1);
				_numbersMsg = _numbersMsg.replace("\\n", "");
			}

			Log.d("解密前：", _numbersMsg);
			numbersMsg_decrpted = AndroidAesUtils.getDecryptedMap(_numbersMsg);
			Log.d("解密后：", numbersMsg_decrpted);
			// Falls back to currentVersion when the payload has no readable version, which keeps
			// the reset below from running.
			int versionOnServer = getLotteryNumberVersion(numbersMsg_decrpted, currentVersion);
			
			setNumberListFromJsonDataset(pLottery,  _numbersList, numbersMsg_decrpted);
			Log.d(TAG, "updateNumbersListFromNetwork,获取开奖号码列表数据："
			+"numbersList.size="+_numbersList.size());
			if(_numbersList.isEmpty()) {
				if(pHandler != null) {
					pHandler.sendEmptyMessge(12);
				}
			} else {
				//重要：清空原始号码库，重新从服务器端获取号码
				if(currentVersion < versionOnServer) {
					//号码表结构有所变化，重新载入全部号码
					mLtDbOperater.resetNumbersDataBaseWithLottery(pLottery);
					// The reset runs synchronously before the save thread starts, so the new rows
					// land in the emptied table; storing the new version makes later requests send
					// it, and the reset happens only once for each version increase.
					LotteryConstant.setDataVersionForLottery(pLottery, versionOnServer);
				}
				new Intent();
			}
			// Started even when the parsed list is empty, and it parses the same decrypted payload
			// a second time, independently of _numbersList.
			new Thread(new Runnable(){
			    public void run() {
			    	storeNumbersFromJsonDataset(pLottery, numbersMsg_decrpted);
			    }
			}).start();
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			// Both exception paths send code 2 when a handler is given and return whatever had
			// been collected, possibly an empty list.
			if(pHandler != null) {
				pHandler.sendEmptyMessge(2);
			}
			if(e.getMessage() != null) {
				Log.e(TAG, e.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(pHandler != null) {
				pHandler.sendEmptyMessge(2);
			}
		}
		
		return _numbersList;
	}
	
	/**
	 * Serves the next 40 older rows from the database and goes to the network only when that page
	 * comes back empty; a null result from the database is returned as is. String.valueOf turns a
	 * null serial into the text "null".
	 */
	@Override
	public List<Lotterynumbers> getMoreNumbersBefore(int pLottery,
			IMSGHandler pHandler, String pSerial) throws RemoteException {
		List<Lotterynumbers> _numbersList;
		_numbersList = mLtDbOperater.getNumbersListBeforeSerial(
				pLottery, String.valueOf(pSerial), 0, 40);
		if(_numbersList != null) {
			if(_numbersList.isEmpty()) {
				_numbersList = getMoreNumbersBeforeSerialFromNetwork(
						pLottery, pHandler, String.valueOf(pSerial));
			}
		}
		return _numbersList;
	}
	
	/*******
	 * 在数据库中查不到这些号码时，到服务器上取数据
	 * @param pHandler
	 * @param pSerial
	 * @return
	 * @throws RemoteException
	 */
	private List<Lotterynumbers> getMoreNumbersBeforeSerialFromNetwork(
			final int pLottery, 
			IMSGHandler pHandler, String pSerial) throws RemoteException {
		// Mirrors updateNumbersListFromNetwork against the before-serial endpoint, using the
		// caller's serial and sending code 11 for an empty result. Here pHandler is used without a
		// null check, so a null handler makes the error path itself throw out of this method.
		Log.d(TAG, "run getMoreNumbersBeforeSerialFromNetwork");
		ArrayList<Lotterynumbers> _numbersList = new ArrayList<Lotterynumbers>();
		final String numbersMsg_decrpted;
		String _httpUrlString = "";
		try {
			_httpUrlString = LotteryConstant.getConfigUrlFor(
					"/findLotteryNumbersListBeforeSerialWithVersionAes");
			int currentVersion = LotteryConstant.getDataVersionForLottery(pLottery);
			String url = _httpUrlString + "?lottery=" + pLottery
					+ "&serial=" + pSerial
					+ "&version=" + currentVersion;
			Log.d(TAG, "getMoreNumbersBeforeSerialFromNetwork,获取开奖号码列表数据："
			+"currentVersion="+currentVersion
			+",url="+url);
			
			String _numbersMsg = 
					UtilTools.getOkHttpBuilder()
							.url(_httpUrlString)
							.addParams("lottery", String.valueOf(pLottery))
							.addParams("serial", pSerial)
							.addParams("version", String.valueOf(currentVersion))
							.execute();
			if(_numbersMsg.startsWith("\"")) {
				_numbersMsg = _numbersMsg.substring(1, _numbersMsg.length()-1);
				_numbersMsg = _numbersMsg.replace("\\n", "");
			}

			Log.d("解密前：", _numbersMsg);
			numbersMsg_decrpted = AndroidAesUtils.getDecryptedMap(_numbersMsg);
			Log.d("解密后：", numbersMsg_decrpted);
			int versionOnServer = getLotteryNumberVersion(numbersMsg_decrpted, currentVersion);
			
			setNumberListFromJsonDataset(pLottery,  _numbersList, numbersMsg_decrpted);
			Log.d(TAG, "getMoreNumbersBeforeSerialFromNetwork,获取开奖号码列表数据："
			+"numbersList.size="+_numbersList.size());
			if(_numbersList.isEmpty()) {
				pHandler.sendEmptyMessge(11);
			} else {
				//重要：清空原始号码库，重新从服务器端获取号码
				if(currentVersion < versionOnServer) {
					//号码表结构有所变化，重新载入全部号码
					mLtDbOperater.resetNumbersDataBaseWithLottery(pLottery);
					LotteryConstant.setDataVersionForLottery(pLottery, versionOnServer);
				}
			}
			//保存到本地数据库
			new Thread(new Runnable(){
			    public void run() {
			    	storeNumbersFromJsonDataset(pLottery, numbersMsg_decrpted);
			    }
			}).start();
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			pHandler.sendEmptyMessge(2);
		} catch (Exception e) {
			e.printStackTrace();
			if(e.getMessage() != null) {
				Log.e(TAG, e.getMessage());
			}
			pHandler.sendEmptyMessge(2);
		}
		return _numbersList;
	}
	
	/*****获取开奖号码的版本****/
	private int getLotteryNumberVersion(String pJsonNumbersMsg, 
			int pcurrentversion) {
		// Any parse failure or missing key returns the caller's version, so the comparison
		// currentVersion < versionOnServer stays false and no reset happens.
		String key = "version";
		try {
			JSONObject jsonObject = new JSONObject(pJsonNumbersMsg);
			int version = jsonObject.getInt(key);
			return version;
		} catch (Exception e) {
			if(e.getMessage() != null) {
				Log.e(TAG, e.getMessage());
			}
			return pcurrentversion;
		}
	}
	
	/**
	 * The org.json getString returns the text "null" for a JSON null, which is how an absent list
	 * is detected and leaves the caller's list empty. Inserting at index 0 reverses server order,
	 * so [a, b, c] becomes [c, b, a]. A failure partway through keeps the elements already added.
	 */
	private void setNumberListFromJsonDataset(int pLottery, 
			List<Lotterynumbers> pNumbersList, String pJsonNumbersMsg) {
		try {
			JSONObject jsonObject = new JSONObject(pJsonNumbersMsg);
			if(jsonObject.getString("lotteryNumbersList").equals("null")) {
				return;
			}
			
			JSONArray jsonArray = jsonObject.getJSONArray("lotteryNumbersList");
			for(int i=0;i<jsonArray.length();i++) {
				JSONObject _jsonObjectTmp = jsonArray.getJSONObject(i);
				Lotterynumbers _numbers = processNumbersJsondata(pLottery, _jsonObjectTmp);
				pNumbersList.add(0,_numbers);
			}
		} catch(Exception e) {
			if(e.getMessage() != null) {
				Log.e(TAG, e.getMessage());
			}
		}
	}
	
	/**
	 * Splits opencode on commas and plus signs, so "01,02,03,04,05+06" gives six parts, and builds
	 * ext2 as a sum that depends on the lottery.
	 */
	private Lotterynumbers processNumbersJsondata(int pLottery, 
			JSONObject pJsonObject)
			throws Exception {
		String serial = pJsonObject.getString("serial");
		String opencode = pJsonObject.getString("opencode");
		String opentime = pJsonObject.getString("opentime");
		String ext = pJsonObject.getString("ext");
		
		String[] numbers = opencode.split(",|\\+");
		String ext2 = "";//计算各种号码的和
		switch(pLottery) {
		case 1:
		case 2:
			// Lotteries 1 and 2 need more than four parts and sum the first four: "3,5,7,9,2"
			// gives 24. A non-numeric part leaves ext2 empty.
			if(numbers.length > 4) {
				try {
					Integer sum = Integer.valueOf(numbers[0]) + 
							Integer.valueOf(numbers[1]) + 
							Integer.valueOf(numbers[2]) +
							Integer.valueOf(numbers[3]);
					ext2 = String.valueOf(sum);
				} catch (Exception e) {
					
				}
			}
			break;
		case 5:
			// Lottery 5 needs exactly three parts: "1,4,6" gives 11. Every other lottery keeps
			// ext2 empty.
			if(numbers.length == 3) {
				try {
					Integer sum = Integer.valueOf(numbers[0]) + 
							Integer.valueOf(numbers[1]) + 
							Integer.valueOf(numbers[2]);
					ext2 = String.valueOf(sum);
				} catch (Exception e) {
					
				}
			}
			break;
		}
		
		Date date = null;
		try {
			// Only the leading yyyy-MM-dd part is matched, and trailing text is ignored;
			// unparseable text leaves the date null in the result.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			date = sdf.parse(opentime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return new Lotterynumbers(pLottery, serial, date, numbers, ext, ext2);
	}
	
	/**
	 * Returns up to 200 local rows when any exist and goes to the network, with created "0", only
	 * when the local query is empty.
	 */
	@Override
	public List<PaperLotteryMsg> getPaperLotteryMsgs(IMSGHandler pHandler, int pShowtype, 
			String requestTag)
			throws RemoteException {
		if(BuildConfig.DEBUG) {
			Log.d(TAG, "in LotteryInfoFacadeImpl");
		}
		List<PaperLotteryMsg> _paperLotteryMsgList = getPaperLotteryMsgsFromDb(pShowtype, 
				requestTag);
		if(!_paperLotteryMsgList.isEmpty()) {
			return _paperLotteryMsgList;
		} else {
			//本地没有数据时从服务器获取
			return updatePaperLotteryMsgsAfter(pHandler, "0", pShowtype, requestTag);
		}
	}
	
	/**
	 * Fetches messages created after pCreated from the cache server and returns them in server
	 * order. A non-null handler is required, since every outcome path calls it: code 12 when
	 * empty, code 2 on failure.
	 */
	@Override
	public List<PaperLotteryMsg> updatePaperLotteryMsgsAfter(IMSGHandler pHandler, String pCreated, int pShowtype, 
			final String requestTag)
			throws RemoteException {
		final List<PaperLotteryMsg> _paperLotteryMsgList = new ArrayList<PaperLotteryMsg>();
		String _httpUrlString = "";
		try {
			_httpUrlString = LotteryConstant.getUrlForCacheServer(
					"/findPaperMsgListAfterCreated");
			String _paperLotteryMsg =
					UtilTools.getOkHttpBuilder()
							.url(_httpUrlString)
							.addParams("created", pCreated)
							.addParams("showmsgtype", String.valueOf(pShowtype))
							.addParams("requesttag", requestTag)
							.execute();
			
			if(BuildConfig.DEBUG) {
				Log.d(TAG, _paperLotteryMsg);
			}
			setPaperMsgListFromJsonDataset(_paperLotteryMsgList,  _paperLotteryMsg);
			if(_paperLotteryMsgList.isEmpty()) {
				pHandler.sendEmptyMessge(12);
			} else {
				// The background saver iterates its own copy, so later changes to the returned
				// list cannot disturb that loop.
				final List<PaperLotteryMsg> paperLotteryMsg_temps= new ArrayList<PaperLotteryMsg>();
				for(PaperLotteryMsg paperLotteryMsg : _paperLotteryMsgList) {
					paperLotteryMsg_temps.add(paperLotteryMsg);
				}
				//在后台线程保存到本地数据库
				new Thread(new Runnable(){
				    public void run() {
				    	for(PaperLotteryMsg paperLotteryMsg : paperLotteryMsg_temps) {
				    		mPaperLotteryMsgDbOperater.updatePaperLotteryMsg(paperLotteryMsg, requestTag);
				    	}
				    }
				}).start();
			}
		} catch(HttpHostConnectException e) {
			pHandler.sendEmptyMessge(2);
			if(e.getMessage() != null) {
				Log.e(TAG, e.getMessage());
			}
		} catch (Exception e) {
			if(e.getMessage() != null) {
				Log.e(TAG, e.getMessage());
			}
			pHandler.sendEmptyMessge(2);
		}
		
		return _paperLotteryMsgList;
	}
	
	/**
	 * Same request shape as updatePaperLotteryMsgsAfter against the before-created endpoint, but
	 * the results are only returned and never saved locally; an empty result sends code 11.
	 */
	@Override
	public List<PaperLotteryMsg> getMorePaperLotteryMsgsBefore(IMSGHandler pHandler, 
			String pCreated, int pShowtype, 
			String requestTag)
			throws RemoteException {
		final List<PaperLotteryMsg> _paperLotteryMsgList = new ArrayList<PaperLotteryMsg>();
		String _httpUrlString = "";
		try {
			_httpUrlString = LotteryConstant.getUrlForCacheServer(
					"/findPaperMsgListBeforeCreated");
			
			String _paperLotteryMsg =
					UtilTools.getOkHttpBuilder()
							.url(_httpUrlString)
							.addParams("created", pCreated)
							.addParams("showmsgtype", String.valueOf(pShowtype))
							.addParams("requesttag", requestTag)
							.execute();
			
			if(BuildConfig.DEBUG) {
				Log.d(TAG, _paperLotteryMsg);
			}
			setPaperMsgListFromJsonDataset(_paperLotteryMsgList,  _paperLotteryMsg);
			if(_paperLotteryMsgList.isEmpty()) {
				//服务器上已没有更早的信息
				pHandler.sendEmptyMessge(11);
			}
		} catch(HttpHostConnectException e) {
			pHandler.sendEmptyMessge(2);
			if(e.getMessage() != null) {
				Log.e(TAG, e.getMessage());
			}
		} catch (Exception e) {
			if(e.getMessage() != null) {
				Log.e(TAG, e.getMessage());
			}
			pHandler.sendEmptyMessge(2);
		}
		
		return _paperLotteryMsgList;
	}
	
	/**
	 * Appends in server order, unlike the number parser, and stops at the first element that fails
	 * to parse.
	 */
	private void setPaperMsgListFromJsonDataset(
			List<PaperLotteryMsg> pList, String pJsonDataset) {
		try {
			JSONObject jsonObject = new JSONObject(pJsonDataset);
			JSONArray jsonArray = jsonObject.getJSONArray("papermsglist");
			for(int i=0;i<jsonArray.length();i++) {
				JSONObject _jsonObjectTmp = jsonArray.getJSONObject(i);
				PaperLotteryMsg _paperMsg = processPaperMsgJsondata(_jsonObjectTmp);
				pList.add(_paperMsg);
			}
		} catch(Exception e) {
			if(e.getMessage() != null) {
				Log.e(TAG, e.getMessage());
			}
		}
	}
	
	/**
	 * All eight keys are required, and source and localserial must be integers; any missing or
	 * mistyped key throws to the caller's loop.
	 */
	private PaperLotteryMsg processPaperMsgJsondata(JSONObject pJsonObject) throws
			Exception {
		PaperLotteryMsg _paperLotteryMsg = new PaperLotteryMsg();
		
		_paperLotteryMsg.setTitle(
				pJsonObject.getString("title"));
		_paperLotteryMsg.setText(
				pJsonObject.getString(("text")));
		_paperLotteryMsg.setSource(
				pJsonObject.getInt("source"));
		_paperLotteryMsg.setPicName(
				pJsonObject.getString(("picName")));
		_paperLotteryMsg.setPicNameCompress(
				pJsonObject.getString(("picNameCompress")));
		_paperLotteryMsg.setCreated(
				pJsonObject.getString(("created")));
		_paperLotteryMsg.setColumnist(
				pJsonObject.getString(("columnist")));
		_paperLotteryMsg.setLocalserial(
				pJsonObject.getInt(("localserial")));
		return _paperLotteryMsg;
	}

	/**
	 * Always reads from offset 0, so the result is the same first page on every call.
	 */
	public List<PaperLotteryMsg> getPaperLotteryMsgsFromDb(int pShowtype, 
			String requestTag) {
		//一开始只加载200条
		return mPaperLotteryMsgDbOperater.getPaperLotteryMsgList(
				0, 200, pShowtype, requestTag);
		
	}
	
	/************
	 * 从JSON数据获取版本检查信息
	 * @param pJsonData
	 * @return
	 */
	private VersionCheck getVersionCheckFromJson(String pJsonData) {
		// Returns null if any version field is missing; apkPath is turned into a full address
		// through the cache server base.
		VersionCheck _versionCheck_online = new VersionCheck();
		JSONObject _jsonObj;
		try {
			_jsonObj = new JSONObject(pJsonData);
			JSONObject _jsonObject = _jsonObj.getJSONObject("version");
			_versionCheck_online.setVersionCode(_jsonObject.getInt("versionCode"));
			_versionCheck_online.setVersionName(_jsonObject.getString("versionName"));
			_versionCheck_online.setVersionSummary(_jsonObject.getString("versionSummary"));
			String apkUrl
			= LotteryConstant.getUrlForCacheServer
			(_jsonObject.getString("apkPath"));
			_versionCheck_online.setApkPath(apkUrl);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return _versionCheck_online;
	}
	
	/**
	 * 从服务器端获取数据版本
	 * @throws RemoteException 
	 */
	public void checkDataVersionOnline() throws RemoteException {
		// Compares the server's global data version with the stored "data_version" preference,
		// which defaults to 0. A higher server value wipes the whole numbers database and then
		// records the new value, so the wipe is not repeated for that value. A failed parse yields
		// 0 and never triggers a wipe, and all failures are swallowed.
		String _httpUrlString
		= LotteryConstant.getUrlForCacheServer(
				"/checkDataVersionOnline");
		try {
			
			String _numbersMsg = 
					UtilTools.getOkHttpBuilder()
							.url(_httpUrlString)
							.execute();
			//检查当前版本
			int _dataVersionOnServer = getDataVersionCheckFromJson(_numbersMsg);
			SharedPreferences _Settings = PreferenceManager.
					getDefaultSharedPreferences(LingLingApplication.instance());
			int _dataVersionOnLocal = _Settings.getInt(
					"data_version", 0);
			if(_dataVersionOnLocal < _dataVersionOnServer) {
				LotteryNumbersDbOperater
				.instance(LingLingApplication.instance()).resetNumbersDataBase();
				SharedPreferences.Editor editor = _Settings.edit();
				editor.putInt("data_version", _dataVersionOnServer);
				editor.commit();
			}
		} catch (HttpHostConnectException e) {
			if(e.getMessage() != null) {
				Log.e(TAG, e.getMessage());
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Returns 0 when the payload is not valid JSON or lacks dataVersion.
	 */
	private int getDataVersionCheckFromJson(String pJsonData) {
		int _dataVersionOnServer = 0;
		JSONObject _jsonObj;
		try {
			_jsonObj = new JSONObject(pJsonData);
			_dataVersionOnServer = _jsonObj.getInt("dataVersion");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return _dataVersionOnServer;
	}
	
	/**
	 * 从服务器端获取更新的报纸信息序列
	 */
	public void CheckHasUpdatePaperMsg() {
		// Notifies about updated paper messages only when the server serial exceeds both the
		// largest stored serial for lottery 1 and the last notified serial. For example, with a
		// stored max of 100 and a last notified serial of 101, a server serial of 102 notifies,
		// while 101 returns early.
		String _httpUrlString = LotteryConstant.getUrlForCacheServer(
				"/hasUpdatePaperMsg");
		try {
			
			String resultStr = 
					UtilTools.getOkHttpBuilder()
							.url(_httpUrlString)
							.execute();
			
			if(!UtilTools.isNullString(resultStr)) {
				JSONObject jsonObject = new JSONObject(resultStr);
				boolean hasUpdate = jsonObject.getBoolean("hasUpdate");
				if(hasUpdate) {
					String currentNumberSerial_str = LotteryNumbersDbOperater
				.instance(LingLingApplication.instance())
				.getMaxSerial(1);
					int serial = jsonObject.getInt("serial");
					int currentNumberSerial = Integer.
							valueOf(currentNumberSerial_str).intValue();
					// A non-numeric stored serial throws before this check, and the catch below
					// drops it without notifying.
					if(serial <= currentNumberSerial || serial <= PreferenceManager
							.getDefaultSharedPreferences(LingLingApplication.instance())
							.getInt("lastpapermsgserial", 0)) {
						return;
					}
					String contentString = serial + "期长条报纸信息已经更新！";
					LotteryUtil.showNewNotify("COMGAOLATNORMAL", "提示通知" , 
				contentString, MainViewpagerActivity.class);
					//更新Last更新的报纸信息序列
					SharedPreferences _Settings = PreferenceManager.
							getDefaultSharedPreferences(LingLingApplication.instance());
					SharedPreferences.Editor editor = _Settings.edit();
					// Written after the notification is shown, so the same serial is not announced
					// again on the next check.
					editor.putInt("lastpapermsgserial", serial);
					editor.commit();
					//报纸信息更新
					MobclickAgent.onEvent(LingLingApplication.instance(), 
							"notifypapermsg", "notify");
				}
			}
		} catch (HttpHostConnectException e) {
			if(e.getMessage() != null) {
				Log.e(TAG, e.getMessage());
			}
		} catch(Exception e) {
			e.printStackTrace();
			
		}
	}
}
