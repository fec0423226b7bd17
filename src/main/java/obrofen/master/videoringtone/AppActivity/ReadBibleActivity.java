/*
 * Shows a translation's chapters as swipeable pages and lets the reader switch the visible
 * chapter's status on or off. onResume reads the chapter count and chapter list from BibleDao for
 * the translation stored in Preferences, attaches a fresh ChapterPagerAdapter and jumps to the
 * stored chapter; each page's ChapterFragment gets its verses through loadChapter. While the pager
 * scrolls, the page listener derives currentChapter from the pager position, reloads verses and
 * refreshes the titles, status indicator and arrows. The toggle handler persists a new status for
 * currentChapter and reads and updates the verses last loaded by that listener.
 */
package obrofen.master.videoringtone.AppActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import db.BibleDao;
import fragment.ChapterFragment;
import model.Verse;
import obrofen.master.videoringtone.R;
import util.BibleUtils;
import util.Preferences;

public class ReadBibleActivity extends FragmentActivity
{
    BibleDao bibleDao;
    TextView bookTitle;
    RelativeLayout bookLayout;
    TextView chapterTitle;
    ImageView backButton;
    /**
     * Page count returned by ChapterPagerAdapter.getCount; it also tells the scroll listener which
     * position is the last page.
     */
    int chapterCount = 0;
    ArrayList chapters = new ArrayList<>();
    private PagerAdapter pagerAdapter;
    Preferences preferences;
    ViewPager viewPager;
    ArrayList<Verse> verses = new ArrayList<>();
    /**
     * One-based chapter number, so pager position 0 is chapter 1.
     */
    int currentChapter = 1;
    ImageView nextButton;
    ImageView prevButton;
    ImageView statusIcon;
    TextView statusText;
    LinearLayout toggleLayout;

    /**
     * Set to false inside onStart, and nothing sets it back to true.
     */
    boolean loading = true;

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_read_bible);
        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        preferences = new Preferences(this);
        bibleDao = new BibleDao(this);
        viewPager = findViewById(R.id.viewPager);
        bookTitle = findViewById(R.id.bookTitle);
        chapterTitle = findViewById(R.id.chapterTitle);
        bookLayout = findViewById(R.id.bookLayout);
        nextButton = findViewById(R.id.nextButton);
        prevButton = findViewById(R.id.prevButton);
        statusIcon = findViewById(R.id.statusIcon);
        statusText = findViewById(R.id.statusText);
        toggleLayout = findViewById(R.id.toggleLayout);
        prevButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // ViewPager clamps the target to the adapter range, so pressing this on page 0
                // leaves the pager where it is.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        });
        bookLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // On return, onResume rereads the stored translation and chapter and rebuilds the
                // pager.
                startActivity(new Intent(ReadBibleActivity.this, BookActivity.class));
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Fires repeatedly during a drag and while the page settles, so the chapter reload and
            // status refresh run many times per swipe; i is the first page currently displayed,
            // not necessarily the current item.
            public void onPageScrolled(int i, float f, int i2) {
                ReadBibleActivity readBibleActivity = ReadBibleActivity.this;
                // Example: current item 4 gives chapter 5.
                readBibleActivity.currentChapter = readBibleActivity.viewPager.getCurrentItem() + 1;
                // Pads single digits to two: chapter 7 shows " - 07", chapter 12 shows " - 12".
                if (currentChapter < 10) {
                    bookTitle.setText(preferences.getTranslationName() + " - 0" + currentChapter);
                } else {
                    bookTitle.setText(preferences.getTranslationName() + " - " + currentChapter);
                }
                chapterTitle.setText(preferences.getTranslationName() + " Chap. " + currentChapter);
                if (verses != null) {
                    verses = loadChapter(currentChapter);
                }
                // The first verse's status stands for the whole chapter, because the toggle below
                // always sets every verse to the same value.
                if (verses.get(0).getStatus() == 1) {
                    statusIcon.setImageResource(R.drawable.status_on);
                    statusText.setTextColor(ContextCompat.getColor(ReadBibleActivity.this, R.color.statusOn));
                } else {
                    statusIcon.setImageResource(R.drawable.status_off);
                    statusText.setTextColor(ContextCompat.getColor(ReadBibleActivity.this, R.color.statusOff));
                }
                // Hide the arrow that would lead past the first or last chapter
                if (i == 0) {
                    prevButton.setVisibility(View.GONE);
                } else if (i == chapterCount - 1) {
                    nextButton.setVisibility(View.GONE);
                } else {
                    prevButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                }
            }

            public void onPageSelected(int i) {
            }

            public void onPageScrollStateChanged(int i) {
            }
        });

        toggleLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Writes the flipped status for currentChapter in the stored translation, then
                // updates the icon and every cached verse so the next tap reads the new value
                // without a reload.
                if (verses.get(0).getStatus() == 1) {
                    bibleDao.updateChapterSelection(currentChapter, preferences.getTranslation(), 0);
                    statusIcon.setImageResource(R.drawable.status_off);
                    statusText.setTextColor(ContextCompat.getColor(ReadBibleActivity.this, R.color.statusOff));
                    for (int i = 0; i < verses.size(); i++) {
                        verses.get(i).setStatus(0);
                    }
                    return;
                }
                bibleDao.updateChapterSelection(currentChapter, preferences.getTranslation(), 1);
                statusIcon.setImageResource(R.drawable.status_on);
                statusText.setTextColor(ContextCompat.getColor(ReadBibleActivity.this, R.color.statusOn));
                for (int i = 0; i < verses.size(); i++) {
                    verses.get(i).setStatus(1);
                }
            }
        });
    }

    /**
     * Runs on every return to the screen, so a translation chosen elsewhere takes effect: the
     * chapter data is reread and a new adapter replaces the old one, recreating the pages.
     */
    public void onResume() {
        super.onResume();
        chapters.clear();
        // Must be set before setAdapter below, since getCount reads it while the adapter is
        // attached.
        chapterCount = bibleDao.countChapters(preferences.getTranslation());
        chapters = bibleDao.getChapters(preferences.getTranslation());
        pagerAdapter = new ChapterPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The stored chapter is one-based: a stored 3 opens page 2.
        viewPager.setCurrentItem(preferences.getCurrentChapter() - 1);

    }


    public void onStart() {
        super.onStart();
        if (loading) {
            // Loading dialog is shown only on the first start, for one second
            BibleUtils.showLoading(this, "Loading Bible");
            // The dialog is hidden 1000 ms later regardless of whether loading has finished.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BibleUtils.hideLoading();
                }
            }, 1000);
            loading = false;
        }
    }

    /**
     * Takes a one-based chapter number; both the scroll listener and getItem load verses through
     * it.
     */
    public ArrayList<Verse> loadChapter(int i) {
        return bibleDao.getVerses(preferences.getTranslation(), i);
    }

    /**
     * FragmentStatePagerAdapter keeps only nearby pages and saves the state of the rest, so
     * getItem can run again for a page that scrolls back into range.
     */
    private class ChapterPagerAdapter extends FragmentStatePagerAdapter {
        public int getCount() {
            return chapterCount;
        }

        public ChapterPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public Fragment getItem(int i) {
            ChapterFragment chapterFragment = new ChapterFragment();
            chapterFragment.setVerses(loadChapter(i + 1));
            if (i == viewPager.getCurrentItem()) {
                // Only a page created while it is the pager's current item is marked; neighbours
                // built in advance are not.
                chapterFragment.markCurrent();
            }
            return chapterFragment;
        }
    }
}
