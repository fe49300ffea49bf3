// Small replacement for SQLCipher's cursor type (SQLCipher's native library doesn't load on a JVM):
// its database hands on to Android's SQLite, so a cursor is Android's.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
