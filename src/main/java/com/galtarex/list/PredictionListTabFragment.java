/*
 * Shows six list tabs and a child container, and keeps one child list fragment visible at a time
 * for the lottery and list type given in the arguments. onCreateView reads the arguments. initView
 * binds the tab views and starts a fetch of list update times. initFragment then reuses or creates
 * the child for the starting type and highlights its tab. Tab clicks switch children through
 * showFragment or addFragment, both of which track the visible child in mCurrentFragment, and they
 * set per-lottery read flags in the default SharedPreferences. The fetch clears those flags when
 * newer times arrive, and local broadcasts announce type changes and flag resets.
 */
package com.galtarex.list;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.umeng.comm.common.ui.R;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PredictionListTabFragment extends Fragment {
    CommUser mUser;
    /**
     * Suffix of every preference key used below, so each lottery keeps its own read flags and
     * stored update times. It is replaced from the arguments and falls back to Constants.LOTTERY
     * when null.
     */
    String lottery = Constants.LOTTERY;
    /**
     * Selected list type, compared against the Constants.LIST_TYPE_* values. The click listener
     * overwrites it from the tapped tab's tag.
     */
    Integer listType=0;
    protected Drawable tabSelectYes;
    protected Drawable tabSelectNo;
    public View mRootView;
    protected CommunitySDK mCommunitySDK;
    /**
     * Child currently shown in the container; the next showFragmentInContainer hides it before
     * showing another, and a call with this same instance does nothing.
     */
    public Fragment mCurrentFragment;
    /**
     * Stays 0 until initView sets it, and checkContainer rejects any value of 0 or less.
     */
    protected int mFragmentContainer;  // fragment要显示的容器布局ID
    /**
     * Both lists are filled in the same tab order (rq, jb, lh, yb, zb, qb), because the click
     * listener uses a layout's index in listNameLayoutList to pick the label in listNameList.
     */
    private List<TextView> listNameList;
    private List<LinearLayout> listNameLayoutList;
    /**
     * The six cached children stay null until initFragment finds one by tag or a show/click
     * creates it; each one is created at most once per fragment instance and then reused.
     */
    private PredictionPopularityListTabFragment popularityListTabFragment = null;
    private PredictionGoldListTabFragment goldListTabFragment = null;
    private PredictionLianHongListTabFragment lianhongListTabFragment = null;
    private PredictionMonthListTabFragment monthListTabFragment = null;
    private PredictionWeekListTabFragment weekListTabFragment = null;
    private PredictionSerialListTabFragment serialListTabFragment = null;
    protected FragmentManager mFragmentManager = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read without a null check, so they must be set before this fragment
        // creates its view.
        Bundle bundle=getArguments();
        mUser = (CommUser) bundle.getParcelable("LIST_USER");
        lottery=bundle.getString("LIST_LOTTERY");
        // The key includes a trailing space, the same key the click listener uses for its
        // broadcast extra; a missing key yields 0.
        listType=bundle.getInt("LIST_TYPE ");
        mRootView = inflater.inflate(
                ResFinder.getResourceId(ResFinder.ResType.LAYOUT,"prediction_list_frgm_layout"),
                container, false);
        mCommunitySDK=CommunityFactory.getCommSDK(getContext());
        // initView must run first: it sets mFragmentContainer and fills listNameList, which
        // initFragment needs for its restore check, for checkContainer and for tab highlighting.
        initView();
        initFragment();
        return mRootView;

    }
    /**
     * Picks up any children the fragment manager restored and finds which one is visible, then
     * shows the child for listType, creating it if needed. It ends by highlighting the matching
     * tab. If listType matches no constant, no child is shown, but the highlight step still runs.
     */
    public void initFragment(){
        if(lottery==null){
            lottery=Constants.LOTTERY;
        }
        // The child manager scopes these transactions to this fragment's view instead of the host
        // activity.
        mFragmentManager = getChildFragmentManager();
        // Children are tagged with their class name when added, so after recreation these lookups
        // return the restored instances and stop a second copy being added to the container.
        goldListTabFragment = (PredictionGoldListTabFragment) mFragmentManager.findFragmentByTag(PredictionGoldListTabFragment.class.getName());
        lianhongListTabFragment = (PredictionLianHongListTabFragment) mFragmentManager.findFragmentByTag(PredictionLianHongListTabFragment.class.getName());
        monthListTabFragment = (PredictionMonthListTabFragment) mFragmentManager.findFragmentByTag(PredictionMonthListTabFragment.class.getName());
        weekListTabFragment = (PredictionWeekListTabFragment) mFragmentManager.findFragmentByTag(PredictionWeekListTabFragment.class.getName());
        serialListTabFragment = (PredictionSerialListTabFragment) mFragmentManager.findFragmentByTag(PredictionSerialListTabFragment.class.getName());
        popularityListTabFragment = (PredictionPopularityListTabFragment) mFragmentManager.findFragmentByTag(PredictionPopularityListTabFragment.class.getName());
        // A restored child that sits in this container and is not hidden becomes current, so the
        // first switch hides it. If several match, the last one in the list wins.
        for (Fragment restored : mFragmentManager.getFragments()) {
            if (restored != null && restored.getId() == mFragmentContainer && !restored.isHidden()) {
                mCurrentFragment = restored;
            }
        }
        if(listType== Constants.LIST_TYPE_JB) {
            if(goldListTabFragment==null) {
                goldListTabFragment = new PredictionGoldListTabFragment();
                // Each child receives this fragment's own argument bundle, so it sees the same
                // LIST_USER, LIST_LOTTERY and LIST_TYPE values.
                goldListTabFragment.setArguments(getArguments());//将参数传递给Fragment
            }
            showFragment(goldListTabFragment);
            goldListTabFragment.setUserVisibleHint(true);
        }else if(listType==Constants.LIST_TYPE_LH){
            if(lianhongListTabFragment==null) {
                lianhongListTabFragment = new PredictionLianHongListTabFragment();
                lianhongListTabFragment.setArguments(getArguments());//将参数传递给Fragment
            }
            showFragment(lianhongListTabFragment);
            lianhongListTabFragment.setUserVisibleHint(true);
        }else if(listType== Constants.LIST_TYPE_YB){
            if(monthListTabFragment==null) {
                monthListTabFragment = new PredictionMonthListTabFragment();
                monthListTabFragment.setArguments(getArguments());//将参数传递给Fragment
            }
            showFragment(monthListTabFragment);
            monthListTabFragment.setUserVisibleHint(true);
        }else if(listType== Constants.LIST_TYPE_ZB){
            if(weekListTabFragment==null) {
                weekListTabFragment = new PredictionWeekListTabFragment();
                weekListTabFragment.setArguments(getArguments());//将参数传递给Fragment
            }
            showFragment(weekListTabFragment);
            weekListTabFragment.setUserVisibleHint(true);
        }else if(listType== Constants.LIST_TYPE_QB){
            if(serialListTabFragment==null) {
                serialListTabFragment = new PredictionSerialListTabFragment();
                serialListTabFragment.setArguments(getArguments());//将参数传递给Fragment
            }
            showFragment(serialListTabFragment);
            serialListTabFragment.setUserVisibleHint(true);
        }else if(listType== Constants.LIST_TYPE_RQ){
            if(popularityListTabFragment==null) {
                popularityListTabFragment = new PredictionPopularityListTabFragment();
                popularityListTabFragment.setArguments(getArguments());//将参数传递给Fragment
            }
            showFragment(popularityListTabFragment);
            popularityListTabFragment.setUserVisibleHint(true);
        }
        // Highlights by the numeric tags on the labels rather than by index, since only the type
        // is known here.
        changeSelectedTextByListType(listType);
    }

    /**
     * 向布局中添加一个Fragment
     * @param containerViewId 容器ID
     * @param fragment 待添加的Fragment
     */
    public void addFragment(int containerViewId, Fragment fragment){
        // The class-name tag is what initFragment and showFragmentInContainer use to find this
        // child again; no back stack entry is added.
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        /**
         * 注意：这里使用add()添加的fragment，默认是没有回退栈的
         * 因此按下back键直接退出Activity，而不是回退上一个Fragment
         */
        fragmentTransaction.add(containerViewId, fragment, fragment.getClass().getName()).commitAllowingStateLoss();

        // add()+show()+hide() 方案
        if(mCurrentFragment != null){
            fragmentTransaction.hide(mCurrentFragment);
        }
        // Recording the new child as current lets the next showFragmentInContainer hide it.
        mCurrentFragment = fragment;
    }
    /**
     * Binds the six tab layouts and labels from the inflated mRootView, gives every layout the
     * shared click listener, resolves the container id and starts the update-time fetch; mRootView
     * must already be inflated.
     */
    private void initView(){
        tabSelectYes=getResources().getDrawable(R.drawable.umeng_comm_members_button_bg3);
        tabSelectNo=getResources().getDrawable(R.drawable.umeng_comm_members_button_bg4);
        listNameLayoutList =new ArrayList<>();
        listNameLayoutList.add((LinearLayout)mRootView.findViewById(ResFinder.getId("list_name_rq_layout")));
        listNameLayoutList.add((LinearLayout)mRootView.findViewById(ResFinder.getId("list_name_jb_layout")));
        listNameLayoutList.add((LinearLayout)mRootView.findViewById(ResFinder.getId("list_name_lh_layout")));
        listNameLayoutList.add((LinearLayout)mRootView.findViewById(ResFinder.getId("list_name_yb_layout")));
        listNameLayoutList.add((LinearLayout)mRootView.findViewById(ResFinder.getId("list_name_zb_layout")));
        listNameLayoutList.add((LinearLayout)mRootView.findViewById(ResFinder.getId("list_name_qb_layout")));
        for(LinearLayout listNameLayout: listNameLayoutList){
            listNameLayout.setOnClickListener(listTabListener);
        }
        listNameList=new ArrayList<>();
        listNameList.add((TextView)mRootView.findViewById(ResFinder.getId("list_name_rq")));
        listNameList.add((TextView)mRootView.findViewById(ResFinder.getId("list_name_jb")));
        listNameList.add((TextView)mRootView.findViewById(ResFinder.getId("list_name_lh")));
        listNameList.add((TextView)mRootView.findViewById(ResFinder.getId("list_name_yb")));
        listNameList.add((TextView)mRootView.findViewById(ResFinder.getId("list_name_zb")));
        listNameList.add((TextView)mRootView.findViewById(ResFinder.getId("list_name_qb")));
        // The container id is looked up by name through ResFinder instead of R, like the other
        // views here.
        mFragmentContainer=ResFinder.getId("list_fragment_container2");
       // The fetch runs after onCreateView has read lottery, so it queries the lottery from the
       // arguments or the default one.
       getBdUpdateTime();
    }
    /**
     * 显示特定Fragment
     * @param fragmentShow 待显示的Fragment实例
     */
    public void showFragment(Fragment fragmentShow) {
        // Every tab switch goes through the single container resolved in initView.
        showFragmentInContainer(mFragmentContainer,fragmentShow);
    }

    /**
     * 在特定的容器中需要显示的Fragment
     * @param containerViewId 容器ID
     * @param fragmentShow 待显示的Fragment实例
     */
    public void showFragmentInContainer(int containerViewId, Fragment fragmentShow) {
        // Fails fast before any transaction is built if the container id was never set.
        checkContainer();

        // 如果待显示的就是当前显示的Fragment，什么都不做
        if(mCurrentFragment == fragmentShow){
            return;
        }
        // 开启FragmentTransaction
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        // 隐藏当前Fragment
        if(mCurrentFragment != null){
            fragmentTransaction.hide(mCurrentFragment);
        }
        // 寻找是否已经显示过此Fragment了
        Fragment mTargetFragment = mFragmentManager.findFragmentByTag(fragmentShow.getClass().getName());

        // 如果没找到，说明是新的Fragment，就需要添加至fragmentTransaction
        if( mTargetFragment == null){
            // Example: with gold current, showing week hides gold and adds week under its
            // class-name tag; going back to gold then hides week, finds gold by tag and shows it
            // instead of adding it again.
            fragmentTransaction.add(containerViewId, fragmentShow, fragmentShow.getClass().getName());

            // 如果找到了，直接显示此Fragment
        }else{
            fragmentTransaction.show(fragmentShow);
        }
        // 提交
        fragmentTransaction.commitAllowingStateLoss();

        // 更新当前fragment实例
        mCurrentFragment = fragmentShow;
    }

    // 不保存任何状态
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
    /**
     * Throws a RuntimeException when mFragmentContainer is 0 or negative, which is the case before
     * initView runs.
     */
    private void checkContainer(){
        if (mFragmentContainer <=0)
            throw new RuntimeException("在调用replaceFragment函数之前请调用setFragmentContainerId函数来设置fragment container id");
    }
    /**
     * Handles a tab tap: it finds the tapped layout's index, reads its type from the tag,
     * highlights the label, shows or creates that child and marks the tab as read for this
     * lottery. It then broadcasts the new type and, if any read flag changed from 0 to 1,
     * broadcasts a reset as well.
     */
    private View.OnClickListener listTabListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean timechange=false;
            LinearLayout thisLayout=(LinearLayout)v;
            Intent intent;
            SharedPreferences predictionPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            SharedPreferences.Editor predictionEditor= predictionPreferences.edit();//获取编辑对象
            // All six flags are read up front; 0 means the tab has not been opened since its list
            // last changed, and 1 means it has.
            Integer jbHasUpdateBz = predictionPreferences.getInt("PREDICTION_LIST_READ_JB"+lottery, 0);
            Integer lhHasUpdateBz = predictionPreferences.getInt("PREDICTION_LIST_READ_LH"+lottery,0);
            Integer ybHasUpdateBz = predictionPreferences.getInt("PREDICTION_LIST_READ_YB"+lottery,0);
            Integer zbHasUpdateBz = predictionPreferences.getInt("PREDICTION_LIST_READ_ZB"+lottery,0);
            Integer qbHasUpdateBz = predictionPreferences.getInt("PREDICTION_LIST_READ_QB"+lottery,0);
            Integer rqHasUpdateBz = predictionPreferences.getInt("PREDICTION_LIST_READ_RQ"+lottery,0);
            for(int i=0;i<listNameLayoutList.size();i++){
                LinearLayout listNameLayout=listNameLayoutList.get(i);
                // Tabs are matched by view id, so each of the six layouts needs a distinct id.
                if(thisLayout.getId()==listNameLayout.getId()){
                    // The layout's tag must be a numeric string; a missing or non-numeric tag
                    // throws from parseInt here.
                    String listTypeStr=(String) listNameLayout.getTag();
                    listType=Integer.parseInt(listTypeStr);
                    // This uses the index, not the type, which is why both view lists share one
                    // order.
                    changeSelectedText(i);
                    if(listType.equals(Constants.LIST_TYPE_JB)){
                        if(goldListTabFragment==null){
                            goldListTabFragment = new PredictionGoldListTabFragment();
                            goldListTabFragment.setArguments(getArguments());//将参数传递给Fragment
                            // A child not cached in a field is created and added through
                            // addFragment; a cached one goes through showFragment, which either
                            // shows it or adds it by tag.
                            addFragment(mFragmentContainer, goldListTabFragment);
                        }else{
                            showFragment(goldListTabFragment);
                        }
                        goldListTabFragment.setUserVisibleHint(true);
                        // Example: the first tap on the gold tab for a lottery finds the flag at
                        // 0, writes 1, commits and sends the reset broadcast after the loop; later
                        // taps find 1 and send only the type-change broadcast.
                        if(jbHasUpdateBz.intValue()==0){
                            predictionEditor.putInt("PREDICTION_LIST_READ_JB"+lottery, 1);
                            predictionEditor.commit();
                            timechange=true;
                        }
                    }else if(listType.equals(Constants.LIST_TYPE_LH)){
                        if(lianhongListTabFragment==null){
                            lianhongListTabFragment = new PredictionLianHongListTabFragment();
                            lianhongListTabFragment.setArguments(getArguments());//将参数传递给Fragment
                            addFragment(mFragmentContainer, lianhongListTabFragment);
                        }else{
                            showFragment(lianhongListTabFragment);
                        }
                        lianhongListTabFragment.setUserVisibleHint(true);
                        if(lhHasUpdateBz.intValue()==0){
                            predictionEditor.putInt("PREDICTION_LIST_READ_LH"+lottery, 1);
                            predictionEditor.commit();
                            timechange=true;
                        }
                    }else if(listType.equals(Constants.LIST_TYPE_YB)){
                        if(monthListTabFragment==null){
                            monthListTabFragment = new PredictionMonthListTabFragment();
                            monthListTabFragment.setArguments(getArguments());//将参数传递给Fragment
                            addFragment(mFragmentContainer, monthListTabFragment);
                        }else{
                            showFragment(monthListTabFragment);
                        }
                        monthListTabFragment.setUserVisibleHint(true);
                        if(ybHasUpdateBz.intValue()==0){
                            predictionEditor.putInt("PREDICTION_LIST_READ_YB"+lottery, 1);
                            predictionEditor.commit();
                            timechange=true;
                        }
                    }else if(listType.equals(Constants.LIST_TYPE_ZB)){
                        if(weekListTabFragment==null){
                            weekListTabFragment = new PredictionWeekListTabFragment();
                            weekListTabFragment.setArguments(getArguments());//将参数传递给Fragment
                            addFragment(mFragmentContainer, weekListTabFragment);
                        }else{
                            showFragment(weekListTabFragment);
                        }
                        weekListTabFragment.setUserVisibleHint(true);
                        if(zbHasUpdateBz.intValue()==0){
                            predictionEditor.putInt("PREDICTION_LIST_READ_ZB"+lottery, 1);
                            predictionEditor.commit();
                            timechange=true;
                        }
                    }else if(listType.equals(Constants.LIST_TYPE_QB)){
                        if(serialListTabFragment==null){
                            serialListTabFragment = new PredictionSerialListTabFragment();
                            serialListTabFragment.setArguments(getArguments());//将参数传递给Fragment
                            addFragment(mFragmentContainer, serialListTabFragment);
                        }else{
                            showFragment(serialListTabFragment);
                        }
                        serialListTabFragment.setUserVisibleHint(true);
                        if(qbHasUpdateBz.intValue()==0){
                            predictionEditor.putInt("PREDICTION_LIST_READ_QB"+lottery, 1);
                            predictionEditor.commit();
                            timechange=true;
                        }
                    }else if(listType.equals(Constants.LIST_TYPE_RQ)){
                        if(popularityListTabFragment==null){
                            popularityListTabFragment = new PredictionPopularityListTabFragment();
                            popularityListTabFragment.setArguments(getArguments());//将参数传递给Fragment
                            addFragment(mFragmentContainer, popularityListTabFragment);
                        }else{
                            showFragment(popularityListTabFragment);
                        }
                        popularityListTabFragment.setUserVisibleHint(true);
                        if(rqHasUpdateBz.intValue()==0){
                            predictionEditor.putInt("PREDICTION_LIST_READ_RQ"+lottery, 1);
                            predictionEditor.commit();
                            timechange=true;
                        }
                    }
                    intent = new Intent();
                    intent.setAction("PREDICTION_LIST_TYPE_CHANGE");
                    // The extra key carries the same trailing space as the LIST_TYPE argument key
                    // read in onCreateView.
                    intent.putExtra("LIST_TYPE ", listType);
                    LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).sendBroadcast(intent);
                    // Only one layout can match a click, so the search stops here.
                    break;
                }
            }
            // The reset broadcast goes out at most once per click, and only when a flag went from
            // 0 to 1.
            if(timechange){
                intent = new Intent();
                intent.setAction("PREDICTION_LIST_RESET");
                LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).sendBroadcast(intent);
            }
        }
    };
    /**
     * Sets white text with tabSelectYes on the label at index i and black text with tabSelectNo on
     * every other label; an index outside the list leaves every label unselected.
     */
    protected void changeSelectedText(int i) {
        /*改变选择的文字颜色*/
        for (int j = 0; j < listNameList.size(); j++) {
            if (j == i) {
                listNameList.get(j).setTextColor(Color.WHITE);
                listNameList.get(j).setBackgroundDrawable(tabSelectYes);
            } else {
                listNameList.get(j).setTextColor(Color.BLACK);
                listNameList.get(j).setBackgroundDrawable(tabSelectNo);
            }
        }
    }
    /**
     * Selects labels whose numeric tag equals listType and clears the others, with the same
     * colours and drawables as changeSelectedText.
     */
    protected void changeSelectedTextByListType(int listType) {
        /*改变选择的文字颜色*/
        Log.d("listType","listType="+listType);
        for (int j = 0; j < listNameList.size(); j++) {
            try {
                TextView listName = listNameList.get(j);
                // Each label's tag must be a numeric string, in the same way as the layout tags
                // used by the click listener.
                Integer listTypeTmp = Integer.parseInt((String) listName.getTag());

                if (listTypeTmp.intValue() == listType) {
                    listNameList.get(j).setTextColor(Color.WHITE);
                    listNameList.get(j).setBackgroundDrawable(tabSelectYes);
                } else {
                    listNameList.get(j).setTextColor(Color.BLACK);
                    listNameList.get(j).setBackgroundDrawable(tabSelectNo);
                }
            }catch(Exception e){
                // A bad tag only skips that one label; the loop goes on to the rest.
                e.printStackTrace();
            }

        }
    }
    /**
     * Requests the server's update times for this lottery and compares them with the copy stored
     * in preferences. Any list whose time moved forward gets its read flag cleared back to 0, and
     * the new times are stored for the next comparison.
     */
    private void getBdUpdateTime(){
        if(lottery==null){
            lottery=Constants.LOTTERY;
        }
        mCommunitySDK.getBdUpdateTime(lottery,new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(JsonResponse response) {
                // When handleResponseComm returns true, the method returns early and neither the
                // flags nor the stored times change.
                if(NetworkUtils.handleResponseComm(response)){
                    return;
                }
                JSONObject newUpdateTimeJson = response.mJsonObject;
                try {
                    SharedPreferences predictionPreferences = PreferenceManager.getDefaultSharedPreferences(PredictionListTabFragment.this.getContext());
                    SharedPreferences.Editor predictionEditor = predictionPreferences.edit();

                    // The stored times are the JSON text saved by the previous successful run, or
                    // an empty string on the first run for this lottery.
                    String updateTimeStr = predictionPreferences.getString("PREDICTION_LIST_UPDATE_TIME_"+lottery, "");
                    if (newUpdateTimeJson != null) {
                        JSONObject updateTimeJson = null;
                        try {
                            // With no stored times, five flags are reset to 0. The RQ flag is
                            // neither reset nor compared anywhere in this method.
                            if (TextUtils.isEmpty(updateTimeStr)) {
                                predictionEditor.putInt("PREDICTION_LIST_READ_JB"+lottery, 0);
                                predictionEditor.putInt("PREDICTION_LIST_READ_LH"+lottery, 0);
                                predictionEditor.putInt("PREDICTION_LIST_READ_YB"+lottery, 0);
                                predictionEditor.putInt("PREDICTION_LIST_READ_ZB"+lottery, 0);
                                predictionEditor.putInt("PREDICTION_LIST_READ_QB"+lottery, 0);
                            } else {
                                // Only flags at 1 are compared; a flag already at 0 stays unread
                                // whatever the times say.
                                updateTimeJson = new JSONObject(updateTimeStr);
                                Integer jbHasUpdateBz = predictionPreferences.getInt("PREDICTION_LIST_READ_JB"+lottery, 0);
                                Integer lhHasUpdateBz = predictionPreferences.getInt("PREDICTION_LIST_READ_LH"+lottery,0);
                                Integer ybHasUpdateBz = predictionPreferences.getInt("PREDICTION_LIST_READ_YB"+lottery,0);
                                Integer zbHasUpdateBz = predictionPreferences.getInt("PREDICTION_LIST_READ_ZB"+lottery,0);
                                Integer qbHasUpdateBz = predictionPreferences.getInt("PREDICTION_LIST_READ_QB"+lottery,0);
                                boolean timechange=false;
                                if (jbHasUpdateBz.intValue() == 1) {
                                    String oldTime = updateTimeJson.getString("jbUpdateTime");
                                    String newTime = newUpdateTimeJson.getString("jbUpdateTime");
                                    // Times are compared as strings, character by character. This
                                    // orders them correctly only when both share one fixed-width
                                    // format: "09" sorts before "10", but "9" sorts after "10".
                                    if (oldTime.compareTo(newTime) < 0) {
                                        predictionEditor.putInt("PREDICTION_LIST_READ_JB"+lottery, 0);
                                        timechange=true;
                                    }
                                }
                                if (lhHasUpdateBz.intValue() == 1) {
                                    String oldTime = updateTimeJson.getString("lhUpdateTime");
                                    String newTime = newUpdateTimeJson.getString("lhUpdateTime");
                                    if (oldTime.compareTo(newTime) < 0) {
                                        predictionEditor.putInt("PREDICTION_LIST_READ_LH"+lottery, 0);
                                        timechange=true;
                                    }
                                }
                                if (ybHasUpdateBz.intValue() == 1) {
                                    String oldTime = updateTimeJson.getString("ybUpdateTime");
                                    String newTime = newUpdateTimeJson.getString("ybUpdateTime");
                                    if (oldTime.compareTo(newTime) < 0) {
                                        predictionEditor.putInt("PREDICTION_LIST_READ_YB"+lottery, 0);
                                        timechange=true;
                                    }
                                }
                                if (zbHasUpdateBz.intValue() == 1) {
                                    String oldTime = updateTimeJson.getString("zbUpdateTime");
                                    String newTime = newUpdateTimeJson.getString("zbUpdateTime");
                                    if (oldTime.compareTo(newTime) < 0) {
                                        predictionEditor.putInt("PREDICTION_LIST_READ_ZB"+lottery, 0);
                                        timechange=true;
                                    }
                                }
                                if (qbHasUpdateBz.intValue() == 1) {
                                    String oldTime = updateTimeJson.getString("qbUpdateTime");
                                    String newTime = newUpdateTimeJson.getString("qbUpdateTime");
                                    if (oldTime.compareTo(newTime) < 0) {
                                        predictionEditor.putInt("PREDICTION_LIST_READ_QB"+lottery, 0);
                                        timechange=true;
                                    }
                                }
                                // One reset broadcast covers however many flags were cleared in
                                // this pass.
                                if(timechange){
                                    Intent intent = new Intent();
                                    intent.setAction("PREDICTION_LIST_RESET");
                                    LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).sendBroadcast(intent);
                                }
                            }
                            // The new times are stored and committed together with any flag
                            // changes. The same happens on the first run, so the next response has
                            // something to compare against.
                            predictionEditor.putString("PREDICTION_LIST_UPDATE_TIME_"+lottery, newUpdateTimeJson.toString());
                            predictionEditor.commit();
                        } catch (JSONException e) {
                            // A JSONException, such as a missing time key or an unparsable stored
                            // string, skips the commit, so the stored times and all flags stay as
                            // they were.
                            e.printStackTrace();
                        }

                    }
                } catch(Exception e){
                    // Any other failure in handling the response is only logged, and the
                    // preferences keep their earlier values.
                    Log.d("getBdUpdateTime","获取表单更新时间出错");
                }

            }
        });
    }

}
