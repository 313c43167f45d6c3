/*
 * Robolectric tests that drive the search suggestion provider through the application's
 * ContentResolver. They check the columns and rows returned for typed text, the MIME type reported
 * for suggestion URIs, the refusal of the provider's own searchUri, and that writes are refused.
 * Every test builds its URIs from SUGGEST, so its authority and path must match how the provider
 * is registered.
 */
package com.rendavan.android.phrasebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhraseSuggestionProviderTest {

    private static final Uri SUGGEST = Uri.parse(
            "content://com.rendavan.android.phrasebook.ux.bc.search_suggestion_provider/search_suggest_query");
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void suggestsEveryPhraseHoldingTheTypedTextWithItsTranslation() {
        // The typed text "gOOD" is mixed case yet matches all three "Good" phrases, so matching
        // ignores case.
        Cursor c = resolver.query(Uri.parse(SUGGEST + "/gOOD?limit=50"), null, null, null, null);
        assertEquals("_id suggest_text_1 suggest_text_2 suggest_intent_data",
                String.join(" ", c.getColumnNames()));
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            // Columns are read in order: id, phrase, translation, intent data; the expected rows
            // show the intent data repeats the id.
            rows.add(c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3));
        }
        assertEquals(List.of("0 Good morning Bondia 0", "1 Good afternoon Botarde 1", "2 Good night Bonoite 2"),
                rows);
        // Text matching no phrase yields an empty cursor with zero rows.
        assertEquals(0, resolver.query(Uri.withAppendedPath(SUGGEST, "xyz"), null, null, null, null)
                .getCount());
    }

    @Test
    public void givesTheSuggestionTypeAndRefusesOtherUris() {
        String type = "vnd.android.cursor.dir/vnd.android.search.suggest";
        assertEquals(type, resolver.getType(SUGGEST));
        assertEquals(type, resolver.getType(Uri.withAppendedPath(SUGGEST, "good")));
        // searchUri is rejected by both getType and query, so only suggestion URIs are served.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.getType(PhraseSuggestionProvider.searchUri));
        assertThrows(IllegalArgumentException.class,
                () -> resolver.query(PhraseSuggestionProvider.searchUri, null, null, null, null));
    }

    @Test
    public void isReadOnly() {
        // Insert, update and delete all throw, whatever values are passed.
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(SUGGEST, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.update(SUGGEST, null, null, null));
        assertThrows(UnsupportedOperationException.class, () -> resolver.delete(SUGGEST, null, null));
    }
}
