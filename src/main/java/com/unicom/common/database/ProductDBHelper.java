/*
 * Replaces and reads the cached product list through ProductDao, which is taken from the DBHelper
 * session on each call.
 */
package com.unicom.common.database;

import com.unicom.common.model.db.Product;
import com.unicom.common.utils.Util;
import com.unicom.greendao.gen.ProductDao;

import java.util.List;

/**
 * 产品数据库操作器
 */
public class ProductDBHelper {

    private final String tag = ProductDBHelper.class.getSimpleName();

    /**
     * Clears the table and then inserts each product in list order. A null or empty list leaves
     * the stored rows untouched, and an error partway leaves only the products inserted so far.
     */
    public void insertProduct(List<Product> products) {
        try {
            ProductDao productDao = DBHelper.getInstance().getDaoSession().getProductDao();
            if (Util.isListNotEmpty(products)) {
                //删除所有产品数据
                productDao.deleteAll();
                //添加产品数据
                for (int i = 0; i < products.size(); i++) {
                    productDao.insert(products.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<Product> queryAllProductData() {
        try {
            ProductDao productDao = DBHelper.getInstance().getDaoSession().getProductDao();
            // Returns null only when the query throws.
            return productDao.queryBuilder().build().list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
