// Small replacement for SQLCipher's cursor wrapper (SQLCipher's native library doesn't load on a
// JVM): an Android SQLite cursor seen as SQLCipher's cursor type.
package net.sqlcipher;

public class CursorWrapper extends android.database.CursorWrapper implements Cursor {
    public CursorWrapper(android.database.Cursor cursor) {
        super(cursor);
    }
}
