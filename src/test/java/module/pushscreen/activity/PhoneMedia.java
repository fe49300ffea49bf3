/*
 * Answers media-store queries from rows that tests add through static methods, held in one shared
 * list for pictures and one for videos. Both query entry points lead to one private query that
 * picks the list by URI, orders rows by descending _ID, filters them with a small selection parser
 * and stops adding at the limit. The lists are static and outlive any provider instance, so a test
 * clears them before adding rows. Writes change nothing: insert returns null, and delete and
 * update report zero rows.
 */
package module.pushscreen.activity;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The phone's media store, as the tests fill it: rows of pictures and videos (the files are the
 * test's), answered to the queries the program makes (column = ?, column < ?, column > ?, joined by AND;
 * newest first; a row limit).
 */
public class PhoneMedia extends ContentProvider {
    /**
     * Each row maps a column name to its value; every row needs a numeric _ID, because the query
     * sorts on it.
     */
    private static final List<Map<String, Object>> IMAGES = new ArrayList<>();
    private static final List<Map<String, Object>> VIDEOS = new ArrayList<>();

    public static void clear() {
        IMAGES.clear();
        VIDEOS.clear();
    }

    public static void addImage(Map<String, Object> row) {
        IMAGES.add(row);
    }

    public static void addVideo(Map<String, Object> row) {
        VIDEOS.add(row);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // This form ignores sortOrder and has no limit, so results come newest-id first and
        // uncapped.
        return query(uri, projection, selection, args, Integer.MAX_VALUE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellation) {
        // Bundle queries bring selection, args and an optional limit; any sort key in the bundle
        // is ignored.
        return query(uri, projection, queryArgs.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                queryArgs.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), queryArgs.getInt(ContentResolver.QUERY_ARG_LIMIT, Integer.MAX_VALUE));
    }

    private static Cursor query(Uri uri, String[] projection, String selection, String[] args, int limit) {
        // Any URI other than the two external media tables yields an empty cursor with the
        // requested columns.
        List<Map<String, Object>> table = uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? IMAGES
                : uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? VIDEOS : Collections.<Map<String, Object>>emptyList();
        // Sorting a copy leaves the shared list in insertion order; ids 1, 2, 3 come back as 3, 2,
        // 1.
        List<Map<String, Object>> rows = new ArrayList<>(table);
        rows.sort((a, b) -> Long.compare(((Number) b.get(MediaStore.MediaColumns._ID)).longValue(), ((Number) a.get(MediaStore.MediaColumns._ID)).longValue()));
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Map<String, Object> row : rows) {
            // The limit counts matching rows already added, so with limit 1 only the highest-id
            // match is returned.
            if (cursor.getCount() < limit && matches(row, selection, args)) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Columns the row lacks are filled with null.
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    private static boolean matches(Map<String, Object> row, String selection, String[] args) {
        if (selection == null) {
            return true;
        }
        int arg = 0;
        // Each ? takes the next arg in turn, so args must line up with the placeholders from left
        // to right.
        for (String condition : selection.split(" AND ")) {
            // The column name is on the left of the operator, a literal or ? on the right.
            String[] sides = condition.split("[<>=]");
            String expected = "?".equals(sides[1].trim()) ? args[arg++] : sides[1].trim();
            Object value = row.get(sides[0].trim());
            // Only < and > compare, parsing both sides as longs: duration > ? with arg 30000 on a
            // row holding 60000 gives order 1 and holds. = compares string forms, so an Integer 2
            // matches the arg "2".
            int order = value == null || condition.contains("=") ? 0 : Long.compare(Long.parseLong(value.toString()), Long.parseLong(expected));
            boolean holds = condition.contains("<") ? order < 0 : condition.contains(">") ? order > 0 : String.valueOf(value).equals(expected);
            // A row lacking the column never matches, whatever the operator.
            if (value == null || !holds) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
