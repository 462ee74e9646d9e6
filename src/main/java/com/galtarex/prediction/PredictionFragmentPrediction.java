/*
 * Shows a list of prediction feeds with three tabs, a spinner of draw serials and a filter dialog,
 * and passes each choice to a PredictionFeedPresenter that loads the data. initAdapter inflates
 * the header, finds the tab buttons and spinner, and requests the serial list; loadTimeList then
 * fills the spinner, and selecting an entry sends that serial and the current tab to the
 * presenter. The filter dialog keeps its state in typeIdList and isChargeFlag, copies typeIdList
 * to Constants.TYPEIDLIST on every change, and pushes both to the presenter only on confirm or
 * cancel. showTab is shared by the tab listeners, setButtonSelect, the spinner listener and the
 * login view logic.
 */
package com.galtarex.prediction;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtarex.util.CommunityUtil;
import com.galtarex.util.SerUtils;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预测列表
 * 
 */
public class PredictionFragmentPrediction extends PredictionPostBtnAnimFragment<PredictionFeedPresenter>{
	
	/**
	 * Pair used for every filter option: the Yes instance as background means selected and No
	 * means unselected; typeClickListener reads the selection back by comparing the background
	 * with this same instance.
	 */
	protected Drawable bgDrawableYes;
	protected Drawable bgDrawableNo;
	/**
	 * Selected (y) and unselected (n) backgrounds for the three tab buttons, numbered in tab order
	 * 1 to 3, applied by setButtonSelect.
	 */
	protected Drawable bgDrawable1y;
	protected Drawable bgDrawable1n;
	protected Drawable bgDrawable2y;
	protected Drawable bgDrawable2n;
	protected Drawable bgDrawable3y;
	protected Drawable bgDrawable3n;
	/**
	 * Icons for the filter button: on while any filter is active, off otherwise.
	 */
	protected Drawable sximg_on;
	protected Drawable sximg_off;
	
	protected TextView predictionBtnRank;
	protected TextView predictionBtnStream;
	protected TextView predictionBtnFriends;
	protected TextView predictionBtnSelect;
	
	/**
	 * Built lazily on the first filter click and then only hidden and re-shown; initAdapter
	 * dismisses it and sets it to null, so the next click builds a fresh dialog.
	 */
	protected AlertDialog predictionTypeSearchDialog = null;
	
	protected TextView isChargeAllBtn;
	protected TextView isChargeTrueBtn;
	protected TextView isChargeFalseBtn;
	
	protected Button predictionTypeIdsClose;
	protected Button predictionTypeIdsConfirm;
    protected Button predictionTypeIdsReset;
	
	/**
	 * Time of the last successful serial-list response, read by reloadSerial; null until
	 * loadTimeList has succeeded once.
	 */
	protected Date serialLastLoadTime = null;
	/**
	 * Current tab: 0 rank, 1 stream, 2 friends, following the button each listener is attached to;
	 * also passed to loadDataFromServer.
	 */
	protected int showTab = 0;
	
	@Override
	protected PredictionFeedPresenter createPresenters() {
		// The superclass result is ignored; this fragment always uses its own new presenter.
		super.createPresenters();
		PredictionFeedPresenter presenter = new PredictionFeedPresenter(this);
		return presenter;
	}
	
	@Override
	protected void loadMoreFeed() {
		// Offline, the refresh indicator is stopped and cached feeds are read from the database
		// instead of requesting the next page.
		if (!DeviceUtils.isNetworkAvailable(getActivity())) {
			onRefreshEnd();
			mPresenter.loadDataFromDB();
			return;
		}
		mPresenter.fetchNextPageData();
	}
	
	/**
	 * Reloads the serial list only when the last load came before 21:01:00 and the current time is
	 * after it, both compared as "HH:mm:ss" strings. Example: last load 20:30:00 and now 21:05:00
	 * reload; last load 21:10:00 does not. Only times of day are compared, so a load made after
	 * 21:01:00 on an earlier day does not count as stale. Nothing happens before the first load.
	 */
	public void reloadSerial(){
		boolean toload = false;
		try{
			if(serialLastLoadTime!=null){
				String lastTime = (SerUtils.date2string(serialLastLoadTime, "HH:mm:ss"));
				Calendar now = Calendar.getInstance();
				String nowTime = (SerUtils.date2string(now.getTime(), "HH:mm:ss"));
				// Lexicographic comparison works here because both strings are zero-padded to the
				// same fixed width.
				if(lastTime.compareTo("21:01:00")<0 && nowTime.compareTo("21:01:00")>0){
					toload = true;
				}
			}
			if(toload){
				loadTimeList();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 创建Adapter，在此处可以添加HeaderView和FooterView
	 */
	@Override
	public void initAdapter() {
		// Header holding the tab buttons, the filter button and the serial spinner; it is added at
		// position 0 of mLinearLayout further down, before super.initAdapter runs.
		View headerView = LayoutInflater.from(getActivity()).inflate(ResFinder.getLayout("prediction_search_header_view"), null);
		if (mPresenter != null) {
			// Clears any serial from a previous setup; the spinner selection sets a new one once
			// the list arrives.
			mPresenter.setSerial(null);
			
		}
		
		mLoginHolder = findViewById(ResFinder.getId("umeng_comm_login"));
		findViewById(ResFinder.getId("umeng_comm_tologin")).setOnClickListener(gotoLoginListener); // 跳转到登录页面
		
		// The drawables must be loaded before setButtonSelect, which applies them to the tab
		// buttons.
		bgDrawable1y = getResources().getDrawable(com.umeng.comm.common.ui.R.drawable.yctitleshape1);
		bgDrawable1n = getResources().getDrawable(com.umeng.comm.common.ui.R.drawable.yctitleshape1no);
		bgDrawable2y = getResources().getDrawable(com.umeng.comm.common.ui.R.drawable.yctitleshape2yes);
		bgDrawable2n = getResources().getDrawable(com.umeng.comm.common.ui.R.drawable.yctitleshape2);
		bgDrawable3y = getResources().getDrawable(com.umeng.comm.common.ui.R.drawable.yctitleshape3yes);
		bgDrawable3n = getResources().getDrawable(com.umeng.comm.common.ui.R.drawable.yctitleshape3);
		bgDrawableYes = getResources().getDrawable(com.umeng.comm.common.ui.R.drawable.screening_yes);
		bgDrawableNo = getResources().getDrawable(com.umeng.comm.common.ui.R.drawable.screening_no);
		sximg_off = getResources().getDrawable(com.umeng.comm.common.ui.R.drawable.sxno);
		sximg_on = getResources().getDrawable(com.umeng.comm.common.ui.R.drawable.sxyes);
		
		predictionBtnRank = (TextView) headerView.findViewById(com.umeng.comm.common.ui.R.id.prediction_btn_rank);
		predictionBtnStream = (TextView) headerView.findViewById(com.umeng.comm.common.ui.R.id.prediction_btn_stream);
		predictionBtnFriends = (TextView) headerView.findViewById(com.umeng.comm.common.ui.R.id.prediction_btn_friends);
		// The three tab buttons must be found before this call, or setButtonSelect fails with a
		// NullPointerException.
		setButtonSelect();
		
		predictionBtnSelect = (TextView) headerView.findViewById(com.umeng.comm.common.ui.R.id.prediction_btn_select);
        serialSpinner = (Spinner) headerView.findViewById(com.umeng.comm.common.ui.R.id.lottery_serial_spinner);
        serialSpinner.setOnItemSelectedListener(new ItemSelectedListenerImpl());
        // Asynchronous; the spinner stays empty until the response arrives.
        loadTimeList();
		
		// Type filters restart empty on every setup, and the old dialog is discarded so its
		// buttons do not show stale selections; isChargeFlag is not reset here.
		typeIdList = new ArrayList<String>();
		if(predictionTypeSearchDialog!=null){
			predictionTypeSearchDialog.dismiss();
			predictionTypeSearchDialog = null;
		}
		Constants.TYPEIDLIST = typeIdList;
		
        if(predictionBtnRank!=null){
			predictionBtnRank.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each tab listener does nothing when its tab is already active, so a repeated
					// tap causes no reload.
					if(showTab!=0){
						hideLoginView();
						showTab = 0;
						setButtonSelect();
						mPresenter.loadDataFromServer(showTab);
					}
				}
			});
		
			predictionBtnStream.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(showTab!=1){
						hideLoginView();
						showTab = 1;
						setButtonSelect();
						mPresenter.loadDataFromServer(showTab);
					}
				}
			});
		
			predictionBtnFriends.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(showTab!=2){
						showTab = 2;
						setButtonSelect();
						// The friends tab still requests data when logged out; showLoginView then
						// covers the list with the login prompt.
						if(!CommonUtils.isLogin(getContext())){
							showLoginView();
						}
						mPresenter.loadDataFromServer(showTab);
					}
				}
			});
		
			predictionBtnSelect.setOnClickListener(predictionSearchClick);
		}
		
		mLinearLayout.addView(headerView, 0);
		// Because typeIdList was just emptied, this indicator can only turn on from an
		// isChargeFlag of "2" or "3" kept from an earlier setup.
		if((typeIdList!=null && typeIdList.size()>0) || "2".equals(isChargeFlag) || "3".equals(isChargeFlag)){
			predictionBtnSelect.setTextColor(Color.RED);
			sximg_on.setBounds(0, 0, sximg_on.getMinimumWidth(), sximg_on.getMinimumHeight());
			predictionBtnSelect.setCompoundDrawables(null, null, sximg_on, null);
			predictionBtnSelect.setText("已筛选");
		} else {
			predictionBtnSelect.setTextColor(Color.BLACK);
			sximg_off.setBounds(0, 0, sximg_off.getMinimumWidth(), sximg_off.getMinimumHeight());
			predictionBtnSelect.setCompoundDrawables(null, null, sximg_off, null);
			predictionBtnSelect.setText("筛选");
		}
		super.initAdapter();
	}
	
	/**
	 * Requests the recent draw list and fills the spinner with one styled line per entry, read
	 * from data.kjxxList using each entry's "serial" and "kjhm" fields. Each line is "第<serial>期 "
	 * followed by kjhm, and the text after the prefix is emphasized when kjhm differs from the
	 * placeholder built in the loop. Errors are only printed, so a failed request leaves the
	 * spinner unchanged.
	 */
	public void loadTimeList(){
		try{
		 CommunityUtil.getCommSDK(getContext()).fetchLsKjData(Constants.LOTTERY, 5, new Listeners.SimpleFetchListener<Response>() {
			 
			    @Override
				public void onComplete(Response response) {
					// handleResponseComm returning true ends the callback without touching the
					// spinner.
					if (NetworkUtils.handleResponseComm(response)) return;
			        if (response.mJsonObject!=null) {
			        	Log.d("fetchLsKjData===============", response.mJsonObject.toString());
			        	try {  
			        		JSONArray kjxxList = response.mJsonObject.getJSONObject("data").getJSONArray("kjxxList");
			        		Calendar now = Calendar.getInstance();
			        		// Recorded before the entries are parsed, so a later parse error still
			        		// counts as a load for reloadSerial.
			        		serialLastLoadTime = now.getTime();
			        		
			        		SpannableString[] mStringArray = new SpannableString[kjxxList.length()];
			                for(int index=0;index<kjxxList.length();index++){
			                    JSONObject jb = (JSONObject)kjxxList.get(index);
			                    String mSerialString = "第"+jb.getString("serial")+"期 ";
			                    List<String> stringStyleList = new ArrayList<String>();
			                    String str_temp = "待"+(DESHelper.decrypt(""));
			                    if(!str_temp.equals(jb.getString("kjhm"))){
			                    	// The emphasis range starts right after the prefix and spans 3
			                    	// or 4 characters depending on the lottery. Example: serial
			                    	// "123" gives prefix "第123期 " of length 6, so the range is
			                    	// "6,9" or "6,10".
			                    	if(Constants.LOTTERY.equals(Constants.LOTTERY5))
			                    		stringStyleList.add((mSerialString.length())+","+(mSerialString.length()+3));
			                    	else
			                    		stringStyleList.add((mSerialString.length())+","+(mSerialString.length()+4));
			                    }
			                    mStringArray[index] = makeformatString(getContext(), mSerialString+jb.getString("kjhm"), stringStyleList);
			                }
			                ArrayAdapter<SpannableString> mAdapter=new ArrayAdapter<SpannableString>(getContext(),
			                        R.layout.my_spinner, mStringArray);
			                mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);//设置下拉框的备选项显示格式
			                serialSpinner.setAdapter(mAdapter);//将mAdapter值传给下拉框
			                // Selecting the first entry makes the newest serial the default choice
			                // for the list.
			                serialSpinner.setSelection(0);//设置默认值
			                
			        	} catch (Exception e) {  
			        		e.printStackTrace();
			            }
			        }
			    }
		});
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Gives the whole text the normal style, then applies the emphasis style to each range given
	 * as "start,end" character offsets, for example "6,9". Any bad range is caught and printed,
	 * and the string is returned with the spans already applied.
	 */
	public SpannableString makeformatString(Context context, String formatString, List<String> stringStyleList){
        SpannableString formatSpanString = new SpannableString(formatString);
        try{
            formatSpanString.setSpan(new TextAppearanceSpan(context,com.umeng.comm.common.ui.R.style.order_remark_normal), 0, formatString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            for(String str : stringStyleList){
                String[] styleLocation = str.split(",");
                int styleStart = Integer.parseInt(styleLocation[0]);
                int styleEnd = Integer.parseInt(styleLocation[1]);
                formatSpanString.setSpan(new TextAppearanceSpan(context, com.umeng.comm.common.ui.R.style.order_remark_emphasize),styleStart,styleEnd,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return formatSpanString;
    }
	
	/**
	 * Shows the tab in showTab as selected with a white label and the other two as unselected with
	 * black labels; any other value leaves the buttons unchanged.
	 */
	public void setButtonSelect(){
		if(showTab==0){
			predictionBtnRank.setBackgroundDrawable(bgDrawable1y);
			predictionBtnRank.setTextColor(Color.WHITE);
			predictionBtnStream.setBackgroundDrawable(bgDrawable2n);
			predictionBtnStream.setTextColor(Color.BLACK);
			predictionBtnFriends.setBackgroundDrawable(bgDrawable3n);
			predictionBtnFriends.setTextColor(Color.BLACK);
		}else if (showTab==1){
			predictionBtnRank.setBackgroundDrawable(bgDrawable1n);
			predictionBtnRank.setTextColor(Color.BLACK);
			predictionBtnStream.setBackgroundDrawable(bgDrawable2y);
			predictionBtnStream.setTextColor(Color.WHITE);
			predictionBtnFriends.setBackgroundDrawable(bgDrawable3n);
			predictionBtnFriends.setTextColor(Color.BLACK);
			predictionBtnFriends.setTextColor(Color.BLACK);
		}else if (showTab==2){
			predictionBtnRank.setBackgroundDrawable(bgDrawable1n);
			predictionBtnRank.setTextColor(Color.BLACK);
			predictionBtnStream.setBackgroundDrawable(bgDrawable2n);
			predictionBtnStream.setTextColor(Color.BLACK);
			predictionBtnFriends.setBackgroundDrawable(bgDrawable3y);
			predictionBtnFriends.setTextColor(Color.WHITE);
		}
	}
	
	/**
	 * 筛选
	 */
	List<TextView> typeBtnList;
	/**
	 * Selected prediction type ids as strings taken from the button tags, in click order.
	 */
	List<String> typeIdList;
	/**
	 * Charge filter: "" for all, "2" or "3" for the two specific choices, null after reset or
	 * before any choice.
	 */
	String isChargeFlag;
	/**
	 * Builds the filter dialog on first use, then only shows it again, so selections stay while it
	 * is hidden. The content view is set after the first show() and its child views are looked up
	 * afterwards, which is why the confirm, close and reset buttons are found only after that.
	 */
	public View.OnClickListener predictionSearchClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (predictionTypeSearchDialog == null) {
				predictionTypeSearchDialog = new AlertDialog.Builder(getContext(), AlertDialog.THEME_HOLO_LIGHT).create();
				predictionTypeSearchDialog.show();
				predictionTypeSearchDialog.getWindow().setGravity(Gravity.CENTER);
				predictionTypeSearchDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				predictionTypeSearchDialog.getWindow().setContentView(getLayoutInflater().inflate(R.layout.prediction_type_search, null));
				
				// Dismissing the dialog by back press or an outside tap applies the current
				// selections the same way as the confirm button.
				predictionTypeSearchDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
		            @Override
		            public void onCancel(DialogInterface dialog) {
		            	Log.d("onCancel", "onCancel");
		            	predictionTypeIdsConfirm.performClick();
		            }
		        });
				
				isChargeAllBtn = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_is_charge_all);
				isChargeTrueBtn = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_is_charge_true);
				isChargeFalseBtn = (TextView) predictionTypeSearchDialog.findViewById(R.id.prediction_is_charge_false);
				isChargeAllBtn.setOnClickListener(chargeClickListener);
				isChargeTrueBtn.setOnClickListener(chargeClickListener);
				isChargeFalseBtn.setOnClickListener(chargeClickListener);
				
				// 筛选按钮
				try {
					typeBtnList = new ArrayList<TextView>();
					// The option list for the current lottery comes from
					// Constants.PREDICTIONSETTINGLIST under a key built from the lottery; four
					// groups are filled, one per typeId 1 to 4. A missing key becomes a
					// RuntimeException.
					JSONArray settingJsonArray = Constants.PREDICTIONSETTINGLIST.getJSONArray("predictionSetting,lottery:"+Constants.LOTTERY);
					addPredictionTypeBtn((LinearLayout) predictionTypeSearchDialog.findViewById(R.id.prediction_type_id1), settingJsonArray, 1);
					addPredictionTypeBtn((LinearLayout) predictionTypeSearchDialog.findViewById(R.id.prediction_type_id2), settingJsonArray, 2);
					addPredictionTypeBtn((LinearLayout) predictionTypeSearchDialog.findViewById(R.id.prediction_type_id3), settingJsonArray, 3);
					addPredictionTypeBtn((LinearLayout) predictionTypeSearchDialog.findViewById(R.id.prediction_type_id4), settingJsonArray, 4);
				} catch (JSONException e) {
					throw new RuntimeException(e);
				}
				
				// 关闭
				predictionTypeIdsClose = (Button) predictionTypeSearchDialog.findViewById(ResFinder.getId("prediction_type_ids_close"));
				predictionTypeIdsClose.setOnClickListener(predictionTypeIdsCloseClick);
				
				// 重置
				predictionTypeIdsReset = (Button) predictionTypeSearchDialog.findViewById(ResFinder.getId("prediction_type_ids_reset"));
				predictionTypeIdsReset.setOnClickListener(predictionTypeIdsResetClick);
				
				// 确定
				predictionTypeIdsConfirm = (Button) predictionTypeSearchDialog.findViewById(ResFinder.getId("prediction_type_ids_confirm"));
				predictionTypeIdsConfirm.setOnClickListener(predictionTypeIdsConfirmClick);
			}
			predictionTypeSearchDialog.show();
		}
	};

	/**
	 * Only hides the dialog; the selections stay and are not sent to the presenter until the user
	 * confirms or cancels.
	 */
	public View.OnClickListener predictionTypeIdsCloseClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(predictionTypeSearchDialog!=null){
				predictionTypeSearchDialog.hide();
			}
		}
	};
	
	/**
	 * Clears all type and charge selections and turns the indicator off, but loads nothing; the
	 * cleared filter takes effect on the next confirm or cancel.
	 */
	public View.OnClickListener predictionTypeIdsResetClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			typeIdList = new ArrayList<String>();
			for(TextView tv:typeBtnList){
				tv.setBackgroundDrawable(bgDrawableNo);
			}
			isChargeFlag = null;
			isChargeAllBtn.setBackgroundDrawable(bgDrawableNo);
			isChargeTrueBtn.setBackgroundDrawable(bgDrawableNo);
			isChargeFalseBtn.setBackgroundDrawable(bgDrawableNo);
			sximg_off.setBounds(0, 0, sximg_off.getMinimumWidth(), sximg_off.getMinimumHeight());
			predictionBtnSelect.setCompoundDrawables(null, null, sximg_off, null);
			predictionBtnSelect.setTextColor(Color.BLACK);
			predictionBtnSelect.setText("筛选");
			Constants.TYPEIDLIST = typeIdList;
		}
	};
	
	public View.OnClickListener predictionTypeIdsConfirmClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(predictionTypeSearchDialog!=null){
				predictionTypeSearchDialog.hide();
			}
			Constants.TYPEIDLIST = typeIdList;
			// Converts the list's "[a, b]" form into a comma list. Example: ["3","7"] gives "3,7",
			// and an empty list gives "".
			String predictionTypeIds = typeIdList.toString().replace("[", "").replace("]", "").replace(" ", "");
			mPresenter.setPredictionTypeIds(predictionTypeIds);
			mPresenter.setIsChargeFlag(isChargeFlag);
			mPresenter.loadDataFromServer();
		}
	};
	
	/**
	 * Toggles one type option: if its background is the shared selected drawable, the tag id is
	 * removed, otherwise it is added. The tag holds an Integer, so its toString form is what goes
	 * into typeIdList. Afterwards the filter button indicator is recomputed from both filters.
	 */
	View.OnClickListener typeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try{
				TextView tv = (TextView) view;
				String typeId = tv.getTag().toString();
				Drawable tvBg = tv.getBackground();
				if(tvBg.equals(bgDrawableYes)){
					typeIdList.remove(typeId);
					tv.setBackgroundDrawable(bgDrawableNo);
				}else{
					typeIdList.add(typeId);
					tv.setBackgroundDrawable(bgDrawableYes);
				}	
				
				if(typeIdList.size()>0 || "2".equals(isChargeFlag) || "3".equals(isChargeFlag)){
					predictionBtnSelect.setTextColor(Color.RED);
					sximg_on.setBounds(0, 0, sximg_on.getMinimumWidth(), sximg_on.getMinimumHeight());
					predictionBtnSelect.setCompoundDrawables(null, null, sximg_on, null);
					predictionBtnSelect.setText("已筛选");
				} else {
					predictionBtnSelect.setTextColor(Color.BLACK);
					sximg_off.setBounds(0, 0, sximg_off.getMinimumWidth(), sximg_off.getMinimumHeight());
					predictionBtnSelect.setCompoundDrawables(null, null, sximg_off, null);
					predictionBtnSelect.setText("筛选");
				}
				Constants.TYPEIDLIST = typeIdList;
				Log.d("typeIdList=", typeIdList.toString());
			}catch (Exception e) {
				// Errors are logged and the click is ignored.
				Log.e("typeBtn_OnClickListener", e.getMessage());
			}
		}
	};  
	
	/**
	 * Makes the three charge buttons act as a single choice: the clicked one gets the selected
	 * background, the others the unselected one, and isChargeFlag is set to "", "2" or "3". The
	 * filter indicator is on when any type is selected or the flag is "2" or "3"; "" counts as no
	 * filter.
	 */
	View.OnClickListener chargeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try{
				TextView tv = (TextView) view;
				
				if(tv==isChargeAllBtn){
					isChargeFlag = "";
					isChargeAllBtn.setBackgroundDrawable(bgDrawableYes);
					isChargeTrueBtn.setBackgroundDrawable(bgDrawableNo);
					isChargeFalseBtn.setBackgroundDrawable(bgDrawableNo);
				}else if(tv==isChargeTrueBtn){
					isChargeFlag = "2";
					isChargeAllBtn.setBackgroundDrawable(bgDrawableNo);
					isChargeTrueBtn.setBackgroundDrawable(bgDrawableYes);
					isChargeFalseBtn.setBackgroundDrawable(bgDrawableNo);
				}else if(tv==isChargeFalseBtn){
					isChargeFlag="3";
					isChargeAllBtn.setBackgroundDrawable(bgDrawableNo);
					isChargeTrueBtn.setBackgroundDrawable(bgDrawableNo);
					isChargeFalseBtn.setBackgroundDrawable(bgDrawableYes);
				}
				if(typeIdList.size()>0 || "2".equals(isChargeFlag) || "3".equals(isChargeFlag)){
					predictionBtnSelect.setTextColor(Color.RED);
					sximg_on.setBounds(0, 0, sximg_on.getMinimumWidth(), sximg_on.getMinimumHeight());
					predictionBtnSelect.setCompoundDrawables(null, null, sximg_on, null);
					predictionBtnSelect.setText("已筛选");
				} else {
					predictionBtnSelect.setTextColor(Color.BLACK);
					sximg_off.setBounds(0, 0, sximg_off.getMinimumWidth(), sximg_off.getMinimumHeight());
					predictionBtnSelect.setCompoundDrawables(null, null, sximg_off, null);
					predictionBtnSelect.setText("筛选");
				}
				Constants.TYPEIDLIST = typeIdList;
				Log.d("typeIdList=", typeIdList.toString());
			}catch (Exception e) {
				Log.e("chargeClickListener", e.getMessage());
			}
		}
	};  
	
	/**
	 * Fills one group layout with a button for each setting whose typeId matches, four buttons per
	 * row. Each button is 70dp wide, and every button after the first in a row gets a 10dp left
	 * margin. Example: six matches give one row of four and a second row of two, padded with two
	 * blank views. With no match the group stays empty.
	 */
	private void addPredictionTypeBtn(LinearLayout typeLinearLayout, JSONArray settingJsonArray, Integer typeId) {
		// Clearing first lets the same layout be filled again without duplicate buttons.
		typeLinearLayout.removeAllViews();
		int btnIndex = 0;
		LinearLayout lineLinearLayout = null;
		for(int i=0;i<settingJsonArray.length();i++){
			try {
				JSONObject setting = settingJsonArray.getJSONObject(i);
				// The Integer parameter is unboxed here, so the ids are compared by value.
				if (typeId != setting.getInt("typeId")) continue;
				
				// 每行放4个按钮
				if(btnIndex%4==0){
					lineLinearLayout = new LinearLayout(ResFinder.getApplicationContext());
					LinearLayout.LayoutParams prams0 = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					lineLinearLayout.setPadding(0, 0, 0, DeviceUtils.dp2px(ResFinder.getApplicationContext(), 5));
					lineLinearLayout.setLayoutParams(prams0);
					lineLinearLayout.setGravity(Gravity.CENTER);
					typeLinearLayout.addView(lineLinearLayout);
				}
				
				TextView predectionSelectTypeBt = new TextView(getContext());
				LinearLayout.LayoutParams prams = new LinearLayout.LayoutParams(
						DeviceUtils.dp2px(ResFinder.getApplicationContext(), 70), 
						ViewGroup.LayoutParams.WRAP_CONTENT);
				if(btnIndex%4!=0)
					prams.setMargins(DeviceUtils.dp2px(ResFinder.getApplicationContext(), 10), 0, 0, 0);
				predectionSelectTypeBt.setLayoutParams(prams);
				predectionSelectTypeBt.setPadding(0, DeviceUtils.dp2px(ResFinder.getApplicationContext(), 5), 0, DeviceUtils.dp2px(ResFinder.getApplicationContext(), 5));
				predectionSelectTypeBt.setGravity(Gravity.CENTER);
				predectionSelectTypeBt.setText(setting.getString("name"));
				// The tag is the id that typeClickListener later adds to or removes from
				// typeIdList.
				predectionSelectTypeBt.setTag(setting.getInt("predictionTypeId"));
				predectionSelectTypeBt.setBackgroundDrawable(bgDrawableNo);
				predectionSelectTypeBt.setOnClickListener(typeClickListener);
				
				typeBtnList.add(predectionSelectTypeBt);
				lineLinearLayout.addView(predectionSelectTypeBt);
				btnIndex++;
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
		}
		
		// 最后一行不足4个时用空白占位
		if(null!=lineLinearLayout && lineLinearLayout.getChildCount()<4){
			for(int i=lineLinearLayout.getChildCount();i<4;i++){
				TextView predectionSelectTypeBt = new TextView(getContext());
				LinearLayout.LayoutParams prams = new LinearLayout.LayoutParams(
						DeviceUtils.dp2px(ResFinder.getApplicationContext(), 70), 
						ViewGroup.LayoutParams.WRAP_CONTENT);
				prams.setMargins(DeviceUtils.dp2px(ResFinder.getApplicationContext(), 10), 0, 0, 0);
				predectionSelectTypeBt.setLayoutParams(prams);
				predectionSelectTypeBt.setPadding(0, DeviceUtils.dp2px(ResFinder.getApplicationContext(), 5), 0, DeviceUtils.dp2px(ResFinder.getApplicationContext(), 5));
				predectionSelectTypeBt.setGravity(Gravity.CENTER);
				lineLinearLayout.addView(predectionSelectTypeBt);
			}
		}
	}
	
	/**
	 * Login prompt overlay inside the fragment layout, found in initAdapter; null before that.
	 */
	private View mLoginHolder;
	@Override
	public void showLoginView() {
		if (showTab != 2) {
			return;
		}
		if (mLoginHolder != null) {
			super.showLoginView();
			clearListView();
			mLoginHolder.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideLoginView() {
		super.hideLoginView();
		if (mLoginHolder != null) {
			mLoginHolder.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Does not start login itself: it sends a local broadcast with the action
	 * "umeng.community.other.login" for a receiver elsewhere in the app.
	 */
	public View.OnClickListener gotoLoginListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			Intent intentb = new Intent();
			intentb.setAction("umeng.community.other.login");
			LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).sendBroadcast(intentb);
		}
	};
	
	/**
	 * Holds one entry per draw serial from loadTimeList.
	 */
	Spinner serialSpinner;
	private class ItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Takes the serial from the entry text between "第" and "期". Example: "第123期 ..." gives
			// "123", which is set on the presenter before the list is reloaded for the current
			// tab.
			String sInfo=parent.getItemAtPosition(position).toString();
			Log.d("onItemSelected===", "position="+position+",sInfo="+sInfo);
			
			String serial = sInfo.substring(sInfo.indexOf("第")+1, sInfo.indexOf("期"));
			mPresenter.setSerial(serial);
			mPresenter.loadDataFromServer(showTab);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// Refreshes through the feed adapter, which must already exist when this is called.
		mFeedLvAdapter.notifyDataSetChanged();
	}

	@Override
	public List<FeedItem> getBindDataSource() {
		// Returns the feed adapter's own data list.
		return mFeedLvAdapter.getDataSource();
	}
	
}
