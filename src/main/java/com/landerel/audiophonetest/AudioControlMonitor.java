/*
 * Watches the control connection and keeps a heartbeat running while it is open. Opening adds the
 * channel to the receiver's group, stores it for getChannel and starts a daemon thread that calls
 * NotifyHeartBeat every two seconds until isClose is set. Closing clears the stored channel, sets
 * the flag, wakes the thread and stops the Earphone. An error closes the channel, which runs that
 * same close path.
 */
package com.landerel.audiophonetest;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.SimpleChannelHandler;

public class AudioControlMonitor extends SimpleChannelHandler
{
	private String TAG = "AudioControlMonitor";
	private AudioDataReceiver receiver = AudioDataReceiver.getInstance();
	private Channel channel;
	/**
	 * This is volatile because the I/O thread writes it and the heartbeat thread reads it.
	 */
	private volatile boolean isClose = false;
	/**
	 * A thread can be started only once, so each connection needs a fresh AudioControlMonitor. A
	 * second channelOpen on the same instance would throw IllegalThreadStateException.
	 */
	private final Thread heartBeatThread = new Thread(new HeartBeat());
	
	public AudioControlMonitor()
	{
		super();
	}
	
	public Channel getChannel(){return channel;}
	
	@Override
	public void channelOpen(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception
	{
		LogUtil.i(TAG,"Connection open...");
		receiver.mAllChannels.add(e.getChannel());
		channel = ctx.getChannel();
		isClose = false;
		heartBeatThread.setDaemon(true);
		heartBeatThread.setName("Heart Beat");
        heartBeatThread.start();
		super.channelOpen(ctx, e);
	}
	
	@Override
	public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception
	{
		LogUtil.i(TAG,"Connection shutdown...");
		channel = null;
		// The flag is set before the interrupt, so the woken loop sees it and exits without
		// sending another beat.
		isClose = true;
		heartBeatThread.interrupt();
		Earphone.getInstance().stopByInternal();
		super.channelClosed(ctx, e);
	}
	
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e)
			throws Exception
	{
		LogUtil.i(TAG,"Handler raised exception " + e.getCause());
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
	
	private class HeartBeat implements Runnable
	{
		@Override
		public void run()
		{
			while(!isClose)
			{
				// The first beat goes out as soon as the channel opens, before any sleep.
				receiver.NotifyHeartBeat();
				try
				{
					Thread.sleep(2000);
				}
				catch (InterruptedException e)
				{
					// The interrupt only cuts the sleep short. The loop ends because isClose is
					// checked next.
					e.printStackTrace();
				}
			}
		}
	}
}
