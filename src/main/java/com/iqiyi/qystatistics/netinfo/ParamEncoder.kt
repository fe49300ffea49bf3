/*
 * Converts bytes to lowercase hex and back, moves text to and from UTF-8 bytes, URL-encodes
 * parameter values, and shortens dotted class names to their last segment. The object holds only
 * two constant tables, so every helper can be called independently. encode passes the text through
 * stringToUtf8Bytes and bytesToUtf8String before URLEncoder.
 */
package com.iqiyi.qystatistics.netinfo

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset

internal object ParamEncoder {

    private val DOT_PATTERN = "\\.".toRegex()

    /**
     * Indexed by nibble value 0..15, so output is always lowercase.
     */
    private val HEX_DIGITS = charArrayOf(
        '0',
        '1',
        '2',
        '3',
        '4',
        '5',
        '6',
        '7',
        '8',
        '9',
        'a',
        'b',
        'c',
        'd',
        'e',
        'f'
    )

    /**
     * 获取16进制字符串
     * @param byteArray 16进制字符表示的byte流
     * @return 实际的16进制字符串
     */
    fun toHexString(byteArray: ByteArray?): String {
        if (byteArray == null) {
            return ""
        }

        val resultCharArray = CharArray(byteArray.size * 2)
        var index = 0
        for (b in byteArray) {
            // The byte is sign-extended, so the mask keeps only four bits. For example, byte 0xFF
            // is int -1, shifting right by 4 still gives -1, and masking with 0xf gives 15 ('f'),
            // so the output is "ff".
            resultCharArray[index++] = HEX_DIGITS[b.toInt() shr 4 and 0xf]
            resultCharArray[index++] = HEX_DIGITS[b.toInt() and 0xf]
        }

        return String(resultCharArray)
    }

    /**
     * 16进制字符串转换为16进制字符组成的byte流
     * @param hexString 16进制字符串
     * @return 16进制字符组成的byte流
     */
    fun hexToBytes(hexString: String?): ByteArray {
        if (hexString == null) return byteArrayOf()

        val len = hexString.length
        if (len % 2 != 0) {
            // Odd-length input is not decoded; the string's UTF-8 bytes are returned instead.
            return hexString.toByteArray()
        }

        val byteArray = ByteArray(len / 2)

        val hexStringBytes = hexString.toByteArray()

        // i points at the high digit and j at the low digit; both advance by 2, and the output
        // slot is i / 2.
        var i = 0
        var j = i + 1
        while (i < len) {
            var byteValue = hexDigitValue(hexStringBytes[i])
            // For "a5": 10 shifted left by 4 is 160, which wraps to -96 as a byte. Adding 5 gives
            // -91, the bit pattern 0xA5.
            byteValue = (byteValue.toInt() shl 4).toByte()
            val next = hexDigitValue(hexStringBytes[j])
            byteValue = (byteValue + next).toByte()
            byteArray[i shr 1] = byteValue
            i += 2
            j += 2
        }

        return byteArray
    }

    fun stringToUtf8Bytes(str: String): ByteArray {
        return try {
            str.toByteArray(Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            StatLogger.logError(e)
            str.toByteArray(Charsets.UTF_8)
        }
    }

    fun bytesToUtf8String(encode: ByteArray): String {
        return try {
            String(encode, Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            StatLogger.logError(e)
            String(encode, Charsets.UTF_8)
        }
    }

    fun encode(string: String): String {
        if (string.isEmpty()) {
            return string
        }

        return try {
            val encode = stringToUtf8Bytes(string)
            // For example, "a b&c" becomes "a+b%26c". Empty input returns early, and any exception
            // returns the original text unencoded.
            URLEncoder.encode(bytesToUtf8String(encode), "UTF-8")
        } catch (e: Exception) {
            StatLogger.logError(e)
            string
        }
    }

    fun encodeActivityName(activityName: String): String {
        if (activityName.isEmpty()) return activityName
        val segments = activityName.split(DOT_PATTERN)
        // "com.example.Main" gives "Main" and "Foo." gives "Foo". Input made only of dots has no
        // non-empty segment, so it comes back unchanged.
        return segments.lastOrNull { it.isNotEmpty() } ?: activityName
    }

    /**
     * ASCII '0'..'9' (48..57) map to 0..9, 'a'..'f' (97..102) map to 10..15, and any other byte
     * maps to 0.
     */
    private fun hexDigitValue(b: Byte): Byte {
        return when (b) {
            in 48..57 -> b - 48
            in 97..102 -> b - 97 + 10
            else -> 0
        }.toByte()
    }
}
