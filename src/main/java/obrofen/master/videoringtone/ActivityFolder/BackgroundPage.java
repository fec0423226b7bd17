/*
 * Shows a two-column grid of background choices under a banner ad and lets the user pick one.
 * onCreate loads the font, binds views through initViews, then wires the grid. Selecting an item
 * saves its asset name under the "bg" preference through the shared AppConfig editor, shows a
 * toast and closes the screen. The back arrow also closes it.
 */
package obrofen.master.videoringtone.ActivityFolder;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import obrofen.master.videoringtone.AdHelper;
import obrofen.master.videoringtone.AdapterFol.BackgroundAdapter;
import obrofen.master.videoringtone.AppConfig;
import obrofen.master.videoringtone.GridSpacingDecoration;
import obrofen.master.videoringtone.R;

public class BackgroundPage extends AppCompatActivity {
    private LinearLayout adContainer;
    ImageView backButton;
    /**
     * Inside the anonymous listeners below, this means the listener, so they use this field to
     * reach the activity as a Context.
     */
    Context context = this;
    RecyclerView themeGrid;
    TextView titleText;
    Typeface typeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen, so the status bar is hidden while this screen shows.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.background_page);
        // Loaded before initViews, which applies it to the title text.
        this.typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        initViews();

        adContainer = findViewById(R.id.ll_ad_container);
        AdHelper.showBanner(this, adContainer);

        themeGrid.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The gap scales with screen width from a 1080-px reference using integer division, so a
        // 720-px wide screen gets 720 * 54 / 1080 = 36 px. The 2 matches the span count of the
        // layout manager above.
        themeGrid.addItemDecoration(new GridSpacingDecoration(2, (screenWidth * 54) / 1080, true));
        themeGrid.setAdapter(new BackgroundAdapter(this, new BackgroundAdapter.BackgroundSelectListener() {
            @Override
            public void onSelected(int position, String assetName) {
                // The asset name is saved rather than the position, and commit writes it
                // synchronously before finish closes the screen.
                AppConfig.editor.putString("bg", assetName);
                AppConfig.editor.commit();
                AppConfig.showMessage(context, "Change Background");
                finish();
            }
        }));
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackgroundPage.this.onBackPressed();
                finish();
            }
        });
    }

    /**
     * Must run after setContentView and after the typeface is loaded, because it looks up views
     * and styles the title.
     */
    public void initViews() {
        this.backButton = (ImageView) findViewById(R.id.back);
        this.titleText = (TextView) findViewById(R.id.text);
        this.themeGrid = (RecyclerView) findViewById(R.id.recyclerView);
        this.titleText.setTypeface(this.typeface);
    }
}
