/*
 * String helpers that trim text, cut at a last match, or reformat an eight-character date, plus a
 * File helper that copies a file's bytes into a new file through NIO channels.
 */
@file:JvmName("ToolExKt")

package common.utils.tool

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel

fun String.subStringAddSuffix(length: Int, suffix: String = "..."): String {
    // Only the kept part is limited, so "abcdef" with length 3 gives "abc...", which is longer
    // than length.
    val result = if (this.length > length) {
        "${this.substring(0, length)}$suffix"
    } else {
        this
    }
    return result
}

fun String?.subStringForLastIndex(
    startIndex: Int,
    lastIndex: String
): String {
    if (this == null) {
        return ""
    }
    val i: Int = this.lastIndexOf(lastIndex)
    // A last match before startIndex (or none) gives the whole string.
    return if (i != -1 && i >= startIndex) {
        this.substring(startIndex, i)
    } else {
        this
    }
}

fun String.subStringSafety(
    startIndex: Int,
    endIndex: Int
): String {
    // Only the end index is checked: "hello" with 1 and 3 gives "el", and an endIndex past the
    // length returns the whole string.
    val result = if (this.length >= endIndex) {
        this.substring(startIndex, endIndex)
    } else {
        this
    }
    return result
}

fun String.timeFormatAddSuffix(suffix: String): String {
    // Any eight-character string is split 4-2-2, so "12345678" with suffix "!" gives
    // "1234-56-78!"; strings of any other length come back unchanged.
    val result = if (this.length == 8) {
        val year = this.substring(0, 4)
        val month = this.substring(4, 6)
        val day = this.substring(6)
        "$year-$month-$day$suffix"
    } else {
        this
    }
    return result
}

fun File.copyFile(
    destPath: String, fileName: String
): File? {
    // An existing file with that name is deleted before a new empty one is created in its place.
    val file = File(destPath, fileName)
    if(file.exists())
        file.delete()
    LogUtil.i("copyFile... srcPath:${this.absolutePath} destPath:$destPath fileName:$fileName")
    try {
        file.createNewFile()
    } catch (e: Exception) {
        LogUtil.e(e.message)
        return null
    }
    var input: FileChannel? = null
    var output: FileChannel? = null
    try {
        input = FileInputStream(this).channel
        output = FileOutputStream(file).channel
        // transferTo copies from position 0 for the source's full size directly into the output
        // channel.
        input.transferTo(0, input.size(), output)
    } catch (e: Exception) {
        LogUtil.e(e.message)
        // A failure while opening or copying returns null, which is the same result as a failed
        // create.
        return null
    } finally {
        try {
            input?.close()
            output?.close()
        } catch (e: Exception) {
            LogUtil.e(e.message)
        }
    }
    return file
}
