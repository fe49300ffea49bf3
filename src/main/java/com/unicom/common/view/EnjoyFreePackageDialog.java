/*
 * Offers a product in a dialog and, when the user taps receive, asks the server to order it
 * through OrderHelper. showProduct stores the product and resets the order id. The receive click
 * creates an id if there is none, starts the order and closes the dialog at once. The result
 * arrives later in the OrderHelper listener, which saves a UserOrderRecord to the local database
 * and shows a toast. On success it also deletes the user's cached valid-order data and posts an
 * OrderProductsEvent on the default EventBus.
 */
package com.unicom.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.common.R;
import com.unicom.common.VideoSdkConfig;
import com.unicom.common.database.DBTableKey;
import com.unicom.common.database.JsonCacheDBHandler;
import com.unicom.common.database.UserOrderDBHandler;
import com.unicom.common.event.OrderProductsEvent;
import com.unicom.common.helper.OrderHelper;
import com.unicom.common.model.db.Product;
import com.unicom.common.model.db.UserOrderRecord;
import com.unicom.common.network.HttpUtils;
import com.unicom.common.utils.TimeUtils;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class EnjoyFreePackageDialog extends Dialog implements View.OnClickListener {
    private TextView titleText;
    private TextView contentText;
    private ImageView doNotNeedButton;
    private ImageView receiveNowButton;
    /**
     * Set by showProduct. The order callbacks copy its fields into the saved record.
     */
    private Product product;

    private OrderHelper orderHelper;
    private HttpUtils httpUtils;
    /**
     * showProduct resets this to null, and the first receive click fills it with a random UUID.
     * Repeated clicks for the same product reuse that id, and the callbacks stamp it into the
     * record.
     */
    private String orderId;
    private JsonCacheDBHandler cacheDBHandler;
    private String TAG = EnjoyFreePackageDialog.class.getSimpleName();
    /**
     * Assigned at the end of each constructor. Only the order callbacks read it, and they run
     * later.
     */
    private Context context;

    /**
     * Each constructor sets up the layout, views and order helper.
     */
    public EnjoyFreePackageDialog(Context context) {
        super(context, R.style.AnimProgressDialog);
        // setContentView must run before bindViews, because findViewById searches the inflated
        // layout. bindViews must run before setClickListeners, which uses the bound buttons.
        setContentView(R.layout.enjoy_pakage_dialog);
        initOrderHelper();
        bindViews();
        setClickListeners();
        this.context = context;
    }

    public EnjoyFreePackageDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.enjoy_pakage_dialog);
        initOrderHelper();
        bindViews();
        setClickListeners();
        this.context = context;
    }

    public EnjoyFreePackageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setContentView(R.layout.enjoy_pakage_dialog);
        initOrderHelper();
        bindViews();
        setClickListeners();
        this.context = context;
    }

    /**
     * Creates the HTTP helper tagged with this class name, builds the order helper on it, and
     * registers the callbacks that record the result.
     */
    private void initOrderHelper() {
        httpUtils = new HttpUtils(TAG);
        orderHelper = new OrderHelper(httpUtils);
        // The cache handler is created only when none exists yet.
        if (cacheDBHandler == null) {
            cacheDBHandler = new JsonCacheDBHandler();
        }
        orderHelper.setOnOrderStatusListener(new OrderHelper.OnOrderStatusListener() {
            @Override
            public void onSuccess(String orderTime) {
                // The success record is marked valid with 1, takes the order time from the server,
                // and uses the current time as its action time.
                UserOrderDBHandler dbHandler = new UserOrderDBHandler();
                UserOrderRecord userOrderRecord = new UserOrderRecord();
                userOrderRecord.setActionTime(TimeUtils.getCurrentTime());
                userOrderRecord.setOrderTime(orderTime);
                userOrderRecord.setOrderId(orderId);
                userOrderRecord.setVaild(1);
                userOrderRecord.setMobile(VideoSdkConfig.getInstance().getUser().getUserPhone());

                // With no product, no record is inserted, but the toast, the cache deletion and
                // the event below still happen.
                if (product != null) {
                    userOrderRecord.setProductId(product.getProductId());
                    userOrderRecord.setName(product.getName());
                    userOrderRecord.setNick(product.getNick());
                    userOrderRecord.setPrice(product.getPrice());
                    userOrderRecord.setPriceMark(product.getPriceMark());
                    userOrderRecord.setCornerMark(product.getCornerMark());
                    userOrderRecord.setDetail(product.getDetail());
                    userOrderRecord.setContentServiceID(product.getContentServiceID());
                    userOrderRecord.setFreeServiceID(product.getFreeServiceID());
                    userOrderRecord.setValidTime(product.getValidTime());
                    userOrderRecord.setContentLevel(product.getContentLevel());
                    userOrderRecord.setFreeLevel(product.getFreeLevel());
                    userOrderRecord.setStatus(product.isStatus());
                    userOrderRecord.setOrderMethod(product.getOrderMethod());
                    userOrderRecord.setSpid(product.getSpid());
                    userOrderRecord.setType(product.getType());
                    dbHandler.insertUserOrderRecord(userOrderRecord);
                }


                Toast.makeText(context, "领取成功！", Toast.LENGTH_SHORT).show();

                // The key is KEY_USER_ORDER_VALID followed by the current user's uid, so only this
                // user's cached valid-order entry is removed.
                cacheDBHandler.deleteData(DBTableKey.KEY_USER_ORDER_VALID + VideoSdkConfig.getInstance().getUser().getUid());
                // Subscribers receive the 1 given to the event together with the new record.
                OrderProductsEvent orderProductsEvent = new OrderProductsEvent(1);
                orderProductsEvent.setUserOrderRecord(userOrderRecord);
                EventBus.getDefault().post(orderProductsEvent);
            }

            @Override
            public void onUnsubscribeSuccess() {

            }

            @Override
            public void onFail(String resultCode, String resultMsg) {
                // The failure record has valid 0 and order status -1. Both of its times are the
                // current time, since no order time comes back from the server.
                UserOrderDBHandler dbHandler = new UserOrderDBHandler();
                UserOrderRecord userOrderRecord = new UserOrderRecord();
                userOrderRecord.setActionTime(TimeUtils.getCurrentTime());
                userOrderRecord.setOrderTime(TimeUtils.getCurrentTime());
                userOrderRecord.setOrderId(orderId);
                userOrderRecord.setVaild(0);
                userOrderRecord.setMobile(VideoSdkConfig.getInstance().getUser().getUserPhone());

                if (product != null) {
                    userOrderRecord.setProductId(product.getProductId());
                    userOrderRecord.setName(product.getName());
                    userOrderRecord.setNick(product.getNick());
                    userOrderRecord.setPrice(product.getPrice());
                    userOrderRecord.setPriceMark(product.getPriceMark());
                    userOrderRecord.setCornerMark(product.getCornerMark());
                    userOrderRecord.setDetail(product.getDetail());
                    userOrderRecord.setContentServiceID(product.getContentServiceID());
                    userOrderRecord.setFreeServiceID(product.getFreeServiceID());
                    userOrderRecord.setValidTime(product.getValidTime());
                    userOrderRecord.setContentLevel(product.getContentLevel());
                    userOrderRecord.setFreeLevel(product.getFreeLevel());
                    userOrderRecord.setStatus(product.isStatus());
                    userOrderRecord.setOrderMethod(product.getOrderMethod());
                    userOrderRecord.setSpid(product.getSpid());
                    userOrderRecord.setType(product.getType());
                    userOrderRecord.setOrderStatus(-1);
                    dbHandler.insertUserOrderRecord(userOrderRecord);
                }
                Toast.makeText(context, "领取失败了！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.title);
        contentText = (TextView) findViewById(R.id.tips_content);
        doNotNeedButton = (ImageView) findViewById(R.id.do_not_need);
        receiveNowButton = (ImageView) findViewById(R.id.receive_now);
    }

    private void setClickListeners() {
        doNotNeedButton.setOnClickListener(this);
        receiveNowButton.setOnClickListener(this);
    }

    /**
     * Writes into the layout's title view. A String argument selects this method rather than
     * Dialog's setTitle(CharSequence), which sets the window title.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    /**
     * Only the content text changes here; the title keeps its last value.
     */
    public void showProduct(Product product) {
        this.product = product;
        orderId = null;
        setContent(product.getName());
        show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.do_not_need) {
            dismiss();
        } else if (v.getId() == R.id.receive_now) {
            if (TextUtils.isEmpty(orderId)) {
                orderId = UUID.randomUUID().toString();
            }
            // Only the product id is sent to the server. The order id is used later by the
            // callbacks.
            orderHelper.orderToAPPServer(product.getProductId());
            // The dialog closes at once; the result appears as a toast when a callback runs.
            dismiss();
        }
    }
}
