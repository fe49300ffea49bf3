/*
 * Shows preview thumbnails for positions in a media item. updatePosition asks a PreviewImageCache
 * for the image at a position, along with the direction of movement. invalidate then crops the
 * returned ShowInfo bitmap to its rect and hands it to the registered bitmap action. The cache
 * reports back through a main-looper Handler: when an image is cached or decoded for the page on
 * screen, the last position is looked up again, and a move to PREPARED requests preview info.
 * mLastPosition, mLastTime and mShowInfo are shared between the caller's updates and these
 * callbacks.
 */
package module.controller.preimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import common.utils.generic.Action1;
import module.controller.preimage.PreviewImageCache.ShowInfo;
import module.controller.preimage.PreviewImageCache.State;

public class PreviewImage {
    private static final int MSG_SET_IMAGE     = 1;
    private static final int MSG_CLEAN_CACHE = 2;

    private static final int DELAY_CLEAN_CACHE = 5000;
    private static final int DELAY_SET_IMAGE   = 0;

    Handler mHandler;
    PreviewImageCache mCache;

    long mLastPosition;
    long mLastTime;
    long mDelaySpeed;

    ShowInfo mShowInfo;

    private Action1<Bitmap> bitmapAction;
    
    public PreviewImage(Context context) {
    	init(context);
    }
    
    private void init(Context context){
    	// Cache notifications posted here are handled on the main thread, and that includes the
    	// bitmap action they trigger.
    	mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SET_IMAGE:
                        invalidate(mCache.getImage((Long)msg.obj, msg.arg1));
                        break;
                    case MSG_CLEAN_CACHE:
                        // Clearing the tracked position as well makes the next updatePosition
                        // start fresh with direction 0.
                        mLastPosition = -1;
                        mLastTime = -1;
                        mShowInfo = null;
                        mCache.cleanCache();
                        break;
                    // cache state changed
                    case 13344769:
                    	onCacheStateChanged(State.valueOf(msg.arg1), State.valueOf(msg.arg2), msg.obj);
                        break;
                    // image cached
                    case 13344770:
                    	onImageCached((String)msg.obj, msg.arg1);
                        break;
                    // image decoded
                    case 13344771:
                    	onImageDecoded((String)msg.obj, msg.arg1);
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        };

        mCache = new PreviewImageCache(1, 10, 0.4, true, true);
        // The cache reports its events to this handler, which is how the numbered cases below are
        // reached.
        mCache.setCallback(mHandler);

        // -1 means no previous position or time, and updatePosition checks for it.
        mLastPosition = -1;
        mLastTime = -1;
        mDelaySpeed = 0;
    }

    public void setMedia(String uri, long duration){
    	// A failed initialize is swallowed, so reset still clears the previous media's pending
    	// messages and image before the new uri is set.
    	try{mCache.initialize();}catch(Exception ignore){}
        reset();

        try{
        	mCache.setMedia(uri);
        	mCache.setDuration(duration);
        }catch(Exception ignore){}
    }

    public void reset(){
        // Pending messages are dropped first so that a queued set-image or clean-cache cannot act
        // on the media that was just cleared.
        mHandler.removeMessages(MSG_CLEAN_CACHE);
        mHandler.removeMessages(MSG_SET_IMAGE);

        mLastPosition = -1;
        mLastTime = -1;
        invalidate((ShowInfo)null);

        try{mCache.reset();}catch(Exception ignore){}
    }

    public void release(){
    	reset();
        mCache.release();
    }

    public boolean isWorking(){
        // Any state other than ERROR, INITIALIZED or IDLE counts as working.
        switch(mCache.getState()){
            case ERROR:
            case INITIALIZED:
            case IDLE:
                return false;

            default:
                return true;
        }
    }

    public boolean isError(){
        return mCache.getState() == State.ERROR;
    }

    public void setBitmapAction1(Action1<Bitmap> action){
    	this.bitmapAction = action;
    }

    private void invalidate(ShowInfo info) {
    	// The action fires only when the shown info actually changes, so repeated lookups of the
    	// same page are no-ops.
    	if (mShowInfo == info) return;
    	if (mShowInfo!=null && mShowInfo.equals(info)) return;
        mShowInfo = info;

        if(bitmapAction!=null){
            if (mShowInfo==null || mShowInfo.bitmap==null)
            	 bitmapAction.invoke(null);
            else{
            	// This crops to rect: for example, left 10, top 20, right 110 and bottom 80 give a
            	// 100x60 bitmap.
            	Bitmap bitmap = Bitmap.createBitmap(mShowInfo.bitmap,
                        mShowInfo.rect.left,
                        mShowInfo.rect.top,
                        mShowInfo.rect.right - mShowInfo.rect.left,
                        mShowInfo.rect.bottom - mShowInfo.rect.top);
            	bitmapAction.invoke(bitmap);
            }
        }
    }
    
    public void updatePosition(long position) {
        long ct = SystemClock.uptimeMillis();
        
        long dt = mLastTime == -1 ? 1 : ct - mLastTime;
        // On the first call dd is 0, so the direction is 0. If the last position was 1000, moving
        // to 1500 gives direction 1 and moving to 800 gives -1.
        long dd = mLastPosition == -1 ? 0 : position - mLastPosition;

        // direction of movement: -1, 0 or 1
        int direction = Long.compare(dd, 0);

        mLastPosition = position;
        mLastTime = ct;

        // A queued set-image is removed so it cannot override the image for this newer position.
        mHandler.removeMessages(MSG_SET_IMAGE);

        invalidate(mCache.getImage(position, direction));
    }

    private void onImageCached(String url, int position){
    	// A refresh happens only when the notice matches the page on screen. The lookup repeats at
    	// the last position with direction 0 so the newly ready image can replace it.
    	if (mShowInfo!=null && mShowInfo.page==position){
            ShowInfo cached = mCache.getImage(mLastPosition, 0);
            invalidate(cached);
        }
    }

    private void onImageDecoded(String url, int position){
    	if (mShowInfo!=null && mShowInfo.page==position){
            ShowInfo decoded = mCache.getImage(mLastPosition, 0);
            invalidate(decoded);
        }
    }

    private void onCacheStateChanged(State from, State to, Object extra){
    	// Only a move into PREPARED triggers a request; from and extra are not consulted.
    	switch(to){
	        case PREPARED:
	        	mCache.getPreviewInfo();
	            break;
	        default:
	            break;
	    }
    }
}
