/*
 * Provides click-listener bases for list items, text spans and views that run an action only once
 * the user is logged in. Each click passes the view's Context to
 * CommonUtils.checkLoginAndFireCallback, and when the login response has errCode 0 calls the
 * subclass's doAfterLogin with the original view. The span and view variants reuse
 * BaseLoginClickListener; the span delegates to an inner instance because it already extends
 * ClickableSpan.
 */
package com.umeng.comm.core.listener;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ToastMsg;

/**
 * 登陆监听器的封装
 * 
 */
public abstract class Listeners {

    public static abstract class OnItemClickLoginListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

            // A null view gives a null context, which also suppresses the failure toast later.
            final Context callbackContext = view != null ? view.getContext() : null;
            CommonUtils.checkLoginAndFireCallback(callbackContext,
                    new com.umeng.comm.core.listeners.Listeners.SimpleFetchListener<LoginResponse>() {

                @Override
                public void onComplete(LoginResponse response) {

                    // errCode 0 runs the action. With a context and any code other than 40000, a
                    // short toast is shown; in every other case, including code 40000 or no
                    // context, the message is only logged.
                    if (response.errCode == 0) {
                        OnItemClickLoginListener.this.doAfterLogin(view, position);
                    } else if (callbackContext != null && response.errCode != 40000) {
                        ToastMsg.showShortMsgByResName("umeng_comm_login_failed");
                    } else {
                        Log.e("", ResFinder.getString("umeng_comm_login_failed"));
                    }
                }
            });
        }

        /**
         * 实现点击事件的具体操作
         * 
         * @param view
         * @param position
         */
        protected abstract void doAfterLogin(View view, int position);
    }

    public static abstract class LoginOnSpanClickListener extends ClickableSpan {
        @Override
        public final void onClick(View widget) {
            checkListener.onClick(widget);
        }

        /**
         * 登录验证
         * 
         * @param view
         */
        protected abstract void doAfterLogin(View view);

        /**
         * 添加验证登录的控制器
         */
        BaseLoginClickListener checkListener = new BaseLoginClickListener() {
            // Forwards the logged-in callback to the span's own abstract method, bridging the two
            // class hierarchies.
            @Override
            protected void doAfterLogin(View v) {
                LoginOnSpanClickListener.this.doAfterLogin(v);
            }
        };
    }

    /**
     * The inherited final onClick(View) satisfies View.OnClickListener, so subclasses only
     * implement doAfterLogin.
     */
    public static abstract class LoginOnViewClickListener extends BaseLoginClickListener implements View.OnClickListener {

    }

    abstract static class BaseLoginClickListener {
        public final void onClick(final View v) {
            // onStart runs before the login check, whatever its outcome.
            onStart(v);
            Context context;
            if (v != null) {
                context = v.getContext();
            } else {
                context = null;
            }

            final Context callbackContext = context;
            CommonUtils.checkLoginAndFireCallback(context,
                    new com.umeng.comm.core.listeners.Listeners.SimpleFetchListener<LoginResponse>() {

                @Override
                public void onComplete(LoginResponse response) {

                    if (response.errCode == 0) {
                        BaseLoginClickListener.this.doAfterLogin(v);
                    } else if (callbackContext != null && response.errCode != 40000) {
                        ToastMsg.showShortMsgByResName("umeng_comm_login_failed");
                        Log.e("", ResFinder.getString("umeng_comm_login_failed"));
                    }
                }
            });
        }

        /**
         * Empty by default; subclasses may override it to act before the login check.
         */
        protected void onStart(View v) {
        }

        /**
         * 登录验证
         * 
         * @param v
         */
        protected abstract void doAfterLogin(View v);
    }
}
