/*
 * Splits a byte array into 20-byte chunks preceded by a text header "size:N", and rebuilds such a
 * sequence into one array. splitData is static and produces the whole sequence at once. A
 * BlePacket instance takes packets one at a time through reassembleData, which returns true once a
 * message is complete; getReassembleBuffer then yields that message.
 */
package com.iqiyi.libble.common;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

public class BlePacket {
    private static final int SPLIT_LENGTH = 20; // byte

    private byte[] mReassembleBuffer;
    private byte[] mReceiveBuffer;
    private int mSplitIndex = 0;
    private int mSplitSize = 0;
    private int mBufferIndex = 0;

    /**
     * N is ceil(length / 20): 45 bytes give "size:3" followed by chunks of 20, 20 and 5. Null
     * input gives an empty queue, and an empty array gives "size:1" plus one empty chunk.
     */
    public static Queue<byte[]> splitData(byte[] data) {
        Queue<byte[]> dataQueue = new LinkedList<>();

        if (data != null) {
            if (data.length <= SPLIT_LENGTH) {
                dataQueue.offer("size:1".getBytes());
            } else {
                dataQueue.offer(("size:" + String.valueOf((int) Math.ceil(data.length / (double) SPLIT_LENGTH))).getBytes());
            }

            int index = 0;
            do {
                byte[] tempData = new byte[data.length - index];
                System.arraycopy(data, index, tempData, 0, data.length - index);
                byte[] splitData;
                if (tempData.length <= SPLIT_LENGTH) {
                    splitData = new byte[tempData.length];
                    System.arraycopy(tempData, 0, splitData, 0, tempData.length);
                    index += splitData.length;
                } else {
                    splitData = new byte[SPLIT_LENGTH];
                    System.arraycopy(data, index, splitData, 0, splitData.length);
                    index += SPLIT_LENGTH;
                }
                dataQueue.offer(splitData);
            } while (index < data.length);
        }

        return dataQueue;
    }

    public boolean reassembleData(byte[] packet) {
        if (packet == null) {
            return false;
        }

        // Any packet whose text is "size:" followed only by digits starts a new message and resets
        // the counters. "size:0", or a number too large to parse, leaves mSplitSize at 0, so data
        // packets are ignored until the next header.
        String revString = new String(packet);
        if (revString.startsWith("size:")) {
            String[] stringSplit = revString.split("size:");
            if (stringSplit.length > 1 && !stringSplit[1].isEmpty()
                    && TextUtils.isDigitsOnly(stringSplit[1])) {
                try {
                    mSplitSize = Integer.parseInt(stringSplit[1]);
                } catch (NumberFormatException e) {
                    mSplitSize = 0;
                }
                mReceiveBuffer = new byte[mSplitSize > 0 ? SPLIT_LENGTH : 0];
                mSplitIndex = 0;
                mBufferIndex = 0;

                return false;
            }
        }

        if (mSplitSize == 0) {
            return false;
        }

        synchronized (this) {
            // Capacity is N * 20 bytes, computed in long. A packet that would push past it
            // discards the message under way.
            long capacity = Math.min((long) mSplitSize * SPLIT_LENGTH, Integer.MAX_VALUE);
            long required = (long) mBufferIndex + packet.length;
            if (required > capacity) {
                mSplitSize = 0;
                mBufferIndex = 0;
                return false;
            }
            if (required > mReceiveBuffer.length) {
                // The buffer grows by doubling, capped at capacity; for "size:3" it goes from 20
                // to 40 to 60.
                long newLength = Math.min(capacity, Math.max((long) mReceiveBuffer.length * 2, required));
                mReceiveBuffer = Arrays.copyOf(mReceiveBuffer, (int) newLength);
            }
            System.arraycopy(packet, 0, mReceiveBuffer, mBufferIndex, packet.length);
            mBufferIndex += packet.length;
            ++mSplitIndex;

            if (mSplitIndex < mSplitSize) {
                // A short chunk that arrives before the count is reached ends the message early.
                // With "size:3", packets of 20 and then 8 bytes complete a 28-byte message.
                if (packet.length < SPLIT_LENGTH) {
                    mReassembleBuffer = new byte[mBufferIndex];
                    System.arraycopy(mReceiveBuffer, 0, mReassembleBuffer, 0, mBufferIndex);
                    mSplitSize = 0;
                    mBufferIndex = 0;
                    return true;
                } else {
                    return false;
                }
            } else {
                mReassembleBuffer = new byte[mBufferIndex];
                System.arraycopy(mReceiveBuffer, 0, mReassembleBuffer, 0, mBufferIndex);
                mSplitSize = 0;
                mBufferIndex = 0;
                return true;
            }
        }
    }

    /**
     * Holds the last completed message until another one completes; it is null before the first.
     */
    public byte[] getReassembleBuffer() {
        return mReassembleBuffer;
    }
}
