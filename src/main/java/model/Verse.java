package model;

/**
 * One verse of a translation. Chapters are numbered through the whole translation; the status
 * marks the chapter that holds the verse on (1) or off (0).
 */
public class Verse {
    private final int bookId;
    private final int chapter;
    private final int verse;
    private final String text;
    private int status;

    public Verse(int bookId, int chapter, int verse, String text, int status) {
        this.bookId = bookId;
        this.chapter = chapter;
        this.verse = verse;
        this.text = text;
        this.status = status;
    }

    public int getBookId() {
        return bookId;
    }

    public int getChapter() {
        return chapter;
    }

    public int getVerse() {
        return verse;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The row as the verse lists show it: number, then text. */
    @Override
    public String toString() {
        return verse + ". " + text;
    }
}
