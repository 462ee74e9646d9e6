/*
 * Turns dream search results into rows showing the dream text, a running item number and two
 * number codes, with the search keyword shown in red. A non-numeric keyword is marked inside the
 * dream text, and a numeric one inside the first four characters of each code. How much of each
 * code is shown depends on the "Dreamlotterycategory" setting, which is read again for every row.
 */
package com.miroren.lottery.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miroren.lottery.common.bean.Dream;
import com.miroren.lottery.util.UtilTools;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;

import java.util.List;

public class DreamSearchResultAdapter extends BaseAdapter {

    /**
     * A null list is allowed and counts as zero rows.
     */
    private List<Dream> mDreamslist = null;

    private LayoutInflater inflater;

    private String mKeyword;

    /**
     * Offset added to each row's number so that numbering continues across result pages.
     */
    private int mLastItemNo = 0;

    // 传入梦想数组，同时传入inflater
    public DreamSearchResultAdapter(List<Dream> pDreams, LayoutInflater pInflater, String keyword, int lastItemNo) {
        mDreamslist = pDreams;
        this.inflater = pInflater;
        mKeyword = keyword;
        mLastItemNo = lastItemNo;

    }

    @Override
    public int getCount() {
        if (mDreamslist == null) {
            return 0;
        } else {
            return mDreamslist.size();
        }

    }

    @Override
    public Object getItem(int arg0) {
        return mDreamslist.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // A fresh row is inflated on every call and convertView is not reused, so no earlier bind
        // leaves anything behind in the row.
        view = inflater.inflate(R.layout.dreamitem, null);

        Dream item = (Dream) getItem(position);
        TextView textView = (TextView) view.findViewById(R.id.dream);

        String dream = item.getmDream();
        int startindex;
        String pre;
        String postfix;

        if (!UtilTools.isNumeric(mKeyword)) {// 只支持字符格式对梦想进行搜索
            // Only the first occurrence is marked. Dream "abXcd" with keyword "X" becomes "ab<font
            // color='#ef4136'>X</font>cd", and Html.fromHtml turns the tag into colored text.
            startindex = dream.indexOf(mKeyword);
            if (startindex >= 0) {
                pre = dream.substring(0, startindex);
                postfix = dream.substring(startindex + (mKeyword.length()));
                dream = pre + "<font color='#ef4136'>" + mKeyword + "</font>" + postfix;
            }

        }

        textView.setText(Html.fromHtml(dream));

        textView = (TextView) view.findViewById(R.id.itemnum);
        // With mLastItemNo 20, position 0 is shown as 21.
        textView.setText(String.valueOf(mLastItemNo + position + 1));

        // mFirst must have at least four characters here, or substring throws before the category
        // switch is reached.
        String firstnum = item.getmFirst().substring(0, 4);
        if (UtilTools.isNumeric(mKeyword)) {// 只支持号码格式对梦想进行搜索
            startindex = firstnum.indexOf(mKeyword);
            if (startindex >= 0) {
                pre = firstnum.substring(0, startindex);
                postfix = firstnum.substring(startindex + (mKeyword.length()));
                firstnum = pre + "<font color='#ef4136'>" + mKeyword + "</font>" + postfix;
            }
        }
        TextView headtextView = (TextView) view.findViewById(R.id.firstnumhead);
        TextView tailtextView = (TextView) view.findViewById(R.id.firstnumtail);
        // The category decides how each code is split. 0 shows characters 0 to 3 plus 4 to 6, so
        // the code needs seven characters. 1 shows 0 to 3 plus character 4 and needs five. 2 and 3
        // show only characters 0 to 2, without the keyword mark.
        int lotteyCategory = LingLingApplication.instance().getmSettings().getInt("Dreamlotterycategory", 0);
        // A category outside 0 to 3 matches no case, so the head and tail views keep the text from
        // the layout.
        switch (lotteyCategory) {
            case 0:
                headtextView.setText(Html.fromHtml(firstnum));
                tailtextView.setText(item.getmFirst().substring(4, 7));
                break;
            case 1:
                headtextView.setText(Html.fromHtml(firstnum));
                tailtextView.setText(item.getmFirst().substring(4, 5));
                break;
            case 2:
            case 3:
                headtextView.setText(item.getmFirst().substring(0, 3));
                tailtextView.setText("");
                break;
        }

        // The same four-character keyword marking is applied to mSecond, which needs the same
        // lengths per category as mFirst.
        String secondtnum = item.getmSecond().substring(0, 4);
        if (UtilTools.isNumeric(mKeyword)) {// 只支持号码格式对梦想进行搜索
            startindex = secondtnum.indexOf(mKeyword);
            if (startindex >= 0) {
                pre = secondtnum.substring(0, startindex);
                postfix = secondtnum.substring(startindex + (mKeyword.length()));
                secondtnum = pre + "<font color='#ef4136'>" + mKeyword + "</font>" + postfix;
            }
        }
        TextView headtextView1 = (TextView) view.findViewById(R.id.secondnumhead);
        TextView tailtextView1 = (TextView) view.findViewById(R.id.secondnumtail);

        switch (lotteyCategory) {
            case 0:
                headtextView1.setText(Html.fromHtml(secondtnum));
                tailtextView1.setText(item.getmSecond().substring(4, 7));
                break;
            case 1:
                headtextView1.setText(Html.fromHtml(secondtnum));
                tailtextView1.setText(item.getmSecond().substring(4, 5));
                break;
            case 2:
            case 3:
                headtextView1.setText(item.getmSecond().substring(0, 3));
                tailtextView1.setText("");
                break;
        }

        return view;
    }

}
