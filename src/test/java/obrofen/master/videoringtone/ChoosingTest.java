/*
 * Robolectric tests for choosing a ringtone video and its look. They cover picking from the
 * gallery and from the bundled grid, the preview page, applying a video, tying a video to a picked
 * contact, and the button, profile and background lists. Each test starts with FakeProviders
 * installed and a new AppConfig, and then reads or seeds the static AppConfig.prefs and editor.
 * Videos are passed as the PACKAGE prefix followed by a raw resource id, and the preview and
 * contact tests pass these strings around.
 */
package obrofen.master.videoringtone;

import static obrofen.master.videoringtone.StartScreensTest.click;
import static obrofen.master.videoringtone.StartScreensTest.firstRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import obrofen.master.videoringtone.ActivityFolder.BackgroundPage;
import obrofen.master.videoringtone.ActivityFolder.BtnCallTheme;
import obrofen.master.videoringtone.ActivityFolder.ProfileThemeList;
import obrofen.master.videoringtone.ActivityFolder.VideoSelect;
import obrofen.master.videoringtone.AdapterFol.PreviewPage;

@RunWith(RobolectricTestRunner.class)
public class ChoosingTest {
    /**
     * The prefix that turns a raw resource id into the video path the screens pass along.
     */
    static final String PACKAGE = "android.resource://obrofen.master.videoringtone/";

    /**
     * Runs before every test so that each one starts from freshly installed fakes and a new
     * AppConfig over the application.
     */
    @Before
    public void setUp() {
        FakeProviders.install();
        new AppConfig(RuntimeEnvironment.getApplication());
    }

    /**
     * Waits up to 250 × 20 ms = 5 seconds of real time, idling the main looper each round so a
     * background image load can post its result. The test fails if no drawable has appeared by
     * then.
     */
    static void waitFor(ImageView image) throws InterruptedException {
        for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("image loaded", image.getDrawable());
    }

    static PreviewPage preview(String path) {
        return Robolectric.buildActivity(PreviewPage.class, new Intent().putExtra("selvideo", path)).setup().get();
    }

    @Test
    public void galleryPickOpensThePreviewWithThePickedPath() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home, R.id.btnselectvideo);
        ShadowActivity shadow = shadowOf(home);
        // A picked content URI ending in 7 should open the preview with the file path shown. Other
        // launches are skipped until the PreviewPage intent is found.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        Intent opened = shadow.getNextStartedActivity();
        while (!opened.getComponent().getClassName().equals(PreviewPage.class.getName())) {
            opened = shadow.getNextStartedActivity();
        }
        assertEquals("/storage/emulated/0/Movies/7.mp4", opened.getStringExtra("selvideo"));

        // A result with no data shows a toast instead of opening anything.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, null);
        assertEquals("Issue in Video Please Select Another Video", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bundledGridOpensThePreviewOfTheTappedResource() {
        // Pins the raw ids so the literal ids used in the URIs below stay valid.
        assertEquals(2131623936, R.raw.video1);
        assertEquals(2131623941, R.raw.video4);
        VideoSelect select = Robolectric.buildActivity(VideoSelect.class).setup().get();
        GridView grid = select.findViewById(R.id.grid);
        assertEquals(6, grid.getAdapter().getCount());
        // Tapping grid position 1 opens the preview with PACKAGE followed by that entry's id.
        grid.performItemClick(null, 1, 1);
        Intent opened = shadowOf(select).getNextStartedActivity();
        assertEquals(PreviewPage.class.getName(), opened.getComponent().getClassName());
        assertEquals(PACKAGE + "2131623937", opened.getStringExtra("selvideo"));
    }

    @Test
    public void previewShowsGifOrVideoByEntryNameWithTheChosenLookAndApplyStoresIt() throws Exception {
        // Seeds the background, button theme and profile theme with commit so they are stored
        // before the preview reads them.
        AppConfig.editor.putString("bg", "w2.png").putInt("btntheme", 1).putInt("profiletheme", 2).commit();
        PreviewPage gif = preview(PACKAGE + "2131623937");
        // One id shows the gif view and hides the video view, and the other id does the reverse.
        // On the gif preview, the background, profile and button images must all load.
        assertEquals(View.VISIBLE, gif.findViewById(R.id.setgif).getVisibility());
        assertEquals(View.GONE, gif.findViewById(R.id.videoView).getVisibility());
        waitFor((ImageView) gif.findViewById(R.id.setbg));
        waitFor((ImageView) gif.findViewById(R.id.imgprofile));
        waitFor((ImageView) gif.findViewById(R.id.imgrec));

        PreviewPage video = preview(PACKAGE + "2131623938");
        assertEquals(View.VISIBLE, video.findViewById(R.id.videoView).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.setgif).getVisibility());
        click(video, R.id.btnapply);
        // Apply stores the previewed path under "sel" and closes the page.
        assertEquals(PACKAGE + "2131623938", AppConfig.prefs.getString("sel", null));
        assertTrue(video.isFinishing());
    }

    static void pickContact(PreviewPage page, Uri contact) {
        click(page, R.id.btnparticular);
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        // The contact pick must use request code 10 before the picked contact URI is fed back as
        // the result.
        assertEquals(10, pick.requestCode);
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(contact));
    }

    @Test
    public void contactButtonStoresTheVideoPerContactReplacingAKnownNumber() {
        pickContact(preview(PACKAGE + "2131623938"), FakeProviders.contact("5", "Ann", "+91 (987) 654-3210"));
        assertEquals("Set For Individual Contact...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, AppConfig.prefs.getInt("psize", 0));
        // The number "+91 (987) 654-3210" is stored as "9876543210" under pc0, with the video
        // under ind0 and a count of 1 in psize.
        assertEquals("9876543210", AppConfig.prefs.getString("pc0", null));
        assertEquals(PACKAGE + "2131623938", AppConfig.prefs.getString("ind0", null));

        pickContact(preview(PACKAGE + "2131623940"), FakeProviders.contact("6", "Bob", "555-0101"));
        // Bob adds a second entry, "5550101". Picking Ann again with the same number replaces
        // ind0's video instead of adding an entry, so psize stays 2.
        pickContact(preview(PACKAGE + "2131623939"), FakeProviders.contact("5", "Ann", "9876543210"));
        assertEquals(2, AppConfig.prefs.getInt("psize", 0));
        assertEquals("5550101", AppConfig.prefs.getString("pc1", null));
        assertEquals(PACKAGE + "2131623939", AppConfig.prefs.getString("ind0", null));

        PreviewPage page = preview(PACKAGE + "2131623938");
        // A contact with no number leaves the page open and the count unchanged.
        pickContact(page, FakeProviders.contact("7", "Nobody", null));
        assertFalse(page.isFinishing());
        assertEquals(2, AppConfig.prefs.getInt("psize", 0));
    }

    @Test
    public void pictureListsStoreTheTappedChoice() {
        BtnCallTheme buttons = Robolectric.buildActivity(BtnCallTheme.class).setup().get();
        RecyclerView list = buttons.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // firstRow is called before the rows are clicked. Tapping row 1 of the button list stores
        // theme 1 and finishes. Row 2 of the profile list stores 2, and row 1 of the backgrounds
        // stores "w2.png" and finishes.
        firstRow(list);
        list.getChildAt(1).performClick();
        assertEquals(1, AppConfig.prefs.getInt("btntheme", -1));
        assertTrue(buttons.isFinishing());

        ProfileThemeList profiles = Robolectric.buildActivity(ProfileThemeList.class).setup().get();
        list = profiles.findViewById(R.id.recyclerView);
        firstRow(list);
        list.getChildAt(2).performClick();
        assertEquals(2, AppConfig.prefs.getInt("profiletheme", -1));

        BackgroundPage backgrounds = Robolectric.buildActivity(BackgroundPage.class).setup().get();
        list = backgrounds.findViewById(R.id.recyclerView);
        firstRow(list);
        list.getChildAt(1).performClick();
        assertEquals("w2.png", AppConfig.prefs.getString("bg", null));
        assertTrue(backgrounds.isFinishing());
    }
}
