/*
 * Shows a product offer in a dialog and orders that product when the receive button is tapped.
 * showProduct binds the views, loads the product's broadcast image, shows the dialog and wires the
 * buttons. A receive tap creates a UUID order id, asks OrderHelper to order the product id and
 * dismisses at once. The result arrives later in the listener registered by initOrderHelper. That
 * listener reads the orderId and product fields to build a UserOrderRecord, stores it when a
 * product is set, and shows a toast. On success only, it also notifies the update callback, drops
 * the cached order JSON and posts an OrderProductsEvent on the default EventBus.
 */
package com.unicom.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.unicom.common.utils.CrashHandler;
import com.unicom.common.utils.ImageUtils;
import com.unicom.common.utils.ScreenUtils;
import com.unicom.common.utils.TimeUtils;
import com.unicom.common.utils.ViewScaleUtils;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class EnjoyFreePackageDialogV2 extends Dialog {
	/**
	 * Class simple name, used both as the HttpUtils tag and as the crash-log tag.
	 */
	private String tag = EnjoyFreePackageDialogV2.class.getSimpleName();
	private ImageView receiveButton;
	private JsonCacheDBHandler jsonCacheDBHandler;//缓存数据
	private ImageView noticeTipsImage;
	private HttpUtils httpUtils;
	private OrderHelper orderHelper;
	/**
	 * Null after each showProduct call until the next receive tap generates it; it is then copied
	 * into every order record the listener stores.
	 */
	private String orderId;
	/**
	 * Last non-null product passed to showProduct, read by the order listener. The receive tap
	 * instead orders the product argument of the latest showProduct call, which may be null even
	 * when this field is not.
	 */
	private Product product;
	/**
	 * Set through the overridden setOnCancelListener and invoked only by the close button, with a
	 * null dialog argument.
	 */
	DialogInterface.OnCancelListener cancelListener;
	private  Context context= null;
	private mUpdateCallBack updateCallBack;

	/**
	 * Only this constructor sets the window layout. Both constructors set the content view, since
	 * showProduct looks up views from dialog_app_notice_infov2.
	 */
	public EnjoyFreePackageDialogV2(Context context) {
		super(context, R.style.AnimProgressDialog);
		this.context = context;
		this.setContentView(R.layout.dialog_app_notice_infov2);
		this.setCanceledOnTouchOutside(true);
		createDialog(context);
		initOrderHelper();
	}

	public EnjoyFreePackageDialogV2(Context context, int theme) {
		super(context, theme);
		this.context = context;
		this.setContentView(R.layout.dialog_app_notice_infov2);
		initOrderHelper();
	}

	public void createDialog(Context context) {

		try {
			// Outside the portrait setting, the window is padded 30px at top and bottom and
			// stretched to fill the screen; -1 is WindowManager.LayoutParams.MATCH_PARENT for both
			// width and height.
			if (!VideoSdkConfig.getInstance().getAppCommonConfig().isPortSetting()) {
				Window dialogWindow = getWindow();
				dialogWindow.getDecorView().setPadding(0, 30, 0, 30);
				WindowManager.LayoutParams p = dialogWindow.getAttributes();
				p.width = -1;
				p.height = -1;
				dialogWindow.setAttributes(p);
			}
		} catch (Exception e) {
			// Any exception here is logged and swallowed, so construction still finishes with the
			// style's default window size.
			CrashHandler.getInstance().saveCatchLog(tag,e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Goes full screen at creation, after either constructor has run, and like createDialog
		// only outside the portrait setting.
		super.onCreate(savedInstanceState);
		setFullScreen();
	}

	private void initOrderHelper() {
		// Each dialog creates its own HttpUtils and OrderHelper and registers exactly one status
		// listener on that helper.
		httpUtils = new HttpUtils(tag);
		orderHelper = new OrderHelper(httpUtils);
		if (jsonCacheDBHandler == null) {
			jsonCacheDBHandler = new JsonCacheDBHandler();
		}
		/**
		 *  订购监听
		 */
		orderHelper.setOnOrderStatusListener(new OrderHelper.OnOrderStatusListener() {

			// The receive tap dismisses the dialog right after starting the order, so this can run
			// with the dialog gone; the toast uses the stored context.
			@Override
			public void onSuccess(String orderTime) {
				UserOrderDBHandler userOrderDBHandler = new UserOrderDBHandler();
				UserOrderRecord userOrderRecord = new UserOrderRecord();
				userOrderRecord.setActionTime(TimeUtils.getCurrentTime());
				userOrderRecord.setOrderTime(orderTime);
				userOrderRecord.setOrderId(orderId);
				// A success record gets valid 1 and the order time passed to onSuccess; the
				// failure path stores 0 and the current time instead.
				userOrderRecord.setVaild(1);
				userOrderRecord.setMobile(VideoSdkConfig.getInstance().getUser().getUserPhone());
				// Without a product no record is stored, yet the toast, callback, cache removal
				// and event below still run, and the event carries the partly filled record.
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

					userOrderDBHandler.insertUserOrderRecord(userOrderRecord);
				}
				Toast.makeText(context, "领取成功！", Toast.LENGTH_SHORT).show();
				if (updateCallBack != null) {
					updateCallBack.update();
				}
				// Removes the cached JSON kept under the valid-orders key joined with the user's
				// uid, for example the key constant followed by "123" for uid 123.
				jsonCacheDBHandler.deleteData(DBTableKey.KEY_USER_ORDER_VALID + VideoSdkConfig.getInstance().getUser().getUid());

				OrderProductsEvent orderProductsEvent = new OrderProductsEvent(1);
				orderProductsEvent.setUserOrderRecord(userOrderRecord);
				EventBus.getDefault().post(orderProductsEvent);
			}

			@Override
			public void onUnsubscribeSuccess() {

			}

			@Override
			public void onFail(String resultCode, String resultInfo) {
				UserOrderDBHandler userOrderDBHandler = new UserOrderDBHandler();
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
					// Only failure records set an order status; like the success path, a record is
					// stored only when a product is set.
					userOrderRecord.setOrderStatus(-1);
					userOrderDBHandler.insertUserOrderRecord(userOrderRecord);
				}
				// Every failure shows the same toast, whatever resultCode and resultInfo hold.
				Toast.makeText(context, "领取失败了！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void setFullScreen() {
		// Only API level 19 and above get FLAG_FULLSCREEN, and only outside the portrait setting;
		// otherwise the status bar stays.
		int currentapiVersion = android.os.Build.VERSION.SDK_INT;
		if (currentapiVersion >= 19) {
			if (!VideoSdkConfig.getInstance().getAppCommonConfig().isPortSetting()) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public void showProduct(final Product product) {
		// Views are looked up on every call, so the content view set by either constructor must
		// contain all these ids.
		this .setCancelable(true);
		receiveButton = (ImageView) this.findViewById(R.id.receive_now);
		noticeTipsImage = (ImageView) this.findViewById(R.id.notice_info_tips_iv);
		FrameLayout fragmentLayout = (FrameLayout) this.findViewById(R.id.fragement_layout);
		RelativeLayout dialogLayout = (RelativeLayout) this.findViewById(R.id.dialog_Layout);
		ImageView btnClose = (ImageView) this.findViewById(R.id.close_btn);


		// In the portrait setting the image width is four fifths of the screen and the button a
		// third of that, both by integer division: a 1080px screen gives 864 and 288.
		if (VideoSdkConfig.getInstance().getAppCommonConfig().isPortSetting()) {
			ViewScaleUtils.widthFixed(
					noticeTipsImage,
					(ScreenUtils.getScreenWidth(context) * 4 / 5),
					45,
					32);
			ViewScaleUtils.widthFixed(
					receiveButton,
					(ScreenUtils.getScreenWidth(context)* 4 / 5)/3,
					2,
					1);
		}

		// A null product keeps the previous product field and the previously loaded image.
		if(product!=null){
			this.product = product;
			ImageUtils.getInstance().loadImageView(context,product.getBroadcastH5(),noticeTipsImage,-1);
		}
		// Clearing the id makes the next receive tap generate a fresh UUID for this showing.
		orderId = null;

		// Calling again while the dialog is showing only refreshes its content.
		if (!this.isShowing()) {


			this.show();
		}
		// Listeners are replaced on every call. This handler captures the product argument, not
		// the field, so a null argument makes the tap only dismiss.
		receiveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Further taps before the next showProduct call reuse the same id.
				if (TextUtils.isEmpty(orderId)) {
					orderId = UUID.randomUUID().toString();
				}
				if (product != null) {
					orderHelper.orderToAPPServer(product.getProductId());
				}
				// Dismisses immediately, without waiting for the order result.
				EnjoyFreePackageDialogV2.this.dismiss();
			}
		});
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (EnjoyFreePackageDialogV2.this.isShowing()) {
					EnjoyFreePackageDialogV2.this.dismiss();
				}
				// dismiss does not reach cancelListener, so the close button calls it directly
				// with a null dialog.
				if(cancelListener != null){
					cancelListener.onCancel(null);
				}
			}
		});
	}
	/**
	 * Keeps the listener without passing it to Dialog, so back-key or outside-touch cancels do not
	 * call it; only the close button does.
	 */
	@Override
	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		cancelListener = listener;
	}
	/**
	 * The callback runs only after a successful order, before the cache removal and the event
	 * post.
	 */
	public void setUpdateListener(mUpdateCallBack updateListener){
		updateCallBack = updateListener;
	}

	public interface  mUpdateCallBack{
		public void update();
	}

}
