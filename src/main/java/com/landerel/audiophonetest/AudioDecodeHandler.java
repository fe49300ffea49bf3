/*
 * Decodes AAC packets arriving in a Netty pipeline into PCM and hands the PCM to the shared
 * receiver's audio output queue. The constructor creates, configures and starts a MediaCodec AAC
 * decoder and queues a two-byte codec configuration as its first input. messageReceived then feeds
 * each TcpDataPacket's bytes in and drains whatever output is ready. Decoding, flush and closing
 * all hold syncObj, so the codec is never stopped while a packet is inside it. It also reports a
 * fixed 44100 Hz, stereo, 16-bit PCM format through the stream information interface.
 */
package com.landerel.audiophonetest;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;

/**
 * Pipeline Handler that passes aac audio packets to MediaCodec for decoding
 */
public class AudioDecodeHandler extends SimpleChannelUpstreamHandler implements AudioStreamInformationProvider
{
	 /** Target format **/
	 private final int sampleRate = 44100;
	 private final int channels = 2;
	 private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	 private final int sampleSizeInBits = 16;

	 // Option indices for the decoder settings array
	 public static final int FORMAT_OPTION_SAMPLES_PER_FRAME = 0; 
	 public static final int FORMAT_OPTION_BITS_PER_SAMPLE = 2;
	 public static final int FORMAT_OPTION_RICE_HISTORY_MULT = 3;
	 public static final int FORMAT_OPTION_RICE_INITIAL_HISTORY = 4;
	 public static final int FORMAT_OPTION_RICE_KMODIFIER = 5;
	 public static final int FORMAT_OPTION_7f = 6;
	 public static final int FORMAT_OPTION_80 = 7;
	 public static final int FORMAT_OPTION_82 = 8;
	 public static final int FORMAT_OPTION_86 = 9;
	 public static final int FORMAT_OPTION_7a = 1;
	 public static final int FORMAT_OPTION_8a_RATE = 10;
	 /**
	  * Returned as frames per packet, so getPacketsPerSecond gives 44100 / 1024, about 43.07.
	  */
	 private int samplesPerFrame = 1024;

	 /** Log tag */
	 private static String TAG = "AudioDecodeHandler";

	 private int rtpSeqNum = 0;
     public boolean isDecoderOpen = false;
     public boolean isPlayerOpen = false;
     
     private int packetReceived = 0;
     /**
      * Written by closeAudioDecoder and channelClosed outside the lock; volatile so a later
      * messageReceived sees it at once.
      */
     private volatile boolean isClose = false;
     private android.media.MediaCodec mAudioDecoder;
     /**
      * Guards every use of mAudioDecoder after construction.
      */
     private Object syncObj = new Object();
     private AudioDataReceiver receiver = null;
 	
	 /**
	 * Creates and starts the AAC decoder and feeds it the codec configuration
	 */
     public AudioDecodeHandler()
	 {
    	receiver = AudioDataReceiver.getInstance();
    	
    	MediaFormat format = null;
		try {
			// If any step in this try throws, isDecoderOpen stays false and every later packet is
			// dropped.
			mAudioDecoder = android.media.MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
	        format = new MediaFormat();
	        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
	        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2);
	        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, 44100);
	        format.setInteger(MediaFormat.KEY_BIT_RATE, 48*1024);
	        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
	        mAudioDecoder.configure(format, null, null, 0);
	        mAudioDecoder.start();
	        
	        // AAC codec-specific configuration data
        	byte[] extraData = new byte[2];  
        	extraData[0] = 0x12;  
        	extraData[1] = 0x10;  

        	ByteBuffer[] inputBuffers = mAudioDecoder.getInputBuffers();  
        	// A timeout of -1 blocks until the codec frees an input buffer.
        	int index = mAudioDecoder.dequeueInputBuffer(-1);  

        	if (index >= 0)  
        	{  
        		ByteBuffer inputBuffer = inputBuffers[index];  
        		inputBuffer.clear();  
        		inputBuffer.put(extraData);  
        		LogUtil.d(TAG, extraData.length  + " bytes input");         		
        		mAudioDecoder.queueInputBuffer(index, 0, extraData.length, 0L, 0);
        	}  
        	
        	// Reached only when the codec was created, started and given its configuration without
        	// an exception.
        	isDecoderOpen = true;
		} catch (Exception e) {
			LogUtil.e(TAG, "create AudioDecodeHandler failed", e);
			e.printStackTrace();
		}
		packetReceived = 0;
	 }
	 
	 public synchronized void closeAudioDecoder()
	 {
		 // Set before taking the lock, so packets that arrive while a decode is finishing are
		 // dropped instead of reaching a stopped codec.
		 isClose = true;
		 synchronized(syncObj)
		 {
		 if(this.isDecoderOpen)
		 {
			try {
				mAudioDecoder.stop();
				mAudioDecoder.release();
			} catch (Exception e) {
				LogUtil.e(TAG, "close audio decoder failed", e);
				e.printStackTrace();
			}
		 }
		 // Cleared even when stop or release threw, so the codec is not used again.
		 this.isDecoderOpen = false;
		 }
	 }
	 
	/**
	* Passes the data of the TcpDataPacket to MediaCodec, enqueues the decoded
	* PCM output into the audio output queue and forwards the event upstream
	*/ 
	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent evt) throws Exception
	{
		// Anything that is not a TcpDataPacket is passed upstream untouched.
		if( !(evt.getMessage() instanceof TcpDataPacket) ) 
		{
			LogUtil.i(TAG, "Expect TcpDataPacket, but..." + evt.getMessage().toString());
			// Should the packet happen to not need us, send upstream
			super.messageReceived(ctx, evt);
			return;
		}

		TcpDataPacket aacPacket = ((TcpDataPacket) evt.getMessage());

		byte[] inData = aacPacket.getData();
		decode:
		synchronized(syncObj)
		{
			// Dropped packets still reach the upstream forward below, because break leaves only
			// the synchronized block.
			if(isClose || !isDecoderOpen)
			{
				LogUtil.i(TAG, "Decoder not open, dropping packet");
				break decode;
			}
			ByteBuffer[] inputBuffers = mAudioDecoder.getInputBuffers();  
			// Waits at most 40000 microseconds; if no buffer frees in time, this packet is skipped
			// but ready output is still drained.
			int index = mAudioDecoder.dequeueInputBuffer(40000);  
			if (index >= 0)  
			{  
				ByteBuffer inputBuffer = inputBuffers[index];  
				inputBuffer.clear();  
				// The packet must fit in the input buffer; ByteBuffer.put throws otherwise and the
				// exception leaves messageReceived.
				inputBuffer.put(inData);  
				// The arrival wall-clock value is used as the presentation time and comes back as
				// presentationTimeUs with the decoded data.
				mAudioDecoder.queueInputBuffer(index, 0, inData.length, System.currentTimeMillis(), 0);
			}  
			
			MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo(); 
			int outIndex = -1;
			ByteBuffer[] outBuffers = mAudioDecoder.getOutputBuffers();
			// Timeout 0 makes this non-blocking; any negative result, such as try-again or
			// buffers-changed, ends the loop, and the next packet fetches the output buffers
			// afresh.
			outIndex = this.mAudioDecoder.dequeueOutputBuffer(bufferInfo, 0);  

			while (outIndex >= 0)  
			{  
				ByteBuffer outputBuffer = outBuffers[outIndex];
				// Limits reading to the valid decoded bytes the codec reported.
				outputBuffer.position(bufferInfo.offset);
				outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
				byte[] outData = new byte[bufferInfo.size];
				outputBuffer.get(outData);  
				// The bytes are already copied, so the codec buffer is returned before queueing.
				mAudioDecoder.releaseOutputBuffer(outIndex, false);  
				if(receiver.mAudioOutputQueue != null)
				{
					receiver.mAudioOutputQueue.enqueue(bufferInfo.presentationTimeUs, outData);
				}
				else
				{
					LogUtil.i(TAG, "No audio queue available, dropping packet");
				}
				
				outIndex = mAudioDecoder.dequeueOutputBuffer(bufferInfo, 0); 
			}  
		}
		
		super.messageReceived(ctx, evt);
	}
	
    /**
     * Flush the decoder
     */
    public void flush() {
        LogUtil.i(TAG, "flush");
        synchronized(syncObj) {
			mAudioDecoder.flush();
        }
    }

	@Override public int getFramesPerPacket() {
		return samplesPerFrame;
	}

	@Override public double getPacketsPerSecond() {
		// With 44100 Hz and 1024 frames this is about 43.07.
		return ((double) getSampleRate()) / ((double) getFramesPerPacket());
	}

	@Override public int getSampleRate() {
		return sampleRate;
	}

	@Override public int getChannels() {
		return channels;
	}

	@Override public int getAudioFormat() {
		return audioFormat;
	}

	@Override public int getSampleSizeInBits() {
		return sampleSizeInBits;
	}


	@Override public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception
	{
		// Only marks the handler closed so later packets are dropped; the codec itself is stopped
		// and released in closeAudioDecoder.
		isClose = true;
		super.channelConnected(ctx, e);
	}
}
