/*
 * Wraps a native media operation. The constructor creates a native object for the given type and
 * keeps its handle, start and stop pass that handle on, and finalization destroys the object when
 * the handle is non-zero. start rejects a null handler or null parameters, and wraps the handler
 * in MediaOperationHandlerBridge.
 */
package com.norvabex.player.playerutils;

public class MediaOperation{
	public MediaOperation(int mediaop_type) {
		this.mediaop_type = mediaop_type;
		this.native_media_operation_object = native_createMediaOperation(this.mediaop_type);
	}
    protected void finalize()
    {
    	if (native_media_operation_object != 0 ){
    		native_destroyMediaOperation(this.native_media_operation_object);
    	}
    }
	public void start(final IMediaOperationHandler media_operation_hander,final String in_params) throws Exception{
		if(media_operation_hander==null||in_params==null){
			throw new Exception("start params is null");
		}
		native_start(native_media_operation_object,in_params,new  MediaOperationHandlerBridge(media_operation_hander));
	}
	public void stop() {
		native_stop(this.native_media_operation_object);
	}
	/**
	 * Native handle; finalize skips destruction when it is 0.
	 */
	private long native_media_operation_object;
    private int mediaop_type;
    private native long native_createMediaOperation(int mediaop_type);
    private native void native_destroyMediaOperation(long object);
    private native void native_start(long object,String in_params,MediaOperationHandlerBridge media_operation_hander_bridge);
    private native void native_stop(long object);
}
