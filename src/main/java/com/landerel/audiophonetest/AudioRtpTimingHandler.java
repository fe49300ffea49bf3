package com.landerel.audiophonetest;

import java.net.InetSocketAddress;

import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelHandler;

/**
 * Answers timing requests on its own channel; all messages are still passed on upstream.
 */
public class AudioRtpTimingHandler extends SimpleChannelHandler
{
	private static String TAG = "AudioRtpTimingHandler";
	
    private final AudioRtpRunningExponentialAverage averageRemoteSecondsOffset = new AudioRtpRunningExponentialAverage();
    /** Whether timing has been started */
    private boolean started = false;

    private final AudioClock audioClock;
    private final InetSocketAddress address;
    private Channel channel;
    
	private AudioDataReceiver receiver = null;
    
    public AudioRtpTimingHandler(AudioClock audioClock, InetSocketAddress address)
    {
    	this.receiver = AudioDataReceiver.getInstance();
        this.audioClock = audioClock;
        this.address = address;
    }
    
    /**
     * Channel open called. A connection has been opened
     */
    public void channelOpen(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception
    {
    	LogUtil.i(TAG, "AudioRtpTimingHandler channel open" + this.address); 
    	// Responses are written on the channel saved here, which is also registered in the
    	// receiver's mAllChannels.
    	channel = ctx.getChannel();  
    	this.receiver.mAllChannels.add(channel);
    	// Forward the event upstream.
        super.channelOpen(ctx, e);
    }
    
    /**
     * Channel closed called. The connection has been closed
     */
    public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception
    {
    	LogUtil.i(TAG, "AudioRtpTimingHandler channel close"); 
    	// Forward the event upstream.
        super.channelClosed(ctx, e);
    }
    
    /**
     * Channel read might be a message received
     */
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception
    {
        if(e.getMessage() instanceof AudioRtpRaopPacket.TimingRequest)  
        {
        	timingRequestReceived((AudioRtpRaopPacket.TimingRequest)e.getMessage());
        }
        
    	// Forward the event upstream.
        super.messageReceived(ctx, e);
    }

    /**
     * Processes timing request (sender side). Sends timing response to receiver
     * @param timingRequestPacket Timing request packet from receiver.
     */
    private synchronized void timingRequestReceived(AudioRtpRaopPacket.TimingRequest timingRequestPacket)
    {
        AudioRtpRaopPacket.TimingResponse timeResponse = new AudioRtpRaopPacket.TimingResponse();
        // nanoTime / 1000 gives microseconds from an arbitrary monotonic origin, despite the
        // setter name.
        timeResponse.getReceivedTime().setSeconds(System.nanoTime() / 1000);
        // Requires receiver.mAudioOutputQueue to be non-null; otherwise this throws
        // NullPointerException.
        timeResponse.getReferenceTime().setSeconds((long)(this.receiver.mStartThresholdTime * 1000) + this.receiver.mAudioOutputQueue.getAudioTrackLatency());
        // The request's send time is echoed back unchanged.
        timeResponse.getSendTime().setSeconds(timingRequestPacket.getSendTime().getSeconds());
        // Always sent to the address given at construction, not to the request's source.
        channel.write(timeResponse, address);
    }

    /**
     * Called on a timing response (receiver side); only logs it
     * @param timingResponsePacket Timing response packet from sender.
     */
    private synchronized void timingResponseReceived(AudioRtpRaopPacket.TimingResponse timingResponsePacket)
    {
    	LogUtil.i(TAG, "timingResponseReceived########################################");
    }

    /**
     * Converts remote time to local time.
     * @param remoteSecondsTime Remote time in seconds.
     * @return Converted local time in seconds.
     */
    @SuppressWarnings("unused")
	private double convertRemoteToLocalSecondsTime(double remoteSecondsTime) {
        // Returns NaN while no offset has been added.
        return remoteSecondsTime - averageRemoteSecondsOffset.get();
    }
}
