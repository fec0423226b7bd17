/*
 * Lists profile themes as a two-column grid of thumbnails from the "profiletheme/thumb" asset
 * folder. Picking one stores its grid position as an int under "profiletheme" through the shared
 * AppConfig editor, shows a toast and closes the screen; the back arrow closes it as well.
 */
package obrofen.master.videoringtone.ActivityFolder;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import obrofen.master.videoringtone.AdapterFol.ThemeThumbAdapter;
import obrofen.master.videoringtone.AppConfig;
import obrofen.master.videoringtone.GridSpacingDecoration;
import obrofen.master.videoringtone.R;

public class ProfileThemeList extends AppCompatActivity {
    ImageView backButton;
    /**
     * Inside the anonymous listeners, this refers to the listener, so they use this field as the
     * activity Context.
     */
    Context context = this;
    RecyclerView themeGrid;
    TextView titleText;
    Typeface typeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.profile_theme_list);
        this.typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        initViews();
        this.themeGrid.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        // Spacing scales from a 1080-px reference with integer division, so a 1080-px wide screen
        // gets exactly 54 px and a 720-px one 36 px.
        this.themeGrid.addItemDecoration(new GridSpacingDecoration(2, (getResources().getDisplayMetrics().widthPixels * 54) / 1080, true));
        this.themeGrid.setAdapter(new ThemeThumbAdapter(this.context, "profiletheme/thumb", new ThemeThumbAdapter.ThemeSelectListener() {
            @Override
            public void onSelected(int position, String fileName) {
                // The position is stored rather than the file name, so the thumbnail order decides
                // which theme each stored value means.
                AppConfig.editor.putInt("profiletheme", position);
                AppConfig.editor.commit();
                AppConfig.showMessage(context, "Profile Theme Changed");
                finish();
            }
        }));
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileThemeList.this.onBackPressed();
                finish();
            }
        });
    }

    /**
     * Must run after setContentView and after the typeface is loaded, since it looks up views and
     * styles the title.
     */
    public void initViews() {
        this.backButton = (ImageView) findViewById(R.id.back);
        this.titleText = (TextView) findViewById(R.id.text);
        this.themeGrid = (RecyclerView) findViewById(R.id.recyclerView);
        this.titleText.setTypeface(this.typeface);
    }
}
