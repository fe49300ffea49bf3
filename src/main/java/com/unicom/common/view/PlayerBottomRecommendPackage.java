/*
 * Bar under the player that recommends up to two products and reports which one the user taps. The
 * constructors inflate the layout into this view and bind two name slots, their layouts and a
 * delete button, all handled by this class's onClick. setPackageData fills the slots and the
 * packages list in slot order. A slot tap passes the matching stored product to the
 * OrderClickListener, and the delete button hides the whole bar, which nothing in this class shows
 * again.
 */
package com.unicom.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.common.R;
import com.unicom.common.model.db.Product;
import com.unicom.common.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class PlayerBottomRecommendPackage extends RelativeLayout implements View.OnClickListener {

    /**
     * Index 0 backs slot 1 and index 1 backs slot 2; the list changes only when setPackageData
     * receives a non-empty list.
     */
    private List<Product> packages = new ArrayList<>();
    private ImageView deleteButton;
    private TextView packageName1;
    private TextView packageName2;
    private View package1Layout;
    private View package2Layout;
    private OrderClickListener orderClickListener;

    public PlayerBottomRecommendPackage(Context context) {
        super(context);
        setup(context);
    }

    public PlayerBottomRecommendPackage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public PlayerBottomRecommendPackage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context);
    }

    private void setup(Context context) {
        LayoutInflater.from(context).inflate(R.layout.player_bottom_recommend_package_layout, this);
        // Views are bound right after inflation because setClickListeners needs them to be
        // non-null.
        deleteButton = (ImageView) findViewById(R.id.delete_btn);
        packageName1 = (TextView) findViewById(R.id.package_name_1);
        packageName2 = (TextView) findViewById(R.id.package_name_2);
        package1Layout = findViewById(R.id.package_1_layout);
        package2Layout = findViewById(R.id.package_2_layout);
        setClickListeners();

    }


    private void setClickListeners() {
        package1Layout.setOnClickListener(this);
        package2Layout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }


    /**
     * 设置推荐套餐的内容
     */
    public void setPackageData(List<Product> packages) {
        // Shows at most two products, filling slot 1 and then slot 2 and making each filled slot
        // visible. Slots without a product keep their layout visibility. A non-empty list replaces
        // the stored products, so clicks return the products whose names are shown.
        if (Util.isListNotEmpty(packages)) {
            this.packages.clear();
            // For example, five products give two passes. After an earlier two-product call, a
            // one-product list leaves slot 2 showing the old name while the list holds one item,
            // so slot 2 taps are then ignored.
            for (int i = 0; i < 2 && i < packages.size(); i++) {
                if (i == 0) {
                    packageName1.setText(packages.get(i).getName());
                    package1Layout.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    packageName2.setText(packages.get(i).getName());
                    package2Layout.setVisibility(View.VISIBLE);
                }
                this.packages.add(packages.get(i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.package_1_layout) {
            //套餐1点击
            if (orderClickListener != null) {
                // There is no size check here, so this relies on setPackageData having stored at
                // least one product; get(0) on an empty list throws IndexOutOfBoundsException.
                orderClickListener.onOrderClickListener(packages.get(0));
            }
        } else if (v.getId() == R.id.package_2_layout) {
            //套餐2点击
            if (orderClickListener != null && packages.size() > 1) {
                orderClickListener.onOrderClickListener(packages.get(1));
            }
        } else if (v.getId() == R.id.delete_btn) {
            //删除按钮点击
            setVisibility(GONE);
        }
    }

    /**
     * 设置监听器
     */
    public void setOrderClickListener(OrderClickListener listener) {
        // Replaces any earlier listener; with none set, slot taps do nothing.
        this.orderClickListener = listener;
    }


    /**
     * 监听返回订购的包
     */
    public interface OrderClickListener {
        void onOrderClickListener(Product product);
    }
}
