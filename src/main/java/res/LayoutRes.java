package res;

import obrofen.master.videoringtone.R;

/** The layouts that the reader's screens and adapters name, mapped to R's file names. */
public class LayoutRes {
    public static final int activityReadBible = R.layout.activity_read_bible;
    public static final int activitySettings = R.layout.activity_settings;
    public static final int activityVerse = R.layout.activity_verse;
    public static final int item_book = R.layout.item_book;
    public static final int item_number_grid = R.layout.item_number_grid;
    public static final int item_string = R.layout.item_string;
}
