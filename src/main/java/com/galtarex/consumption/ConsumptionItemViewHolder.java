/*
 * Shows one consumption record, held as a JSONObject, in a list row. getItemLayout names the row
 * layout, and initWidgets looks up its eight views by resource name. The adapter calls setItem for
 * each row it binds, which stores the record and rewrites every view from it. Most fields come
 * straight from one JSON key each; the icon and the gold total are derived.
 */
package com.galtarex.consumption;

import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.adapters.viewholders.ViewHolder;
import com.umeng.common.ui.colortheme.ColorQueque;

import java.math.BigDecimal;

import org.json.JSONObject;

public class ConsumptionItemViewHolder extends ViewHolder {
    public ImageView order_type_icon;
    public TextView order_name;
    public TextView orderSm;
    public TextView total_fee;
    public TextView gold_coin_fee;
    public TextView cash_fee;
    public TextView coupon_fee;
    public TextView create_time;
    CommUser mUser = null;


    public ConsumptionItemViewHolder(CommUser user) {
        mUser = user;
    }


    @Override
    protected int getItemLayout() {
        return ResFinder.getLayout("my_consumption_records_lv_item");
    }

    @Override
    protected void initWidgets() {
        order_type_icon = (ImageView) findViewById(ResFinder.getId("order_type_icon"));
        order_name = (TextView) findViewById(ResFinder.getId("order_name"));
        orderSm = (TextView) findViewById(ResFinder.getId("orderSm"));
        total_fee = (TextView) findViewById(ResFinder.getId("total_fee"));
        gold_coin_fee = (TextView) findViewById(ResFinder.getId("gold_coin_fee"));
        cash_fee = (TextView) findViewById(ResFinder.getId("cash_fee"));
        coupon_fee = (TextView) findViewById(ResFinder.getId("coupon_fee"));
        create_time = (TextView) findViewById(ResFinder.getId("create_time"));
    }

    protected JSONObject mBillItem;

    public void setItem(JSONObject  item) {
        mBillItem = item;
        bindJSONObjectData();
    }

    private void bindJSONObjectData() {
        // A missing key or a bad number jumps to the single catch. Fields after that point stay
        // blank.
        order_type_icon.setImageDrawable(null);
        // Every view is cleared before parsing, so a view the catch skips shows nothing rather
        // than text left from a record bound to this holder earlier.
        order_name.setText("");
        orderSm.setText("");
        total_fee.setText("");
        gold_coin_fee.setText("");
        cash_fee.setText("");
        coupon_fee.setText("");
        create_time.setText("");
        try {

            Integer order_type = mBillItem.getInt("order_type");
            // Types above 6 fall back to the first icon, and all others pick the drawable by
            // suffix. So order_type 3 loads order_type_icon_3, and 9 loads order_type_icon_1.
            if(order_type>6)
            {
                order_type_icon.setImageDrawable(ColorQueque.getDrawable("order_type_icon_1"));
            }
            else{
                order_type_icon.setImageDrawable(ColorQueque.getDrawable("order_type_icon_"+order_type));
            }
            order_name.setText("类型:  "+mBillItem.getString("order_name"));

            orderSm.setText( mBillItem.getString("orderSm"));
            total_fee.setText(mBillItem.getString("orderTotalFee"));

            // The shown amount is the exact decimal sum of the gold coin and gold bean fees, read
            // as strings so no binary rounding enters: "1.10" and "2.05" show as "3.15". A
            // non-numeric string throws NumberFormatException into the catch.
            BigDecimal gold_coin = new BigDecimal( mBillItem.getString("gold_coin_fee"));
            BigDecimal gold_bean = new BigDecimal( mBillItem.getString("gold_bean_fee"));
            gold_coin_fee.setText(gold_coin.add(gold_bean).toString());

            cash_fee.setText(mBillItem.getString("cash_fee"));
            coupon_fee.setText(mBillItem.getString("coupon_fee"));

            create_time.setText(mBillItem.getString("create_time"));
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
