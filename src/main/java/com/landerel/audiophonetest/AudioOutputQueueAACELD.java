/*
 * Plays queued audio packets on an Android AudioTrack from its own high-priority thread and paces
 * output against a microsecond schedule. Producers call enqueue, which adds packets to the shared
 * frameQueue; the first packet while not started spawns a timer thread that calls play after
 * receiver.mStartThresholdTime seconds. play notifies frameQueue, which releases the EnQueuer
 * thread from its wait. The EnQueuer loop then takes one packet per iteration, drops packets that
 * fall behind schedule, writes silence when the queue is empty and reports under-runs through the
 * AudioDataReceiver singleton. Volume, focus and frame/seconds conversions share the track and the
 * counters.
 */
package com.landerel.audiophonetest;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.LinkedList;

public class AudioOutputQueueAACELD implements AudioClock{
	private static String TAG = "AudioOutputQueueAACELD";
	
    /**
     * Target buffer length in seconds; the constructor rounds the resulting byte count up to a
     * power of two.
     */
    private static final double BUFFER_SIZE_SECONDS = 0.05;
    private int sampleRateInHz;
    private int channelConfig;
    private int audioFormat;
    private int bufferSizeInBytes;
    private int mode;
    /**
     * Number of 1024-sample packets covering receiver.mStartThresholdTime, rounded up; enqueue
     * trims the queue back to this size.
     */
    private int startThresholdInFrameSize;

    /**
     * Set by close and polled by the EnQueuer loop, so it is volatile.
     */
    private volatile boolean closing = false;
    /**
     * False while the EnQueuer waits on frameQueue for buffering; enqueue starts the start timer
     * only while it is false.
     */
    private volatile boolean started = false;

    /**
     * Guarded by its own monitor, which also serves as the wait/notify object between enqueue,
     * play, clear and the EnQueuer.
     */
    private final LinkedList<byte[]> frameQueue = new LinkedList<byte[]>();
    private final Thread queueThread = new Thread(new EnQueuer());

    /**
     * Holds the last frame written to the track; appendSilence repeats it, so silence holds the
     * last sample level.
     */
    private final byte[] lineLastFrame;
    private final double sampleRate;//sampleRate is same with sampleRateInHz
    private final int packetSizeFrames;
    private final int bytesPerFrame;

    /**
     * Total whole frames the track accepted, updated under the instance lock; getNextLineTime
     * returns it.
     */
    private long framesWrittenToLine = 0;
    private long latestSeenFrameTime = 0;
    /**
     * Sender frame time minus local line time, set by setFrameTime and used by the frame/seconds
     * conversions.
     */
    private long frameTimeOffset = 0;

    /**
     * Seconds value matching line position zero.
     */
    private double secondsTimeOffset;
    private float requestedVolume = AudioTrack.getMaxVolume();
    private float currentVolume = AudioTrack.getMaxVolume();
    
    private AudioTrack audioTrack;
	private AudioManager mAm;
	private volatile boolean isGetFocus = false;
	/**
	 * t1 is the start of the current pacing period and t2 the latest reading, both in
	 * microseconds; T is one packet's duration and playtime is the scheduled time of the packets
	 * taken since t1.
	 */
	private long t1;
	private long t2;
	private long T;
	private long playtime = 0;
	private int streamType = AudioManager.STREAM_MUSIC;
	private AudioDataReceiver receiver = AudioDataReceiver.getInstance();
	
	/**
	 * Runs on queueThread and owns the AudioTrack from creation to release.
	 */
	private class EnQueuer implements Runnable {
		public void run() {
			android.os.Process
					.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
			LogUtil.i(TAG, "Set enqueuer thread priority [" + android.os.Process.getThreadPriority(android.os.Process.myTid()) + "]");

			try {
				// The track is built on this thread; startAudioProcessing yields until it reports
				// playing.
				audioTrack = new AudioTrack(streamType, sampleRateInHz,
						channelConfig, audioFormat, bufferSizeInBytes, mode);
	    	   
				LogUtil.i(TAG, "AudioTrack created succesfully with a buffer of : " + bufferSizeInBytes + " bytes and : "
						+ (bufferSizeInBytes / bytesPerFrame) + " frames.");
	    	   
				LogUtil.i(TAG, "packetSizeFrames: " + packetSizeFrames);
				LogUtil.i(TAG, "bytesPerFrame: " + bytesPerFrame);
				LogUtil.i(TAG, "sampleRate: " + sampleRate);
				LogUtil.i(TAG, "getMinBufferSize: " + AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat));
			  
				boolean locallyMuting = true;

				// Output starts muted and is unmuted only once a packet is played while
				// mLocalState is 1.
				setVolume(Float.NEGATIVE_INFINITY);

				audioTrack.play();
				requestAudioFocus();

				LogUtil.i(TAG, "Audio Track started !!!");
				
				boolean isUnderRun = false;
				LogUtil.i(TAG, "start to buffering");
				
				// Initial buffering: the queue is emptied, then the thread sleeps until play or
				// clear notifies; close's interrupt makes wait throw, which leads to the finally
				// block.
				synchronized (frameQueue) {
					frameQueue.clear();
					frameQueue.wait();
					started = true;
				}

				LogUtil.i(TAG, "buffering is done, audio play is started");
				
				long underRunBeginTime = 0;
				long underRunFinishTime = 0;
				boolean isUnderRunStartNotified = false;

				long nowtime;
				t1 = t2 = System.nanoTime()/1000;
				// duration of one 1024-sample packet in microseconds
				T = 1024*1000000/sampleRateInHz;
				// At 44100 Hz, T = 1024000000 / 44100 = 23219 microseconds in integer division, so
				// each played packet moves playtime forward by that amount.
				while (!closing) {
					
					t2 = System.nanoTime()/1000;
					nowtime = t2 - t1;
					
					byte[] nextPlaybackSamples = null;
					
					synchronized (frameQueue) {
						// When mLanderelAction is 4 or more, this reset path runs even if packets
						// are queued.
						if (frameQueue.isEmpty() || (receiver.mLanderelAction >= 4)) {
							if(receiver.mLanderelAction >= 4) {
								// Leaving the reset path always ends an open under-run and reports
								// UnderRun(0).
								if(isUnderRun) {
									isUnderRun = false;
									underRunFinishTime = nowtime;
									if(receiver.mRecevierCallback != null) {
										receiver.mRecevierCallback.UnderRun(0);
									}
									LogUtil.i(TAG, "finish under run " + underRunFinishTime);
								}
								
								// An under-run start that was already announced is ended at once
								// here, without the 3-second delay used on the normal path.
								if(isUnderRunStartNotified) {
									LogUtil.i(TAG, "start NotifyUnderRun0 immediately " + underRunFinishTime);
									receiver.NotifyUnderRun(0);
									isUnderRunStartNotified = false;
								}
								if (!locallyMuting) {
									locallyMuting = true;
									setVolume(Float.NEGATIVE_INFINITY);
									LogUtil.i(TAG, "Audio data ended at frame time " + getNextLineTime() + ", writing " + packetSizeFrames + " frames of silence and muted line");
								}
								
								LogUtil.i(TAG, "Reset: clear frameQueue, size " + frameQueue.size());
								// Queued packets are discarded and the thread waits again for play
								// or clear, then pacing restarts from zero.
								frameQueue.clear();
								
								started = false;
								LogUtil.i(TAG, "Reset: start to buffering");
								Long beforewait = System.nanoTime()/1000;
								frameQueue.wait();
								Long afterwait = System.nanoTime()/1000;
								started = true;
								LogUtil.i(TAG, "Reset: buffering done, use " + (afterwait - beforewait) + " ms frameSize " + frameQueue.size());
								// The baseline is reset so that time spent waiting is not counted
								// as lateness.
								t1 = t2 = System.nanoTime()/1000;
								playtime = 0;
								continue;
							} 
							
							LogUtil.i(TAG, "frameQueue is empty, landerelAciton " + receiver.mLanderelAction + " locatState " + receiver.mLocalState);
							// An empty queue opens an under-run once; after more than 500000
							// microseconds (0.5 s) of under-run, NotifyUnderRun(1) is sent once.
							if(receiver.mLanderelAction < 4) {
								if(!isUnderRun) {
									isUnderRun = true;
									underRunBeginTime = nowtime;
									if(receiver.mRecevierCallback != null) {
										receiver.mRecevierCallback.UnderRun(1);
									}
									LogUtil.i(TAG, "start under run " + underRunBeginTime);
								}
								
								if(isUnderRun && isUnderRunStartNotified == false && (nowtime - underRunBeginTime) > 500000) {
									LogUtil.i(TAG, "start NotifyUnderRun1 " + nowtime);
									receiver.NotifyUnderRun(1);
									isUnderRunStartNotified = true; 
								}
							}
						
							// The line is muted while the queue is empty; silence is written after
							// the lock is released.
							if (!locallyMuting) {
								locallyMuting = true;
								setVolume(Float.NEGATIVE_INFINITY);
							}
						} else {//Normal case
							// Advances the schedule by one packet; gaptime is how far real time
							// runs ahead of that schedule.
							playtime += T;
							long gaptime = (nowtime - playtime);
							// Example with T = 23219: nowtime 100000 and playtime 69657 give gap
							// 30343 > T, so the packet is dropped; playtime keeps the increment,
							// so each drop pulls the schedule closer.
							if(gaptime > T) {
								LogUtil.i(TAG, "========== too late, skip!! nowtime " + nowtime
										+ " playtime " + playtime + " frameQueue size " + frameQueue.size());
								if(isUnderRun == false) {
									isUnderRun = true;
									underRunBeginTime = nowtime;
									if(receiver.mRecevierCallback != null) {
										receiver.mRecevierCallback.UnderRun(1);
									}
									LogUtil.i(TAG, "start under run " + underRunBeginTime);
								}
								
								if(isUnderRun && isUnderRunStartNotified == false && (nowtime - underRunBeginTime) > 500000) {
									LogUtil.i(TAG, "start NotifyUnderRun1 " + nowtime);
									receiver.NotifyUnderRun(1);
									
									isUnderRunStartNotified = true; 
								}
								// drop the late packet
								frameQueue.removeFirst();
								// Skipping the write lets the next iteration judge the following
								// packet at once.
								continue;
							} else {
								// A packet on schedule ends an open under-run.
								if (isUnderRun) {
									isUnderRun = false;
									underRunFinishTime = nowtime;
									if(receiver.mRecevierCallback != null) {
										receiver.mRecevierCallback.UnderRun(0);
									}
									
									LogUtil.i(TAG, "finish under run " + underRunFinishTime);
								}
								
								// NotifyUnderRun(0) follows only after 3000000 microseconds (3 s)
								// without a new under-run.
								if(isUnderRun == false && isUnderRunStartNotified == true && (nowtime - underRunFinishTime) > 3000000) {
									LogUtil.i(TAG, "start NotifyUnderRun0" + nowtime);
									receiver.NotifyUnderRun(0);
									isUnderRunStartNotified = false;	
								}
								
	                        	// mLocalState 1 unmutes or applies a changed requested volume, 2
	                        	// mutes, and any other value leaves the volume as it is.
	                        	if(receiver.mLocalState == 1) {
		                        	if (locallyMuting) {
			                            LogUtil.i(TAG, "Audio data available, un-muting line");
			                            locallyMuting = false;
			                            applyVolume();
		                        	} else if (getVolume() != getRequestedVolume()) {
		                            applyVolume();
		                        	}
	                        	} else if (receiver.mLocalState == 2) {
			                        if(locallyMuting == false) {
			                        	locallyMuting = true;
			                        	setVolume(Float.NEGATIVE_INFINITY);
			                        }
                        		}

								nextPlaybackSamples = frameQueue.removeFirst();
							}								
						}
					}

					// Writing happens outside the frameQueue lock, so a blocking AudioTrack.write
					// does not stall enqueue.
					if (nextPlaybackSamples != null) {
						appendFrames(nextPlaybackSamples, 0, nextPlaybackSamples.length, 0);
					} else {
						appendSilence(packetSizeFrames);
					}
				}
			} catch (Exception e) {
				LogUtil.e(TAG, "Audio output thread died unexpectedly", e);
				e.printStackTrace();
			} finally{
				if(audioTrack != null){
					setVolume(Float.NEGATIVE_INFINITY);
					// The track is stopped only if it was initialized, and is always released.
					if(audioTrack.getState() == AudioTrack.STATE_INITIALIZED){
						audioTrack.stop();
					}
					audioTrack.release();
				}
				abandonAudioFocus(); 
				
				isGetFocus = false;	
			}
		}

		
		/**
		 * lineTime is not used; the call goes straight to the three-argument write.
		 */
		private void appendFrames(byte[] samples, int off, int len, long lineTime) {
			appendFrames(samples, off, len);
	    }

		/**
		 * Builds frames * bytesPerFrame bytes by repeating lineLastFrame, e.g. 1024 frames of 4
		 * bytes give 4096 bytes.
		 */
		private void appendSilence(int frames) {
			LogUtil.i(TAG, "Appending Silence to the AudioTrack. frames: " + frames);
			byte[] silenceFrames = new byte[bytesPerFrame * frames];
			for (int i = 0; i < silenceFrames.length; i++) {
				silenceFrames[i] = lineLastFrame[i % bytesPerFrame];
			}
			appendFrames(silenceFrames, 0, silenceFrames.length);
	    }
		
		private void appendFrames(byte[] samples, int off, int len) {	    	
			// Offset and length are clamped to the array; a null array gives length 0, and nothing
			// is written.
			int safeOff = Math.min(off, samples != null ? samples.length : 0);
			int safeLen = Math.min(len, samples != null ? samples.length - safeOff : 0);	    
			if (safeLen > 0) {
	            int samplesWritten = audioTrack.write(samples, safeOff, safeLen);
	            
	            // The two error codes throw and end the playback thread; any other short write is
	            // only logged.
	            if(samplesWritten != safeLen){
	            	if(samplesWritten == AudioTrack.ERROR_INVALID_OPERATION){
	            		LogUtil.i(TAG, "Audio Track not initialized properly");
	            		throw new RuntimeException("Audio Track not initialized properly: AudioTrack status: ERROR_INVALID_OPERATION");
	            	}else if(samplesWritten == AudioTrack.ERROR_BAD_VALUE){
	            		LogUtil.i(TAG, "Wrong parameters sent to Audio Track!");
	            		throw new RuntimeException("Wrong parameters sent to Audio Track! AudioTrack status: ERROR_BAD_VALUE");
	            	}	            	   	
	            	else if (samplesWritten != safeLen) {
	            		LogUtil.i(TAG,
	            				"Audio output line accepted only " + samplesWritten + " bytes of sample data while trying to write " + samples.length + " bytes");
	            	}  
	            }
				
				// Only whole accepted frames are counted; lineLastFrame takes the last
				// bytesPerFrame bytes of the requested range, e.g. bytes 4092..4095 for a
				// 4096-byte write of 4-byte frames.
				synchronized (AudioOutputQueueAACELD.this) {
					framesWrittenToLine += samplesWritten / bytesPerFrame;
					for (int i = 0; i < bytesPerFrame; i++) {
						lineLastFrame[i] = samples[safeOff + safeLen - (bytesPerFrame - i)];
					}
				}
			}
	    }
	}
	
    /**
     * Derives all sizes from the stream information; the thread is configured here but started by
     * startAudioProcessing.
     */
    public AudioOutputQueueAACELD(AudioStreamInformationProvider streamInfoProvider) {
        sampleRateInHz = streamInfoProvider.getSampleRate();
		channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
		audioFormat = streamInfoProvider.getAudioFormat();
		
        this.sampleRate = streamInfoProvider.getSampleRate();
        this.packetSizeFrames = streamInfoProvider.getFramesPerPacket();
        // E.g. 2 channels of 16 bits give 4 bytes per frame.
        this.bytesPerFrame = streamInfoProvider.getChannels() * streamInfoProvider.getSampleSizeInBits() / 8;
        // E.g. 44100 * 4 * 0.05 = 8820 bytes; log2 is about 13.1, ceil gives 14, so the buffer is
        // 16384 bytes.
        this.bufferSizeInBytes = (int) Math.pow(2,Math.ceil(Math.log(this.sampleRate * this.bytesPerFrame * BUFFER_SIZE_SECONDS)/Math.log(2)));
		mode = AudioTrack.MODE_STREAM;
       
		// start threshold expressed in 1024-sample packets, rounded up
		startThresholdInFrameSize = (int)(this.sampleRate * receiver.mStartThresholdTime + 
				1023) / 1024;
		// Until the first write, silence uses this pattern: 0x80 in even bytes and 0 in odd bytes.
		lineLastFrame = new byte[bytesPerFrame];
        for (int i = 0; i < lineLastFrame.length; i++) {
            lineLastFrame[i] = i % 2 == 0 ? (byte) 0x80 : 0; 
        }

        // As a daemon thread it does not keep the process alive.
        this.queueThread.setDaemon(true);
        this.queueThread.setName("Audio Enqueuer");
		this.queueThread.setPriority(Thread.MAX_PRIORITY);

        // Current wall-clock seconds plus a fixed constant; startAudioProcessing sets it again
        // once the track plays.
        this.secondsTimeOffset = 2208988800D + System.currentTimeMillis() * 1e-3;
    }

    public int getAudioTrackLatency(){
    	// Assumes 4 bytes per frame, e.g. 16384 * 1000 / 4 / 44100 = 92 ms.
    	return ((bufferSizeInBytes * 1000)/4)/sampleRateInHz;//bytes /4 (2 channels and 2 bytes of PCM 16 bit )
    }
    
    
    /**
     * Yields until the track plays or the thread dies; the track plays before the buffering wait,
     * so this returns before any packet is played.
     */
    public void startAudioProcessing() {
    	this.queueThread.start();
        while (this.queueThread.isAlive() && (audioTrack == null || audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)) {
        	Thread.yield();
        }
        this.secondsTimeOffset = 2208988800D + System.currentTimeMillis() * 1e-3;
    }
    
    /**
     * Stores the unclamped level, so after muting currentVolume is NEGATIVE_INFINITY while the
     * track receives the minimum volume.
     */
    private void setVolume(float level) {
        this.currentVolume = level;
        setStereoVolume(level, level);
    }

    /**
     * Clamps both channels into the AudioTrack range; the track must already exist.
     */
    private synchronized void setStereoVolume(float left, float right) {
		if(left < AudioTrack.getMinVolume())
			left = AudioTrack.getMinVolume();
		else if(left > AudioTrack.getMaxVolume())
			left = AudioTrack.getMaxVolume();
		
		if(right < AudioTrack.getMinVolume())
			right = AudioTrack.getMinVolume();
		else if(right > AudioTrack.getMaxVolume())
			right = AudioTrack.getMaxVolume();
    	
        LogUtil.i(TAG, "setStereoVolume() leftVolume: " + left + " rightVolume: " + right);
        audioTrack.setStereoVolume(left, right);        
    }

    private float getVolume() {
    	return this.currentVolume;
    }

    private synchronized void applyVolume() {
        setVolume(this.requestedVolume);
    }

    /**
     * The new value takes effect only when the EnQueuer next plays a packet with mLocalState 1.
     */
    public synchronized void setRequestedVolume(float volable) {
        requestedVolume = volable;
    }

    public synchronized float getRequestedVolume() {
        return this.requestedVolume;
    }

    /**
     * The interrupt wakes the EnQueuer from wait, and the closing flag stops its loop.
     */
    public void close() {
    	LogUtil.i(TAG, "close");
        this.closing = true;
        synchronized (frameQueue){
        	frameQueue.clear();
        }
        this.queueThread.interrupt();
    }

    /**
     * Always returns true; the new packet goes to the front only when mLanderelAction and
     * mLocalState are 2 and focus is held.
     */
    public boolean enqueue(long frameTime, byte[] frames) {
        synchronized (frameQueue) {
			// E.g. with a threshold of 22 (0.5 s at 44100 Hz: (22050 + 1023) / 1024), more than 32
			// packets are trimmed to the newest 22 and pacing restarts.
			if (frameQueue.size() > startThresholdInFrameSize + 10) {
				LogUtil.i(TAG, "Reset frameQueue size and playtime, due to out of sync");
				while(frameQueue.size() > startThresholdInFrameSize) {
					frameQueue.removeFirst();
				}
				t2 = t1 = System.nanoTime() / 1000;
				playtime = 0;
			}
			if(receiver.mLanderelAction == 2 
					&& receiver.mLocalState == 2
					&& isGetFocus) {
				frameQueue.addFirst(frames);
			} else {
				frameQueue.addLast(frames);
			}
			
			// The first packet queued while waiting starts a one-shot timer; it calls play only if
			// mSeekIndex did not change during the sleep.
			if (!started && frameQueue.size() == 1) {	
				Thread thread = new Thread() {
					@Override
					public void run() {
						int waitId = receiver.mSeekIndex;
						LogUtil.i(TAG, "Start to wait "+ waitId);
						try {
							Thread.sleep((long) (receiver.mStartThresholdTime * 1000));
							
							LogUtil.i(TAG, "Wait enough time, frameQueue size " +
									frameQueue.size() + " waitId " + waitId + " seekId " +
									receiver.mSeekIndex);

							if(waitId == receiver.mSeekIndex) {
								LogUtil.i(TAG, "Wait enough time, start to play");
								play();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}						
					}
				};
				thread.start();			
			}
		}
		return true;
    }
	
	/**
	 * Calls receiver.Play unless mLanderelAction is 2, then wakes the EnQueuer from its buffering
	 * wait.
	 */
	private void play() {
	    LogUtil.i(TAG, "play");
	    if(receiver.mLanderelAction != 2) {
	    	receiver.Play();
	    }
   	
	    receiver.NotifyStartPlay();
	    
	    synchronized (frameQueue) {
            frameQueue.notifyAll();
        }
	}
	
	/**
	 * Empties the queue and wakes a waiting EnQueuer without play, so it resumes with an empty
	 * queue and takes the under-run path.
	 */
	public void clear() {
		LogUtil.i(TAG, "clear");
		synchronized (frameQueue) {
			frameQueue.clear();
			frameQueue.notifyAll();
		}
	}
	
	/**
	 * Empties the queue without notifying, so a waiting EnQueuer keeps waiting.
	 */
	public void flush() {
		LogUtil.i(TAG, "flush");

		synchronized (frameQueue) {
			frameQueue.clear();
		}
	}

    /**
     * Example: if secondsTime is 2.0 s past secondsTimeOffset at 44100 Hz, firstExpectedFrame is
     * 88200; a received frame time of 1000000 sets the offset to 911800, and age is only logged.
     */
    public synchronized void setFrameTime(long receivedFrameTime, double secondsTime) {
        final double age = getNowSecondsTime() - secondsTime;
        final long firstExpectedFrame = Math.round((secondsTime - this.secondsTimeOffset) * this.sampleRate);
        final long previousOffset = frameTimeOffset;
        frameTimeOffset = receivedFrameTime - firstExpectedFrame;

        LogUtil.i(TAG, "Frame time adjusted by " + (frameTimeOffset - previousOffset) + " based on timing information " + age + 
        		" seconds old and " + (latestSeenFrameTime - receivedFrameTime) + " frames before latest seen frame time. previous: " + previousOffset + " new frameTimeOffset: " + frameTimeOffset);
    }
    
    /**
     * Based on the playback head, so the result equals secondsTimeOffset while the track is not
     * playing.
     */
    public double getNowSecondsTime() {
        double secondsTime = this.secondsTimeOffset + this.getNowLineTime() / this.sampleRate;
        LogUtil.i(TAG, "getNowSecondsTime(): " + secondsTime);
        return secondsTime;
    }

    public double getNextSecondsTime() {
        return this.secondsTimeOffset + this.getNextLineTime() / this.sampleRate;
    }

    /**
     * Sender frame time of the next frame to be written.
     */
    public long getNextFrameTime() {
        return frameTimeOffset + this.getNextLineTime();
    }

    /**
     * Inverse of the frame offset mapping; secondsTimeOffset is added as in getNowSecondsTime.
     */
    public double convertFrameToSecondsTime(long when) {
        return secondsTimeOffset + (when - frameTimeOffset) / this.sampleRate;
    }

    private synchronized long getNextLineTime() {
        return framesWrittenToLine;
    }

    /**
     * Returns the playback head position, or 0 when the track is missing or not playing.
     */
    public long getNowLineTime() {
        long currentLineTime = 0;
        if (this.audioTrack != null && this.audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
        	currentLineTime = this.audioTrack.getPlaybackHeadPosition();  
        } else {
        	LogUtil.i(TAG, "getNowLineTime() called while audioTrack is not on a Playing State");
        }
        
        return currentLineTime;
    }

    private synchronized long convertFrameToLineTime(long lineTime) {
        return lineTime - frameTimeOffset;
    }

    /**
     * Result in milliseconds: e.g. 4000 unplayed frames give 90 ms and 10 queued packets give 232
     * ms at 44100 Hz, 322 ms in total.
     */
    public long getBufferTime() {
        long currentBufferTime = 0;
        if (this.audioTrack != null && this.audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
        	// time still in the AudioTrack buffer plus time waiting in the queue
        	currentBufferTime = ((this.framesWrittenToLine - this.audioTrack.getPlaybackHeadPosition()) * 1000L / sampleRateInHz)
        			+ (frameQueue.size() * 1024 * 1000 / sampleRateInHz);
        	
        } else {
        	LogUtil.i(TAG, "getNowLineTime() called while audioTrack is not on a Playing State");
        }
        
        return currentBufferTime;
    }
	
	/**
	 * Both loss kinds mute the receiver and report 0; a gain sets the flag, unmutes unless
	 * mLanderelAction is 2, and reports 1.
	 */
	AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioManager.OnAudioFocusChangeListener() {
		public void onAudioFocusChange(int focusChange) {
			if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
				LogUtil.i(TAG, "AUDIOFOCUS_LOSS_TRANSIENT");
				isGetFocus = false;
				receiver.Mute();
				if(receiver.mRecevierCallback != null) {
					receiver.mRecevierCallback.AudioFocusChanged(0);
				}
			} else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
				LogUtil.i(TAG, "AUDIOFOCUS_GAIN");
				isGetFocus = true;
				if(receiver.mLanderelAction != 2) {
					receiver.UnMute();
				}
				if(receiver.mRecevierCallback != null) {
					receiver.mRecevierCallback.AudioFocusChanged(1);
				}
			} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
				LogUtil.i(TAG, "AUDIOFOCUS_LOSS");
				isGetFocus = false;
				receiver.Mute();
				if(receiver.mRecevierCallback != null) {
					receiver.mRecevierCallback.AudioFocusChanged(0);
				}
			}
		}
	};

	/**
	 * Returns true at once if focus is held; with no receiver.mContext and no earlier AudioManager
	 * it returns false without requesting.
	 */
	public boolean requestAudioFocus() {
		LogUtil.i(TAG, "requestAudioFocus");
		boolean result = false;
		if(isGetFocus) {
			result = true;
		} else {
			if(receiver.mContext != null) {
				mAm = (AudioManager) receiver.mContext.getSystemService(
						Context.AUDIO_SERVICE);
			}
			if (null == mAm) {
				LogUtil.e(TAG, "get AudioManager service failed!");
				return false;
			}
            int l = mAm.requestAudioFocus(afChangeListener, streamType, AudioManager.AUDIOFOCUS_GAIN);
			if (l == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				// Yeah! We got the audio focus.
				LogUtil.i(TAG, "requestAudioFocus success");
				isGetFocus = true;
				if(receiver.mLanderelAction != 2) {
					receiver.UnMute();
				}
				result = true;
			} else {
				// fail!
				LogUtil.i(TAG, "requestAudioFocus fail");
				isGetFocus = false;
				receiver.Mute();
				result = false;
			}
		}

		return result;
	}
	
	/**
	 * Always clears the flag; returns true only when an AudioManager exists and the system grants
	 * the release.
	 */
	private boolean abandonAudioFocus() {
		LogUtil.i(TAG, "abandonAudioFocus");
		isGetFocus = false;
		return mAm != null && AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAm
				.abandonAudioFocus(afChangeListener);
	}

	public boolean isGetFocus(){
		return isGetFocus;
	}

	/**
	 * True while the EnQueuer is buffering or has not yet started.
	 */
	public boolean isWaiting(){
		return started == false;
	}
}
