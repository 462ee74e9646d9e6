/*
 * Shows a bill list plus the month's spending and income totals, filtered by an order-type spinner
 * and a month picker. initView makes the current month the date range, then initFragment adds a
 * BillInfoFragment configured with the user, order type and range, and fetches the totals.
 * Choosing another spinner entry or picking a date updates the shared fields startTime, endTime
 * and orderType. It then calls reLoadFragment, which builds a new fragment from those fields and
 * fetches the totals again.
 */
package com.galtarex.user;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.galtarex.bill.BillInfoFragment;
import com.galtarex.util.SerUtils;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseFragmentActivity;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class MyBillInfoActivity extends BaseFragmentActivity{
	protected CommUser mUser;
	protected CommunitySDK mCommunitySDK;
	private LinearLayout button_return;
	private Spinner billTypeSpinner; //订单类型下拉框
	private TextView month_spending;//当月支出
	private TextView month_income;//当月收益
	private TextView billTimeSelect;//帐单时间选择
	public int mCurrentFragmentId;
	/**
	 * Range bounds are formatted as yyyy-MM-dd. endTime is the month end passed through
	 * SerUtils.updateDay with 1.
	 */
	String startTime=null;
	String endTime=null;
	/**
	 * Holds the spinner position, which is passed unchanged as the order type; 0 is the first
	 * entry.
	 */
	Integer orderType = null;
	Dialog mdialog = null;
    private Calendar calendar = null;//用于存储设置时间和获取时间  
    private BillInfoFragment billInfoFragment1 = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        try {
            int theme = ResFinder.getStyle(Constants.theme);
            setTheme(theme);
        } catch (Exception e) {
        	e.printStackTrace();
        }
		mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
		mUser = (CommUser) getIntent().getExtras().getParcelable("user");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResFinder.getLayout("umeng_comm_wdzd_home_layout"));
        initView();
	}

	
	private void initView() {
		
		button_return = (LinearLayout) findViewById(ResFinder.getId("button_return"));
		button_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyBillInfoActivity.this.finish();
			}
		});
		billTypeSpinner = (Spinner)findViewById(ResFinder.getId("my_bill_type_spinner")); 
		// orderType is set to 0 before the listener is attached, so the spinner's initial
		// selection of position 0 matches it and triggers no reload.
		orderType = 0;
		// Array order defines the position sent as orderType, so inserting or reordering entries
		// changes the code each label sends.
		String[] mStringArray = new String[]{"全部","打赏","购买有偿贴","购买VIP","包月看帖","充值金币","系统分成"}; 
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, com.umeng.comm.common.ui.R.layout.simple_spinner_item_one,mStringArray);
		adapter.setDropDownViewResource(com.umeng.comm.common.ui.R.layout.my_drop_down_item_one); 
		 //绑定 Adapter到控件  
		billTypeSpinner.setAdapter(adapter);
		billTypeSpinner.setOnItemSelectedListener(new ItemSelectedListenerImpl());
		billTypeSpinner.setSelection(0);
		//默认显示当前月份
		billTimeSelect = (TextView)findViewById(ResFinder.getId("my_bill_time_select"));
	    Calendar cal = Calendar.getInstance();	    
	    //取得系统时间。 
	    final Date selectTime = cal.getTime(); 
	    int year = cal.get(Calendar.YEAR);
	    // For March, Calendar.MONTH gives 2, which becomes 3 here and is shown padded as "03".
	    int month = cal.get(Calendar.MONTH) + 1; //从零开始计算
	    if(month<10){
	    	billTimeSelect.setText(year + "年"+"0"+(month) + "月");
	    }else{
	    	billTimeSelect.setText(year + "年"+(month) + "月");
	    }	    
	    billTimeSelect.setOnClickListener(myBillTimeListener);
	    startTime = SerUtils.date2string(SerUtils.getMonthStartTime(selectTime),"yyyy-MM-dd");
	    endTime = SerUtils.date2string(SerUtils.updateDay(SerUtils.getMonthEndTime(selectTime),1),"yyyy-MM-dd");
		month_spending = (TextView)findViewById(ResFinder.getId("month_spending"));
		month_income = (TextView)findViewById(ResFinder.getId("month_income"));
		// initFragment copies startTime and endTime into the fragment, so it must run after they
		// are set.
		initFragment();
    }  
	
	/**
	 * Builds the first BillInfoFragment from the shared fields, adds it to the list container and
	 * requests that month's totals.
	 */
	public void initFragment(){
		billInfoFragment1 = new BillInfoFragment();
        billInfoFragment1.setCurrentUser(mUser);
        billInfoFragment1.setActivity(this);
        billInfoFragment1.setOrderType(orderType);
        billInfoFragment1.setStartTime(startTime);
        billInfoFragment1.setEndTime(endTime);
        addFragment(ResFinder.getId("my_bill_list_fragment_container"), billInfoFragment1);
        getUserBillByMonth(startTime,endTime);
	}
	
    private View.OnClickListener myBillTimeListener = new View.OnClickListener() { 
		@Override
		public void onClick(View view) {
			// showDialog(0) calls onCreateDialog only the first time, which sets mdialog; later
			// calls reuse the same dialog, so mdialog stays valid.
			showDialog(0);
			
			//按系统版本隐藏日期选择器中的部分子控件
			int SDKVersion = MyBillInfoActivity.getSDKVersionNumber();
			// The picker is found by searching the dialog's view tree. Below API 11 and above 14,
			// one nested child is hidden by index; levels 11 through 14 are left unchanged.
			DatePicker dp = findDatePicker((ViewGroup) mdialog.getWindow().getDecorView());
			if(dp != null){
				if(SDKVersion<11){
					((ViewGroup)dp.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
				}else if(SDKVersion>14){
					((ViewGroup) ((ViewGroup)dp.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
				}
			}
		}
	};
    
    @Override  
    protected Dialog onCreateDialog(int id) {
    	// Reset here so any id other than 0 returns null.
    	mdialog = null;
        switch (id) {  
	        case 0:  
	        	//得到日历实例，主要是为了下面的获取时间
	            calendar = Calendar.getInstance();  
	            mdialog = new DatePickerDialog(  
	                    this,  
	                    new DatePickerDialog.OnDateSetListener() {  
	                    @Override  
	                    public void onDateSet(DatePicker view, int year,  
	                            int monthOfYear, int dayOfMonth) {  
	                    	// monthOfYear is zero-based, so 1 is added for both display and
	                    	// parsing.
	                    	int month = monthOfYear + 1;
	                    	if(month<10){
	        	                billTimeSelect.setText(year + "年"+"0"+(month) + "月"); 
	        	            }else{
	        	                billTimeSelect.setText(year + "年"+(month) + "月"); 
	        	            }  
	                    	// The month and day are not padded: month 3, day 7 gives "-3-7" after
	                    	// the year. Only the month of the parsed date feeds the range below.
	                    	String dateStr = year + "-" + (month) + "-" + dayOfMonth;
	                    	Calendar cal = Calendar.getInstance();	
	                    	cal.setTime(SerUtils.string2Date(dateStr,"yyyy-MM-dd")); 
	                        	    
	                    	//取得所选时间。 
	                    	Date selectTime = cal.getTime(); 
	                	    startTime = SerUtils.date2string(SerUtils.getMonthStartTime(selectTime),"yyyy-MM-dd");
	                	    endTime = SerUtils.date2string(SerUtils.updateDay(SerUtils.getMonthEndTime(selectTime),1),"yyyy-MM-dd");
	                	    // Rebuilds the list and the totals for the new range, keeping the
	                	    // current order type.
	                	    reLoadFragment();
	                    }  
	                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar  
	                    .get(Calendar.DAY_OF_MONTH));  
	            break;  
            default:  
                break;  
        }  
        return mdialog;  
    }   
    /**
     * Depth-first search that returns the first DatePicker in the tree. It returns null when group
     * is null or holds no picker.
     */
    private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
    }
    
    /**
     * Builds a fresh fragment from the current shared fields, swaps it in for the shown one, and
     * refreshes the totals for the same range.
     */
    private void reLoadFragment(){
    	billInfoFragment1 = new BillInfoFragment();
        billInfoFragment1.setCurrentUser(mUser);
        billInfoFragment1.setOrderType(orderType);
        billInfoFragment1.setStartTime(startTime);
        billInfoFragment1.setEndTime(endTime);
        replaceFragment(billInfoFragment1);
        getUserBillByMonth(startTime,endTime);
    }
    
    private class ItemSelectedListenerImpl implements
	AdapterView.OnItemSelectedListener {
		@Override
		// 选项选择时
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Reloads only when the position changes, so reselecting the current type does
			// nothing.
			if(!(orderType==position)){
				orderType = position;
				reLoadFragment();
			}
		}
		@Override
		// 没有选项选择时
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
	
	/**
	 * Each total label is updated only when its key is present. If handleResponseCheck returns
	 * true, both labels keep their previous text.
	 */
	private void getUserBillByMonth(String startTime,String endTime){
		mCommunitySDK.getUserBillByMonth(startTime, endTime, new Listeners.SimpleFetchListener<JsonResponse>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(JsonResponse response) {
				Log.d("", response.toString());
				if (NetworkUtils.handleResponseCheck(response)) {
					return;
				}
				try {
					JSONObject billAccountInfo = response.mJsonObject;
					if(billAccountInfo!=null&&billAccountInfo.has("monthSpending")){
						String monthSpending = billAccountInfo.getString("monthSpending");
						month_spending.setText(monthSpending);
					}
					if(billAccountInfo!=null&&billAccountInfo.has("monthIncome")){
						String monthIncome = billAccountInfo.getString("monthIncome");
						month_income.setText(monthIncome);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
		});
	}
	
	//取得SDK版本号
    public static int getSDKVersionNumber() {
        // Parses the string form of the API level. An unparsable value gives 0, which takes the
        // below-11 branch when the date picker is trimmed.
        int sdkVersion = 0;
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
        }
        return sdkVersion;
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
