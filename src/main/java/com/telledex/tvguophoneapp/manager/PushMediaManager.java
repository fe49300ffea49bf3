/*
 * Lets the phone cast local photos and videos to a receiver through a local web service, and
 * pre-scales photos next to the current one so they can be served at screen size. startPushMedia
 * creates a queue, a temp directory, a compress task on an executor and a HandlerThread, then
 * posts the service start to that thread. pushPicture and pushVideo only package their arguments
 * into messages; PushHandler runs disposePhoto or the video push on the handler thread.
 * disposePhoto records the current push on the CompressThread and queues uncached neighbours. The
 * compress task scales them and posts a cache message that rebuilds the push with the new preload
 * entries. stopPushMedia posts a message that stops the service and tears down the thread, queue
 * and task.
 */
package com.telledex.tvguophoneapp.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.telledex.tvguophoneapp.MyApplicationLike;
import com.telledex.tvguophoneapp.model.MediaInfo;
import com.telledex.tvguophoneapp.model.QimoInfo;
import com.telledex.tvguophoneapp.model.QimoInfo.PushPicture;
import com.telledex.tvguophoneapp.tool.LogUtil;
import com.telledex.tvguophoneapp.tool.PreferenceUtil;
import com.telledex.tvguophoneapp.tool.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Process-wide singleton whose fields are touched by three threads: callers of the public methods,
 * the handler thread and the compress task.
 */
@SuppressWarnings("unused")
public class PushMediaManager {
	
	private final String TAG = "PushMediaManager";
	
	private static PushMediaManager mInstance = null;

	/**
	 * Together with the next field, this sets the 1920x1080 box that calculateScaleSize and
	 * getScaledBitmap scale photos to fit inside.
	 */
	private final int SCREEN_HEIGHT_1080P = 1080;
	
	private final int SCREEN_WIDTH_1080P = 1920;
	
	/**
	 * Message codes for PushHandler; 5 and 6 send a built picture, 7 rebuilds a picture push in
	 * cache mode, 2 and 8 are user pushes.
	 */
	private final int MSG_PUSH_PICTURE_WHAT = 2;
	
	private final int MSG_START_WEB_SERVICE = 3;
	
	private final int MSG_STOP_WEB_SERVICE = 4;
	
	private final int MSG_PUSH_CACHE_WHAT = 5;
	
	private final int MSG_PUSH_CURRENT_PICTURE_WHAT = 6;
	
	private final int MSG_PUSH_PICTURE_CACHE_WHAT = 7;
	
	private final int MSG_PUSH_VIDEO_WHAT = 8;
	
	private Context mContext = null;
	
	/**
	 * Volatile because pushPicture and pushVideo read it on the caller's thread while the handler
	 * thread writes it.
	 */
	public volatile boolean isStartWebService = false;

	private HandlerThread mHandlerThread = null;
	
	private PushHandler mHandler = null;
	
	/**
	 * At most seven neighbours wait for scaling at once; offer() returns false on a full queue, so
	 * further ones are not queued in that round.
	 */
	private final int QUEUE_CAPACITY = 7;
	
	/**
	 * Fair queue shared by disposePhoto (producer) and CompressThread (consumer); set to null on
	 * stop or failed start, which makes the compress loop return.
	 */
	private BlockingQueue<MediaInfo> mBlockQueue = null;
	
	private CompressThread mConpressThread = null;
	
	/**
	 * Guards startPushMedia against building a second thread and task; cleared on stop or when the
	 * service fails to start.
	 */
	private boolean isRunStart = false;
	
	/**
	 * Only the compress task is submitted here.
	 */
	private ExecutorService mThreadExecutor =  Executors.newFixedThreadPool(10);
	
	private Future<?> mCompressFuture = null;
	
	/**
	 * Directory for scaled JPEGs, each named after its original photo's name; stays null when no
	 * external storage is mounted, and then originals are served unscaled.
	 */
	public File mTmpFile = null;
	
	class PushHandler extends Handler {

		public PushHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PUSH_CACHE_WHAT:
			case MSG_PUSH_CURRENT_PICTURE_WHAT: {
				Bundle data = msg.getData();
				String uuid = data.getString("uuid");
				int tag = data.getInt("tag");
				QimoInfo.Value value = (QimoInfo.Value) msg.obj;
				// The picture is null when createTmpPicture found no original photo.
				if(value != null && value.picture != null)
					ControlPointManager.getmInstance().pushPicture(uuid, (QimoInfo.Value) msg.obj, tag);
			}
				break;
			// Sent by the compress task after scaling a neighbour; isCache is true, so
			// disposePhoto does not touch the queue again and cannot loop.
			case MSG_PUSH_PICTURE_CACHE_WHAT:{
				Bundle data = msg.getData();
				MediaInfo bParces[] = (MediaInfo[]) data.getParcelableArray("before");
				MediaInfo aParces[] = (MediaInfo[]) data.getParcelableArray("after");
				disposePhoto(true, data.getString("uuid"), data.getInt("tag"), 
						data.getString("direction"), (MediaInfo)data.getParcelable("info")
						, bParces, aParces,null);
			}
			break;
			case MSG_PUSH_PICTURE_WHAT: {
				Bundle data = msg.getData();
				MediaInfo before[] = (MediaInfo[]) data.getParcelableArray("before");
				MediaInfo after[] = (MediaInfo[]) data.getParcelableArray("after");
				String  time = data.getString("time");
				disposePhoto(false, data.getString("uuid"), data.getInt("tag"), 
						data.getString("direction"), (MediaInfo)data.getParcelable("info")
						, before, after,time);
			}
				break;
			case MSG_PUSH_VIDEO_WHAT: {
				Bundle data = msg.getData();
				String uuid = data.getString("uuid");
				String path = data.getString("path");
				String title = data.getString("title");
				int tag = data.getInt("tag");
				String ipAddr = Utils.getWIFILocalIpAdress();
				if(ipAddr != null && !Utils.isEmptyOrNull(path)) {
					String url = ControlPointManager.getmInstance().getQimoFileAddress(ipAddr, path);
					// The session id is the current time in milliseconds as text, stored for the
					// device before the push that carries it.
					String session = System.currentTimeMillis()+"";
					PreferenceUtil.getmInstance().setCastedSession(uuid, session);
					ControlPointManager.Builder mBuilder = new ControlPointManager.Builder().setUUID(uuid)
												    .setIsChangerres("false")
												    .setTitle(title)
												    .setUrl(url)
												    .setSource("local")
												    .setSession(session)
												    .setKey(Utils.getMAC())
												    .setHistory("0")
												    .setTag(tag)
												    .setChangestream("false").build();

					ControlPointManager.getmInstance().pushNetVideo(mBuilder);
				}
				break;
			}
			case MSG_START_WEB_SERVICE: {
				IStartQimoWebServiceListener listener = (IStartQimoWebServiceListener) msg.obj;
				// A start message when the service is already up only reports true again.
				if(!isStartWebService) {
					isStartWebService = ControlPointManager.getmInstance().startQiMoWebService();
					if(!isStartWebService) {
						// On failure the manager is reset to the not-started state, so a later
						// startPushMedia rebuilds everything; quitting the looper from inside
						// handleMessage ends the loop once this message returns.
						synchronized(PushMediaManager.this) {
							if(mHandlerThread != null) {
								mHandlerThread.quit();
								mHandlerThread = null;
							}
							if(mConpressThread != null) {
								mConpressThread.mRuningCompress = false;
								mConpressThread = null;
								mBlockQueue = null;
							}
							if(mCompressFuture != null) {
								mCompressFuture.cancel(true);
								mCompressFuture = null;
							}
							isRunStart = false;
						}
					}
				}
				
				if(listener != null) {
					// The listener is called on the handler thread, not the caller's.
					listener.onStartResult(isStartWebService);
				}
			
			}
				break;
			case MSG_STOP_WEB_SERVICE: {
				if(!isStartWebService) {
					LogUtil.d(TAG, "Push Media Service Don't Start So Don't Stop");
				}else {
					// stopQiMoWebService returns true on success, so this yields false; on failure
					// it yields true and the next line sets it to false, so the flag is false
					// after either outcome.
					isStartWebService = !ControlPointManager.getmInstance().stopQiMoWebService();
					if(isStartWebService) {
						isStartWebService = false;
						LogUtil.d(TAG, "Stop Web QiMo Service Faile");
					}
					isRunStart = false;
					
					// Teardown order matches the failed-start branch: quit the looper, stop the
					// compress loop, drop the queue, then cancel the task with interrupt, which
					// wakes it from take().
					if(mHandlerThread != null) {
						mHandlerThread.quit();
						mHandlerThread = null;
					}
					
					if(mConpressThread != null) {
						mConpressThread.mRuningCompress = false;
						mConpressThread = null;
						mBlockQueue = null;
					}
					if(mCompressFuture != null) {
						mCompressFuture.cancel(true);
						mCompressFuture = null;
					}
					
				}
				
			}
				break;
			}

		};

	}

	public interface IStartQimoWebServiceListener{
		public void onStartResult(boolean isSuccess);
	}
	
	/**
	 * Lazily created under the class lock, so concurrent first calls get one instance.
	 */
	public static synchronized PushMediaManager getInstance() {
		if (mInstance == null) {
			mInstance = new PushMediaManager();
		}
		return mInstance;
	}

	private PushMediaManager() {

	}

	public synchronized void startPushMedia(IStartQimoWebServiceListener listener,int mMediaType) {
		mContext = MyApplicationLike.getInstance();
		// A second call while started reports success at once and posts nothing.
		if(!isRunStart) {
			isRunStart = true;
		}else {
			if(listener != null)
				listener.onStartResult(true);
			LogUtil.d(TAG, "PushMediaManager Started");
			return;
		}
		
		// The queue and compress task exist before the handler; the task checks mHandler for null
		// before posting, so this order is tolerated.
		initMediaPhoto();
		mHandlerThread = new HandlerThread("PushMediaManager");
		mHandlerThread.start();
		mHandler = new PushHandler(mHandlerThread.getLooper());
		// The service starts on the handler thread, not on the caller's thread.
		Message msg = mHandler.obtainMessage(MSG_START_WEB_SERVICE);
		msg.obj = listener;
		mHandler.sendMessage(msg);
		
	}



	private void initMediaPhoto() {
		// Must be created before the task is submitted, because run() returns at once if it finds
		// the queue null.
		mBlockQueue = new ArrayBlockingQueue<MediaInfo>(QUEUE_CAPACITY, true);
		createTmpFile();
		mConpressThread = new CompressThread();
		mConpressThread.mRuningCompress = true;
		try{
			mCompressFuture = mThreadExecutor.submit(mConpressThread);	
		}catch(Exception e) {
			LogUtil.e(TAG,e.fillInStackTrace());
		}
	}
	
	/**
	 * Runnable that consumes the queue; its fields hold the last user push, written under this
	 * object's lock in disposePhoto and read under the same lock in run(), so a cache message
	 * replays the latest picture and neighbours.
	 */
	class CompressThread implements Runnable{
		
		protected  MediaInfo[] mBefore = null;
		protected  MediaInfo[] mAfter = null;
		protected String mCurrentUUID = null;
		protected MediaInfo mInfo = null;
		protected String mDirection = null;
		protected boolean mRuningCompress = false;

		@Override
		public void run() {
			try {
				while(mRuningCompress) {
					LogUtil.d(TAG, "Copress Thread warting");
					if(mBlockQueue == null)
						return;
					// Blocks until disposePhoto offers an item; cancelling the future interrupts
					// this wait.
					MediaInfo mediaInfo = mBlockQueue.take();
					LogUtil.d(TAG, "Copress Thread runing");
					long time = System.currentTimeMillis();
					// createTmpPicture calls createTmpUrl, which does the actual decode, scale and
					// JPEG write into the temp directory.
					PushPicture tmpPcture = createTmpPicture(mediaInfo);
					// Nothing is sent until a user push has set mCurrentUUID.
					if(tmpPcture != null && mCurrentUUID != null && mHandler != null) {	

						Message msg = mHandler.obtainMessage(MSG_PUSH_PICTURE_CACHE_WHAT);
						Bundle mMediaInfoBundle = new Bundle();
						synchronized(this) {
							mMediaInfoBundle.putString("uuid", mCurrentUUID);
							mMediaInfoBundle.putString("direction", mDirection);
							// Cache pushes always carry tag 0x60, whatever tag the user push used.
							mMediaInfoBundle.putInt("tag", 0x60);
							mMediaInfoBundle.putParcelableArray("before",mBefore);
							mMediaInfoBundle.putParcelableArray("after",mAfter);
							mMediaInfoBundle.putParcelable("info",mInfo);
						}
						msg.setData(mMediaInfoBundle);
						mHandler.sendMessage(msg);
						LogUtil.d(TAG, "Send cache picture msg time: "+(System.currentTimeMillis()- time));
					}else {
						LogUtil.d(TAG,String.format("don't send cache: uuid: %s tmpPcture: %s", mCurrentUUID,tmpPcture));
					}
					
				}
				LogUtil.d(TAG, "Compress thread is died...");
			} catch (InterruptedException e) {
					e.printStackTrace();
			}

		}
	}

	/**
	 * Runs on the handler thread for a user push (isCache false, message 2) or a cache rebuild
	 * (isCache true, message 7).
	 */
	private void disposePhoto(boolean isCache,String uuid,int tag, String direction,
			MediaInfo info, MediaInfo mBefore[], MediaInfo mAfter[],String time_stamp
			) {
		try{
			long time = System.currentTimeMillis();		
			QimoInfo qimoInfo = new QimoInfo();
			qimoInfo.value.direction = direction;
			// May scale the current photo right here on the handler thread if no scaled copy
			// exists yet.
			PushPicture currentPicture = createTmpPicture(info);
			if(currentPicture != null) {
				qimoInfo.value.picture = currentPicture;
				// Only user pushes update the compress task's state; cache rebuilds reuse what is
				// already stored there.
				if(!isCache){
					synchronized(mConpressThread) {
						mConpressThread.mCurrentUUID = uuid;
						mConpressThread.mBefore = mBefore;
						mConpressThread.mAfter = mAfter;
						mConpressThread.mInfo = info;
						mConpressThread.mDirection = direction;
					}
				}
				checkPictureInfo(qimoInfo, mBefore, mAfter,isCache);
				qimoInfo.value.key = Utils.getMAC();
				LogUtil.d(TAG, String.format("Push Current Picture And Dispose Picture use time: %d", System.currentTimeMillis()- time));
				int what = isCache?MSG_PUSH_CACHE_WHAT:MSG_PUSH_CURRENT_PICTURE_WHAT;
				// A still-pending send of the same kind is replaced, so only the newest picture is
				// sent.
				mHandler.removeMessages(what);
				Message msg = mHandler.obtainMessage(what);
				Bundle data = new Bundle();
				data.putInt("tag", tag);
				data.putString("uuid",uuid);
				// The timestamp from pushPicture is attached only to user pushes.
				if(time_stamp != null && !isCache)
					qimoInfo.value.time_stamp = time_stamp;
				msg.obj = qimoInfo.value;
				msg.setData(data);
				mHandler.sendMessage(msg);
				
			}else {
				LogUtil.d(TAG, "CurrentPicture create fail");
			}
		}catch (Exception e) {
			LogUtil.d(TAG, "dispose picture error : " + e.getMessage());
		}
	}

	/**
	 * Synchronized on the manager, so scaling by the handler thread and by the compress task never
	 * overlaps. Returns null only when there is no original photo; without a Wi-Fi IP it returns a
	 * picture whose URLs are unset and does no scaling.
	 */
	private synchronized PushPicture createTmpPicture(MediaInfo info) {
		PushPicture tmpPicture = null;
		if(info == null || info.getmOriginPhoto() == null)
			return tmpPicture;
		tmpPicture = new PushPicture();
		String ipAddr = Utils.getWIFILocalIpAdress();
		if (ipAddr != null) {
			tmpPicture.originurl = ControlPointManager.getmInstance().getQimoFileAddress(
					ipAddr, info.getmOriginPhoto().getmPath()); // origin
			tmpPicture.thumburl = ControlPointManager.getmInstance().getQimoFileAddress(ipAddr,
					info.getmPath()); // thumbnail
			// The resized URL points at the scaled temp file, or at the original when scaling
			// could not happen.
			tmpPicture.url = ControlPointManager.getmInstance().getQimoFileAddress(ipAddr,
					createTmpUrl(info)); // url resize
			
		}
		
		return tmpPicture;
	}

	/**
	 * Fills qimoInfo.value.preload from the neighbours; with both arrays null or empty it returns
	 * early and leaves preload unset.
	 */
	private synchronized void  checkPictureInfo(QimoInfo qimoInfo,MediaInfo mBefore[], 
			MediaInfo mAfter[],boolean isCache) {
		MediaInfo tempMedia[] = null;
		int broder = 0;
		// Exactly one non-empty side is walked in a single direction; with both sides non-empty
		// tempMedia stays null and the interleaving branch runs.
		if((mBefore == null || mBefore.length == 0) && (mAfter != null && mAfter.length > 0)) {
			tempMedia = mAfter;
			broder = 1;
		}else if((mAfter == null || mAfter.length == 0) && (mBefore != null && mBefore.length > 0)) {
			tempMedia = mBefore;
			broder = -1;
		}else if((mAfter == null || mAfter.length == 0) && (mBefore == null || mBefore.length == 0)){
			return;
		}
		PushPicture preloadPicture = new PushPicture();
		PushPicture tmpInfo = null;
		MediaInfo tmpMediaInfo = null;
		ArrayList<PushPicture> afterPictureList = new ArrayList<QimoInfo.PushPicture>();
		ArrayList<PushPicture> beforePictureList = new ArrayList<QimoInfo.PushPicture>();
		boolean isHasClearQueue = false;
		boolean isNeedAddQueue = false;
		if(tempMedia != null) {
			boolean isFarward = broder == 1;
			// After-items are walked from index 0 and before-items from the last index, so each
			// side starts from the end next to the current picture.
			for(int i = isFarward?0:tempMedia.length - 1; isFarward?i < tempMedia.length:i >= 0; ) {
				tmpMediaInfo = tempMedia[i];
				isNeedAddQueue = isNeedAddQueue(tmpMediaInfo);
				if(isNeedAddQueue) {
					// In a user push the queue is cleared once, on the first item that needs
					// scaling, so entries left from an earlier picture go before new ones are
					// offered; cache rebuilds never queue.
					if(!isHasClearQueue &&  !isCache && mBlockQueue != null) {
						mBlockQueue.clear();
						isHasClearQueue = true;
					}
					if(!isCache && mBlockQueue != null)
						mBlockQueue.offer(tmpMediaInfo);
				}else {
					// Items already scaled (or not eligible for scaling) go straight into the
					// preload lists; items still needing scaling are left out until their cache
					// rebuild.
					tmpInfo = createTmpPicture(tmpMediaInfo);
					if(tmpInfo != null) 
						if(isFarward)
							afterPictureList.add(tmpInfo);
						else
							beforePictureList.add(tmpInfo);
					
				}
				if(isFarward)
					i++;
				else 
					i--;
				
			}
			preloadPicture.after = afterPictureList;
			preloadPicture.before = beforePictureList;
			qimoInfo.value.preload = preloadPicture;
			
		} else {
			
			// alternate between the before and after lists, starting from the current picture outwards
			int aftLen = mAfter.length;
			int befLen = mBefore.length;
			int totalLen = aftLen + befLen;
			int aftIndex = 0;
			int befIndex = befLen - 1;
			MediaInfo  testMediaInfo = null;
			boolean isAftSubtract = false;
			boolean isBefSubtract = false;
			int flag = -1;
			// Example with two after-items and one before-item: i=0 takes before[0], i=1 takes
			// after[0], i=2 finds before exhausted, sets isBefSubtract, and takes after[1]. Odd
			// steps prefer before, even steps prefer after, and an exhausted side yields every
			// step to the other. flag keeps its value between steps.
			for(int i = 0;i < totalLen; i++ ) {
				testMediaInfo = null;
				if(aftIndex < aftLen) {
					if((i+1) % 2 == 0) {
						flag = 1;
					}else if(isBefSubtract){
						flag = 1;
					}
				}else {
					isAftSubtract = true;
				}
				
				if(befIndex >= 0) {
					if((i+1) % 2 != 0) {
						flag = 2;
					}else if(isAftSubtract){
						flag = 2;
					}
				}else
					isBefSubtract = true;
				
				if(isAftSubtract && isBefSubtract)
					break;
				else if(flag == 1)
					testMediaInfo = mAfter[aftIndex++];
				else if(flag == 2)
					testMediaInfo = mBefore[befIndex--];
				if(testMediaInfo != null && (flag == 1 || flag == 2)) {
					isNeedAddQueue = isNeedAddQueue(testMediaInfo);
					if(isNeedAddQueue){ 
						if(!isHasClearQueue && !isCache && mBlockQueue != null) {
							mBlockQueue.clear();
							isHasClearQueue = true;
						}
						if(mBlockQueue!= null && !isCache)
							mBlockQueue.offer(testMediaInfo);
					}else {
						tmpInfo = createTmpPicture(testMediaInfo);
						if(flag == 1)
							afterPictureList.add(tmpInfo);
						else
							beforePictureList.add(tmpInfo);
					}
					
					
				}
			}
			preloadPicture.after = afterPictureList;
			preloadPicture.before = beforePictureList;
			qimoInfo.value.preload = preloadPicture;
		}
	}
	
	/**
	 * True only when the item has an original, a temp directory exists, no scaled copy of it is
	 * there yet, isCanPushMedia accepts it and it is not marked damaged; with no temp directory
	 * nothing is ever queued.
	 */
	private boolean isNeedAddQueue(MediaInfo tmpPcture) {
		boolean isNeedAdd = false;
		if(tmpPcture == null || tmpPcture.getmOriginPhoto() == null)
			return isNeedAdd;
		String originPath = tmpPcture.getmOriginPhoto().getmPath();
		if(mTmpFile != null && originPath != null) {
			File file = null;
			try {
				file = new File(mTmpFile.getAbsoluteFile(),tmpPcture.getmOriginPhoto().getmName());
			} catch (Exception e) {
				e.printStackTrace();
				return isNeedAdd;
			}
			if(file != null && !file.exists()) {
				// File.length() returns 0 for a missing file, so this test passes whenever it is
				// reached.
				if(file.length() == 0){
					if(isCanPushMedia(tmpPcture)) {
						isNeedAdd = true;
						// The true set just above is replaced by the damage check, so that check
						// alone decides here.
						isNeedAdd = !isDamageForFile(tmpPcture);
					}
				}
			}
		}
		
		return isNeedAdd;
	}
	
	/**
	 * An entry whose id, height and width are all zero counts as damaged and is never queued.
	 */
	private  boolean isDamageForFile(MediaInfo mediaInfo) {
		boolean isDamage = (mediaInfo.getmId() == 0 && mediaInfo.getmHeight() == 0 &&
				mediaInfo.getmWidth() == 0.0f);
		return isDamage;
		
	}

	
	/**
	 * Returns the path to serve: the existing scaled copy if present, otherwise a freshly scaled
	 * JPEG at quality 80 written under the original's name, and the original path whenever the
	 * temp directory is null, the original is missing or writing fails.
	 */
	private String createTmpUrl(MediaInfo mediaInfo) {
		String originPath = mediaInfo.getmOriginPhoto().getmPath();
		if(mTmpFile == null) {
			if(mediaInfo != null && mediaInfo.getmOriginPhoto() != null)
				return mediaInfo.getmOriginPhoto().getmPath();
		}
		File file = null;
		try {
			file = new File(mTmpFile.getAbsoluteFile(),mediaInfo.getmOriginPhoto().getmName());
		} catch (Exception e) {
			e.printStackTrace();
			if(mediaInfo != null && mediaInfo.getmOriginPhoto()!= null)
				return mediaInfo.getmOriginPhoto().getmPath();
		}
		if(file != null && file.exists()) {
			return file.getAbsolutePath();
		}
		else {
			File temp = new File(originPath);
			Bitmap tmpBitmap = null;
			try {
				if(!temp.exists()) {
					return originPath;
				}
				FileInputStream fis = new FileInputStream(temp);
				try {
					tmpBitmap = getScaledBitmap(fis, mediaInfo);
				} finally {
					fis.close();
				}
				long starTime = System.currentTimeMillis();
				if(tmpBitmap != null && mTmpFile != null) {
					file.createNewFile();
					FileOutputStream fOut = new FileOutputStream(file);
					tmpBitmap.compress(CompressFormat.JPEG, 80, fOut);
					fOut.flush();
					fOut.close();
					tmpBitmap.recycle();
				}
				long endTime = System.currentTimeMillis();
				LogUtil.d(TAG, "compress Time " + (endTime-starTime));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The scaled path is returned only if the file now exists; otherwise the original path
			// is returned.
			return file != null && file.exists() ? file.getAbsolutePath() : originPath;
			
		}
	}
	
	/**
	 * Example: a 4000x3000 photo gives 4000/1920=2 and 3000/1080=2, so 3; a 1920x1080 photo gives
	 * 2; an 800x600 photo gives 1. BitmapFactory rounds a sample size down to a power of two, so 3
	 * decodes at half size.
	 */
	private int  calculateScaleSize(int realWidth, int realHeight) {
		LogUtil.i(TAG, "realWidth: "+ realWidth + " || realHeight: " + realHeight);
		int widthScaleSize = realWidth/SCREEN_WIDTH_1080P;
		int heightScaleSize = realHeight/SCREEN_HEIGHT_1080P;
		
		int scaleSize = 0;
		if(widthScaleSize > heightScaleSize) {
			scaleSize = widthScaleSize + 1;
		}else {
			scaleSize = heightScaleSize + 1;
		}
		return scaleSize;
	}

	/**
	 * Decodes in two passes over one buffered stream, using mark/reset: bounds only, then sampled
	 * pixels. It then rotates and scales the result to fit inside 1920x1080. With available() as
	 * the mark limit, reset still works after the whole file has been read.
	 */
	private Bitmap getScaledBitmap(InputStream in, MediaInfo mTMediaInfo)
			throws IOException, IndexOutOfBoundsException {
		long time = System.currentTimeMillis();
		Bitmap scaleBitmap = null;
		Bitmap tmpBitmap = null;
		if (in == null)
			return scaleBitmap;
		BufferedInputStream bis = new BufferedInputStream(in);
		String orientation = null;
		String degress = mTMediaInfo.getmOriginPhoto().getmOrientation();
		bis.mark(bis.available());
		byte[] head = new byte[1024];
		bis.read(head);
		if(degress == null)
			orientation = parseOrientation(head);
		bis.reset();
		bis.mark(bis.available());
		Options options = new Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bis, null, options);
		bis.reset();
		options.inSampleSize = calculateScaleSize(options.outWidth,options.outHeight);
		options.inJustDecodeBounds = false;
		scaleBitmap = BitmapFactory.decodeStream(bis, null, options);
		bis.close();
		in.close();

		
		if (scaleBitmap != null && !scaleBitmap.isRecycled()) {
			
			// The fit is computed on the unrotated size. Example: 4000x3000 sampled by 2 gives
			// 2000x1500; 1920/2000=0.96 and 1080/1500=0.72, the smaller 0.72 wins, giving
			// 1440x1080.
			float scaleWidth = SCREEN_WIDTH_1080P / (float)scaleBitmap.getWidth();
			float scaleHeight = SCREEN_HEIGHT_1080P / (float)scaleBitmap.getHeight();
			float scale = 1.0f;
			if(scaleWidth < scaleHeight)
				scale  = scaleWidth;
			else
				scale = scaleHeight;
			
			LogUtil.d(TAG, "Image Orientation :" + orientation + " Degress: " + degress);
			Matrix matrix = new Matrix();
			// The parse default "-1" matches no case, so it leaves the image unrotated.
			if(orientation != null) {
				if ("6".equals(orientation)) {
					matrix.preRotate(90);
				} else if ("8".equals(orientation)) {
					matrix.preRotate(270);
				} else if ("3".equals(orientation)) {
					matrix.preRotate(180);
				}
			} else if(degress != null) {
				matrix.preRotate(Float.valueOf(degress));
			}
			
			matrix.preScale(scale, scale);
			try {
				tmpBitmap = Bitmap.createBitmap(scaleBitmap, 0, 0,
						scaleBitmap.getWidth(), scaleBitmap.getHeight(), matrix,
						true);
			} catch (OutOfMemoryError e) {
				// On OutOfMemoryError the sampled bitmap is used unrotated and unscaled; it is
				// then not recycled because it is the one returned.
				tmpBitmap = scaleBitmap;
			}
			if (scaleBitmap != tmpBitmap) {
				scaleBitmap.recycle();
			}
			long endTime = System.currentTimeMillis();
			LogUtil.d(TAG, "getScaledBitmap Time " + (endTime-time));
			return tmpBitmap;
		} else {
			return null;
		}
	}

	// Reads the EXIF orientation tag from the hex dump of the image header (Motorola and Intel byte order)
	private String parseOrientation(byte[] data) {
		long time = System.currentTimeMillis();
		// Works on the hex text of the first 1024 bytes: split on mExif, then on the mMM header or
		// else mII, then on that byte order's tag string, and take one hex digit at a fixed offset
		// after the tag; any step that fails to match leaves "-1".
		String orientation = "-1";
		String mExif = "457869660000";
		String mMM = "4D4D002A000000080";
		String mII = "49492A0008000000";
		String mOrientationStr = "0112";
		String mOrientationIntelStr = "1201";
		String value = Utils.printHexString(data);
		String[] valueList = value.split(mExif);
		if (valueList.length > 1) {
			if (valueList[1].contains(mMM)) {
				String[] orientationT = valueList[1].split(mMM);
				if (orientationT.length > 1) {
					String[] orientationV = orientationT[1]
							.split(mOrientationStr);
					if (orientationV.length > 1
							&& orientationV[1].length() > 16) {
						orientation = orientationV[1].substring(15, 16);
						LogUtil.d(TAG, "got orientation value: "
								+ orientation);
					}
				}
			} else if (valueList[1].contains(mII)) {
				String[] orientationT = valueList[1].split(mII);
				if (orientationT.length > 1) {
					String[] orientationV = orientationT[1]
							.split(mOrientationIntelStr);
					if (orientationV.length > 1
							&& orientationV[1].length() > 14) {
						orientation = orientationV[1].substring(13, 14);
						LogUtil.d(TAG, "got orientation value: "
								+ orientation);
					}
				}
			}
		}

		long endTime = System.currentTimeMillis();
		LogUtil.d(TAG, "parseOrientation use time : " + (endTime-time));
		return orientation;

	}

	/**
	 * True when a scaled copy already exists or the original exists and is non-empty; null input,
	 * a missing path or any exception gives false.
	 */
	public boolean isCanPushMedia(MediaInfo mCurrentPicture) {
		try {
			if (mCurrentPicture  != null && mCurrentPicture.getmOriginPhoto() != null) {
				String orginUrl = mCurrentPicture.getmOriginPhoto().getmPath();
				File orginFile = new File(orginUrl);
				File tmpFile = new File(mTmpFile,mCurrentPicture.getmOriginPhoto().getmName());
				if ((tmpFile != null && tmpFile.exists()) || 
						orginFile != null && orginFile.exists() && orginFile.length() > 0) {
				} else {
					LogUtil.d(TAG, String.format(
							"current picture  don't exists to url: %s",
							mCurrentPicture.getmOriginPhoto().getmPath()));
					return false;
				}

			} else {
				return false;

			}
		} catch (Exception e) {
			LogUtil.d(TAG, "isCanPushMedia" + e.getMessage());
			return false;
		}
		return true;
	}
	
	/**
	 * Called on the caller's thread and returns at once; the work happens in disposePhoto on the
	 * handler thread. Nothing is done before the service has started or when the current photo has
	 * no original path.
	 */
	public void pushPicture(String uuid,int tag,String direction,MediaInfo mCurrentPicture,
			List<MediaInfo> mBefore, List<MediaInfo> mAfter){
		if (!isStartWebService) {
			LogUtil.d(TAG,"**[ Picture QiMo Web Service Don't Start]**");
			return;
		}
		if (mCurrentPicture != null && mCurrentPicture.getmOriginPhoto() != null
				&& mCurrentPicture.getmOriginPhoto().getmPath() != null) {

		} else {
			LogUtil.d(TAG, "current push picture info is null");
			return;
		}

		LogUtil.d(TAG, String.format("uuid: %s direction: %s ",uuid,direction));
		// Items queued for the previous picture are dropped.
		if(mBlockQueue != null && !mBlockQueue.isEmpty())
			mBlockQueue.clear();
		mConpressThread.mCurrentUUID = uuid;
		String time = Utils.getCurrentTime("MM-dd HH:mm:ss.SSS");
		// Pending user and cache messages for an earlier picture are removed, so only this push
		// and its own later cache rebuilds run.
		mHandler.removeMessages(MSG_PUSH_PICTURE_WHAT);
		mHandler.removeMessages(MSG_PUSH_PICTURE_CACHE_WHAT);
		Message msg = mHandler.obtainMessage(MSG_PUSH_PICTURE_WHAT);
		Bundle data = new Bundle();
		data.putString("uuid", uuid);
		data.putString("direction", direction);
		data.putInt("tag", tag);
		data.putString("time", time);
		
		// Empty or null lists are left out of the bundle; they come back as null arrays, which
		// checkPictureInfo treats as empty.
		if(mBefore != null && mBefore.size() > 0) {	
			MediaInfo[] mInfo = new MediaInfo[mBefore.size()];
			MediaInfo[] tMediaInfo = mBefore.toArray(mInfo);
			data.putParcelableArray("before",tMediaInfo);
		}
		
		if(mAfter != null && mAfter.size() > 0) {
			MediaInfo[] mInfo = new MediaInfo[mAfter.size()];
			MediaInfo[] tMediaInfo = mAfter.toArray(mInfo);
			data.putParcelableArray("after",tMediaInfo);
		}
		data.putParcelable("info",mCurrentPicture);
		msg.setData(data);
		mHandler.sendMessage(msg);

	}
	
	/**
	 * Same pattern as pushPicture: checks the started flag on the caller's thread, then posts; a
	 * pending video push is replaced by this one.
	 */
	public void pushVideo(String uuid,int tag,MediaInfo mediaInfo) {
		if(!isStartWebService) {
			LogUtil.d(TAG, "**[ Video QiMo Web Service Don't Start]**");
			return;
		}
		
		if(mediaInfo != null && mediaInfo.getmPath() != null) {
			
		}else {
			LogUtil.d(TAG, "Video mediaInfo is null");
			return;
		}
		
		Bundle data = new Bundle();
		data.putString("uuid", uuid);
		data.putString("path", mediaInfo.getmPath());
		data.putString("title", mediaInfo.getmName());
		data.putInt("tag", tag);
		
		Message msg = mHandler.obtainMessage(MSG_PUSH_VIDEO_WHAT);
		msg.setData(data);
		mHandler.removeMessages(MSG_PUSH_VIDEO_WHAT);
		mHandler.sendMessage(msg);
		
	}
	
	
	/**
	 * Does nothing if start was never called or the handler thread has already quit; a pending
	 * stop message is replaced, so at most one runs.
	 */
	public void stopPushMedia() {
		if(mHandler == null || mHandlerThread == null || !mHandlerThread.isAlive())
			return;
		
		mHandler.removeMessages(MSG_STOP_WEB_SERVICE);
		mHandler.sendEmptyMessage(MSG_STOP_WEB_SERVICE);
	}
	
	/**
	 * Puts the directory under the app's external files directory and creates it if absent; with
	 * no external storage, or no such directory, mTmpFile is not set here.
	 */
	private void createTmpFile() {
		if(Utils.hasSDCard()) {
			File mSDCard = mContext.getExternalFilesDir(null); 
			if(mSDCard == null || !mSDCard.exists()) 
				return;
			String path = mSDCard.getAbsolutePath() + File.separator + "pushMediaTmp";
			mTmpFile = new File(path);
			if(!mTmpFile.exists()) {
				mTmpFile.mkdirs();
			}
			LogUtil.d(TAG, "Tmp Path: " + mTmpFile.getAbsolutePath());
		}else {
			LogUtil.d(TAG, "SDCard Don't Mounted");
		}
		
	}


}
