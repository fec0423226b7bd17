/*
 * Serves the app's contact and media queries from a static map of contacts registered by the
 * tests, so screens and services read predictable rows. install() must run first in each test: it
 * empties the map and registers the class under the "com.android.contacts" and "media"
 * authorities. contact() then adds a contact and returns the URI that query() later resolves.
 * query() picks the cursor shape from the authority and the first path segment. Writes are
 * accepted but change nothing.
 */
package obrofen.master.videoringtone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * Test helper: the contacts and media providers as Android answers the app's queries. Contacts
 * are kept by id: a name and a phone number (null for a contact without one).
 */
public class FakeProviders extends ContentProvider {
    /**
     * Static, so the provider instances that Robolectric creates see the same entries the tests
     * add. Each value is {name, number}.
     */
    static final Map<String, String[]> contacts = new HashMap<>();

    /**
     * Clearing first keeps contacts from an earlier test out of this one's lookups.
     */
    static void install() {
        contacts.clear();
        Robolectric.setupContentProvider(FakeProviders.class, "com.android.contacts");
        Robolectric.setupContentProvider(FakeProviders.class, "media");
    }

    /**
     * The returned URI ends in the id, which query() reads back as its last path segment. Adding
     * an id again replaces the earlier entry.
     */
    static Uri contact(String id, String name, String number) {
        contacts.put(id, new String[]{name, number});
        return Uri.parse("content://com.android.contacts/contacts/" + id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String kind = uri.getPathSegments().get(0);
        String last = uri.getLastPathSegment();
        // The authority is checked before the path, so every media URI gets one "_data" row built
        // from its last segment: ".../media/7" gives "/storage/emulated/0/Movies/7.mp4".
        if (uri.getAuthority().equals("media")) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{"/storage/emulated/0/Movies/" + last + ".mp4"});
            return cursor;
        }
        if (kind.equals("contacts")) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "has_phone_number"});
            // has_phone_number is "1" only when the stored number is non-null. The id must have
            // been added through contact(), since the row reads that entry.
            cursor.addRow(new Object[]{last, contacts.get(last)[1] == null ? "0" : "1"});
            return cursor;
        }
        if (kind.equals("phone_lookup")) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"display_name"});
            for (String[] contact : contacts.values()) {
                // Matching is exact string equality on the stored number. No match gives an empty
                // cursor, and several contacts with the same number give several rows.
                if (last.equals(contact[1])) {
                    cursor.addRow(new Object[]{contact[0]});
                }
            }
            return cursor;
        }
        // data/phones, by "contact_id = N" or "contact_id = ?"
        String id = args != null ? args[0] : selection.replaceAll("\\D", "");
        // The id comes from args[0] when bound, otherwise from the selection's digits: "contact_id
        // = 12" gives "12". The row holds that contact's number, which is null for a contact
        // without one.
        MatrixCursor cursor = new MatrixCursor(new String[]{"data1"});
        cursor.addRow(new Object[]{contacts.get(id)[1]});
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Writes are ignored: insert gives no URI, and delete and update report zero rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
