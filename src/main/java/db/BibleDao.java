/*
 * Builds and reads the SQLite store behind the reader. onCreate fills a books table and, for each
 * translation id from TranslationList.getNames, a verses table whose chapter numbers run on across
 * books. The read methods map every result row into a Verse through query, so each SELECT must
 * yield five columns in the order book id, chapter, verse, text, status. getChapters follows the
 * translation stored in Preferences, while countChapters and getVerses take the translation as an
 * argument.
 */
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.Verse;
import util.Preferences;
import util.TranslationList;

/**
 * The reader's database: books, and the verses of each translation. Chapters are numbered through
 * the whole translation, so the reader pages 1..countChapters; the status marks a chapter on or
 * off. It ships a few placeholder rows.
 */
public class BibleDao extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "bible.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * With 3 books, 2 chapters per book and 3 verses per chapter, each translation is seeded with
     * 6 chapters and 18 verse rows.
     */
    private static final int BOOKS = 3;
    private static final int CHAPTERS_PER_BOOK = 2;
    private static final int VERSES_PER_CHAPTER = 3;

    private final Context context;

    public BibleDao(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE books (id INTEGER PRIMARY KEY, name TEXT NOT NULL)");
        db.execSQL("CREATE TABLE verses (id INTEGER PRIMARY KEY AUTOINCREMENT, translation INTEGER NOT NULL,"
                + " book_id INTEGER NOT NULL, chapter INTEGER NOT NULL, verse INTEGER NOT NULL,"
                + " text TEXT NOT NULL, status INTEGER NOT NULL DEFAULT 0)");
        for (int book = 1; book <= BOOKS; book++) {
            ContentValues row = new ContentValues();
            row.put("id", book);
            row.put("name", "Book " + book);
            db.insert("books", null, row);
        }
        for (int translation : TranslationList.getNames()) {
            // chapter restarts at 0 for each translation but not for each book, so book 1 holds
            // chapters 1 and 2, book 2 holds 3 and 4, and book 3 holds 5 and 6.
            int chapter = 0;
            for (int book = 1; book <= BOOKS; book++) {
                for (int i = 0; i < CHAPTERS_PER_BOOK; i++) {
                    chapter++;
                    for (int verse = 1; verse <= VERSES_PER_CHAPTER; verse++) {
                        ContentValues row = new ContentValues();
                        row.put("translation", translation);
                        row.put("book_id", book);
                        row.put("chapter", chapter);
                        row.put("verse", verse);
                        row.put("text", "Version " + translation + ", chapter " + chapter + ", verse " + verse);
                        db.insert("verses", null, row);
                    }
                }
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops both tables and seeds them again, so every stored status goes back to
        // 0.
        db.execSQL("DROP TABLE IF EXISTS verses");
        db.execSQL("DROP TABLE IF EXISTS books");
        onCreate(db);
    }

    public String getBookName(int bookId) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT name FROM books WHERE id = ?", new String[]{String.valueOf(bookId)})) {
            // An unknown id gives an empty string rather than null.
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    /** One row per book, carrying its id. */
    public ArrayList<Verse> getBooks() {
        // The book's id lands in the Verse's bookId and its name in the text, with chapter, verse
        // and status all 0.
        return query("SELECT id, 0, 0, name, 0 FROM books ORDER BY id");
    }

    /** One row per chapter of the book, in the chosen translation. */
    public ArrayList<Verse> getChapters(int bookId) {
        int translation = new Preferences(context).getTranslation();
        // Grouping by chapter gives one row per chapter. MAX(status) reports a chapter as on when
        // any of its verses is 1, and MIN(verse) is its first verse number, 1 with the seed rows.
        return query("SELECT book_id, chapter, MIN(verse), '', MAX(status) FROM verses WHERE book_id = ? AND translation = ?"
                + " GROUP BY chapter ORDER BY chapter", String.valueOf(bookId), String.valueOf(translation));
    }

    public int countChapters(int translation) {
        // With the seed rows this is 6 for each translation, and 0 for a translation that has no
        // rows.
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(DISTINCT chapter) FROM verses WHERE translation = ?", new String[]{String.valueOf(translation)})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public ArrayList<Verse> getVerses(int translation, int chapter) {
        return query("SELECT book_id, chapter, verse, text, status FROM verses WHERE translation = ? AND chapter = ? ORDER BY verse",
                String.valueOf(translation), String.valueOf(chapter));
    }

    /** Marks every verse of the chapter on (1) or off (0). */
    public void updateChapterSelection(int chapter, int translation, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // Only the verses of this chapter in this translation change; other translations keep
        // their own marks.
        getWritableDatabase().update("verses", values, "chapter = ? AND translation = ?", new String[]{String.valueOf(chapter), String.valueOf(translation)});
    }

    /**
     * Columns are read by index 0 to 4 into the Verse constructor, so a query with fewer than five
     * columns fails while reading.
     */
    private ArrayList<Verse> query(String sql, String... args) {
        ArrayList<Verse> rows = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                rows.add(new Verse(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getString(3), cursor.getInt(4)));
            }
        }
        return rows;
    }
}
