/*
 * Binds one bill record to a list row. initWidgets finds the row's views in the
 * "my_bill_info_lv_item" layout, and setItem fills them from the JSON. Tapping the row's detail
 * area opens BillInfoDetailActivity, passing along the user and the whole record as JSON text.
 */
package com.galtarex.bill;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.adapters.viewholders.ViewHolder;
import com.umeng.common.ui.colortheme.ColorQueque;

import java.math.BigDecimal;

import org.json.JSONObject;

public class BillInfoItemViewHolder extends ViewHolder {

    public ImageView order_type_icon;

    public TextView  order_name;
    public TextView orderSm;
    public TextView total_fee;
    public TextView create_time;
    public LinearLayout bill_to_details;

    /**
     * The record currently shown. A recycled holder gets a new one on each setItem call.
     */
    protected JSONObject mBillItem;

    CommUser mUser = null;

    public BillInfoItemViewHolder(CommUser user) {
        mUser = user;
    }

    @Override
    protected int getItemLayout() {
        return ResFinder.getLayout("my_bill_info_lv_item");
    }

    @Override
    protected void initWidgets() {

        order_type_icon = (ImageView) findViewById(ResFinder.getId("order_type_icon"));
        order_name = (TextView) findViewById(ResFinder.getId("order_name"));
        orderSm = (TextView) findViewById(ResFinder.getId("orderSm"));
        total_fee = (TextView) findViewById(ResFinder.getId("total_fee"));
        create_time = (TextView) findViewById(ResFinder.getId("create_time"));
        bill_to_details = (LinearLayout) findViewById(ResFinder.getId("bill_to_details"));
    }

    public void setItem(JSONObject data) {
        mBillItem = data;
        bindJSONObjectData();    }

    private void bindJSONObjectData(){
        try {
            // A type above 8 falls back to 1. For example, 12 picks "order_type_icon_1", while 8
            // keeps "order_type_icon_8".
            Integer order_type = mBillItem.getInt("order_type");
            if(order_type>8){
                order_type = 1;
            }
            order_type_icon.setImageDrawable(ColorQueque.getDrawable("order_type_icon_"+order_type));
            // These two fields are optional. When a field is absent, its TextView keeps whatever
            // text it already held.
            if(mBillItem.has("order_name")){
                order_name.setText(mBillItem.getString("order_name"));
            }
            if(mBillItem.has("orderSm")){
                orderSm.setText(mBillItem.getString("orderSm"));
            }
            // The fee is parsed as a decimal. "12.50" is above zero, so it shows as "+12.50" in
            // orange. "0" and "-3" are shown unchanged in the theme text color. Text that is not a
            // number throws, and the catch below leaves create_time and the click listener unset
            // for this row.
            BigDecimal total_fee_BigDecimal = new BigDecimal(mBillItem.getString("total_fee"));
            if(total_fee_BigDecimal.compareTo(BigDecimal.ZERO) >0){
                total_fee.setText("+"+total_fee_BigDecimal.toString());
                total_fee.setTextColor(Color.parseColor("#F98A01"));
            }else{
                total_fee.setText(total_fee_BigDecimal.toString());
                total_fee.setTextColor(Constants.getTextColorByTheme());
            }
            create_time.setText(mBillItem.getString("create_time"));
            bill_to_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mBillItem is read when the tap happens, so the tap opens whichever record is
                    // bound at that moment.
                    showBillDetail(mUser,mBillItem);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showBillDetail(CommUser user, JSONObject billInfo) {
        try {
            Intent intent = new Intent(mContext,BillInfoDetailActivity.class);
            intent.putExtra("user", user);
            // The record travels as a string, and the detail activity parses it back with new
            // JSONObject.
            intent.putExtra(Constants.TAG_BILL_INFO_JSON,billInfo.toString());
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
