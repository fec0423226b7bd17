/*
 * Lists a themed set of verses chosen by the "verseType" intent extra. onCreate maps the extra to
 * a string resource, passes the type and that text to BibleUtils.getVerses, and shows the result
 * through a VerseAdapter in a vertical RecyclerView, with the type as the title. Without the extra
 * the list stays empty and the title keeps its layout value. The options menu handles contact,
 * rating and sharing the same way SettingsActivity does, but going back shows no ad.
 */
package obrofen.master.videoringtone.AppActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import bible.adapter.VerseAdapter;
import util.BibleUtils;
import obrofen.master.videoringtone.R;

public class VerseActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView titleText;
    /**
     * Raw list whose elements come from BibleUtils.getVerses; it stays empty unless the intent
     * carries the extra.
     */
    ArrayList verses = new ArrayList<>();

    /**
     * Reports true when the active network is connected or connecting; no active network counts as
     * offline.
     */
    public boolean isOnline() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_verse);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        recyclerView = findViewById(R.id.recyclerView);
        titleText = findViewById(R.id.titleText);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        Intent intent = getIntent();
        // The extra key must be exactly "verseType".
        if (intent.hasExtra("verseType")) {
            String verseType = intent.getStringExtra("verseType");
            // Unknown verse types fall back to the birthday verses
            String verseText = getString(R.string.birthdayVerses);
            // Cases must match the extra exactly, spacing and case included; the "Birthday Verses"
            // case sets the same text as the default.
            switch (verseType) {
                case "Baby Verses":
                    verseText = getString(R.string.babyVerses);
                    break;
                case "Birthday Verses":
                    verseText = getString(R.string.birthdayVerses);
                    break;
                case "Eternal Life Verses":
                    verseText = getString(R.string.eternalLifeVerses);
                    break;
                case "Family Values Verses":
                    verseText = getString(R.string.familyValuesVerses);
                    break;
                case "Family Verses":
                    verseText = getString(R.string.familyVerses);
                    break;
                case "Forgiveness Verses":
                    verseText = getString(R.string.forgivenessVerses);
                    break;
                case "Friends Verses":
                    verseText = getString(R.string.friendsVerses);
                    break;
                case "Friendship Verses":
                    verseText = getString(R.string.friendshipVerses);
                    break;
                case "Good Verses":
                    verseText = getString(R.string.goodVerses);
                    break;
                case "Inspiring Verses":
                    verseText = getString(R.string.inspiringVerses);
                    break;
                case "Mother Verses":
                    verseText = getString(R.string.motherVerses);
                    break;
            }
            // The title shows the extra as given, even when the text fell back to the birthday
            // verses.
            titleText.setText(verseType);
            // Both the type and the resolved text go to the parser, which builds the list the
            // adapter shows.
            verses = BibleUtils.getVerses(verseType, verseText);
        }
        // The adapter is attached in every case, with an empty list when no extra was passed.
        recyclerView.setAdapter(new VerseAdapter(verses, this));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options, menu);
        return true;
    }

    /**
     * Every handled item returns true; the toolbar's up arrow goes through onBackPressed, which
     * finishes the screen.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId == R.id.contactUs) {
            // The message/rfc822 type limits the chooser to apps that handle mail; a missing
            // handler is caught and the item still counts as handled.
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("message/rfc822");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"contact@app.example"});
            intent.putExtra("android.intent.extra.SUBJECT", "");
            intent.putExtra("android.intent.extra.TEXT", "");
            try {
                startActivity(Intent.createChooser(intent, "Send mail..."));
                return true;
            } catch (ActivityNotFoundException unused) {
                return true;
            }
        } else if (itemId == R.id.rateUs) {
            if (isOnline()) {
                // Opens the store page for this package in a new task; offline the user only gets
                // a centered toast.
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            return true;
        } else if (itemId != R.id.shareApp) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            if (isOnline()) {
                // The shared text is a fixed message followed by the package name, sent only when
                // online.
                Intent intent3 = new Intent("android.intent.action.SEND");
                intent3.setType("text/plain");
                StringBuilder sb = new StringBuilder();
                sb.append("Hi! I'm using a King James Bible - Holy Verse. Check it out:http://play.google.com/store/apps/details?id=");
                sb.append(getPackageName());
                intent3.putExtra("android.intent.extra.TEXT", sb.toString());
                intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(Intent.createChooser(intent3, "Share with Friends"));
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            return true;
        }
    }
}
