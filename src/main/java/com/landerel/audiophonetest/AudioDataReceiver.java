/*
 * Sets up and tears down the phone side of a streamed audio session, kept as one process-wide
 * instance. StartAudioRecevier binds two Netty TCP servers on ports the system picks: an audio
 * server whose pipeline ends in AudioDecodeHandler, and a control server. It also builds the
 * AACELD output queue from the decoder and reserves a UDP port. StartAudioTiming then binds the
 * RTP timing channel on that port, using mRemoteIP, which setRemoteIP stores only once the
 * receiver has started. The playback methods record an action code and a local state in volatile
 * fields, the Notify methods send one-byte packets over the connected control channel, and Stop
 * closes every grouped channel and releases the bootstraps.
 */
package com.landerel.audiophonetest;

import android.content.Context;

import com.telledex.logupload.LogUploadControl;
import com.telledex.logupload.LogUploadInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ConnectionlessBootstrap;
import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.FixedReceiveBufferSizePredictorFactory;
import org.jboss.netty.channel.group.ChannelGroup;
import org.jboss.netty.channel.group.ChannelGroupFuture;
import org.jboss.netty.channel.group.ChannelGroupFutureListener;
import org.jboss.netty.channel.group.DefaultChannelGroup;
import org.jboss.netty.channel.socket.nio.NioServerSocketChannelFactory;
import org.jboss.netty.channel.socket.oio.OioDatagramChannelFactory;
import org.jboss.netty.handler.timeout.ReadTimeoutHandler;
import org.jboss.netty.util.HashedWheelTimer;

public class AudioDataReceiver
{
	public static final String TAG = "AudioDataRecevier";
	public AudioOutputQueueAACELD mAudioOutputQueue;
	public Context mContext;
	/**
	 * Created lazily by getInstance and never cleared, so Stop followed by a new start reuses the
	 * same object and its fields.
	 */
	private static AudioDataReceiver sInstance = null;
	public InetSocketAddress mLanderelAddress;
	public InetSocketAddress mLanderelNotifyAddress;
	public ExecutorService mExecutorService = null;
	public ServerBootstrap mAudioBootstrap = null;
	public Channel mAudioChannel = null;
	public ConnectionlessBootstrap mTimingBootstrap = null;
	public Channel mTimingChannel = null;
	public ServerBootstrap mControlBootstrap = null;
	public Channel mControlChannel = null;
	public AudioControlMonitor mControlMonitor = null;
	public int mAudioDataPort = 0;
	public int mTimingLanderelPort = 9998;
	public int mTimingPhonePort = 0;
	public int mControlPort = 0;
	public String mRemoteIP = null;
	public AudioDecodeHandler mAudioDecoder = null;
	public AudioEnqueueHandler mAudioEnqueuer = null;
	public AudioStreamInformationProvider mAudioInfoProvider;
	public float mStartThresholdTime = 6;
	// we need volatile state to be accurate
	public volatile int mLanderelAction = 0;
	/**
	 * Set to 1 after the audio server starts, by Play with focus, by SeekComplete and by UnMute.
	 * Set to 2 by Pause, Seek, PlayComplete, Mute and NotifyForceSync, and to 0 by Play without
	 * focus.
	 */
	public volatile int mLocalState = 0;
	public volatile int mSeekPositon = 0;
	/**
	 * Incremented by SeekComplete and PlayComplete. Only Stop resets it, so two seeks after a
	 * start leave it at 2.
	 */
	public volatile int mSeekIndex = 0;
	
	public EarphoneRecevierCallback mRecevierCallback = null;
	
	public volatile boolean isStarted = false;
	public volatile boolean isConnected = false;
	
	/**
	 * Holds the audio, control and timing server channels so that Stop can close them all with one
	 * future.
	 */
	public ChannelGroup mAllChannels=null;
	
	//add for timing
	private HashedWheelTimer mTimer = new HashedWheelTimer();
	
	// mLanderelVersion, default 2010
	private int mLanderelVersion = 0x07da;
	
	/**
	 * The class lock keeps two threads that call this at once from each creating an instance.
	 */
	public static synchronized AudioDataReceiver getInstance()
	{
		if(sInstance == null) 
		{
			sInstance = new AudioDataReceiver();
		}
		return sInstance;
	}

	/**
	 * Returns true without rebinding if already started. Returns false if either TCP bind fails. A
	 * failed timing-port reservation is only logged, and the start still succeeds.
	 */
	public synchronized boolean StartAudioRecevier()
	{
		LogUtil.i(TAG, "Start audio recevier");
		
		if(isStarted)
		{
			LogUtil.i(TAG, "already started");
			return true;
		}

		// Stop nulls the executor after shutting it down, so a restart gets a fresh pool here
		// instead of a terminated one.
		if(mExecutorService==null) 
		{
			mExecutorService = Executors.newCachedThreadPool();
		}
		if(mAllChannels==null) 
		{
			mAllChannels = new DefaultChannelGroup();
		}
		// The same cached pool serves as both the boss and the worker executor for this server.
		NioServerSocketChannelFactory serverfactory = 
			new NioServerSocketChannelFactory(
				mExecutorService,
				mExecutorService);
		// AudioData server bootstrap 
		mAudioBootstrap = new ServerBootstrap(serverfactory);
		// Every pipeline the factory builds returns this same decoder instance, which Seek,
		// SeekComplete and PlayComplete later flush directly.
		mAudioDecoder = new AudioDecodeHandler();
		mAudioEnqueuer = new AudioEnqueueHandler();
		
		mAudioBootstrap.setPipelineFactory(new ChannelPipelineFactory()
		{
			public ChannelPipeline getPipeline()
				throws Exception
			{
				ChannelPipeline pipeline = Channels.pipeline();
				//the first in first out
				pipeline.addLast("readTimeOut", new ReadTimeoutHandler(mTimer, 20));
				// Inbound data passes the read timeout first, then the monitor, then
				// TcpDataPacketDecoder framing, and finally the shared decoder. A connection that
				// stays silent for 20 seconds raises a read timeout.
				pipeline.addLast("monitor", new AudioChannelMonitor());
				pipeline.addLast("tcpDecoder", new TcpDataPacketDecoder());
				pipeline.addLast("audioDecoder",mAudioDecoder);
				return pipeline;
			}
		});

		// Options without the "child." prefix apply to the listening socket, and "child." options
		// apply to each accepted connection. The 1 MiB receive buffer is therefore set on the
		// listener.
		mAudioBootstrap.setOption("reuseAddress", true);
		mAudioBootstrap.setOption("child.tcpNoDelay", true);
		mAudioBootstrap.setOption("child.keepAlive", true);
		mAudioBootstrap.setOption("receiveBufferSize", 1024*1024);

		try
		{
			// Binding port 0 lets the system pick a free port. The next line reads the actual
			// number back into mAudioDataPort.
			mAudioChannel = mAudioBootstrap.bind(new InetSocketAddress(0));
			mAudioDataPort = ((InetSocketAddress) mAudioChannel.getLocalAddress()).getPort();
			mAllChannels.add(mAudioChannel);
			LogUtil.i(TAG,"Launched audio data service on data port " + mAudioDataPort);
			
			// The decoder also serves as the stream information provider, so the output queue is
			// wired to the same object that receives the audio data.
			mAudioInfoProvider = mAudioDecoder;
			mAudioOutputQueue = new AudioOutputQueueAACELD(mAudioInfoProvider );
			mAudioEnqueuer.setAudioChannel(mAudioChannel); 

			mAudioOutputQueue.startAudioProcessing();
	
			// Reached only if the bind, queue construction and startAudioProcessing all succeeded.
			// Any exception returns false before the control server is built.
			mLocalState = 1;

		}
		catch(Exception e)
		{
			LogUtil.e(TAG, "Failed to bind audio data service Bootstrap on data port: " + mAudioDataPort, e);
			return false;
		}
	
		// Control server bootstrap 
		mControlBootstrap = new ServerBootstrap(new NioServerSocketChannelFactory(
				mExecutorService,
				mExecutorService));
		// One monitor instance is shared by all control pipelines. The Notify methods and
		// SeekComplete write through its getChannel().
		mControlMonitor = new AudioControlMonitor();
		mControlBootstrap.setPipelineFactory(new ChannelPipelineFactory()
		{
			public ChannelPipeline getPipeline()
				throws Exception
			{
				ChannelPipeline pipeline = Channels.pipeline();
				//the first in first out
				pipeline.addLast("monitor", mControlMonitor);
				// Writes made on the channel travel from the tail of the pipeline toward the head,
				// so outgoing TcpDataPackets pass this encoder before leaving.
				pipeline.addLast("tcpEncoder", new TcpDataPacketEncoder());
				pipeline.addLast("tcpDecoder", new TcpDataPacketDecoder());
				pipeline.addLast("controller", new AudioControlHandler());
				return pipeline;
			}
		});

		mControlBootstrap.setOption("reuseAddress", true);
		mControlBootstrap.setOption("child.tcpNoDelay", true);
		mControlBootstrap.setOption("child.keepAlive", true);
		mControlBootstrap.setOption("receiveBufferSize", 32);

		try
		{
			mControlChannel = mControlBootstrap.bind(new InetSocketAddress(0));
			mControlPort = ((InetSocketAddress) mControlChannel.getLocalAddress()).getPort();
			mAllChannels.add(mControlChannel);
			LogUtil.i(TAG,"Launched audio data service on control port " + mControlPort);
		}
		catch(Exception e)
		{
			LogUtil.e(TAG, "Failed to bind audio data service Bootstrap on control port: " + mControlPort, e);
			// Marked started first so that Stop does not return early and can still tear down the
			// audio server that is already bound.
			isStarted = true;
			Stop();
			return false;
		}

		// request a port, and close it immediately
		try
		{
			// Binds a throwaway UDP socket to learn a free port number and then closes it, so
			// StartAudioTiming can bind that number. If this fails, mTimingPhonePort keeps its
			// previous value, which is 0 on the first start.
			DatagramSocket testSocket = new DatagramSocket( new InetSocketAddress(0));
			mTimingPhonePort = testSocket.getLocalPort();
			LogUtil.i(TAG, "Get timing port " + mTimingPhonePort);
			testSocket.close();
		}
		catch(IOException e)
		{
			LogUtil.e(TAG, "Failed to get timing port");
		}

		// The callback runs inside the lock, before isStarted becomes true.
		if(mRecevierCallback!=null)
		{
			mRecevierCallback.ReceiverStarted();
		}
		
		isStarted = true;
		LogUtil.i(TAG, "Start audio recevier success");
		return true;
	}
	
	/**
	 * Expects StartAudioRecevier and setRemoteIP to have run first: the pipeline captures
	 * mAudioOutputQueue and mRemoteIP when it is built, and the bound channel is added to
	 * mAllChannels.
	 */
	public synchronized boolean StartAudioTiming()
	{
		if(mExecutorService==null) 
		{
			mExecutorService = Executors.newCachedThreadPool();
		}
		
		OioDatagramChannelFactory factory = new OioDatagramChannelFactory(mExecutorService);		
		mTimingBootstrap = new ConnectionlessBootstrap(factory);
		mTimingBootstrap.setPipelineFactory(new ChannelPipelineFactory()
		{
			public ChannelPipeline getPipeline()
				throws Exception
			{
				ChannelPipeline pipeline = Channels.pipeline();
				//the first is a decoder
				RtpDataPacketDecoder decoder = new RtpDataPacketDecoder();
				RtpDataPacketEncoder encoder = new RtpDataPacketEncoder();
				// Each timing pipeline pairs the output queue with the remote timing address,
				// which is mRemoteIP at port mTimingLanderelPort (9998 unless changed).
				AudioRtpTimingHandler timer = new AudioRtpTimingHandler(mAudioOutputQueue, 
													new InetSocketAddress(mRemoteIP, mTimingLanderelPort));
					
				pipeline.addLast("rtpDecoder", decoder);
				pipeline.addLast("rtpEncoder", encoder);
				pipeline.addLast("timing", timer);
				return pipeline;
			}
		});

		// The fixed predictor allocates a 1500-byte buffer for each incoming datagram.
		mTimingBootstrap.setOption("receiveBufferSizePredictorFactory", new FixedReceiveBufferSizePredictorFactory(1500));
		mTimingBootstrap.setOption("receiveBufferSize", 1024*1024);
		mTimingBootstrap.setOption("sendBufferSize", 1024*1024);

		try
		{
			// Binds the UDP port number that was reserved and released during StartAudioRecevier.
			mTimingChannel = mTimingBootstrap.bind(new InetSocketAddress(mTimingPhonePort));
			mAllChannels.add(mTimingChannel);
			LogUtil.i(TAG, "Launched audio timing service on port " + mTimingPhonePort);
		}
		catch(Exception e)
		{
			LogUtil.e(TAG, "Failed to bind timing service on port: " + mTimingPhonePort,e);
			return false;
		}

		// Pairs the remote IP with this phone's own control port. The Notify methods pass it to
		// write on the already connected control channel.
		mLanderelNotifyAddress = new InetSocketAddress(mRemoteIP, mControlPort);
		
		return true;
	}
	
	/** set landerel version */
	public void SetLanderelVersion(int why) 
	{
		LogUtil.i(TAG, "set landerel version: " + why);
		mLanderelVersion = why;
	}
	
	public void setRemoteIP(String ipAddr)
	{
		LogUtil.i(TAG, "setRemoteIP " + ipAddr);
		// Calls made before the receiver starts are dropped, so this must come after
		// StartAudioRecevier.
		if(!isStarted)
		{
			LogUtil.i(TAG, "Not started yet");
			return;
		}
		
		mRemoteIP = ipAddr; 
	}
	
	public void SetCallback(EarphoneRecevierCallback cb)
	{
		mRecevierCallback = cb;
	}
	
	public void SetContext(Context ctx)
	{
		mContext = ctx;
	}
	
	public void SetStartTime(float startTime)
	{
		mStartThresholdTime = startTime;
	}

	/**
	 * Closes the decoder and the output queue first, then all channels, then shuts down the
	 * executor and releases each bootstrap. Calling it when already stopped just returns true.
	 */
	public synchronized boolean Stop()
	{
		LogUtil.i(TAG, "Stop audio recevier");
		
		if(!isStarted)
		{
			LogUtil.i(TAG, "already stopped");
			return true;
		}
		
		if(mAudioDecoder!=null)
		{
			mAudioDecoder.closeAudioDecoder();
			mAudioDecoder=null;
		}
		
		if(mAudioOutputQueue!=null)
		{
			mAudioOutputQueue.close();
			mAudioOutputQueue = null;
		}
		
		if(mAllChannels!=null)
		{
			ChannelGroupFuture future  = mAllChannels.close();
			future.addListener(new ChannelGroupFutureListener(){
				public void operationComplete(ChannelGroupFuture future) {
					LogUtil.i(TAG,"operationComplete");
				}
			});
			// Blocks until every grouped channel has closed, so the executor shutdown and the
			// resource release below run only after the channels are down.
			future.awaitUninterruptibly();
			mAllChannels.clear();
			mAllChannels = null;
		}
		
		if(mExecutorService!=null)
		{
			mExecutorService.shutdown();
			mExecutorService = null;
		}
		
		if(mTimingBootstrap!=null)
		{
			mTimingBootstrap.releaseExternalResources();
			mTimingBootstrap = null;
		}
		
		if(mAudioBootstrap!=null)
		{
			mAudioBootstrap.releaseExternalResources();
			mAudioBootstrap = null;
		}
		
		if(mControlBootstrap!=null)
		{
			mControlBootstrap.releaseExternalResources();
			mControlBootstrap = null;
		}
		
		isStarted = false;
		// mLanderelAction and mLocalState are not reset here. Only the seek counter goes back to 0.
		mSeekIndex = 0;

		LogUtil.i(TAG, "Stop audio recevier success");
		return true;
	}
	
	/**
	 * Ignored while a seek is in progress. The action becomes 1, but the local state becomes 1
	 * only if the output queue exists and has audio focus; otherwise it is 0.
	 */
	public synchronized void Play()
	{
		LogUtil.i(TAG,  "Play");
		// 1) if it's seeking now , ignore it 
		if(mLanderelAction == 3)
		{
			LogUtil.i(TAG, "dismiss play during seeking");
			return;
		}

		mLanderelAction = 1;
		
		// should've been get focus first
		if(mAudioOutputQueue == null || !mAudioOutputQueue.isGetFocus())
		{
			LogUtil.i(TAG, "Warning: not get focus yet, don't set local state to play");
			mLocalState = 0;
		}
		else
			mLocalState = 1;
	}
	
	public synchronized void Pause()
	{
		LogUtil.i(TAG, "Pause");
		
		// 1) if it's seeking now , ignore it 
		if(mLanderelAction == 3)
		{
			LogUtil.i(TAG, "dismiss pause during seeking");
			return;
		}

		mLanderelAction = 2;
		mLocalState = 2;
	}
	
	/**
	 * Uses mAudioDecoder and mAudioOutputQueue without null checks, so it expects the receiver to
	 * be started. It discards buffered audio before switching to the seek action.
	 */
	public synchronized void Seek()
	{
		LogUtil.i(TAG, "Seek");
		
		//flush all audio data
		mAudioDecoder.flush();
		mAudioOutputQueue.flush();

		//change to seek
		mLanderelAction = 3;
		mLocalState = 2;
	}
	
	/**
	 * Unlike Seek, this clears the output queue instead of flushing it, then resumes (state 1). It
	 * then tells the remote side by writing a single byte 0 on the control channel. If the control
	 * channel is missing, the local state changes still apply.
	 */
	public synchronized void SeekComplete(int seek_position)
	{
		LogUtil.i(TAG, "SeekComplete: local state " + mLocalState + " action state " + mLanderelAction);
		++ mSeekIndex;
		LogUtil.i(TAG,  "SeekComplete " + mSeekIndex);
		//flush all local queue
		mAudioDecoder.flush();
		mAudioOutputQueue.clear();
		mLanderelAction = 4;
		mLocalState = 1;
		mSeekPositon = seek_position;
		if(mControlMonitor == null || (mControlMonitor.getChannel()==null))
		{
			LogUtil.e(TAG, "audio control connection is not open");
			return;
		}
		byte[] data = new byte[1];
		data[0] = 0;
		TcpDataPacket packet = new TcpDataPacket(data,0);
		mControlMonitor.getChannel().write(packet, mLanderelNotifyAddress);
	}
	
	public synchronized void PlayComplete()
	{
		LogUtil.i(TAG,  "PlayComplete");
		// Repeat calls while the action is already 5 are ignored, so the decoder and queue are
		// flushed and mSeekIndex is bumped only once.
		if(mLanderelAction == 5)
		{
			LogUtil.i(TAG,  "already in PlayComplete");
			return;
		}
		
		//flush all local queue
		mAudioDecoder.flush();
		mAudioOutputQueue.flush();
		
		mLanderelAction = 5;
		mLocalState = 2;
		
		++ mSeekIndex;
	}

	public synchronized void Mute()
	{
		mLocalState = 2;
	}

	public synchronized void UnMute()
	{
		mLocalState = 1;
	}

	/**
	 * Not synchronized. Only the low 8 bits of the index are sent: index 257 goes out as byte 1.
	 * Returns false when no control connection is open.
	 */
	public boolean NotifyUnderRun(int index)
	{
		LogUtil.i(TAG, "NotifyUnderRun " + index + " to " + mLanderelNotifyAddress);
		if(mControlMonitor == null || (mControlMonitor.getChannel()==null))
		{
			LogUtil.e(TAG, "audio control connection is not open");
			return false;
		}
		
		byte[] data = new byte[1];
		data[0] = (byte)(index&0xff);
		TcpDataPacket packet = new TcpDataPacket(data,0);
		mControlMonitor.getChannel().write(packet, mLanderelNotifyAddress);
		return true;
	}
	
	/**
	 * Sends byte 2, sets the local state to 2, and then uploads the last 2000 logcat lines on the
	 * calling thread, all while holding the lock.
	 */
	public synchronized boolean NotifyForceSync()
	{
		LogUtil.i(TAG, "NotifyForceSync to " + mLanderelNotifyAddress);
		
		if(mControlMonitor == null || (mControlMonitor.getChannel()==null))
		{
			LogUtil.e(TAG, "audio control connection is not open");
			return false;
		}

		mLocalState = 2;
		
		byte[] data = new byte[1];
		data[0] = 2;
		TcpDataPacket packet = new TcpDataPacket(data,0);
		mControlMonitor.getChannel().write(packet, mLanderelNotifyAddress);
		
		LogUpload(2000, "earphone_app");
		
		return true;
	}
	
	/**
	 * Sends byte 3 on the control channel and returns false when no control connection is open.
	 */
	public boolean NotifyStartPlay()
	{
		LogUtil.i(TAG,  "NotifyStartPlay to " + mLanderelNotifyAddress);
		if(mControlMonitor == null || (mControlMonitor.getChannel()==null))
		{
			LogUtil.e(TAG, "audio control connection is not open");
			return false;
		}
		
		byte[] data = new byte[1];
		data[0] = 3;
		TcpDataPacket packet = new TcpDataPacket(data,0);
		mControlMonitor.getChannel().write(packet, mLanderelNotifyAddress);
		return true;
	}
	
	/**
	 * Sends byte 4 on the control channel and returns false when no control connection is open.
	 */
	public boolean NotifyHeartBeat()
	{
		LogUtil.i(TAG, "NotifyHeartBeat to " + mLanderelNotifyAddress);
		
		if(mControlMonitor == null || (mControlMonitor.getChannel()==null))
		{
			LogUtil.e(TAG, "audio control connection is not open");
			return false;
		}
		
		byte[] data = new byte[1];
		data[0] = 4;
		TcpDataPacket packet = new TcpDataPacket(data,0);
		mControlMonitor.getChannel().write(packet, mLanderelNotifyAddress);
		return true;
	}
	
	/**
	 * Does nothing before a start or after Stop, when the output queue is null.
	 */
	public synchronized void RequestAudioFocus() 
	{
		if(mAudioOutputQueue!=null)
		{
			mAudioOutputQueue.requestAudioFocus();
		}
	}
	
	/**
	 * upload the last lines of the system log
	 * 
	 * @param lengthOrTime number of logcat lines
	 * 
	 */
	public void LogUpload(int lengthOrTime, String preference) {
		// Runs logcat with -t, which prints the last N lines and exits. The whole output is read
		// on the calling thread before uploading.
		LogUploadInfo mPingbackInfo = new LogUploadInfo();
		// configure base pingback info
		mPingbackInfo.setLogType(preference);
		// set default YBID
		mPingbackInfo.setYbid("000000");
		mPingbackInfo.setHardwareVersion("1");

		try {
			Process mLogcatProc = Runtime.getRuntime().exec("logcat -v time -t " + lengthOrTime);

			BufferedReader reader = new BufferedReader(
				new InputStreamReader(mLogcatProc.getInputStream()));

			StringBuffer logContent = new StringBuffer();

			String line;
			try {
				while ((line = reader.readLine()) != null) {
					// A newline is placed before each line, so the collected content begins with a
					// newline.
					logContent.append("\n" + line);
				}
			} finally {
				// Closes the reader and destroys the logcat process even if reading throws.
				reader.close();
				mLogcatProc.destroy();
			}

			mPingbackInfo.setLogContent(logContent.toString());

			mPingbackInfo.setSoftwareVersion("222222");
			// custom pingback detail field for log event tracking
			mPingbackInfo.setP1("390").setP2("3900");

			// Reached only when logcat ran and its output was fully read.
			LogUploadControl.postGzipLog(mPingbackInfo);
			
		} catch (IOException e) {
			// An IOException from exec or from reading is printed, and nothing is uploaded.
			e.printStackTrace();
		}
	}
}
