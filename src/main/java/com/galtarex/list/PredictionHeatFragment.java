/*
 * Hosts the prediction heat screen: it inflates its layout, wires the one list_hot label to open
 * the heat page in a WebViewActivity, and records an "event_prediction_load" analytics event each
 * time the fragment becomes visible to the user. The child fragment manager is captured in
 * onCreateView, so addFragment may only be called after the view exists.
 */
package com.galtarex.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.R;
import com.umeng.common.ui.activities.WebViewActivity;
import com.umeng.common.ui.fragments.BaseFragment;

/**
 * 预测热图--fragment容器
 */
public class PredictionHeatFragment extends BaseFragment  {
    protected CommunitySDK mCommunitySDK;
    public View mRootView;
    protected FragmentManager mFragmentManager = null;
    protected boolean isCreated = false;

    private  TextView  listHot;//高手预测查看热图标

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The context check skips the event when the hint arrives while the fragment is not
        // attached to a host.
        if (isVisibleToUser && getContext() != null) {
            Log.d("MobclickAgent",getClass().getName()+"——>event_prediction_load");//日志log
            MobclickAgent.onEvent(getContext(), "event_prediction_load", "loading:" + getClass().getName());//umeng统计
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is looked up by name at run time rather than through a generated id, matching
        // the name getFragmentLayout returns.
        mRootView = inflater.inflate(ResFinder.getResourceId(ResFinder.ResType.LAYOUT,
                "prediction_heat_frgm_layout"), container, false);
        initView(mRootView);
        // Child fragments placed through addFragment live in this manager, which is only set here.
        mFragmentManager = getChildFragmentManager();
        return mRootView;
    }

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("prediction_heat_frgm_layout");
    }


    private void initView(View rootView) {


        listHot=(TextView) rootView.findViewById(R.id.list_hot);
        listHot.setOnClickListener(listBtListener);

    }

    private View.OnClickListener listBtListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.list_hot){//高手预测查看热图标
                jumpToListHotActivity(getContext());
            }
        }
    };


    /**
     * Static so other screens can open the same page without an instance of this fragment.
     */
    public static void jumpToListHotActivity(Context pContext){
        Intent intent = new Intent(pContext, WebViewActivity.class);
        CommUser user = CommConfig.getConfig().loginedUser;
        String userId = "";
        if (user != null){
            // Login parameters are appended only for a logged-in user; with no user, userId stays
            // empty and the URL carries only the lottery parameter.
            userId = "&userId=" + user.id + "&access_token=" + Constants.REQUEST_ACCESS_TOKEN;
        }
        // The base link is concatenated with "&lottery=", so it must already contain a query part
        // for the result to parse as parameters.
        String url = Constants.WEB_LINK_YCTJ+"&lottery="+Constants.LOTTERY+ userId;
        intent.putExtra("url", url);
        pContext.startActivity(intent);
    }




    public void addFragment(int containerId, Fragment pfragment) {
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        // Any existing child means the container is already occupied, so it is replaced; the first
        // fragment is added instead. Tags are the class name, and commitAllowingStateLoss lets the
        // commit run even after state was saved, at the cost of the change not being restored.
        if (mFragmentManager.getFragments().size()>0) {
            fragmentTransaction.replace(containerId, pfragment,
                    pfragment.getClass().getName()).commitAllowingStateLoss();
        } else {
            fragmentTransaction
                    .add(containerId, pfragment, pfragment.getClass().getName()).commitAllowingStateLoss();
        }
    }

    /**
     * 提供获取一个实例的方法
     */
    public static PredictionHeatFragment getPredictionGoldListTabFragment() {
        return new PredictionHeatFragment();
    }
}
