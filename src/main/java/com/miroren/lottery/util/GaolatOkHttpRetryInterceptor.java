/*
 * Retries failed OkHttp calls. The first retry goes to a backup server and later ones go back to
 * the original address, and the interceptor records which server type the backup rescued.
 * intercept loops with a fixed pause between attempts. switchServer rewrites the URL and sets the
 * shared status field, which intercept resets and reads under one lock. The resulting status
 * decides which UtilTools flags are set or cleared. Instances come from Builder, which defaults to
 * one extra round and a 1000 ms pause.
 */
package com.miroren.lottery.util;

import com.miroren.lottery.constant.LotteryConstant;
import com.umeng.comm.core.utils.Log;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class GaolatOkHttpRetryInterceptor implements Interceptor {
    private long retryInterval;
    public int executionCount;

    /**
     * Only switchServer writes this, and it is read inside intercept's synchronized block, since
     * one interceptor can serve several calls at once.
     */
    private Type status = Type.NONE;

    public enum Type {
        NONE, NORMAL, LOGIN, CACHE,CONFIG,BACK;
    }

    GaolatOkHttpRetryInterceptor(Builder builder) {
        this.executionCount = builder.executionCount;
        this.retryInterval = builder.retryInterval;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        int retryNum = 0;
        Request request = chain.request();
        // doRequest returns null instead of throwing, so a network error and an unsuccessful reply
        // both enter the retry loop.
        Response response = doRequest(chain, request);
        // Each call keeps its own status; the shared field is reset and read under a lock
        // around switchServer.
        Type callStatus = Type.NONE;
        String url = request.url().toString();
        // The loop allows executionCount + 1 retries. With the default of 1, retryNum goes 0 to 1
        // (backup) and then 1 to 2 (original again), for up to three attempts in all.
        while ((response == null || !response.isSuccessful()) && retryNum <= executionCount) {
            Log.d("intercept", "intercept Request is not successful - {}" + retryNum);
            final long nextInterval = getRetryInterval();
            try {
                Log.d("intercept", "Wait for {}" + nextInterval);
                Thread.sleep(nextInterval);
            } catch (final InterruptedException e) {
                // Restores the interrupt flag and reports an IO error, which OkHttp treats as a
                // failed call.
                Thread.currentThread().interrupt();
                throw new InterruptedIOException();
            }
            retryNum++;
            // The failed response is closed before the next attempt so its body is released.
            if (response != null) response.close();
            if(retryNum == 1){
                synchronized (this) {
                    status = Type.NONE;
                    url = switchServer(url);
                    callStatus = status;
                }
                Request newRequest = request.newBuilder().url(url).build();
                response = doRequest(chain, newRequest);
            }else {
                // Later retries resend the original request, so the backup gets a single try per
                // call.
                url = request.url().toString();
                response = doRequest(chain,request);
            }
        }
        switch (callStatus){
            case NORMAL:{
                if(response != null && response.isSuccessful()){
                    // retryNum 1 means the loop stopped right after the backup attempt, so the
                    // backup worked and this server type's flag is set.
                    if(retryNum == 1)
                        UtilTools.resetUseServerBackUrlStatus(true);
                }
                break;
            }
            case CONFIG:{
                if(response != null && response.isSuccessful()){
                    if(retryNum == 1)
                        UtilTools.resetUseConfigBackUrlStatus(true);
                }
                break;
            }
            case LOGIN:{
                if(response != null && response.isSuccessful()){
                    if(retryNum == 1)
                        UtilTools.resetUseLoginBackUrlStatus(true);
                }
                break;
            }
            case CACHE:{
                if(response != null && response.isSuccessful()){
                    if(retryNum == 1)
                        UtilTools.resetUseCahceBackUrlStatus(true);
                }
                break;
            }
            case BACK:{
                // The request already aimed at the backup and still failed, so all four backup
                // flags are cleared.
                if(response == null || !response.isSuccessful()){
                    UtilTools.resetUseCahceBackUrlStatus(false);
                    UtilTools.resetUseServerBackUrlStatus(false);
                    UtilTools.resetUseConfigBackUrlStatus(false);
                    UtilTools.resetUseLoginBackUrlStatus(false);
                }
                break;
            }
        }
        // Every attempt threw; one last direct call lets its exception reach the caller instead of
        // returning null.
        if(response == null) response = chain.proceed(request);
        return response;
    }

    /**
     * Checks the main, login and cache bases in that order and swaps the first match for the
     * backup base; a URL already on the backup only sets BACK. With no backup configured, or no
     * match, the URL comes back unchanged and status stays NONE.
     */
    private String switchServer(String url){
        String newUrlString = url;
        String backUrl = LotteryConstant.getGaolatBackUrl();
        if(UtilTools.isNullString(backUrl)) return url;
        String server_url = LotteryConstant.getUrlFor("");
        if(url.contains(server_url)){
            newUrlString = url.replace(server_url,backUrl);
            status = Type.NORMAL;
        }else{
            String login_server_url = LotteryConstant.getUrlForLoginServer("");
            if(url.contains(login_server_url)){
                newUrlString = url.replace(login_server_url,backUrl);
                status = Type.LOGIN;
            }else{
                String cache_server_url = LotteryConstant.getUrlForCacheServer("");
                if(url.contains(cache_server_url)){
                    newUrlString = url.replace(cache_server_url,backUrl);
                    status = Type.CACHE;
                }else if(url.contains(backUrl)){
                    status = Type.BACK;
                }
            }
        }
        return newUrlString;
    }

    private Response doRequest(Chain chain, Request request) {
        Response response = null;
        try {
            // try the request
            response = chain.proceed(request);
        } catch (Exception e) {

        }
        return response;
    }

    public long getRetryInterval() {
        return retryInterval;
    }

    public static final class Builder {
        private int executionCount = 1;
        private long retryInterval = 1000L;

        public Builder executionCount(int executionCount) {
            this.executionCount = executionCount;
            return this;
        }

        public Builder retryInterval(long retryInterval) {
            this.retryInterval = retryInterval;
            return this;
        }

        public GaolatOkHttpRetryInterceptor build() {
            return new GaolatOkHttpRetryInterceptor(this);
        }
    }
}
