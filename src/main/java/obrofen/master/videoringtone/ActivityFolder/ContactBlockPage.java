/*
 * Keeps a list of blocked phone numbers in shared preferences and shows it in a ListView. onCreate
 * rebuilds the in-memory list from keys "c0" up to "c(n-1)", with n stored under "csize". The add
 * button opens the system contact picker. onActivityResult then takes the chosen contact's first
 * phone number, normalizes it, rejects duplicates, and appends it to both the preferences and the
 * list the adapter shows.
 */
package obrofen.master.videoringtone.ActivityFolder;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import obrofen.master.videoringtone.AdapterFol.BlockListAdapter;
import obrofen.master.videoringtone.AppConfig;
import obrofen.master.videoringtone.R;

public class ContactBlockPage extends AppCompatActivity {
    BlockListAdapter contactAdapter;
    /**
     * Shared with the adapter and kept in the same index order as the stored c-keys, so appending
     * here and calling notifyDataSetChanged updates the visible list.
     */
    ArrayList<String> blockedNumbers = new ArrayList<>();
    ListView blockList;
    ImageView addContactButton;
    ImageView backButton;
    Context context = this;
    TextView titleText;
    Typeface typeface;

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // 10 matches the pick request sent by the add button. Cancelled picks and null data are
        // ignored.
        if (reqCode == 10 && resultCode == RESULT_OK && data != null) {
            Cursor c = managedQuery(data.getData(), null, null, null, null);
            if (c.moveToFirst()) {
                // The contact id is used to find that contact's rows in the phone data table.
                String id = c.getString(c.getColumnIndexOrThrow("_id"));
                // Contacts without a phone number are skipped with no message.
                if (c.getString(c.getColumnIndex("has_phone_number")).equalsIgnoreCase("1")) {
                    Cursor phones = this.context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{id}, null);
                    // Only the first phone row is read, so other numbers of the same contact are
                    // ignored.
                    phones.moveToFirst();
                    // Separators are stripped, so "+1 (555) 010-2345" becomes "15550102345".
                    String contactNumber = phones.getString(phones.getColumnIndex("data1")).replaceAll("[-+.^:,() ]", "");
                    phones.close();
                    // Longer numbers keep their last ten digits, dropping a country code or trunk
                    // prefix
                    if (contactNumber.length() > 10) {
                        // For the 11-digit example above this keeps "5550102345".
                        contactNumber = contactNumber.substring(contactNumber.length() - 10);
                    }
                    // The duplicate check compares normalized numbers against the in-memory list,
                    // which onCreate loaded from preferences.
                    if (this.blockedNumbers.indexOf(contactNumber) >= 0) {
                        AppConfig.showMessage(this.context, "Already In Block List...");
                        return;
                    }
                    // The new number takes the next free index before the list grows; with three
                    // numbers stored as c0 to c2 it is written to "c3", and csize then becomes 4.
                    AppConfig.editor.putString("c" + this.blockedNumbers.size(), contactNumber);
                    this.blockedNumbers.add(contactNumber);
                    AppConfig.editor.putInt("csize", this.blockedNumbers.size());
                    AppConfig.editor.commit();
                    this.contactAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.block_page);
        this.typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        initViews();
        this.addContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactBlockPage.this.startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 10);
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactBlockPage.this.onBackPressed();
                finish();
            }
        });
        // The list is rebuilt from preferences on each create, and a missing key reads back as an
        // empty string.
        this.blockedNumbers.clear();
        int count = AppConfig.prefs.getInt("csize", 0);
        for (int i = 0; i < count; i++) {
            this.blockedNumbers.add(AppConfig.prefs.getString("c" + i, ""));
        }
        this.contactAdapter = new BlockListAdapter(this.context, R.layout.adapter_block, this.blockedNumbers);
        this.blockList.setAdapter(this.contactAdapter);
    }

    public void initViews() {
        this.addContactButton = (ImageView) findViewById(R.id.btncontact);
        this.blockList = (ListView) findViewById(R.id.list);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.titleText = (TextView) findViewById(R.id.text);
        this.titleText.setTypeface(this.typeface);
    }
}
