/*
 * Turns control packets into receiver commands. The first byte of each TcpDataPacket selects
 * pause, play, play-complete, seek or seek-complete on the AudioDataReceiver singleton. Any other
 * message is passed upstream unchanged.
 */
package com.landerel.audiophonetest;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;

public class AudioControlHandler extends SimpleChannelUpstreamHandler
{
	public static final String TAG = "AudioControlHandler";
	private AudioDataReceiver mReceiver = AudioDataReceiver.getInstance();
	
	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception
	{
		Object message = e.getMessage();
		if (!(message instanceof TcpDataPacket))
		{
			LogUtil.i(TAG,"Expect RtpDataPacket, but..." + message.toString());
			super.messageReceived(ctx, e);
			return;
		}

		TcpDataPacket controlPacket = (TcpDataPacket) message;
		// first byte of the packet is the control command
		switch(controlPacket.getData()[0])
		{
			case 2:
				mReceiver.Pause();
				break;
			case 1:
				mReceiver.Play();
				break;
			case 5:
				mReceiver.PlayComplete();
				break;
			case 3:
				mReceiver.Seek();
				break;
			case 4:
				// Seek completion is always reported with the value 0.
				mReceiver.SeekComplete(0);
				break;
			default:
				LogUtil.e(TAG,"error control parameter");
				break; 
		}
		
		// Every command holds this handler's thread for 200 ms, so successive control packets on
		// the channel are processed at least that far apart.
		Thread.sleep(200L);
		super.messageReceived(ctx, e);
	}
	
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) throws Exception
	{
		super.exceptionCaught(ctx, e);
		LogUtil.i(TAG,"Handler raised exception " + e.getCause());
	}
	
}
