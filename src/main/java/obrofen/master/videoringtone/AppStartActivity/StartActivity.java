/*
 * Landing screen opened by the splash. A toolbar with an up arrow, a button to HomeActivity and a
 * button that opens AppConst.blogUrl in a browser when online. Back, the up arrow and the home
 * menu item all open a rate/exit dialog instead of leaving directly. The options menu offers
 * mailing support, rating on the store page and sharing the store link. Actions that need a
 * network check isNetworkConnected and show a centered toast when offline.
 */
package obrofen.master.videoringtone.AppStartActivity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import obrofen.master.videoringtone.R;
import obrofen.master.videoringtone.AppActivity.HomeActivity;

public class StartActivity extends AppCompatActivity {
    TextView blogButton;
    RelativeLayout homeLayout;
    Toolbar toolbar;

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes through onBackPressed, so it also opens the exit dialog.
        onBackPressed();
        return true;
    }

    /**
     * Builds the rate/exit dialog. Rate opens the store page when online or shows a toast, then
     * closes the dialog. Finish closes this activity. Cancel only closes the dialog.
     */
    public void showExitDialog() {
        final Dialog exitdialog = new Dialog(StartActivity.this);
        exitdialog.setContentView(R.layout.dialog_rate_app);
        exitdialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        exitdialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        // Taps outside the dialog don't close it.
        exitdialog.setCanceledOnTouchOutside(false);
        LinearLayout rateapp = (LinearLayout) exitdialog.findViewById(R.id.rateapp);
        rateapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isNetworkConnected()) {

                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK starts the store page in its own task.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                exitdialog.dismiss();
            }
        });
        LinearLayout yesButton = (LinearLayout) exitdialog.findViewById(R.id.finish);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitdialog.dismiss();
                finish();
            }
        });
        LinearLayout noOpt = (LinearLayout) exitdialog.findViewById(R.id.cancel);
        noOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitdialog.dismiss();
            }
        });
        // If showing the dialog throws, the exception is caught and the dialog is dismissed.
        try {
            exitdialog.show();
        } catch (Exception e) {
            exitdialog.dismiss();
        }
    }

    public boolean isNetworkConnected() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Counts a connecting network as connected.
        return info != null && info.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {

        showExitDialog();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        homeLayout = findViewById(R.id.home_button);
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, HomeActivity.class));
            }
        });
        blogButton = findViewById(R.id.blogBtn);
        blogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Opens the blog only when online and blogUrl is neither null nor empty. An empty
                // URL also gets the internet-connection toast.
                if (AppConst.isNetworkConnected(StartActivity.this) && AppConst.blogUrl != null && !AppConst.blogUrl.equals("")) {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConst.blogUrl));
                    startActivity(intent);

                } else {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home id opens the same exit dialog as the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_moreapp) {

            // ACTION_SEND with message/rfc822 offers mail apps in the chooser. If no app handles
            // it, the ActivityNotFoundException is swallowed and nothing happens.
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("message/rfc822");
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
            email.putExtra(Intent.EXTRA_SUBJECT, "");
            email.putExtra(Intent.EXTRA_TEXT, "");
            try {
                startActivity(Intent.createChooser(email,
                        "Send mail..."));
            } catch (ActivityNotFoundException ex) {

            }
            return true;
        } else if (id == R.id.action_rate) {

            if (isNetworkConnected()) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            return true;
        } else if (id == R.id.action_shareapp) {
            if (isNetworkConnected()) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareSub = "Hi! I'm using a King James Bible - Holy Verse." + " Check it out:";
                // The store URL with this package name is joined directly after the share text,
                // with no space between them.
                String shareBody = shareSub + "http://play.google.com/store/apps/details?id=" + this.getPackageName();
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(Intent.createChooser(sharingIntent, "Share with Friends"));
            } else {
                Toast toast = Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            }


            return true;
        }


        // Ids not handled above go to the default handling.
        return super.onOptionsItemSelected(item);
    }


}
