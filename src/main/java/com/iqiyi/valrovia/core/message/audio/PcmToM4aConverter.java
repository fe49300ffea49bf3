/*
 * Encodes a raw PCM file into AAC and writes it to an MPEG-4 file, with MediaCodec doing the
 * encoding and MediaMuxer building the container. The single convert method runs a loop with two
 * steps. First it feeds file chunks into the encoder's input buffers, giving each a timestamp
 * derived from the byte count so far. Then it drains the encoded output into the muxer, and it
 * repeats until the encoder flags end of stream. The muxer track is added and started only when
 * the encoder reports its output format. The codec, stream and muxer are each released in the
 * finally block, each in its own try.
 */
package com.iqiyi.valrovia.core.message.audio;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;

import com.iqiyi.valrovia.core.log.LogUtils2;

import java.io.FileInputStream;
import java.nio.ByteBuffer;

public class PcmToM4aConverter {
	public static boolean convert(String input, String output) {
		// MediaMuxer needs API 18, so older devices get false before any file or codec is opened.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			LogUtils2.logError("Pcm2M4a", "Only Available on Android 4.3 and Above");
			return false;
		}

		MediaMuxer mMuxer = null;
		MediaCodec codec = null;
		FileInputStream inStream = null;

		try {
			MediaCodec.BufferInfo bufferInfo = null;
			MediaFormat format = null;
			ByteBuffer[] inputBuffers = null;
			ByteBuffer[] outputBuffers = null;
			int bufferIndex = 0;
			int trackIndex = 0;
			int MY_TIMEOUT = 1000;
			int size = 64000;
			byte[] mPCMBuffer = new byte[size];

			inStream = new FileInputStream(input);
			mMuxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

			codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
			// The input is treated as 16000 Hz mono, which the timestamp formula below relies on
			// together with 2 bytes per sample.
			format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 16000, 1);
			format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
			format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);

			codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			codec.start();
			inputBuffers = codec.getInputBuffers();
			outputBuffers = codec.getOutputBuffers();
			bufferInfo = new MediaCodec.BufferInfo();

			int dataLenth = 0;
			long pts = 0;
			// n drops to 0 once the end-of-stream buffer is queued, so no further reads are
			// attempted on later passes.
			int n = 1;
			// Feed PCM input and drain encoded output until the encoder signals end of stream
			do {
				int inputBufferIndex = 0;

				// Input is fed until dequeueInputBuffer times out (no free buffer within 1 ms) or
				// end of stream has been queued.
				while ((inputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) && (n != 0)) {
					inputBufferIndex = codec.dequeueInputBuffer(MY_TIMEOUT);

					if (inputBufferIndex >= 0) {
						ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
						inputBuffer.clear();
						// After clear(), limit() is the buffer's capacity, so each read asks for
						// at most one full input buffer.
						int ret = inStream.read(mPCMBuffer, 0, inputBuffer.limit());
						if (ret == -1) {
							// An empty buffer flagged end of stream tells the encoder no more
							// input follows, and its output later carries that flag, ending the
							// outer loop.
							codec.queueInputBuffer(inputBufferIndex, 0, 0, pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
							n = 0;
						} else {
							inputBuffer.put(mPCMBuffer, 0, ret);
							dataLenth += ret;
							codec.queueInputBuffer(inputBufferIndex, 0, ret, pts, 0);
							// pts becomes the start time of the next chunk in microseconds, e.g.
							// after 32000 bytes: 32000 * 1000000 / 2 / 16000 = 1000000. The long
							// literal keeps the product from overflowing int.
							pts = dataLenth * 1000000L / 2 / 16000;
						}
					}
				}
				bufferIndex = 0;
				// Drains every ready output buffer, waiting up to 10 ms each time, until none is
				// available.
				while (bufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
					bufferIndex = codec.dequeueOutputBuffer(bufferInfo, 10000);
					if (bufferIndex >= 0) {
						ByteBuffer outputBuffer = outputBuffers[bufferIndex];
						// Position and limit restrict the buffer to exactly the encoded bytes the
						// muxer should take.
						outputBuffer.position(bufferInfo.offset);
						outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
						// Codec config buffers are not written as samples; the muxer gets that
						// data from the output format passed to addTrack.
						if (((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) && (bufferInfo.size != 0)) {
							LogUtils2.logDebug("Pcm2M4a", "video encoder: codec config buffer");
						} else {
							mMuxer.writeSampleData(trackIndex, outputBuffers[bufferIndex], bufferInfo);
						}
						codec.releaseOutputBuffer(bufferIndex, false);
					} else if (bufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
						String newFormat = codec.getOutputFormat().toString();
						LogUtils2.logDebug("Pcm2M4a", "Output Format Changed :" + newFormat);

						// addTrack has to come before start, and writeSampleData needs a started
						// muxer, so samples can only be written after this event.
						trackIndex = mMuxer.addTrack(codec.getOutputFormat());
						mMuxer.start();
					} else if (bufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
						String message = "Output Buffers Changed";
						LogUtils2.logDebug("Pcm2M4a", message);
						// Output indices now refer to the new buffer array, so the cached array is
						// replaced.
						outputBuffers = codec.getOutputBuffers();
					} else if (bufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
						LogUtils2.logDebug("Pcm2M4a", "Encoder Timed Out");
					} else {
						LogUtils2.logDebug("Pcm2M4a", "Unkown return code from dequeueOutputBuffer " + bufferIndex);
					}
				}
			} while (bufferInfo.flags != MediaCodec.BUFFER_FLAG_END_OF_STREAM);

			inStream.close();
			// stop finalizes the MP4 file; the stream is closed first, and closing it again in
			// finally has no further effect.
			mMuxer.stop();
			mMuxer.release();
			LogUtils2.logDebug("Pcm2M4a", "Finished");
		} catch (Exception e) {
			LogUtils2.logThrowable("Pcm2M4a", "Codec Error", e);
		} finally {
			try {
				if (codec != null) {
					codec.release();
				}
			} catch (Exception e) {
				LogUtils2.logThrowable("Pcm2M4a", "Codec Release Error", e);
			}
			try {
				if (inStream != null) {
					inStream.close();
				}
			} catch (Exception e) {
				LogUtils2.logThrowable("Pcm2M4a", "Stream Close Error", e);
			}
			try {
				if (mMuxer != null) {
					mMuxer.release();
				}
			} catch (Exception e) {
				LogUtils2.logThrowable("Pcm2M4a", "Muxer Release Error", e);
			}
		}

		LogUtils2.logDebug("Pcm2M4a", "Done");
		// The method returns true whenever the API check passes; exceptions inside the try are
		// only logged.
		return true;
	}
}
