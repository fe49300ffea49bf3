/*
 * Maps RecomBean objects to rows of the recom table and back. Every read and write goes through
 * the ContentResolver to RecomContentProvider instead of opening the database directly. Reads
 * return fully built lists after closing the cursor. Each write turns every bean into one
 * ContentProviderOperation and submits the whole list in a single applyBatch, which the provider
 * runs as one transaction. The order of TABLE_COLUMNS drives the schema, the query projection and
 * the positional reads in cursorToObject, so all three must change together.
 */
package com.iqiyi.video.download.recom.db;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;

import com.iqiyi.video.download.recom.db.bean.RecomBean;

import java.util.ArrayList;
import java.util.List;

public class RecomOperator {

    public static final String TAG = "RecommendController";

    public static final String TABLE_NAME = "recom";

    private final Context mContext;

    protected static final String[] TABLE_COLUMNS = new String[] {
            "bizId" , "bizName" , "bizClick" , "bizTime"
    };

    /**
     * bizId is the integer primary key, so the table holds at most one row per plugin id, and
     * bizName may not be null.
     */
    protected static final String CREATE_RECOM_TABLE = "create table " + TABLE_NAME
            + "(" + TABLE_COLUMNS[0] + " integer primary key ,"
            + TABLE_COLUMNS[1] + " text not null,"
            + TABLE_COLUMNS[2] + " integer,"
            + TABLE_COLUMNS[3] + " long" + ");";
    
    public RecomOperator(Context context) {
        this.mContext = context;
    }
    
    /**
     * Reads columns by position 0 to 3. The cursor must therefore use the TABLE_COLUMNS projection
     * in that order, which query always passes.
     */
    public static RecomBean cursorToObject(Cursor cursor){
        RecomBean item = new RecomBean();
        /** "bizId" , "bizName" , "bizClick" , "bizTime" */
        item.setBizId(cursor.getInt(0));
        item.setBizName(cursor.getString(1));
        item.setBizClick(cursor.getInt(2));
        item.setBizTime(cursor.getLong(3));

        return item;
    }
    
    private ContentValues objectToContentValues(RecomBean item){
        ContentValues values = new ContentValues();


        /** "bizId" , "bizName" , "bizClick" , "bizTime" */
        values.put(TABLE_COLUMNS[0], item.getBizId());
        values.put(TABLE_COLUMNS[1], item.getBizName());
        values.put(TABLE_COLUMNS[2], item.getBizClick());
        values.put(TABLE_COLUMNS[3], item.getBizTime());


        return values;
        
    }
    
    /**
     * where and orderBy go to the provider unchanged. A null cursor gives an empty list, and the
     * cursor is closed even if building a bean throws.
     */
    public List<RecomBean> query(String where, String[] whereArgs, String orderBy){
        long startTime = System.currentTimeMillis();
        List<RecomBean> list = new ArrayList<RecomBean>();
        
        ContentResolver resolver = mContext.getContentResolver();
        
        Cursor cursor = resolver.query(RecomContentProvider.createUri(mContext, TABLE_NAME),
                TABLE_COLUMNS, where, whereArgs, orderBy);
        
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    RecomBean item = cursorToObject(cursor);
                    list.add(item);
                }
            }
            
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public List<RecomBean> query() {
        return query(null,null,null);
    }

    /**
     * 查询 topN
     * @param limitNum 查询的最大数目
     * @return 按点击次数从大到小排序的列表
     */
    public List<RecomBean> queryTopN(int limitNum) {

        //排序查询条件 排序条件按用户的操作次数 从大到小排序
        String  sortBySql   = TABLE_COLUMNS[2]+" DESC";

        //限制数量
        String  limitSql    = " LIMIT " + String.valueOf(limitNum);

        // ContentResolver.query takes no limit argument, so the limit rides on the sort string.
        // For example, limitNum 5 sends "bizClick DESC LIMIT 5".
        return query(null, null, sortBySql + limitSql);
    }

    /**
     * 查询指定biz数据
     * @param bizId 插件id
     * @return 对应数据，不存在时返回null
     */
    public RecomBean queryBizInfo(int bizId) {
        // The id is inlined as a number. Because bizId is the primary key, at most one row can
        // match.
        List<RecomBean> list = query(TABLE_COLUMNS[0] + "=" + bizId, null , null);
        if(list != null && list.size() >= 1) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public int delete(List<RecomBean> list){
        // A null or empty list returns 0 before the provider is reached.
        if (list == null || list.size() == 0) {
            return 0;
        }
        
        long startTime = System.currentTimeMillis();
        // use a single transaction when deleting a large number of items
        int deleteNum = 0;
        
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        
        for (int i = 0; i < list.size(); i++) {
            // Each bean becomes one delete selected by bizId, written as a quoted literal. The
            // column's integer affinity makes the comparison numeric.
            ops.add(ContentProviderOperation
                    .newDelete(RecomContentProvider.createUri(mContext, TABLE_NAME))
                    .withSelection(
                            TABLE_COLUMNS[0] + "='" + list.get(i).getBizId() + "'",
                            null).build());
        }
        try {
            // AUTHORITY has already been set by the createUri calls in the loop above, which
            // always run because the list is non-empty.
            ContentProviderResult[] results = mContext.getContentResolver()
                    .applyBatch(RecomContentProvider.AUTHORITY, ops);
            for (ContentProviderResult res : results) {
                deleteNum += res.count;
            }
        } catch (RemoteException e) {
            return deleteNum;
        } catch (OperationApplicationException e) {
            return deleteNum;
        }
        return deleteNum;
    }
    
    /**
     * Counts results whose URI id is not -1. The provider's insert returns the updated-row count
     * when a bizId already exists, so existing beans count too. For example, one new bean and one
     * existing bean give 2.
     */
    public int insert(List<RecomBean> list){
        
        if (list == null || list.size() == 0) {
            return 0;
        }
        long startTime = System.currentTimeMillis();
        int totalInserted = 0;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        // use a single transaction when inserting a large number of items
        for (RecomBean entry : list) {
            ops.add(ContentProviderOperation
                    .newInsert(RecomContentProvider.createUri(mContext, TABLE_NAME))
                    .withValues(objectToContentValues(entry)).build());
        }
        try {
            ContentProviderResult[] results = mContext.getContentResolver().applyBatch(
                    RecomContentProvider.AUTHORITY, ops);
            // Returns 0 when applyBatch gives no result array.
            if (results == null) {
                return 0;
            }
            for (ContentProviderResult result : results) {
                if (ContentUris.parseId(result.uri) != -1) {
                    totalInserted++;
                }
            }
        } catch (RemoteException e) {
            return totalInserted;
        } catch (OperationApplicationException e) {
            return totalInserted;
        }
        return totalInserted;
    }
    
    /**
     * One update per bean, selected by bizId, writes all four columns from the bean. The sum is
     * the total rows changed, and a bean with no stored row adds 0 and inserts nothing.
     */
    public int update(List<RecomBean> list){
        if (list == null || list.size() == 0) {
            return 0;
        }
        int updated = 0;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        for (RecomBean bean : list) {
            ops.add(ContentProviderOperation
                    .newUpdate(RecomContentProvider.createUri(mContext, TABLE_NAME))
                    .withSelection(
                            TABLE_COLUMNS[0]+ "='" + bean.getBizId() + "'",
                            null).withValues(objectToContentValues(bean)).build());
        }
        try {
            ContentProviderResult[] results = mContext.getContentResolver()
                    .applyBatch(RecomContentProvider.AUTHORITY, ops);
            for (ContentProviderResult res : results) {
                updated += res.count;
            }
        } catch (RemoteException e) {
            return updated;
        } catch (OperationApplicationException e) {
            return updated;
        }
        return updated;
    }

    

}
