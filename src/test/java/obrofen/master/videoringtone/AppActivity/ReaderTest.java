/*
 * Robolectric tests for the chapter reader and the book list. They check which chapter opens,
 * paging and the arrow buttons, per-translation chapter marks stored through BibleDao, recreation,
 * the loading dialog, and opening a chosen chapter. The helpers build a visible reader and then
 * settle it: an exact 1080×1920 layout, then timed looper steps alternated with draws so that
 * pager scrolls and delayed tasks finish. Pages are indexed from 0, while chapters are numbered
 * from 1, so page n shows chapter n+1.
 */
package obrofen.master.videoringtone.AppActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import db.BibleDao;
import obrofen.master.videoringtone.R;
import util.Preferences;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    /**
     * Starts the reader with an empty intent so it falls back to the stored chapter. visible()
     * attaches the window so the layout and draws in settle take effect.
     */
    static ReadBibleActivity open() {
        ReadBibleActivity reader = Robolectric.buildActivity(ReadBibleActivity.class, new Intent()).setup().visible().get();
        settle(reader);
        return reader;
    }

    static void settle(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // A pager's smooth scroll advances as frames are drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        // Forty steps of 50 ms give 2 seconds of main-looper time, which is longer than the
        // reader's one-second loading delay.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            root.draw(canvas);
        }
    }

    /**
     * Jumps to the page without smooth scrolling, then settles so the titles and arrows are
     * updated for the new page.
     */
    static void turnTo(ReadBibleActivity reader, int page) {
        ((ViewPager) reader.findViewById(R.id.viewPager)).setCurrentItem(page, false);
        settle(reader);
    }

    static String text(ReadBibleActivity reader, int id) {
        return ((TextView) reader.findViewById(id)).getText().toString();
    }

    @Test
    public void readerOpensAtTheStoredChapterPagesAndHidesTheArrowsAtTheEnds() {
        ReadBibleActivity reader = open();
        ViewPager pager = reader.findViewById(R.id.viewPager);
        // There are six pages. With no stored chapter, chapter 1 opens at page 0 and the previous
        // arrow is hidden.
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Version 1 - 01", text(reader, R.id.bookTitle));
        assertEquals("Version 1 Chap. 1", text(reader, R.id.chapterTitle));
        assertEquals(View.GONE, reader.findViewById(R.id.prevButton).getVisibility());

        reader.findViewById(R.id.nextButton).performClick();
        settle(reader);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Version 1 - 02", text(reader, R.id.bookTitle));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.prevButton).getVisibility());

        // Page 5 is the last of the six, so the next arrow is hidden.
        turnTo(reader, 5);
        assertEquals(View.GONE, reader.findViewById(R.id.nextButton).getVisibility());

        new Preferences(RuntimeEnvironment.getApplication()).putInt(Preferences.KEY_CHAPTER, 4);
        // A stored chapter of 4 opens a new reader at page 3.
        assertEquals(3, ((ViewPager) open().findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void chapterMarkIsStoredPerTranslationAndShownAgain() {
        ReadBibleActivity reader = open();
        // Page 2 is chapter 3. Toggling it sets status 1 only for translation 1's chapter 3.
        // Translation 2's chapter 3 and translation 1's chapter 2 stay at 0.
        turnTo(reader, 2);
        reader.findViewById(R.id.toggleLayout).performClick();
        BibleDao dao = new BibleDao(RuntimeEnvironment.getApplication());
        assertEquals(1, dao.getVerses(1, 3).get(2).getStatus());
        assertEquals(0, dao.getVerses(2, 3).get(0).getStatus());
        assertEquals(0, dao.getVerses(1, 2).get(0).getStatus());

        // A new reader shows the stored mark in the on colour. Toggling again clears the status to
        // 0 and switches to the off colour.
        ReadBibleActivity again = open();
        turnTo(again, 2);
        assertEquals(again.getColor(R.color.statusOn), ((TextView) again.findViewById(R.id.statusText)).getCurrentTextColor());
        again.findViewById(R.id.toggleLayout).performClick();
        assertEquals(0, dao.getVerses(1, 3).get(0).getStatus());
        assertEquals(again.getColor(R.color.statusOff), ((TextView) again.findViewById(R.id.statusText)).getCurrentTextColor());
    }

    @Test
    public void recreatedReaderStillListsItsChaptersVerses() {
        ActivityController<ReadBibleActivity> controller = Robolectric.buildActivity(ReadBibleActivity.class, new Intent()).setup().visible();
        settle(controller.get());
        ReadBibleActivity again = controller.recreate().get();
        settle(again);
        ViewPager pager = again.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView page = (RecyclerView) pager.getChildAt(i);
            // Pager children are not kept in page order, so the page being shown is the one whose
            // left edge equals the pager's horizontal scroll.
            if (page.getLeft() == pager.getScrollX()) {
                assertEquals("1. Version 1, chapter 1, verse 1", ((TextView) page.getChildAt(0).findViewById(R.id.text)).getText().toString());
                return;
            }
        }
        throw new AssertionError("no page is shown");
    }

    @Test
    public void loadingDialogShowsOnStartAndHidesAfterASecond() {
        ActivityController<ReadBibleActivity> controller = Robolectric.buildActivity(ReadBibleActivity.class).setup();
        // The loading dialog is showing as soon as setup ends and is hidden after one second of
        // main-looper time.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(loading.isShowing());
    }

    @Test
    public void bookBarListsTheBooksAndAChapterOpensTheReaderThere() {
        ReadBibleActivity reader = open();
        reader.findViewById(R.id.bookLayout).performClick();
        Intent books = shadowOf(reader).getNextStartedActivity();
        assertEquals(BookActivity.class.getName(), books.getComponent().getClassName());

        BookActivity bookList = Robolectric.buildActivity(BookActivity.class, books).setup().visible().get();
        settle(bookList);
        RecyclerView list = bookList.findViewById(R.id.recyclerView);
        // The book list has three books. The second book lists two chapters, and its second
        // chapter is chapter 4.
        assertEquals(3, list.getAdapter().getItemCount());
        View second = list.getChildAt(1);
        assertEquals("Book : Book 2", ((TextView) second.findViewById(R.id.title_text)).getText().toString());
        RecyclerView chapters = second.findViewById(R.id.chapters_list);
        assertEquals(2, chapters.getAdapter().getItemCount());
        View chapterFour = chapters.getChildAt(1);
        assertEquals("4", ((TextView) chapterFour.findViewById(R.id.title_text)).getText().toString());
        chapterFour.findViewById(R.id.container).performClick();

        // The chapter click is read from the application's started activities, not from
        // BookActivity's own.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReadBibleActivity.class.getName(), opened.getComponent().getClassName());
        ReadBibleActivity there = Robolectric.buildActivity(ReadBibleActivity.class, opened).setup().visible().get();
        settle(there);
        // Opening the reader from that intent shows chapter 4 at page 3.
        assertEquals(3, ((ViewPager) there.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("Version 1 Chap. 4", text(there, R.id.chapterTitle));
    }
}
