package com.landerel.audiophonetest;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.handler.timeout.ReadTimeoutException;

/**
 * Pipeline Handler that enqueues received RTP audio packets into the audio output queue
 */
public class AudioEnqueueHandler extends SimpleChannelUpstreamHandler
{
	 /** Log tag */
	 public static final String TAG = "AudioEnqueueHandler";
	 private Channel audioChannel = null;

     private AudioDataReceiver receiver = null;

	 public AudioEnqueueHandler()
	 {
		 receiver = AudioDataReceiver.getInstance();
	 }
	 
	 public void setAudioChannel(Channel channel)
	 {
		 this.audioChannel = channel;
	 }
	 
	/**
	* Enqueues the samples of the RtpDataPacket into the audio output queue
	* and forwards the event upstream
	*/ 
	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent evt) throws Exception
	{
		if( !(evt.getMessage() instanceof RtpDataPacket) ) 
		{
			LogUtil.i(TAG, "Expect RtpDataPacket, but..." + evt.getMessage().toString());
			// Should the packet happen to not need us, send upstream
			super.messageReceived(ctx, evt);
			return;
		}

		RtpDataPacket pcmPacket = ((RtpDataPacket) evt.getMessage());

		// The field is read once, so the null check and the enqueue use the same queue even if it
		// is replaced concurrently.
		AudioClock tempAudioOutputQueue = receiver.mAudioOutputQueue;
		if(tempAudioOutputQueue != null)
		{
			// Copies exactly getDataSize() bytes, starting at offset 0 of the packet data.
			byte[] samples = new byte[pcmPacket.getDataSize()];
			pcmPacket.getData().getBytes(0, samples);
			// The RTP timestamp is passed through unchanged as the queue timestamp.
			tempAudioOutputQueue.enqueue(pcmPacket.getTimestamp(), samples);
		}
		else
		{
			LogUtil.i(TAG, "No audio queue available, dropping packet");
		}
			
		// Forward the event upstream
		super.messageReceived(ctx, evt);
	}

	@Override public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent evt) throws Exception
    {
		// A read timeout closes the channel given to setAudioChannel; with none set, it is only
		// logged. Other exceptions are forwarded first, then logged.
		if (evt.getCause() instanceof ReadTimeoutException) 
		{
			LogUtil.i(TAG, "==> Socket data read timeout");
			if(audioChannel != null) audioChannel.close();
	    } 
		else 
		{
	    	super.exceptionCaught(ctx, evt);
		    LogUtil.i(TAG, "Handler raised exception " + evt.getCause());
	    }
	}
}
