/*
 * Serves search suggestions by filtering the ENphrase string array against the typed text and
 * pairing each match with the TETphrase entry at the same index. Only the suggestion query path,
 * with or without one trailing segment, is accepted by query and getType; the write operations
 * always throw. Resources are read on every query, so nothing is held between calls.
 */
package com.rendavan.android.phrasebook;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Locale;

public class PhraseSuggestionProvider extends ContentProvider {

    public static final Uri searchUri = Uri.parse("content://com.rendavan.android.phrasebook.ux.bc.search_suggestion_provider/search");
    private static final String AUTHORITY = "com.rendavan.android.phrasebook.ux.bc.search_suggestion_provider";
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String SEARCH_SUGGEST = SearchManager.SUGGEST_URI_PATH_QUERY;
    private static final String[] columnNames;

    static {
        // Both patterns map to code 1, so the bare path and the path carrying one typed segment
        // are handled alike.
        uriMatcher.addURI(AUTHORITY, SEARCH_SUGGEST, 1);
        uriMatcher.addURI(AUTHORITY, SEARCH_SUGGEST + "/*", 1);
        columnNames = new String[] {"_id", SearchManager.SUGGEST_COLUMN_TEXT_1,
                SearchManager.SUGGEST_COLUMN_TEXT_2, SearchManager.SUGGEST_COLUMN_INTENT_DATA};
    }

    /**
     * Returns every phrase whose text contains the last path segment of the URI
     * (every phrase for the bare suggestion path), together with its translation;
     * the row index is used as id and intent data.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        if (uriMatcher.match(uri) != 1) {
            throw new IllegalArgumentException("Unknown Uri: " + uri);
        }

        // The capacity of 1 is only an initial size; the cursor grows as rows are added.
        MatrixCursor c = new MatrixCursor(columnNames, 1);
        // For ".../search_suggest_query/Good" the segments are two, so the needle is "good"; the
        // bare path gives an empty needle, which every phrase contains.
        String needle = uri.getPathSegments().size() > 1
                ? uri.getLastPathSegment().toLowerCase(Locale.US) : "";
        // TETphrase is read with the same index, so it needs at least as many entries as ENphrase.
        for (int i = 0; i < getContext().getResources().getStringArray(R.array.ENphrase).length; i++) {
            String phrase = getContext().getResources().getStringArray(R.array.ENphrase)[i];
            String translatedPhrase = getContext().getResources()
                    .getStringArray(R.array.TETphrase)[i];
            // Lowercasing both sides with a fixed locale makes matching case-insensitive whatever
            // the device locale.
            if (phrase.toLowerCase(Locale.US).contains(needle)) {
                c.addRow(new String[] {Integer.toString(i), phrase, translatedPhrase,
                        Integer.toString(i)});
            }
        }

        return c;
    }

    @Override
    public String getType(Uri uri) {
        if (uriMatcher.match(uri) != 1) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        return "vnd.android.cursor.dir/vnd.android.search.suggest";
    }


    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up, since phrases are loaded per query.
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
