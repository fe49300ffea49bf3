/*
 * Turns a millisecond timestamp into a five-character lowercase hex code. The day count is split
 * into a 3650-day cycle and a day within it, the cycle is folded into the day's leading digit, and
 * the digits are reversed. They are then spread through a six-slot buffer around two random
 * digits, each placed according to the digit before it. The six-digit number is hex-encoded with
 * adjacent character pairs swapped, and the random digits mean one date can yield different codes.
 */
package app.datecode;

import java.util.Date;

import app.core.util.random.RandomUtil;
import lib.core.text.util.StringPadUtil;

public class DateCodeGenerator {

    public static final Long epochOffset = 16546L;
    public static final Long cycleLength = 3650L;
    /**
     * Takes the first decimal digit of cycleLength, so 3650 gives 3, and the cycle number is later
     * multiplied by 3 + 1 = 4.
     */
    public static final Integer cycleLeadDigit = Integer.valueOf(String.valueOf(cycleLength).substring(0, 1));

    public static String encodeDateToCode(final Long date) {
        Date dateValue = new Date(date);
        // Day count shifted so the offset day becomes zero; the code expects dates on or after it,
        // which keeps the remainder below in 0..3649.
        Long daySinceEpoch = DayCounter.daysSinceEpoch(dateValue.getTime()) - epochOffset;

        int cycle = (int) (daySinceEpoch / cycleLength);
        Long cycleDaySinceEpoch = daySinceEpoch % cycleLength;

        // Cycle 0 adds nothing; cycle 2 adds 2 * 4 = 8, which with a leading digit of 3 gives 11,
        // so the first part can grow to two digits.
        int randomizedCycle = cycle > 0 ? cycle * (cycleLeadDigit + 1) : 0;
        String quaternaryDaySinceEpoch = StringPadUtil.leftPad(String.valueOf(cycleDaySinceEpoch), 4, '0');
        Integer unifiedDaySinceEpoch = Integer.valueOf(quaternaryDaySinceEpoch.substring(0, 1));
        String daySinceEpochRest = quaternaryDaySinceEpoch.substring(1);

        // Example: day 123 of cycle 1 pads to "0123", leading 0 + 4 gives "4123", and reversing
        // yields "3214".
        String encodeInput = String.valueOf(unifiedDaySinceEpoch + randomizedCycle) + daySinceEpochRest;
        encodeInput = new StringBuilder(encodeInput).reverse().toString();

        Character[] encodeBuffer = new Character[6];

        int idx;
        int randomFilledCount = 0;
        int digit;
        char curChar;
        boolean emptySlotFound;

        // the first digit of the reversed input always goes to the first slot
        digit = Integer.parseInt(encodeInput.substring(0, 1));
        encodeBuffer[0] = (char) (digit + '0');

        // place two random digits, each in the first free slot at or after the previous digit's value
        while (randomFilledCount < 2) {

            // find the first empty slot, wrapping around the buffer
            emptySlotFound = false;
            // Example: with 3 in slot 0, the first random digit lands in slot 3; if it is 9, the
            // next search starts at 9 mod 6 = 3, finds it taken and uses slot 4.
            idx = digit;
            if (idx >= 0) {
                for (int i = 0; i < encodeBuffer.length; i++) {
                    idx = idx % encodeBuffer.length;
                    if (encodeBuffer[idx] == null) {
                        emptySlotFound = true;
                        break;
                    }
                    idx += 1;
                }
            }
            // Nowhere to put our number
            if (!emptySlotFound) {
                idx = -1;
            }

            // Generate a random number
            digit = RandomUtil.nextInt(0, 10);
            encodeBuffer[idx] = (char) (digit + '0');

            randomFilledCount += 1;
        }

        // fill in the remaining empty spaces sequentially
        idx = 0;

        // Slot 0 and the two random slots leave three empty ones, filled left to right from input
        // character 1 on; with "3214" and random slots 3 and 4, slots 1, 2 and 5 get '2', '1' and
        // '4', and later iterations find no free slot.
        for (int i = 1; i < encodeBuffer.length; i++) {
            if (i < encodeInput.length()) {
                curChar = encodeInput.charAt(i);
            } else {
                curChar = '0';
            }

            if (i != 0) {
                int slot = idx;
                while (slot < encodeBuffer.length) {
                    if (encodeBuffer[slot] == null) {
                        encodeBuffer[slot] = curChar;
                        idx = slot + 1;
                        break;
                    }
                    slot++;
                }
            }
        }

        char[] buffer = new char[6];

        for (int i = 0; i < encodeBuffer.length; i++) {
            buffer[i] = encodeBuffer[i];
        }

        // Six decimal digits are at most 999999, which is 0xF423F, so the hex string is at most
        // five characters; "321954", for instance, becomes "4e9a2".
        String hexBuffer = StringPadUtil.leftPad(Integer.toHexString(Integer.parseInt(new String(buffer))), 5, '0');

        char[] hex = hexBuffer.toCharArray();

        // Five characters give two swaps, positions 0-1 and 2-3, while the last stays put, so
        // "4e9a2" becomes "e4a92"; the XOR steps exchange each pair without a temporary.
        int swapDigits = (hex.length / 2);

        // Swap adjacent digit pairs
        for (int i = 0; i < swapDigits; i++) {
            int left = i * 2;
            int right = left + 1;
            boolean isIndexInRange = (Math.max(left, right) < hex.length);
            if (isIndexInRange) {
                hex[left] = (char) (hex[left] ^ hex[right]);
                hex[right] = (char) (hex[right] ^ hex[left]);
                hex[left] = (char) (hex[left] ^ hex[right]);
            }
        }

        String encoded = new String(hex);

        return encoded;
    }

}
