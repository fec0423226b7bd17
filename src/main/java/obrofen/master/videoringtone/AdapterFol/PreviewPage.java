/*
 * Previews a chosen video or gif behind a mock incoming-call screen, styled from saved
 * preferences, and saves the choice either for all calls or for one picked contact. onCreate binds
 * the views, sizes them, loads the theme images and the saved contact numbers, and then reads the
 * "selvideo" extra to choose between VideoView and gif playback. Per-contact choices live in
 * preferences as parallel keys: "pc<i>" holds a number, "ind<i>" holds its media and "psize" holds
 * the count. namenum mirrors the "pc" keys in slot order, so loadContactNumbers must run before
 * onActivityResult looks a number up.
 */
package obrofen.master.videoringtone.AdapterFol;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import obrofen.master.videoringtone.AppConfig;
import obrofen.master.videoringtone.R;

public class PreviewPage extends AppCompatActivity {
    /**
     * backgroundName comes from the "bg" preference. selectedVideo comes from the launching intent
     * and is what both save paths write.
     */
    String backgroundName, selectedVideo;
    RelativeLayout.LayoutParams layoutParams;
    Context context = this;

    /**
     * Holds "gif" or "mp4" and decides whether the VideoView or gifImage is shown.
     */
    String mediaType;

    /**
     * Position i matches the preference keys "pc"+i and "ind"+i, so indexOf on this list gives a
     * number's storage slot.
     */
    ArrayList<String> namenum = new ArrayList<>();
    VideoView videoView;
    ImageView applyButton, contactButton, gifImage, centerImage,answerButton,endButton,profileImage,setBgButton;
    RelativeLayout bottomBar;
    LinearLayout progressLayout;

    /**
     * Clearing first keeps a repeat call from doubling the list. A "psize" of 0 leaves the list
     * empty, and a missing "pc" key adds "".
     */
    public void loadContactNumbers() {
        namenum.clear();
        int count = AppConfig.prefs.getInt("psize", 0);
        for (int i = 0; i < count; i++) {
            namenum.add(AppConfig.prefs.getString("pc" + i, ""));
        }
    }


    /**
     * The button theme index picks a folder, and files 0 and 1 within it are the answer and end
     * buttons; for example, btntheme 2 loads callbtns/c2/0.png and callbtns/c2/1.png. Both buttons
     * run the same Animation instance, so they pulse in step.
     */
    public void loadThemeImages() {

        int themeIndex = AppConfig.prefs.getInt("btntheme", 0);
        String baseUrl = AppConfig.baseUrl;
        Glide.with(context).load( baseUrl+"callbtns/c" + themeIndex + "/0.png").into(answerButton);
        Glide.with( context ).load( baseUrl+ "callbtns/c" + themeIndex + "/1.png" ).into( endButton );
        Animation shrinkAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ring_shrink);
        answerButton.startAnimation(shrinkAnim);
        endButton.startAnimation(shrinkAnim);

        progressLayout.setGravity(Gravity.CENTER);

        // The preference is zero-based but the image files start at 1, so profiletheme 0 loads
        // a1.png.
        int picNum = AppConfig.prefs.getInt("profiletheme", 0)+1;
        Glide.with(context).load(baseUrl+"profiletheme/a"+picNum+".png").into(profileImage);
    }

    /**
     * Every view used here is set in bindViews, so that call must come first. Each AppConfig call
     * returns the object that is then handed to one or two views.
     */
    public void applyLayoutParams() {
        layoutParams = AppConfig.createLayoutParams(1080, 155,context);
        // Pins the bar to the parent's bottom.
        layoutParams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        bottomBar.setLayoutParams( layoutParams );

        layoutParams = AppConfig.createLayoutParams(287, 36,context);
        // contactButton and applyButton are given the same params object.
        contactButton.setLayoutParams(layoutParams);
        applyButton.setLayoutParams(layoutParams);

        layoutParams = AppConfig.createLayoutParams(15, 95,context);
        centerImage.setLayoutParams(layoutParams);

        layoutParams = AppConfig.createSizedParams( 200,context);
        endButton.setLayoutParams( layoutParams );
        answerButton.setLayoutParams( layoutParams);

        layoutParams = AppConfig.createSizedParams( 251,context);
        profileImage.setLayoutParams( layoutParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches the contact pick started in onCreate.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            // Only a contact whose has_phone_number is "1" is saved. Any other case returns
            // without saving, and the activity stays open.
            Cursor managedQuery = managedQuery(data.getData(), null, null, null, null);
            if (managedQuery.moveToFirst()) {
                String string = managedQuery.getString(managedQuery.getColumnIndexOrThrow("_id"));
                if (managedQuery.getString( managedQuery.getColumnIndex( "has_phone_number" ) ).equalsIgnoreCase( "1" )) {
                    // Only the first phone row of the contact is read, so a contact with several
                    // numbers is stored under its first one.
                    Cursor query = getContentResolver().query(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = " + string, null, null);
                    query.moveToFirst();
                    // Separators are stripped before the prefix cut, which keeps the last ten
                    // digits, e.g. "+91 (987) 654-3210" becomes "919876543210" (12 chars), then
                    // "9876543210".
                    string = query.getString( query.getColumnIndex( "data1" ) ).replaceAll( "[-+.^:,() ]", "" );
                    query.close();
                    if (string.length() > 10) {
                        string = string.substring( string.length() - 10 );
                    }
                    // A known number reuses its slot and only its media is overwritten. A new
                    // number goes into slot psize; for example, with psize 3 it writes ind3 and
                    // pc3, and psize becomes 4. This relies on namenum's length equalling psize.
                    int indexOf = namenum.indexOf(string);
                    if (indexOf >= 0) {
                        AppConfig.editor.putString( "ind" + indexOf, selectedVideo);
                    } else {
                        indexOf = AppConfig.prefs.getInt("psize", 0);
                        AppConfig.editor.putString( "ind" + indexOf, selectedVideo);
                        AppConfig.editor.putString( "pc" + indexOf, string);
                        namenum.add(string);
                        AppConfig.editor.putInt( "psize", namenum.size() );

                    }
                    // commit writes synchronously, so the entry is stored before the activity
                    // closes.
                    AppConfig.editor.commit();
                    finish();
                    AppConfig.showMessage(context,  "Set For Individual Contact...");
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.preview_page);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        bindViews();
        applyLayoutParams();

        loadThemeImages();
        loadContactNumbers();

        backgroundName = AppConfig.prefs.getString( "bg", "w1.png" );
        // Posting defers the load until setBgButton has been attached.
        setBgButton.post( new Runnable() {
            public void run() {
                Glide.with(context).load(AppConfig.baseUrl + "bg/" + backgroundName).into(setBgButton);
            }
        } );

        applyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Stores the preview as the choice for all calls under "sel".
                AppConfig.editor.putString( "sel", selectedVideo );
                AppConfig.editor.commit();
                finish();
            }
        });
        contactButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Request code 10 is the one onActivityResult checks for.
                startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 10);
            }
        });

        // The extra must be present, because the next lines dereference it. The File is only used
        // to take the last path segment.
        selectedVideo = getIntent().getStringExtra( "selvideo" );

        File file = new File( selectedVideo );

        // Bundled media is referenced by resource id; entries starting with "g" are gifs
        if(!selectedVideo.contains( "storage" )){
            String filename = file.getName();
            // The last segment must be all digits, or parseInt throws NumberFormatException.
            String resName = getResources().getResourceEntryName( Integer.parseInt( filename ) );
            if ( resName.startsWith( "g" ) ) {
                mediaType = "gif";
            } else {
                mediaType = "mp4";
            }

        }
        else{
            // Every path containing "storage" is played through VideoView, whatever its format.
            mediaType = "mp4";
        }
        if (mediaType.equalsIgnoreCase( "mp4" )) {
            videoView.setVisibility( View.VISIBLE );
            gifImage.setVisibility( View.GONE );
            videoView.setVideoPath( selectedVideo );
            // Looping is set in onPrepared because the MediaPlayer is only handed over once the
            // media is prepared.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    videoView.start();
                    mediaPlayer.setLooping( true );
                }
            });
        } else {
            videoView.setVisibility( View.GONE );
            gifImage.setVisibility( View.VISIBLE );
            Glide.with( context ).load( selectedVideo ).into(gifImage);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks the runtime for a collection; it may ignore the request.
        System.gc();
    }

    public void bindViews(){
        videoView =  findViewById(R.id.videoView);
        applyButton =  findViewById(R.id.btnapply);
        contactButton =  findViewById(R.id.btnparticular);
        gifImage =  findViewById(R.id.setgif);
        centerImage =  findViewById(R.id.imgcenter);
        bottomBar =  findViewById(R.id.laybottom);
        answerButton =  findViewById(R.id.imgrec);
        endButton =  findViewById(R.id.imgend);
        setBgButton =  findViewById(R.id.setbg);
        progressLayout =  findViewById(R.id.layprogravity);
        profileImage = findViewById(R.id.imgprofile);
    }

}
