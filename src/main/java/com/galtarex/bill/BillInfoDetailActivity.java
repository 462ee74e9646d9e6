/*
 * Shows one bill in full. onCreate reads a parcelable user and the bill's JSON text from the
 * intent extras, then inflates the detail layout. initTitleLayout wires the back button, looks up
 * the views and asks the community SDK for the bill's detail using the bill's "id". When the
 * detail arrives, the callback sets the type icon, the name and the fee. It then appends one
 * key/value row to user_bill_list_layout for each entry in the response's "userBillList" array.
 */
package com.galtarex.bill;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.colortheme.ColorQueque;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillInfoDetailActivity extends BaseFragmentActivity {
    /**
     * Holds the list record passed in by the row that was tapped. Only its "id" is read here; the
     * displayed fields come from the server response.
     */
    protected JSONObject billInfo;
    protected CommunitySDK mCommunitySDK;
    protected CommUser mUser;
    private LinearLayout button_return;

    public ImageView order_type_icon;
    private TextView order_name;
    private TextView total_fee;
    private LinearLayout user_bill_list_layout;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The theme has to be applied before any view is inflated. If the style lookup fails,
            // the error is printed and the activity's default theme stays in place.
            int themeId = ResFinder.getStyle(Constants.theme);
            setTheme(themeId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
        // Android requires window features to be requested before content is added, so this must
        // stay ahead of setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // A missing extra or malformed JSON ends this block early. Because the exception is only
        // printed, the screen is left without its layout and no fetch starts.
        try{
            mUser = getIntent().getExtras().getParcelable("user");
            String billInfoJsonString =  getIntent().getExtras().getString(Constants.TAG_BILL_INFO_JSON);
            billInfo =  new JSONObject(billInfoJsonString);
            setContentView(ResFinder.getLayout("umeng_comm_wdzd_details_layout"));
            initTitleLayout();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * The view lookups must finish before the fetch starts, because the asynchronous callback
     * writes into these fields.
     */
    private void initTitleLayout(){

        button_return = (LinearLayout) findViewById(ResFinder.getId("button_return"));
        button_return.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish(); // 返回上一个页面
            }
        });

        try{
            order_type_icon = (ImageView) findViewById(ResFinder.getId("order_type_icon"));
            order_name = (TextView) findViewById(ResFinder.getId("order_name"));
            total_fee = (TextView) findViewById(ResFinder.getId("total_fee"));
            user_bill_list_layout = (LinearLayout) findViewById(ResFinder.getId("user_bill_list_layout"));

            // If the bill has no "id", getString throws a JSONException. The catch only prints it,
            // so no detail request is sent.
            getUserBillDetailById(billInfo.getString("id"));
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    private void getUserBillDetailById(String id){

        mCommunitySDK.getUserBillDetailById(id,new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(JsonResponse response) {
                Log.d("",response.toString());
                // When handleResponseCheck returns true, the response is dropped and the header
                // and rows stay empty.
                if (NetworkUtils.handleResponseCheck(response)) {
                    return;
                }

                try {
                    JSONObject billDetailInfo = response.mJsonObject;
                    // The detail response names its type field "orderType", and the icon name is
                    // built from it. For example, type 3 selects the drawable "order_type_icon_3".
                    // Unlike the list row, no range limit is applied here.
                    Integer order_type = billDetailInfo.getInt("orderType");
                    Drawable image = ColorQueque.getDrawable("order_type_icon_"+order_type);
                    order_type_icon.setImageDrawable(image);
                    String order_name_json_string = billDetailInfo.getString("order_name");
                    order_name.setText(order_name_json_string);
                    String total_fee_json_string = billDetailInfo.getString("order_fee");
                    total_fee.setText(total_fee_json_string);
                    JSONArray userBillListArr = billDetailInfo.getJSONArray("userBillList");
                    // Each entry adds a row rather than replacing earlier ones. An empty array
                    // leaves the list section blank.
                    for (int i = 0; i < userBillListArr.length(); i++) {
                        JSONObject userBillListObject = userBillListArr.getJSONObject(i);
                        String key = userBillListObject.getString("key");
                        String value = userBillListObject.getString("value");

                        // Each entry is built as an outer container with 38 px of horizontal
                        // padding. Inside it sits a 68 px high horizontal row holding the key text
                        // and then the value text. Padding and height are raw pixels, while text
                        // size 15 is in scaled pixels.
                        LinearLayout linearLayout1 = new LinearLayout(getApplicationContext());
                        RelativeLayout.LayoutParams linearLayout1params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        linearLayout1.setLayoutParams(linearLayout1params);
                        linearLayout1.setPadding(38, 0, 38, 0);

                        LinearLayout linearLayout2 = new LinearLayout(getApplicationContext());
                        RelativeLayout.LayoutParams linearLayout2Params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 68);
                        linearLayout2.setLayoutParams(linearLayout2Params);
                        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);


                        TextView keyTextView = new TextView(getApplicationContext());
                        RelativeLayout.LayoutParams keyTextViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        keyTextView.setLayoutParams(keyTextViewParams);
                        keyTextView.setTextSize(15);
                        keyTextView.setGravity(Gravity.CENTER);
                        keyTextView.setText(key);
                        keyTextView.setTextColor(Constants.getTextColorByTheme4());
                        linearLayout2.addView(keyTextView);


                        TextView valueTextView = new TextView(getApplicationContext());
                        RelativeLayout.LayoutParams valueTextViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        valueTextView.setLayoutParams(valueTextViewParams);
                        // The 56 px left padding separates the value from its key. The key is
                        // drawn in the theme's fourth text color and the value in the main theme
                        // text color.
                        valueTextView.setPadding(56, 0, 0, 0);
                        valueTextView.setTextSize(15);
                        valueTextView.setGravity(Gravity.CENTER_VERTICAL);
                        valueTextView.setTextColor(Constants.getTextColorByTheme());
                        valueTextView.setText(value);
                        linearLayout2.addView(valueTextView);


                        linearLayout1.addView(linearLayout2);

                        user_bill_list_layout.addView(linearLayout1);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }


            }
        });
    }






    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.umeng.comm.core.utils.Log.d("2222", "onDestroy");
    }

}
