/*
 * Hosts a tool board and launches each tool from it. A row of recently used tools is rebuilt on
 * each resume from JSON item descriptions held by ToolboardConstants, and the usage list is saved
 * on each stop. Numbered board items go through processClick: most open a fixed screen or a web
 * page whose URL gets client and version parameters, and every click is recorded as recently used.
 * At creation the fragment loads recent lottery numbers through the facade and builds two
 * CandidateTuguiMultiOccur results. The Tugui launch paths pass these results to their target
 * activities through static setters.
 */
package com.miroren.zhushou.ui.disc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miroren.caishen.CaishenMainActivity;
import com.miroren.forum.AdWebViewActivity;
import com.miroren.forum.NewGaolatWebViewActivity;
import com.miroren.lottery.AdChoseNumber.ADGenNumMainActivity;
import com.miroren.lottery.PositionChoseNumber.ThreePositionChoseNumberMainActivity;
import com.miroren.lottery.PositionChoseNumber.TwoPositionChoseNumberMainActivity;
import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.lottery.common.util.OnlineConfig;
import com.miroren.lottery.nDigitShow.NDigitShowActivity;
import com.miroren.lottery.service.ILotteryInfoFacade;
import com.miroren.lottery.service.LotteryInfoFacadeImpl;
import com.miroren.lottery.service.LotteryMSGHandlerImpl;
import com.miroren.lottery.tugui.CandidateTuguiMultiOccur;
import com.miroren.lottery.tugui.autogen.TuguiAtuoBaseActivity;
import com.miroren.lottery.tugui.autogen.TuguiAutoGenActivity;
import com.miroren.lottery.tugui.autogen.TuguiAutoTargetActivity;
import com.miroren.lottery.tugui.tuya.TuyaActivity;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.dream.DreamClassicActivity;
import com.miroren.zhushou.ui.dream.DreamGaolatActivity;
import com.miroren.zhushou.ui.dream.DreamListForNumbersActivity;
import com.miroren.zhushou.ui.gennumbers.GenNumbersSimpleActivity;
import com.miroren.zhushou.ui.more.OnlineUpdateActivity;
import com.miroren.zhushou.ui.paperLotteryMsg.PaperMsgMainActivity;
import com.miroren.zhushou.ui.rubble.RubbleActivity;
import com.miroren.zhushou.ui.shake.ShakeActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.ResFinder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subclasses must assign mToolboardView before onResume runs, since initLastItemLayoutNew looks up
 * the recent-use row inside it without a null check.
 */
public class ToolboardBaseFragment extends Fragment {
	/**
	 * Keys read from each JSON tool item: "seq" links usage records to items, "extra" picks how a
	 * click opens the tool, and "url" holds either a web address or an activity class name.
	 */
	private static final String JSON_OBJECT_KEY_SEQ = "seq";
	private static final String JSON_OBJECT_KEY_NAME = "name";
	private static final String JSON_OBJECT_KEY_SHORT_NAME = "short";
	private static final String JSON_OBJECT_KEY_SHORT_COLOR = "shortColor";
	private static final String JSON_OBJECT_KEY_URL = "url";
	private static final String JSON_OBJECT_KEY_EXTRA = "extra";

	public View mToolboardView;
	/**
	 * Becomes true in onCreate, so visibility changes that arrive before creation are not reported
	 * to analytics.
	 */
	protected boolean isCreated=false;

	private ILotteryInfoFacade mLotteryInfoFacade = null;
	/**
	 * Number lists used by the Tugui searches; they stay null until searchTugui has loaded them.
	 */
	protected List<Lotterynumbers> seachtempLastList;
	protected List<Lotterynumbers> seachtempCurrentList;

	/**
	 * Created when the fragment is constructed, so it posts to that thread's looper; the
	 * background load in searchTugui uses it to return its results to that thread.
	 */
	private Handler msgHandler = new Handler();

	/**
	 * Row counts requested from the database: 11 numbers for the current search and 12 for the
	 * last one.
	 */
	private int arraySizeForCurrentSeiral=11;
	private int arraySizeForLastSeiral=12;
	/**
	 * Tugui results built by calculateTugui and passed to the target activities on click; they are
	 * null until a load with enough data has finished.
	 */
	private CandidateTuguiMultiOccur mCandidateTuguiMultiOccurForCurrent;
	private CandidateTuguiMultiOccur mCandidateTuguiMultiOccurForLast;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCreated=true;
		// Runs after isCreated is set, so the number search starts once per fragment creation.
		initWork();
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Visibility changes are sent as page start and page end events only after onCreate, keyed
		// by the concrete subclass name.
		if(isCreated){
			if(isVisibleToUser){
				com.umeng.comm.core.utils.Log.d("MobclickAgent", getClass().getName()+"——>onPageStart");
				MobclickAgent.onPageStart(getClass().getName());
			}else{
				com.umeng.comm.core.utils.Log.d("MobclickAgent", getClass().getName()+"——>onPageEnd");
				MobclickAgent.onPageEnd(getClass().getName());



			}
		}
	}
	@Override
	public void onStart() {
		super.onStart();


	}

	@Override
	public void onStop() {
		super.onStop();
		// Saves the recent-use list, which clicks keep changing in memory, so it is not lost when
		// the fragment stops.
		ToolboardConstants.saveLastUseItemArrayNew();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilding on every resume shows clicks made on other screens, because each click adds
		// to the shared list.
		initLastItemLayoutNew();

	}
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Builds one tile per recent item in tool_last_use_layout, newest first. Nothing is drawn if
	 * the usage list or the tool item list is empty.
	 */
	private void initLastItemLayoutNew(){
		ArrayList<Integer> lastUseItemslistNew=ToolboardConstants.getLastUseItemslistNew();
		if(lastUseItemslistNew.size()>0&&ToolboardConstants.toolItemList.size()>0){
			LinearLayout toolLastUseLayout=(LinearLayout)mToolboardView.findViewById(R.id.tool_last_use_layout);
			if(toolLastUseLayout!=null){
				// Clears the tiles from the last resume so they are not added a second time.
				toolLastUseLayout.removeAllViews();
				int maxCount=5;
				int currentCount=0;
				// Walks from the end of the list, where the newest use sits, back toward the
				// oldest. At most five entries are taken, for example entries 9 down to 5 of a
				// ten-entry list.
				for(int i=lastUseItemslistNew.size()-1;i>=0;i--){
					if(currentCount>=maxCount){
						break;
					}
					Integer seq=lastUseItemslistNew.get(i);

					// Finds the tool item whose seq equals the stored number. The break after a
					// tile is built stops the search at the first match.
					for (JSONObject toolItem : ToolboardConstants.toolItemList) {
						try {
							if(seq.equals(toolItem.getInt(JSON_OBJECT_KEY_SEQ))){
								LinearLayout itemLayout=new LinearLayout(getActivity());
								// Width 0 with weight 1 shares the row width equally among the
								// tiles that get built.
								itemLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1f));
								itemLayout.setOrientation(LinearLayout.VERTICAL);
								itemLayout.setBackgroundDrawable(ResFinder.getDrawable("gaolat_bt"));
								toolLastUseLayout.addView(itemLayout);
								LinearLayout shorNameLayout=new LinearLayout(getActivity());
								// The short-name area has weight 2 and the name text below it has
								// weight 1, so the icon gets two thirds of the tile height.
								shorNameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,2));
								shorNameLayout.setBackgroundDrawable(ResFinder.getDrawable("gaolat_itemmiddle_press"));
								shorNameLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
								itemLayout.addView(shorNameLayout);
								TextView shotNameView=new TextView(getActivity());
								RelativeLayout.LayoutParams shotNameViewParams = new RelativeLayout.LayoutParams(DeviceUtils.dp2px(getContext(), 40), DeviceUtils.dp2px(getContext(), 40));
								shotNameViewParams.setMargins(DeviceUtils.dp2px(getContext(), 8), 0, 0, 0);
								shotNameView.setLayoutParams(shotNameViewParams);
								shotNameView.setBackgroundDrawable(ResFinder.getDrawable("tool_ico_circle_bg7"));
								// mutate() gives this tile its own copy of the circle background,
								// so setting its color from shortColor does not recolor the same
								// drawable in other tiles.
								GradientDrawable myGrad = (GradientDrawable)shotNameView.getBackground().mutate();
								myGrad.setColor(Color.parseColor(toolItem.getString(JSON_OBJECT_KEY_SHORT_COLOR)));
								shotNameView.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
								shotNameView.setTextSize(19);
								shotNameView.setText(toolItem.getString(JSON_OBJECT_KEY_SHORT_NAME));
								shotNameView.setTextColor(Color.WHITE);
								shorNameLayout.addView(shotNameView);
								TextView nameView=new TextView(getActivity());
								LinearLayout.LayoutParams TextViewParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,0,1);
								nameView.setLayoutParams(TextViewParams);
								nameView.setGravity(Gravity.CENTER_HORIZONTAL);
								String itemName=toolItem.getString(JSON_OBJECT_KEY_NAME);
								// Names longer than four characters are cut to their first four;
								// "ABCDEF" becomes "ABCD".
								if(itemName.length()>4){
									itemName=itemName.substring(0,4);
								}
								nameView.setText(itemName);
								nameView.setTextSize(14);
								nameView.setTextColor(Color.BLACK);
								itemLayout.addView(nameView);
								itemLayout.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										try {
											// Records the click before dispatch, so the tile moves
											// up in the list even when extra is missing or has an
											// unknown value and nothing opens.
											ToolboardConstants.addLastUseItemNew(toolItem.getInt(JSON_OBJECT_KEY_SEQ));
											// "web" builds the address with CommonUtils.makeUrl
											// from the item and the app version code, and opens it
											// only when the result is not empty.
											if(toolItem.has(JSON_OBJECT_KEY_EXTRA)&&toolItem.getString(JSON_OBJECT_KEY_EXTRA).equals("web")){
												int baseVersion=OnlineUpdateActivity.getAppVersionCode(getContext());
												String url=toolItem.getString(JSON_OBJECT_KEY_URL);
												String title_name=toolItem.getString(JSON_OBJECT_KEY_NAME);
												url=CommonUtils.makeUrl(url,baseVersion,toolItem,getContext());
												if(!TextUtils.isEmpty(url)){
													Intent intent = new Intent(ToolboardBaseFragment.this.getActivity(), AdWebViewActivity.class);
													intent.putExtra("url", url);
													intent.putExtra("title_name", title_name);
													com.umeng.comm.core.utils.Log.d("ToolboardBaseFragment，url=", url);
													startActivity(intent);
												}
											}else if(toolItem.has(JSON_OBJECT_KEY_EXTRA)&&toolItem.getString(JSON_OBJECT_KEY_EXTRA).equals("outside")){
												Intent intent = new Intent(ToolboardBaseFragment.this.getActivity(), NewGaolatWebViewActivity.class);
												intent.putExtra("url", toolItem.getString(JSON_OBJECT_KEY_URL));
												intent.putExtra("title", toolItem.getString(JSON_OBJECT_KEY_NAME));
												startActivity(intent);
											}else if(toolItem.has(JSON_OBJECT_KEY_EXTRA)&&toolItem.getString(JSON_OBJECT_KEY_EXTRA).equals("activity")) {
												jumpToActivityByClassPath(toolItem);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Counts every entry taken, including ones with no matching item, so fewer
					// than five tiles can appear.
					currentCount++;
				}
			}
		}

	}
	/**
	 * Opens the tool for a board item number and then records that number as recently used.
	 * Unknown numbers fall to the default branch, open nothing, and are still recorded.
	 */
	public void processClick(int pItemNo) {
		// Read once here for use by every web branch below.
		int baseVersion=OnlineUpdateActivity.getAppVersionCode(getContext());
		switch (pItemNo){
			case ToolboardConstants.changtiao_No:
			{
				Intent changiaotintent=new Intent(getActivity(),PaperMsgMainActivity.class);
				changiaotintent.putExtra("msgshowtype", "1");
				startActivity(changiaotintent);
			}
			break;
			case ToolboardConstants.newspaper_No:
			{
				Intent paperintent=new Intent(getActivity(),PaperMsgMainActivity.class);
				paperintent.putExtra("msgshowtype", "2");
				startActivity(paperintent);
			}
			break;
			case ToolboardConstants.statistic_No:
			{
				Intent intent = new Intent(ToolboardBaseFragment.this.getActivity(), AdWebViewActivity.class);
				String url="http://m.toolbox.example/#/qstj?client=newApp";
				// The online config value, if any, replaces the built-in address before the base
				// parameters are added.
				url= OnlineConfig.instance().getConfigparams("toolboardStatisticUrl",url);
				url=urlAddBasePram(url,baseVersion);
				intent.putExtra("url", url);
				intent.putExtra("title_name", "趋势统计");
				startActivity(intent);
			}
			break;
			case ToolboardConstants.souma_No:
			{
				// Tool opening here needs a hosting activity; when the fragment is detached the
				// click does nothing except the usage record.
				if(getActivity()!=null){
					onSoumaClick(getActivity());
				}
			}
			break;

			case ToolboardConstants.tuya_No:
			{
				jumpToActivity(TuyaActivity.class,null);
			}
			break;
			case ToolboardConstants.nextserial_No:
			{
				// These two branches use the Tugui results from searchTugui, which may still be
				// null if loading has not finished.
				onCurrentsearchClick();

			}
			break;
			case ToolboardConstants.ontarget_No:
			{
				onLastsearchClick();
			}
			break;
			case ToolboardConstants.dream_No:
			{
				jumpToActivity(DreamClassicActivity.class,null);
			}
			break;
			case ToolboardConstants.dream_gaolat_No:
			{
				jumpToActivity(DreamGaolatActivity.class,null);
			}
			break;
			case ToolboardConstants.dream_list_No:
			{
				jumpToActivity(DreamListForNumbersActivity.class,null);
			}
			break;
			case ToolboardConstants.adgennumbers_No:
			{
				jumpToActivity(ADGenNumMainActivity.class,null);
			}
			break;
			case ToolboardConstants.gensimple_No:
			{
				jumpToActivity(GenNumbersSimpleActivity.class,null);
			}
			break;
			case ToolboardConstants.threeposition_No:
			{
				jumpToActivity(ThreePositionChoseNumberMainActivity.class,null);
			}
			break;
			case ToolboardConstants.twoposition_No:
			{
				jumpToActivity(TwoPositionChoseNumberMainActivity.class,null);
			}
			break;

			case ToolboardConstants.ndigitshow_No:
			{
				jumpToActivity(NDigitShowActivity.class,null);
			}
			break;
			case ToolboardConstants.caishen_No:
			{
				jumpToActivity(CaishenMainActivity.class,null);
			}
			break;
			case ToolboardConstants.shake_No:
			{
				jumpToActivity(ShakeActivity.class,null);
			}
			break;
			case ToolboardConstants.rubber_No:
			{
				jumpToActivity(RubbleActivity.class,null);
			}
			break;
			case ToolboardConstants.dream_web_No:
			{
				Intent intent = new Intent(ToolboardBaseFragment.this.getActivity(), AdWebViewActivity.class);
				String url="http://m.toolbox.example/#/gaolatOneiromancyHome";
				// Unlike the statistic branch, this address gets no client or version parameters.
				url= OnlineConfig.instance().getConfigparams("toolboardJdmcUrl",url);
				intent.putExtra("url", url);
				intent.putExtra("title_name", "够力解梦");
				startActivity(intent);
			}
			break;
			case ToolboardConstants.xmw_No:
			{
				Intent intent_xmw = new Intent(ToolboardBaseFragment.this.getActivity(), AdWebViewActivity.class);
				String url_xmw="http://portal.toolbox.example/#/allAwardKing?v=20240626";
				url_xmw=urlAddBasePram(url_xmw,baseVersion);
				intent_xmw.putExtra("url", url_xmw);
				intent_xmw.putExtra("title_name", getResources().getString(R.string.activity_label_xmw_short));
				startActivity(intent_xmw);
			}
			break;
			case ToolboardConstants.gljb_No:
			{
				Intent intent_gljb = new Intent(ToolboardBaseFragment.this.getActivity(), AdWebViewActivity.class);
				String url_gljb="http://portal.toolbox.example?version=0801/#/gljb?v=20240626&lottery=1";
				url_gljb=urlAddBasePram(url_gljb,baseVersion);
				intent_gljb.putExtra("url", url_gljb);
				intent_gljb.putExtra("title_name", getResources().getString(R.string.activity_label_gljb_short));
				startActivity(intent_gljb);
			}
			break;


			case ToolboardConstants.dsjtg_No:
			{
				Intent intent_dsjtg = new Intent(ToolboardBaseFragment.this.getActivity(), AdWebViewActivity.class);
				String url_dsjtg="http://portal.toolbox.example?version=1124/#/ygsy?v=1124";
				url_dsjtg=urlAddBasePram(url_dsjtg,baseVersion);
				intent_dsjtg.putExtra("url", url_dsjtg);
				intent_dsjtg.putExtra("title_name", getResources().getString(R.string.activity_label_dsjtg_short));
				startActivity(intent_dsjtg);
			}
			break;
			// Matched by its literal value rather than a ToolboardConstants name.
			case 22:
			{
				Intent intent_zntg = new Intent(ToolboardBaseFragment.this.getActivity(), AdWebViewActivity.class);
				String url_zntg="http://portal.toolbox.example?version=1124/#/smartFigureRulesHome?v=1124";
				url_zntg=urlAddBasePram(url_zntg,baseVersion);
				intent_zntg.putExtra("url", url_zntg);
				intent_zntg.putExtra("title_name", getResources().getString(R.string.activity_label_zntg_short));
				startActivity(intent_zntg);
			}
			break;

			case ToolboardConstants.gljm_No:
			{
				Intent intent_gljm = new Intent(ToolboardBaseFragment.this.getActivity(), AdWebViewActivity.class);
				String url_gljm="http://portal.toolbox.example/#/gaolatOneiromancyHome?v=20240626&lottery=1";
				url_gljm=urlAddBasePram(url_gljm,baseVersion);
				intent_gljm.putExtra("url", url_gljm);
				intent_gljm.putExtra("title_name", getResources().getString(R.string.activity_label_gljm_short));
				startActivity(intent_gljm);
			}
			break;

			case ToolboardConstants.lryl_No:
			{
				Intent intent_lryl = new Intent(ToolboardBaseFragment.this.getActivity(), AdWebViewActivity.class);
				String url_lryl="http://portal.toolbox.example?version=1124/#/lryl?lottery=1";
				url_lryl=urlAddBasePram(url_lryl,baseVersion);
				intent_lryl.putExtra("url", url_lryl);
				intent_lryl.putExtra("title_name", getResources().getString(R.string.activity_label_lryl_short));
				startActivity(intent_lryl);
			}
			break;

			case ToolboardConstants.cprl_No:
			{
				Intent intent_cprl = new Intent(ToolboardBaseFragment.this.getActivity(), AdWebViewActivity.class);
				String url_cprl="http://portal.toolbox.example/#/cprl";
				url_cprl=urlAddBasePram(url_cprl,baseVersion);
				intent_cprl.putExtra("url", url_cprl);
				intent_cprl.putExtra("title_name", getResources().getString(R.string.activity_label_cprl_short));
				startActivity(intent_cprl);
			}
			break;

			case ToolboardConstants.wnl_No:
			{
				Intent intent_wnl = new Intent(ToolboardBaseFragment.this.getActivity(), AdWebViewActivity.class);
				String url_wnl="http://m.toolbox.example/#/cpyl";
				url_wnl=urlAddBasePram(url_wnl,baseVersion);
				intent_wnl.putExtra("url", url_wnl);
				intent_wnl.putExtra("title_name", getResources().getString(R.string.activity_label_wnl_short));
				startActivity(intent_wnl);
			}
			break;

			default:
				break;

		}

		// Placed after the switch so every branch, including default, is recorded.
		ToolboardConstants.addLastUseItemNew(pItemNo);
	}
	/**
	 * Appends the version code and, when the URL has no "client=" yet, client=newApp. The
	 * separator is "&" if the URL already has a "?" anywhere, else "?". For "a/#/x" and version 57
	 * the result is "a/#/x?client=newApp&appVersionCode=57". For "a?client=b" it is
	 * "a?client=b&appVersionCode=57".
	 */
	private String urlAddBasePram(String pUrl,int appVersion){
		String url=pUrl;
		url+=url.contains("?")?"&":"?";
		if(url.contains("client=")){
			url+="appVersionCode="+appVersion;
		}else{
			url+="client=newApp&appVersionCode="+appVersion;
		}
		return url;
	}

	/**
	 * Static, so other screens can open the number search with their own Context. It sends a
	 * "souma" click event to analytics and opens the configured search page in AdWebViewActivity.
	 */
	public static void onSoumaClick(final Context pContext) {
		MobclickAgent.onEvent(LingLingApplication.instance(), "souma", "click");
		// The version is read from the application context rather than pContext.
		int baseVersion = OnlineUpdateActivity.getAppVersionCode(ResFinder.getApplicationContext());
		Intent intent = new Intent(pContext, AdWebViewActivity.class);
		CommUser user= CommConfig.getConfig().loginedUser;
		String userParam="";
		if(user!=null){
			userParam+="&userId="+user.id+"&access_token="+ Constants.REQUEST_ACCESS_TOKEN;
		}
		String url = "http://search.toolbox.example/data/haoMaSouSuoReplace.html";
		url=OnlineConfig.instance().getConfigparams("soumaUrl",url);
		// Uses the same separator and client rules as urlAddBasePram, written inline here because
		// this method is static.
		url+=url.contains("?")?"&":"?";
		if(url.contains("client=")){
			url+="appVersionCode="+baseVersion;
		}else{
			url+="client=newApp&appVersionCode="+baseVersion;
		}
		intent.putExtra("url", url);

		intent.putExtra("title_name", "号码搜索");
		com.umeng.comm.core.utils.Log.d("url=", url);
		pContext.startActivity(intent);
	}

	/**
	 * Sets up TuguiAutoTargetActivity through its static setters with the last-search result and
	 * list, then starts it. jumpToActivityByClassPath repeats the same steps, so changes to the
	 * parameters belong in both places.
	 */
	public void onLastsearchClick() {
		TuguiAutoTargetActivity.setCandidateTuguiMultiOccur(mCandidateTuguiMultiOccurForLast);
		TuguiAutoTargetActivity.initTuguiParam(4, 0,3,2);
		TuguiAutoTargetActivity.initCheckValue(true,true,true,true);
		TuguiAutoTargetActivity.setListtemp(seachtempLastList);
		TuguiAutoTargetActivity.initOutsideOffset(0);
		jumpToActivity(TuguiAutoTargetActivity.class,null);
	}


	/**
	 * Passes the current-search result and list to TuguiAutoGenActivity through static members
	 * before starting it. Only the first of its four check values is turned on.
	 */
	public void onCurrentsearchClick() {
		TuguiAutoGenActivity.first_CandidateTuguiMultiOccur=mCandidateTuguiMultiOccurForCurrent;
		TuguiAutoGenActivity.initCheckValue(true,false,false,false);
		TuguiAutoGenActivity.setListtemp(seachtempCurrentList);
		jumpToActivity(TuguiAutoGenActivity.class,null);
	}
	/**
	 * Starts clz from the hosting activity, adding the bundle's extras only when a bundle is
	 * given.
	 */
	protected void jumpToActivity(Class<?> clz, Bundle bundle) {
		Intent intent=new Intent();
		intent.setClass(getActivity(), clz);
		if(bundle!=null){
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * Loads up to 12 recent numbers for the Tugui lottery type. With a full set it also loads 11
	 * for the current search and calculates right away. With fewer it fetches older numbers on a
	 * new thread and calculates later on the handler's thread.
	 */
	private void searchTugui(){

		if(mLotteryInfoFacade!=null){

			try {


				seachtempLastList=mLotteryInfoFacade.getNumbersFromDbWithCount(TuguiAtuoBaseActivity.getTuiGui_Lottery_Type(), arraySizeForLastSeiral);

				// Too few rows: the fetch starts from the serial of element 0, or from "0" when
				// the list is empty.
				if(seachtempLastList.size()<arraySizeForLastSeiral){
					String minSeial="0";
					if(seachtempLastList!=null&&seachtempLastList.size()>0){
						minSeial=seachtempLastList.get(0).getSerial();
					}
					final String fminSeial=minSeial;
					// not enough local data: fetch older numbers in the background, then recalculate
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// Runs off the calling thread because it blocks on the facade. The
								// facade messages go to a LotteryMSGHandlerImpl built on
								// msgHandler.
								mLotteryInfoFacade.getMoreNumbersBefore(TuguiAtuoBaseActivity.getTuiGui_Lottery_Type(),new LotteryMSGHandlerImpl(msgHandler),fminSeial);
								final List<Lotterynumbers> moreList=mLotteryInfoFacade.getNumbersFromDbWithCount(TuguiAtuoBaseActivity.getTuiGui_Lottery_Type(), arraySizeForLastSeiral);
								// The new list is assigned and used on the handler's thread, so
								// the fields are only changed there.
								msgHandler.post(new Runnable() {
									@Override
									public void run() {
										seachtempLastList=moreList;
										// If the database still has fewer than 12 rows, nothing is
										// calculated and both results stay null.
										if(seachtempLastList.size()<arraySizeForLastSeiral){
											return;
										}
										// In this path the current search uses the same 12-row
										// list object as the last search, not a separate 11-row
										// list.
										seachtempCurrentList=seachtempLastList;
										calculateTugui();
									}
								});

							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
					}).start();
				}else{
					seachtempCurrentList=mLotteryInfoFacade.getNumbersFromDbWithCount(TuguiAtuoBaseActivity.getTuiGui_Lottery_Type(), arraySizeForCurrentSeiral);
					calculateTugui();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the current result from seachtempCurrentList, then the last result from
	 * seachtempLastList with three blank entries added first. Both lists must be non-null.
	 */
	private void calculateTugui(){
		mCandidateTuguiMultiOccurForCurrent=new CandidateTuguiMultiOccur();
		mCandidateTuguiMultiOccurForCurrent.generateTuguiWithParam(seachtempCurrentList,4,0,3,2,2);
		mCandidateTuguiMultiOccurForLast=new CandidateTuguiMultiOccur();

		// Three empty entries are added to the end of the list before the second calculation, and
		// the differing fourth parameter (3 instead of 2) is passed along with them.
		seachtempLastList.add(new Lotterynumbers());
		seachtempLastList.add(new Lotterynumbers());
		seachtempLastList.add(new Lotterynumbers());

		mCandidateTuguiMultiOccurForLast.generateTuguiWithParam(seachtempLastList,4,0,3,3,2);

		// Removes four entries from the end after calculating: the three blanks plus one real
		// entry. A 12-row list grows to 15 and ends at 11.
		if(seachtempLastList.size()>4){
			seachtempLastList.remove(seachtempLastList.size()-1);
			seachtempLastList.remove(seachtempLastList.size()-1);
			seachtempLastList.remove(seachtempLastList.size()-1);
			seachtempLastList.remove(seachtempLastList.size()-1);
		}
	}


	private void initWork() {
		// Only a non-null facade starts the number search; otherwise both Tugui results stay null.
		mLotteryInfoFacade= LotteryInfoFacadeImpl.instance();
		if(mLotteryInfoFacade!=null){
			searchTugui();
		}


	}
	/**
	 * Opens the tool named by the item's "url" field. A name that contains TuguiAutoTargetActivity
	 * or TuguiAutoGenActivity gets the same static setup as the click handlers above.
	 */
	protected  void jumpToActivityByClassPath(JSONObject toolItem){
		try {
			String classPath=toolItem.getString(JSON_OBJECT_KEY_URL);
			if(classPath.contains("TuguiAutoTargetActivity")){

				TuguiAutoTargetActivity.setCandidateTuguiMultiOccur(mCandidateTuguiMultiOccurForLast);
				TuguiAutoTargetActivity.initTuguiParam(4, 0,3,2);
				TuguiAutoTargetActivity.initCheckValue(true,true,true,true);
				TuguiAutoTargetActivity.setListtemp(seachtempLastList);
				TuguiAutoTargetActivity.initOutsideOffset(0);
				jumpToActivity(TuguiAutoTargetActivity.class,null);

			}else if(classPath.contains("TuguiAutoGenActivity")){
				TuguiAutoGenActivity.first_CandidateTuguiMultiOccur=mCandidateTuguiMultiOccurForCurrent;
				TuguiAutoGenActivity.initCheckValue(true,false,false,false);
				TuguiAutoGenActivity.setListtemp(seachtempCurrentList);
				jumpToActivity(TuguiAutoGenActivity.class,null);
			}else {
				Intent intent=new Intent();
				// Any other value is used as a full class name inside this app's package.
				intent.setClassName(getContext(),classPath);
				// Each entry of an optional "params" array must have string "key" and "value"
				// fields, which become string extras.
				if(toolItem.has("params")){
					JSONArray params=toolItem.getJSONArray("params");
					for(int i=0;i<params.length();i++){
						JSONObject param=params.getJSONObject(i);
						intent.putExtra(param.getString("key"),param.getString("value"));
					}
				}

				startActivity(intent);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

}
