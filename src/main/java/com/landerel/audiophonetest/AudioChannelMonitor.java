/*
 * Tracks the life of the audio data connection on the shared AudioDataReceiver singleton. Opening
 * a channel marks the receiver connected, adds the channel to its channel group and reports the
 * remote IP to any registered callback. Closing clears the flag and stops the Earphone. An error
 * closes the channel, which leads into that close path, while connect and disconnect events are
 * only logged.
 */
package com.landerel.audiophonetest;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.SimpleChannelHandler;

public class AudioChannelMonitor extends SimpleChannelHandler
{
	private String TAG = "AudioChannelMonitor";
	private AudioDataReceiver receiver = AudioDataReceiver.getInstance();
	
	public AudioChannelMonitor()
	{
		super();
	}
	
	@Override
	public void channelOpen(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception
	{
		LogUtil.i(TAG,"Connection open...");
		// The flag is set and the channel registered before the callback fires, so the callback
		// already sees a connected receiver.
		receiver.isConnected = true;
		receiver.mAllChannels.add(e.getChannel());
		if(receiver.mRecevierCallback != null)
			receiver.mRecevierCallback.Connected(receiver.mRemoteIP);
		super.channelOpen(ctx, e);
	} 
	
	@Override
	public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception
	{
		LogUtil.i(TAG,"Connection shutdown...");
		receiver.isConnected = false;
		// Playback is stopped whenever the data connection closes, whatever the cause.
		Earphone.getInstance().stopByInternal();
		super.channelClosed(ctx, e);
	}
	
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e)
			throws Exception
	{
		LogUtil.i(TAG,"Handler raised exception " + e.getCause());
		// Closing here makes Netty fire channelClosed, which clears isConnected and stops
		// playback.
		ctx.getChannel().close();
		super.exceptionCaught(ctx, e);
	}
	@Override
	public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception
	{
		LogUtil.i(TAG,"Client " + e.getChannel().getRemoteAddress() + " connected on " + e.getChannel().getLocalAddress());
		super.channelConnected(ctx, e);
	}
	
	@Override
	public void channelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception
	{
		LogUtil.i(TAG,"Client " + e.getChannel().getRemoteAddress() + " disconnected on " + e.getChannel().getLocalAddress());
		super.channelDisconnected(ctx, e);
	} 
}
