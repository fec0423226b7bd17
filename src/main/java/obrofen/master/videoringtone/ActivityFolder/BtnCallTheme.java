/*
 * Lists call button themes as a two-column grid of thumbnails from the "callbtns/thumb" asset
 * folder. Picking one stores its grid position as an int under "btntheme" through the shared
 * AppConfig editor, shows a toast and finishes; the back arrow finishes too.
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

public class BtnCallTheme extends AppCompatActivity {
    ImageView backButton;
    /**
     * The anonymous listeners use this field, because this inside them refers to the listener
     * rather than the activity.
     */
    Context context = this;
    RecyclerView themeGrid;
    TextView titleText;
    Typeface typeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.btn_call_theme);
        this.typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        initViews();
        this.themeGrid.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        // Spacing is widthPixels * 54 / 1080 in integer math, so a 1440-px wide screen gets 72 px
        // between cells.
        this.themeGrid.addItemDecoration(new GridSpacingDecoration(2, (getResources().getDisplayMetrics().widthPixels * 54) / 1080, true));
        this.themeGrid.setAdapter(new ThemeThumbAdapter(this, "callbtns/thumb", new ThemeThumbAdapter.ThemeSelectListener() {
            @Override
            public void onSelected(int position, String fileName) {
                // The index is stored rather than the file name, so reordering the thumbnails
                // changes which theme a stored value refers to.
                AppConfig.editor.putInt("btntheme", position);
                AppConfig.editor.commit();
                AppConfig.showMessage(context, "Themse Selected");
                finish();
            }
        }));
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BtnCallTheme.this.onBackPressed();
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
