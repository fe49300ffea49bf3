// Small replacement for the animated-PNG library: a drawable that plays the frames of an animated
// PNG (acTL/fcTL/fdAT chunks). Each frame is rebuilt as a plain PNG, decoded, and composed onto
// the canvas with its dispose and blend operations. A PNG without animation shows as one frame.
package com.github.sahasbhop.apngview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.github.sahasbhop.apngview.assist.ApngListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

public class ApngDrawable extends Drawable implements Animatable {
    private static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    private final Bitmap[] frames;
    private final int[] delays;
    private final int numPlays;
    private final boolean showLastFrameOnStop;
    private final ApngListener listener;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /** Scale applied to the frames when drawn; 0 fits them to the bounds. */
    private float mScaling;
    private int currentFrame;
    private int playedLoops;
    private boolean running;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };

    ApngDrawable(Bitmap[] frames, int[] delays, int numPlays, boolean showLastFrameOnStop, ApngListener listener) {
        this.frames = frames;
        this.delays = delays;
        this.numPlays = numPlays;
        this.showLastFrameOnStop = showLastFrameOnStop;
        this.listener = listener;
    }

    /** Decodes an animated or plain PNG; numPlays 0 plays it from the file's own loop count. */
    static ApngDrawable decode(byte[] data, int numPlays, boolean showLastFrameOnStop, ApngListener listener) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(data);
        byte[] signature = new byte[8];
        in.get(signature);
        byte[] ihdr = null;
        List<byte[]> headerChunks = new ArrayList<>();
        List<int[]> frameControls = new ArrayList<>();
        List<ByteArrayOutputStream> frameData = new ArrayList<>();
        ByteArrayOutputStream defaultImage = new ByteArrayOutputStream();
        int filePlays = 0;
        boolean seenIdat = false;
        while (in.remaining() >= 12) {
            int length = in.getInt();
            byte[] typeBytes = new byte[4];
            in.get(typeBytes);
            String type = new String(typeBytes, "ISO-8859-1");
            byte[] body = new byte[length];
            in.get(body);
            in.getInt();
            ByteBuffer b = ByteBuffer.wrap(body);
            switch (type) {
                case "IHDR":
                    ihdr = body;
                    break;
                case "acTL":
                    b.getInt();
                    filePlays = b.getInt();
                    break;
                case "fcTL":
                    b.getInt();
                    int[] fc = {b.getInt(), b.getInt(), b.getInt(), b.getInt(), b.getShort() & 0xffff,
                            b.getShort() & 0xffff, b.get(), b.get()};
                    frameControls.add(fc);
                    frameData.add(new ByteArrayOutputStream());
                    break;
                case "IDAT":
                    seenIdat = true;
                    defaultImage.write(body);
                    if (frameData.size() == 1) {
                        frameData.get(0).write(body);
                    }
                    break;
                case "fdAT":
                    frameData.get(frameData.size() - 1).write(body, 4, body.length - 4);
                    break;
                case "IEND":
                    break;
                default:
                    if (!seenIdat) {
                        headerChunks.add(chunk(type, body));
                    }
                    break;
            }
        }
        if (ihdr == null) {
            throw new IOException("not a PNG");
        }
        int width = ByteBuffer.wrap(ihdr).getInt(0);
        int height = ByteBuffer.wrap(ihdr).getInt(4);
        if (frameControls.isEmpty()) {
            Bitmap single = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (single == null) {
                throw new IOException("PNG does not decode");
            }
            return new ApngDrawable(new Bitmap[]{single}, new int[]{0}, 1, showLastFrameOnStop, listener);
        }
        Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        Paint clear = new Paint();
        clear.setXfermode(new android.graphics.PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        Paint over = new Paint();
        Paint source = new Paint();
        source.setXfermode(new android.graphics.PorterDuffXfermode(PorterDuff.Mode.SRC));
        // Every composed frame is kept in memory as a full-size bitmap; the library instead writes
        // the extracted frames as files to its cache and loads them while playing.
        Bitmap[] frames = new Bitmap[frameControls.size()];
        int[] delays = new int[frames.length];
        for (int i = 0; i < frames.length; i++) {
            int[] fc = frameControls.get(i);
            Rect area = new Rect(fc[2], fc[3], fc[2] + fc[0], fc[3] + fc[1]);
            Bitmap previous = fc[6] == 2 ? canvasBitmap.copy(Bitmap.Config.ARGB_8888, false) : null;
            byte[] png = framePng(ihdr, fc[0], fc[1], headerChunks, frameData.get(i).toByteArray());
            Bitmap frame = BitmapFactory.decodeByteArray(png, 0, png.length);
            if (frame != null) {
                canvas.drawBitmap(frame, fc[2], fc[3], fc[7] == 0 ? source : over);
            }
            frames[i] = canvasBitmap.copy(Bitmap.Config.ARGB_8888, false);
            int den = fc[5] == 0 ? 100 : fc[5];
            delays[i] = Math.max(10, fc[4] * 1000 / den);
            if (fc[6] == 1) {
                canvas.drawRect(area, clear);
            } else if (previous != null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.drawBitmap(previous, 0, 0, null);
            }
        }
        return new ApngDrawable(frames, delays, numPlays > 0 ? numPlays : filePlays, showLastFrameOnStop, listener);
    }

    private static byte[] framePng(byte[] ihdr, int width, int height, List<byte[]> headerChunks, byte[] idat) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(SIGNATURE);
        byte[] header = ihdr.clone();
        ByteBuffer.wrap(header).putInt(0, width).putInt(4, height);
        out.write(chunk("IHDR", header));
        for (byte[] c : headerChunks) {
            out.write(c);
        }
        out.write(chunk("IDAT", idat));
        out.write(chunk("IEND", new byte[0]));
        return out.toByteArray();
    }

    private static byte[] chunk(String type, byte[] body) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(12 + body.length);
        byte[] typeBytes = type.getBytes("ISO-8859-1");
        buffer.putInt(body.length).put(typeBytes).put(body);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        buffer.putInt((int) crc.getValue());
        return buffer.array();
    }

    private void advance() {
        if (!running) {
            return;
        }
        if (currentFrame + 1 < frames.length) {
            currentFrame++;
        } else {
            playedLoops++;
            if (numPlays > 0 && playedLoops >= numPlays) {
                stop();
                return;
            }
            currentFrame = 0;
            if (listener != null) {
                listener.onAnimationRepeat(this);
            }
        }
        invalidateSelf();
        scheduleSelf(nextFrame, SystemClock.uptimeMillis() + delays[currentFrame]);
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        currentFrame = 0;
        playedLoops = 0;
        if (listener != null) {
            listener.onAnimationStart(this);
        }
        invalidateSelf();
        if (frames.length > 1) {
            scheduleSelf(nextFrame, SystemClock.uptimeMillis() + delays[0]);
        } else {
            stop();
        }
    }

    @Override
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        unscheduleSelf(nextFrame);
        currentFrame = showLastFrameOnStop ? frames.length - 1 : 0;
        invalidateSelf();
        if (listener != null) {
            listener.onAnimationEnd(this);
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap frame = frames[currentFrame];
        Rect bounds = getBounds();
        if (mScaling > 0) {
            Rect dst = new Rect(bounds.left, bounds.top,
                    bounds.left + Math.round(frame.getWidth() * mScaling),
                    bounds.top + Math.round(frame.getHeight() * mScaling));
            canvas.drawBitmap(frame, null, dst, paint);
        } else {
            canvas.drawBitmap(frame, null, bounds, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mScaling > 0 ? Math.round(frames[0].getWidth() * mScaling) : frames[0].getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return mScaling > 0 ? Math.round(frames[0].getHeight() * mScaling) : frames[0].getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
