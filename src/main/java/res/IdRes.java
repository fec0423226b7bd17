package res;

import obrofen.master.videoringtone.R;

/** The view ids that the reader's screens and adapters name, mapped to R. */
public class IdRes {
    public static final int adLayout = R.id.adLayout;
    public static final int alarmSwitch = R.id.alarmSwitch;
    public static final int backButton = R.id.backButton;
    public static final int bookLayout = R.id.bookLayout;
    public static final int bookTitle = R.id.bookTitle;
    public static final int chapterTitle = R.id.chapterTitle;
    public static final int chapters_list = R.id.chapters_list;
    public static final int contactUs = R.id.contactUs;
    public static final int container = R.id.container;
    public static final int nextButton = R.id.nextButton;
    public static final int prevButton = R.id.prevButton;
    public static final int rateUs = R.id.rateUs;
    public static final int recyclerView = R.id.recyclerView;
    public static final int shareApp = R.id.shareApp;
    public static final int sizeSeekBar = R.id.sizeSeekBar;
    public static final int sizeValue = R.id.sizeValue;
    public static final int spacingSeekBar = R.id.spacingSeekBar;
    public static final int spacingValue = R.id.spacingValue;
    public static final int statusIcon = R.id.statusIcon;
    public static final int statusText = R.id.statusText;
    public static final int text = R.id.text;
    public static final int titleText = R.id.titleText;
    public static final int title_text = R.id.title_text;
    public static final int toggleLayout = R.id.toggleLayout;
    public static final int toolbar = R.id.toolbar;
    public static final int versionSpinner = R.id.versionSpinner;
    public static final int viewPager = R.id.viewPager;
}
