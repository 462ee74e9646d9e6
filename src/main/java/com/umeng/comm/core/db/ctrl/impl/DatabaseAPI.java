/*
 * SQLite store that keeps every bean as a serialized blob in one entity table, keyed by the
 * class's simple name and the bean's id. A lazily created singleton owns the helper. The user and
 * feed inner helpers route through its saveEntity and deleteEntity, so they share its database.
 */
package com.umeng.comm.core.db.ctrl.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.umeng.comm.core.beans.BaseBean;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.utils.ResFinder;

/**
 * 社区数据的本地数据库: 表 entity(type 类名, id, data 序列化的对象)
 */
public class DatabaseAPI extends SQLiteOpenHelper {

    private static DatabaseAPI sInstance;

    private final UserDBAPI mUserDBAPI = new UserDBAPI();
    private final FeedDBAPI mFeedDBAPI = new FeedDBAPI();

    private DatabaseAPI(Context context) {
        super(context, "umeng_comm.db", null, 1);
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance. It is built from
     * ResFinder's application context on the first call.
     */
    public static synchronized DatabaseAPI getInstance() {
        if (sInstance == null) {
            sInstance = new DatabaseAPI(ResFinder.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key (type, id) makes replace in saveEntity overwrite the row for the same
        // class name and id instead of adding a duplicate.
        db.execSQL("CREATE TABLE entity (type TEXT NOT NULL, id TEXT NOT NULL, data BLOB, PRIMARY KEY (type, id))");
    }

    /**
     * Empty, with the database at version 1, so raising the version would leave the existing table
     * unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public UserDBAPI getUserDBAPI() {
        return mUserDBAPI;
    }

    public FeedDBAPI getFeedDBAPI() {
        return mFeedDBAPI;
    }

    /**
     * 保存或替换对象
     */
    public void saveEntity(BaseBean bean) {
        ContentValues values = new ContentValues();
        values.put("type", bean.getClass().getSimpleName());
        values.put("id", bean.id);
        values.put("data", BaseBean.toBytes(bean));
        getWritableDatabase().replace("entity", null, values);
    }

    public void deleteEntity(Class<? extends BaseBean> type, String id) {
        getWritableDatabase().delete("entity", "type = ? AND id = ?", new String[] {type.getSimpleName(), id});
    }

    /**
     * Non-static inner helpers, so each one writes through the enclosing singleton's database.
     */
    public class UserDBAPI {
        public void saveUserInfoToDB(CommUser user) {
            saveEntity(user);
        }
    }

    public class FeedDBAPI {
        public void saveFeedToDB(FeedItem feed) {
            saveEntity(feed);
        }

        public void deleteFeedFromDB(String feedId) {
            deleteEntity(FeedItem.class, feedId);
        }
    }
}
