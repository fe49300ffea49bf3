/*
 * Keeps string values, mostly JSON, in a greenDAO table keyed by a string, each row stamped with
 * the time of its last write. Writes look up the key, then insert a new row or overwrite the
 * existing one, either on the calling thread or queued on an async session. Reads fetch the single
 * row for a key and return its value, the whole row, or its JSON array turned into typed objects.
 * The Gson instance is created on first need and shared by the list reader and list writer, and
 * most failures go to the crash log and end as a null, an empty list or a skipped write.
 */
package com.unicom.common.database;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.unicom.common.model.db.JsonCache;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.TimeUtils;
import com.unicom.common.utils.Util;
import com.unicom.greendao.gen.JsonCacheDao;

import java.util.ArrayList;
import java.util.List;

public class JsonCacheDBHandler {

    private final String tag = JsonCacheDBHandler.class.getSimpleName();
    private JsonCacheDao jsonCacheDao;
    private Gson gson;

    public JsonCacheDBHandler() {
        jsonCacheDao = DBHelper.getInstance().getDaoSession().getJsonCacheDao();
    }

    public void insertData(String key, String value) {
        try {
            // unique() fails when more than one row carries the key, and then nothing is written;
            // otherwise a missing row is inserted and an existing one is overwritten in place, so
            // each key keeps one value.
            JsonCache jsonCache = jsonCacheDao.queryBuilder()
                    .where(JsonCacheDao.Properties.Key.eq(key))
                    .build()
                    .unique();
            if (jsonCache == null) {
                jsonCache = new JsonCache();
                jsonCache.setKey(key);
                jsonCache.setValue(value);
                jsonCache.setUpdateTime(TimeUtils.currentTimeMillis());
                jsonCacheDao.insert(jsonCache);
            } else {
                jsonCache.setKey(key);
                jsonCache.setValue(value);
                jsonCache.setUpdateTime(TimeUtils.currentTimeMillis());
                jsonCacheDao.update(jsonCache);
            }
        } catch (Exception e) {
            CrashHandler.getInstance().saveCatchLog(tag, e);
        }
    }

    /**
     * Same look-up-then-write as insertData, but an empty key or value is dropped and the work is
     * queued, so this returns before the row is written and an immediate read may still see the
     * old value.
     */
    public void asynInsertData(final String key, final String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        DBHelper.getInstance().getDaoSession().startAsyncSession().runInTx(new Runnable() {
            @Override
            public void run() {
                try {
                    JsonCache jsonCache = jsonCacheDao.queryBuilder()
                            .where(JsonCacheDao.Properties.Key.eq(key))
                            .build()
                            .unique();
                    if (jsonCache == null) {
                        jsonCache = new JsonCache();
                        jsonCache.setKey(key);
                        jsonCache.setValue(value);
                        jsonCache.setUpdateTime(TimeUtils.currentTimeMillis());
                        jsonCacheDao.insert(jsonCache);
                    } else {
                        jsonCache.setKey(key);
                        jsonCache.setValue(value);
                        jsonCache.setUpdateTime(TimeUtils.currentTimeMillis());
                        jsonCacheDao.update(jsonCache);
                    }
                } catch (Exception e) {
                    CrashHandler.getInstance().saveCatchLog(tag, e);
                }
            }
        });
    }

    /**
     * Returns null for an empty key, a missing row, or a query failure, which is logged here.
     */
    public String queryCacheData(String key) throws Exception {
        String value = null;
        if (!TextUtils.isEmpty(key)) {
            try {
                JsonCache jsonCache = jsonCacheDao.queryBuilder()
                        .where(JsonCacheDao.Properties.Key.eq(key))
                        .build()
                        .unique();
                if (jsonCache != null) {
                    value = jsonCache.getValue();
                }
            } catch (Exception e) {
                CrashHandler.getInstance().saveCatchLog(tag, e);
            }
        }
        return value;
    }

    /**
     * The stored value must be a JSON array: "[{...},{...}]" yields two objects of clazz, while a
     * missing row, an empty value or a non-array value (getAsJsonArray then throws) yields an
     * empty list, never null; errors are printed, not sent to the crash log.
     */
    public <T> List<T> queryCacheList(String key, Class<T> clazz){
        List<T> cacheList = new ArrayList<>();
        try{
            JsonCache jsonCache = jsonCacheDao.queryBuilder()
                    .where(JsonCacheDao.Properties.Key.eq(key))
                    .build()
                    .unique();
            if (jsonCache != null && !TextUtils.isEmpty(jsonCache.getValue())) {
                if(gson==null){
                    gson = new Gson();
                }
                JsonArray array = new JsonParser().parse(jsonCache.getValue()).getAsJsonArray();
                for(JsonElement elem:array){
                    cacheList.add(gson.fromJson(elem,clazz));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return cacheList;
    }

    /**
     * Returns the whole row, so callers also get the update time of the last write.
     */
    public JsonCache queryCacheDataHasTime(String key) throws Exception {
        JsonCache value = null;
        if (!TextUtils.isEmpty(key)) {
            try {
                JsonCache jsonCache = jsonCacheDao.queryBuilder()
                        .where(JsonCacheDao.Properties.Key.eq(key))
                        .build()
                        .unique();
                if (jsonCache != null) {
                    value = jsonCache;
                }
            } catch (Exception e) {
                CrashHandler.getInstance().saveCatchLog(tag, e);
            }
        }
        return value;
    }

    /**
     * The list becomes a JSON array string stored through asynInsertData; a list
     * Util.isListNotEmpty rejects writes nothing and leaves the earlier value in place.
     */
    public void insertListData(String key, List list) {
        if (Util.isListNotEmpty(list)) {
            if (gson == null) {
                gson = new Gson();
            }
            String jsonString = gson.toJson(list);
            asynInsertData(key, jsonString);
        }

    }

    /**
     * An empty key or a missing row does nothing.
     */
    public void deleteData(String key){
        if (!TextUtils.isEmpty(key)) {
            try {
                JsonCache jsonCache = jsonCacheDao.queryBuilder()
                        .where(JsonCacheDao.Properties.Key.eq(key))
                        .build()
                        .unique();
                if(jsonCache!=null){
                    jsonCacheDao.delete(jsonCache);
                }
            } catch (Exception e) {
                CrashHandler.getInstance().saveCatchLog(tag, e);
            }
        }
    }

}
