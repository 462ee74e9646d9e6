/*
 * Shows a picker of lottery issues, each labelled with its draw result, and puts a feed fragment
 * for the chosen issue into a child container. getPredictionSerialListKjxxList loads the issue
 * list from SharedPreferences if it was stored less than a minute ago, or else from the community
 * SDK. makeSerialSelect then fills the spinner and refreshes that cache. The spinner listener and
 * the previous/next buttons share selectSerialPosition and mSerialArray. Each move parses the
 * issue number out of the entry text and passes it to one reused ListPopularityFeedInfoFragment in
 * an argument Bundle.
 */
package com.galtarex.list;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miroren.lottery.common.util.GaolatUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.constants.StringUtil;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.R;
import com.umeng.common.ui.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *预测人气榜主板块
 **/
public class PredictionPopularityListTabFragment extends BaseFragment {
    public View mRootView;
    /**
     * 用户信息
     */
    CommUser mUser;
    /**
     * 列表类型 (目前之分为人气榜、金币榜)
     */
    Integer listType = 4;
    /**
     * 彩种
     */
    String lottery = null;
    /**
     * 预测类型ID
     */
    Integer predictionTypeId = 0;
    /**
     * 人气榜期号
     */
    Integer serial = null;
    /**
     * 每页数据条数
     */
    Integer count = 20;
    /**
     * 页类型
     */
    String pageType = "ycbd1";
    /**
     * 奖期选择框
     */
    private LinearLayout serial_select_layout;
    /**
     * 下一期按钮
     */
    private TextView next_serial_bt;
    /**
     * 上一期按钮
     */
    private TextView last_serial_bt;
    /**
     * 期号列表
     */
    String[] mSerialArray = new String[0];
    /**
     * 选择期号的下标
     */
    Integer selectSerialPosition = 1;
    /**
     * 选择期号的Spinner框
     */
    private Spinner select_serial_spinner;
    protected CommunitySDK mCommunitySDK;

    /**
     * Child manager taken in onCreateView; because addFragment only adds when it is empty, it
     * holds at most the one feed fragment added here.
     */
    protected FragmentManager mFragmentManager = null;
    /**
     * The feed fragment that gets the current issue arguments; it is either the first existing
     * child or a new instance.
     */
    ListPopularityFeedInfoFragment listPopularityFeedInfoFragment = null;

    protected boolean isCreated = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }
    /**
     * Runs on page switches, possibly before onCreateView; isVisible() is false until the view is
     * attached, so no load is tried without a view.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // While GaolatUtil.isOnKaiJiangTime() is true, the issue list is reloaded each time the
        // page becomes visible; the one-minute cache still limits network calls.
        if(GaolatUtil.isOnKaiJiangTime() && isVisible() && isVisibleToUser) {
            getPredictionSerialListKjxxList();
        }

        // The analytics event is sent whenever the page becomes visible while attached, whatever
        // the time window.
        if (isVisibleToUser && getContext() != null) {
            Log.d("MobclickAgent",getClass().getName()+"——>event_prediction_load");
            MobclickAgent.onEvent(getContext(), "event_prediction_load", "loading:"+getClass().getName());

        }
    }

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Precondition: arguments must be set with a LIST_USER entry; the factory below sets none,
        // so callers must add them.
        mUser = getArguments().getParcelable("LIST_USER");
        lottery = Constants.LOTTERY;
        mRootView = inflater.inflate(
                ResFinder.getResourceId(ResFinder.ResType.LAYOUT,
                        "prediction_popularity_list_frgm_layout"), container, false);
        mCommunitySDK = CommunityFactory.getCommSDK(getContext());
        // Must come before the load below, because a cache hit fills the spinner at once and
        // makeSerialSelect uses select_serial_spinner.
        initView();
        mFragmentManager = getChildFragmentManager();
        // Outside that time window the list always loads at creation; inside it, it loads only if
        // the page is already visible, and setUserVisibleHint covers later visibility.
        if(!GaolatUtil.isOnKaiJiangTime() || getUserVisibleHint()) {
            getPredictionSerialListKjxxList();
        }
        return mRootView;
    }

    @Override
    protected int getFragmentLayout() {
        return ResFinder
                .getLayout("prediction_serial_list_frgm_layout");
    }

    private void initView() {
        last_serial_bt = (TextView) mRootView
                .findViewById(ResFinder.getId("last_serial_bt"));
        last_serial_bt.setOnClickListener(moveSerialBtClick);
        serial_select_layout = (LinearLayout) mRootView
                .findViewById(ResFinder.getId("serial_select_layout"));
        select_serial_spinner = (Spinner) mRootView
                .findViewById(ResFinder.getId("select_serial_spinner"));
        next_serial_bt = (TextView) mRootView
                .findViewById(ResFinder.getId("next_serial_bt"));
        next_serial_bt.setOnClickListener(moveSerialBtClick);
    }

    /**
     * 请求开奖信息列表,用于期号选择,内部自动处理一分钟内缓存,避免短时间内重复调用
     */
    public void getPredictionSerialListKjxxList() {
        try {
            SharedPreferences predictionSettingPreference =
                    PreferenceManager.getDefaultSharedPreferences(getContext());
            // Cache keys are per lottery; a missing timestamp reads as 0, which is always more
            // than a minute old and forces a fetch.
            long predictionPopularitylListKjxxListTime = predictionSettingPreference
                    .getLong("predictionPopularitylListKjxxListTime,lottery:" + lottery, 0);
            JSONArray kjxxList = null;
            // Example: stored at 10,000 ms and now 55,000 ms gives 45,000 < 60,000, so the cached
            // list is used; at 75,000 ms it is fetched again.
            if (System.currentTimeMillis()-predictionPopularitylListKjxxListTime < 60*1000) {///如果一分钟内刚刚请求过,则不重复请求
                String kjxxListStr = predictionSettingPreference.getString("predictionPopularitylListKjxxList,lottery:" + lottery, null);
                if(!StringUtil.isEmpty(kjxxListStr)) {
                    kjxxList = new JSONArray(kjxxListStr);
                    makeSerialSelect(kjxxList);
                } else {
                    // A fresh timestamp with no list shows nothing this time but drops the
                    // timestamp, so the next call goes to the network.
                    SharedPreferences.Editor editor = predictionSettingPreference.edit();
                    editor.remove("predictionPopularitylListKjxxListTime,lottery:" + lottery);
                    editor.apply();
                }
            } else {
                // Network path; makeSerialSelect stores the result and its time, which feeds the
                // cache check above.
                mCommunitySDK
                        .predictionPopularitylListKjxxList(
                                lottery,
                                new Listeners.SimpleFetchListener<JsonResponse>() {

                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onComplete(JsonResponse response) {
                                        // When handleResponseCheck returns true the response is
                                        // abandoned and the spinner keeps its old entries.
                                        if (NetworkUtils
                                                .handleResponseCheck(response)) {
                                            return;
                                        }
                                        try {
                                            // The callback may arrive after the fragment is
                                            // detached; without a Context the spinner adapter and
                                            // preferences cannot be built.
                                            if (getContext() != null) {
                                                JSONObject predictionSetting = response.mJsonObject;
                                                if (predictionSetting != null
                                                        && predictionSetting.has("kjxxList")) {
                                                    JSONArray kjxxList = predictionSetting
                                                            .getJSONArray("kjxxList");
                                                    makeSerialSelect(kjxxList);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void makeSerialSelect(JSONArray kjxxList) {
        try{
            // Two parallel arrays: styled labels for the spinner, and plain texts that the buttons
            // parse by index.
            SpannableString[] mSpanSerialArray = new SpannableString[kjxxList.length()];
            mSerialArray = new String[kjxxList.length()];
            for (int index = 0; index < kjxxList.length(); index++) {
                // Strips the inline colour span markup from the server text, so highlighting is
                // done by spans instead.
                String text = ((JSONObject)kjxxList.get(index)).getString("text").replace("<span style=\"color:#ec292d\">", "").replace("</span>", "");
                List<String> stringStyleList = new ArrayList<>();
                // Entries whose text contains this marker (the "待" character followed by the
                // DESHelper result) keep only the base style; all others get an emphasis range.
                String str_temp = "待"+DESHelper.decrypt("");
                if(!text.contains(str_temp)) {
                    // The emphasis range is the four characters after the first space: a first
                    // space at index 6 gives "7,11". With no space, indexOf is -1 and the range is
                    // "0,4".
                    stringStyleList.add((text.indexOf(" ") + 1)+","+(text.indexOf(" ") + 5));
                }
                mSerialArray[index] = text;
                mSpanSerialArray[index] = makeformatString(text, stringStyleList);
            }
            ArrayAdapter<SpannableString> adapter = new ArrayAdapter<SpannableString>(
                    getContext(), R.layout.my_spinner, mSpanSerialArray);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            select_serial_spinner.setAdapter(adapter);
            select_serial_spinner.setOnItemSelectedListener(new ItemSelectedListenerImpl());
            // The listener is attached first, so the spinner reports this selection to it and the
            // first entry's feed is loaded.
            select_serial_spinner.setSelection(0);

            SharedPreferences predictionSettingPreference =
                    PreferenceManager.getDefaultSharedPreferences(getContext());
            SharedPreferences.Editor editor = predictionSettingPreference.edit();
            // This is rewritten on every call, cache hits included, so the one-minute window
            // restarts from each display.
            editor.putString("predictionPopularitylListKjxxList,lottery:" + lottery, kjxxList.toString());
            editor.putLong("predictionPopularitylListKjxxListTime,lottery:" + lottery, System.currentTimeMillis());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移动期号本地响应函数
     */
    private View.OnClickListener moveSerialBtClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                TextView thisView = (TextView) view;
                boolean canChange = false;

                // With fewer than two entries the buttons do nothing.
                if (mSerialArray.length <= 1) {
                } else if ("上一期".equals(thisView.getText().toString())
                        && selectSerialPosition < mSerialArray.length - 1) {
                    selectSerialPosition++;
                    canChange = true;
                } else if ("下一期".equals(thisView.getText().toString())
                        && selectSerialPosition > 0) {
                    selectSerialPosition--;
                    canChange = true;
                }

                if (canChange) {
                    select_serial_spinner.setSelection(selectSerialPosition);
                    String mStr = mSerialArray[selectSerialPosition];
                    // The issue number is the text between "第" and "期": "第123期 …" gives 123. A
                    // missing marker throws, and the outer catch leaves the state already changed.
                    serial = Integer.parseInt(mStr.substring(mStr.indexOf("第") + 1, mStr.indexOf("期")));
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("LIST_USER", mUser);
                    bundle.putInt("LIST_TYPE ", listType);
                    bundle.putString("LIST_LOTTERY", lottery);
                    bundle.putInt("LIST_SERIAL", serial);
                    bundle.putInt("LIST_COUNT", count);
                    bundle.putString("LIST_PAGE_TYPE", pageType);
                    // The existing child, if any, is reused and just gets new arguments.
                    if (mFragmentManager.getFragments().size()>0) {
                        listPopularityFeedInfoFragment = (ListPopularityFeedInfoFragment)mFragmentManager.getFragments().get(0);
                    } else {
                        listPopularityFeedInfoFragment = new ListPopularityFeedInfoFragment();
                    }
                    try {
                        listPopularityFeedInfoFragment.setArguments(bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Adds the fragment only when the container is empty; otherwise it does
                    // nothing here.
                    addFragment(ResFinder.getId("list_popularity_feed_fragment_container"), listPopularityFeedInfoFragment);
                    // Grey marks a button that cannot move further and red one that can; index 0
                    // greys "next", the last index greys "previous".
                    if (selectSerialPosition == 0) {
                        next_serial_bt.setTextColor(0xff888888);
                    } else {
                        next_serial_bt.setTextColor(0xffff0000);
                    }
                    if (selectSerialPosition == mSerialArray.length - 1) {
                        last_serial_bt.setTextColor(0xff888888);
                    } else {
                        last_serial_bt.setTextColor(0xffff0000);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }};

    /**
     * 选择期号spinner框的响应函数
     */
    private class ItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {
        /**
         * Does the same update as the buttons, but for any index picked in the spinner. It also
         * runs after the setSelection calls above.
         */
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int position, long l) {
            String sInfo = parent.getItemAtPosition(position).toString();
            selectSerialPosition = position;
            serial = Integer.parseInt(sInfo.substring(sInfo.indexOf("第") + 1, sInfo.indexOf("期")));
            // Reuses this fragment's own argument Bundle, so the LIST_USER entry given at creation
            // goes along to the feed fragment.
            Bundle bundle = getArguments();
            bundle.putInt("LIST_TYPE ", listType);
            bundle.putInt("LIST_SERIAL", serial);
            bundle.putInt("LIST_COUNT", count);
            bundle.putString("LIST_PAGE_TYPE", pageType);
            if (mFragmentManager.getFragments().size()>0) {
                listPopularityFeedInfoFragment = (ListPopularityFeedInfoFragment)mFragmentManager.getFragments().get(0);
            } else {
                listPopularityFeedInfoFragment = new ListPopularityFeedInfoFragment();
            }
            try {
                listPopularityFeedInfoFragment.setArguments(bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            addFragment(ResFinder.getId("list_popularity_feed_fragment_container"), listPopularityFeedInfoFragment);
            if (selectSerialPosition == 0) {
                next_serial_bt.setTextColor(0xff888888);
            } else {
                next_serial_bt.setTextColor(0xffff0000);
            }
            if (selectSerialPosition == mSerialArray.length - 1) {
                last_serial_bt.setTextColor(0xff888888);
            } else {
                last_serial_bt.setTextColor(0xffff0000);
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Only the first call adds anything; later calls see a non-empty manager and return, leaving
     * the existing child in place.
     */
    public void addFragment(int container, Fragment fragment) {
        if (mFragmentManager.getFragments().size()<=0) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            // commitAllowingStateLoss lets this run after state is saved, at the cost that the add
            // can be lost if the activity is recreated.
            fragmentTransaction.add(container, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
        }
    }

    /**
     * Returns an instance with no arguments; onCreateView needs LIST_USER, so callers must set it
     * before showing it.
     */
    public static PredictionPopularityListTabFragment getPredictionGoldListTabFragment() {
        PredictionPopularityListTabFragment predictionGoldListTabFragment = new PredictionPopularityListTabFragment();
        return predictionGoldListTabFragment;
    }

    public SpannableString makeformatString(String text, List<String> stringStyleList) {
        SpannableString formatString = new SpannableString(text);
        try {
            // The base style covers the whole text; later emphasis spans lie on top of it.
            formatString.setSpan(new TextAppearanceSpan(getContext(),
                            com.umeng.comm.common.ui.R.style.order_remark_normal), 0, text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each entry is a "from,to" pair of character offsets, as built in makeSerialSelect.
            for (String s : stringStyleList) {
                String[] fromTo = s.split(",");
                int from = Integer.parseInt(fromTo[0]);
                int to = Integer.parseInt(fromTo[1]);
                formatString.setSpan(new TextAppearanceSpan(getContext(),
                                com.umeng.comm.common.ui.R.style.order_remark_emphasize), from, to,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            // An offset past the text length throws here, and the string is returned with only the
            // spans set before that.
            e.printStackTrace();
        }
        return formatString;
    }
}
