/*
 * Stores service-order records and derives the per-product view shown to the user. Single records
 * are upserted by order id, while insertUserOrderRecords replaces the whole table.
 * queryUserCurrentShowRecords keeps the newest record for each product id, and
 * queryUserIsVaildRecord narrows that result to records whose vaild value is 1.
 */
package com.unicom.common.database;

import com.unicom.common.model.db.UserOrderRecord;
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.Util;
import com.unicom.common.utils.WOLog;
import com.unicom.greendao.gen.UserOrderRecordDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.WhereCondition;

public class UserOrderDBHandler {
	
	private final String logTag = UserOrderDBHandler.class.getSimpleName();
	private UserOrderRecordDao userOrderRecordDao ;
	
	public UserOrderDBHandler() {
		userOrderRecordDao = DBHelper.getInstance().getDaoSession().getUserOrderRecordDao();
	}
	
	/**
	 * 添加服务订购实体Model对象
	 */
	public void insertUserOrderRecord(UserOrderRecord orderRecord) {
		if (orderRecord != null) {
			try {
				// unique() throws when more than one row shares the order id; that is logged and
				// the record is neither inserted nor updated. With one match, its id is copied
				// over so update replaces that row.
				UserOrderRecord userOrderRecord = userOrderRecordDao.queryBuilder().where(UserOrderRecordDao.Properties.OrderId.eq(orderRecord.getOrderId())).build()
						.unique();
				if (userOrderRecord != null) {
					orderRecord.setId(userOrderRecord.getId());
					userOrderRecordDao.update(orderRecord);
				} else {
					userOrderRecordDao.insert(orderRecord);
				}
				WOLog.e(logTag, "insert data = " + orderRecord.toString());
			} catch (Exception e) {
				CrashHandler.getInstance().saveCatchLog(logTag, e);
			}
		}
	}
	
	/**
	 * 插入OrderRecords中所有实体Model对象数据
	 */
	public void insertUserOrderRecords(List<UserOrderRecord> orderRecords){
		try {
			// A null or empty list leaves the existing table untouched instead of clearing it.
			if (Util.isListNotEmpty(orderRecords)) {
				userOrderRecordDao.deleteAll();
				for(int i = 0;i<orderRecords.size();i++){
					userOrderRecordDao.insert(orderRecords.get(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除所有订购实体Model对象数据
	 */
	public void deleteUserOrderRecords(){
		try {
			userOrderRecordDao.deleteAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询当前展示内容
	 * 
	 * @return
	 */
	public List<UserOrderRecord> queryUserCurrentShowRecords() {
		List<UserOrderRecord> list = null;
		List<UserOrderRecord> listRecords = null;
		try {
			// The condition text carries GROUP BY PRODUCT_ID, so this first query only serves to
			// list each non-null product id once; the full row is fetched by the per-product query
			// below.
			Query<UserOrderRecord> q = userOrderRecordDao.queryBuilder().where(new WhereCondition.StringCondition("PRODUCT_ID is not null group by PRODUCT_ID order by ORDER_TIME desc")).build();
			list =  new ArrayList<UserOrderRecord>();
			List<UserOrderRecord> userOrderRecords  = null;
			if(q!=null){
				userOrderRecords = q.list(); 
			}
			if(Util.isListNotEmpty(userOrderRecords)){
				for( int i=0; i < userOrderRecords.size(); i++){
					listRecords = userOrderRecordDao.queryBuilder().where(new WhereCondition.StringCondition(
							"PRODUCT_ID = ? order by ORDER_TIME desc, VAILD desc",
							userOrderRecords.get(i).getProductId()
							)).build().list();
							// 根据PRODUCT_ID分组后，按ORDER_TIME、VAILD降序取出最新一条
					if(Util.isListNotEmpty(listRecords)){
						
					// Ties on ORDER_TIME are broken by VAILD descending; for example, two rows
					// ordered at the same time with VAILD 0 and 1 yield the VAILD 1 row.
					list.add(listRecords.get(0));
					}
				}
			}
		} catch (Exception e) {
			// Any failure discards the products already collected and returns null, while no
			// matching rows give an empty list.
			e.printStackTrace();
			list = null;
		}

		return list;
	}

	/**
	 * 查询全部订购
	 * 
	 * @return
	 */
	public List<UserOrderRecord> queryUserAllRecords() {
		List<UserOrderRecord> list = null;
		try {
			list = userOrderRecordDao.queryBuilder().build().list();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 查询订购中VAILD为1 的订购
	 * @return
	 */
	public List<UserOrderRecord> queryUserIsVaildRecord() {
		List<UserOrderRecord> list = null;
		
		try {
			// A null result from queryUserCurrentShowRecords counts as empty, so this returns an
			// empty list rather than null in that case.
			List<UserOrderRecord> currentList = queryUserCurrentShowRecords();
			list = new ArrayList<UserOrderRecord>();
			if(Util.isListNotEmpty(currentList)){
				
				for(int i =0; i<currentList.size(); i++){
					if(currentList.get(i)!=null && 1==currentList.get(i).getVaild()){
						list.add(currentList.get(i));
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		
		return list;
	}
	
}
