/*
 * When run, looks up an album title and id for the given title and reports them through action2.
 * If no row matches, it falls back to the given title.
 */
package module.queue.activity

import android.database.Cursor
import common.utils.generic.Action2
import common.utils.tool.LogUtil
import common.utils.tool.Utils

class ReadCursorForTitleRunnable(private val title: String, private val action2: Action2<String?, String?>) : Runnable {

    override fun run() {
        var albumTitle: String? = null
        var albumId: String? = null
        var cursor: Cursor? = null
        try {
            cursor = Utils.readCursoForTitle(title)

            if (cursor != null) {
                // Only the first row is read; an empty cursor or a null cursor leaves both values
                // null.
                if (cursor.moveToNext()) {
                    albumTitle = cursor.getString(cursor.getColumnIndexOrThrow("albumTitle"))
                    albumId = cursor.getString(cursor.getColumnIndexOrThrow("albumId"))
                }
                cursor.close()
            }
        } catch (e: Exception) {
            LogUtil.e("e=========$e")
            // On failure both values are null, unlike the no-match case, and the finally block
            // still closes the cursor.
            action2.invoke(null, null)
            return
        } finally {
            cursor?.close()
        }
        if (albumTitle == null) {
            albumTitle = title
        }
        action2.invoke(albumTitle, albumId)
    }
}
