package com.umeng.common.ui.presenter;

import android.content.Context;

/**
 * The presenter of a fragment that shows data of type T. Attaching it loads the data from the
 * server.
 */
public abstract class BaseFragmentPresenter<T> extends BasePresenter {

    protected String lottery;

    @Override
    public void attach(Context context) {
        super.attach(context);
        loadDataFromServer();
    }

    public void setLottery(String lottery) {
        this.lottery = lottery;
    }

    public void loadDataFromServer() {
    }

    public void loadMoreData() {
    }

    public void loadDataFromDB() {
    }
}
