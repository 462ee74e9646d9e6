/*
 * Checks a Response for failure and tells the user. All three handle methods start from
 * noResponse, which shows a no-network toast for a null or NO_RESPONSE reply. They differ in
 * whether a server error is shown, and handleResponseComm also accepts 200 as success. Toasts are
 * posted to the main looper, so the methods can be called from any thread.
 */
package com.umeng.comm.core.nets.uitls;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.utils.ResFinder;

/**
 * 应答的错误处理。各方法在出错(返回 true)时以 Toast 提示, 调用者随即返回。
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * 通信错误或服务器拒绝了请求(错误码不是 0, web/user 的绑定以 200 为成功), 都提示错误信息
     */
    public static boolean handleResponseComm(Response response) {
        // With errCode 200 this returns false with no toast. With 0 it reaches handleResponseAll
        // and also returns false. With 5 it shows a toast and returns true.
        return (response == null || response.errCode != 200) && handleResponseAll(response);
    }

    /**
     * 通信错误或服务器返回了非 0 的错误码; 业务错误不提示
     */
    public static boolean handleResponseCheck(Response response) {
        // A server error returns true silently; only a missing reply shows a toast.
        return noResponse(response) || response.errCode != 0;
    }

    /**
     * 通信错误或服务器返回了非 0 的错误码, 都提示错误信息
     */
    public static boolean handleResponseAll(Response response) {
        if (noResponse(response)) {
            return true;
        }
        if (response.errCode != 0) {
            // The server's errMsg wins; when it is empty, the resource text for the code is used.
            showToast(TextUtils.isEmpty(response.errMsg) ? getMessage(response.errCode) : response.errMsg);
            return true;
        }
        return false;
    }

    /**
     * 错误码的提示: 字符串资源 "umeng_comm_error_<code>", 没有时为通用提示
     */
    public static String getMessage(int errCode) {
        String name = errCode == Response.NO_RESPONSE ? "umeng_comm_not_network" : "umeng_comm_error_" + errCode;
        String msg = ResFinder.getString(name);
        // For code 1001 with no "umeng_comm_error_1001" resource, this gives "请求失败(1001)".
        return TextUtils.isEmpty(msg) ? "请求失败(" + errCode + ")" : msg;
    }

    /** 没有应答或没有得到服务器的 json */
    private static boolean noResponse(Response response) {
        if (response == null || response.errCode == Response.NO_RESPONSE) {
            showToast(getMessage(Response.NO_RESPONSE));
            return true;
        }
        return false;
    }

    private static void showToast(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ResFinder.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
