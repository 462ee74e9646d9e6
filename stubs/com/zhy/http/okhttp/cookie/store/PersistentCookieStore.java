/*
 * Stores each host's cookies as their Cookie.toString text under the host name and parses them
 * back on each request, dropping any that have expired or do not match the URL.
 */
package com.zhy.http.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

// Stand-in for okhttputils (com.zhy, not served): keeps the cookies of each host in shared
// preferences, so that they last over restarts; a new cookie replaces the one of its name.
public class PersistentCookieStore {
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
    }

    public synchronized void add(HttpUrl url, List<Cookie> cookies) {
        Set<String> kept = new HashSet<>(prefs.getStringSet(url.host(), Collections.<String>emptySet()));
        for (Cookie cookie : cookies) {
            for (Iterator<String> it = kept.iterator(); it.hasNext(); ) {
                Cookie old = Cookie.parse(url, it.next());
                if (old == null || old.name().equals(cookie.name())) {
                    it.remove();
                }
            }
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                kept.add(cookie.toString());
            }
        }
        prefs.edit().putStringSet(url.host(), kept).apply();
    }

    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String text : prefs.getStringSet(url.host(), Collections.<String>emptySet())) {
            Cookie cookie = Cookie.parse(url, text);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
