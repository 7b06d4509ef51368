/*
 * Shows a support screen whose four contact rows (live chat, email, WhatsApp and phone) all share
 * this activity's click handler. onCreate checks the current time of day against fixed windows and
 * marks each of the chat and call rows available or unavailable. The windows are 06:00–22:00 for
 * chat and 08:00–18:00 for calls, and parseDate reads both sides of each comparison. Tapping a row
 * builds and starts an intent. The phone row goes through callPhoneNumber, which may first ask for
 * CALL_PHONE and is then run again from onRequestPermissionsResult once the permission is granted.
 */
package com.quatanix.admin.milk365.app;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.BaseApplication;
import com.livechatinc.inappchat.ChatWindowActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CustomerActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout liveChat, mail,  whatsup, callSupport;
    ImageView backbutton, location;
    TextView dailogtext, locationname, liveChatAvailable, callSupportAvailable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        dailogtext = findViewById(R.id.dailogtext);
        location = findViewById(R.id.location);
        locationname = findViewById(R.id.locationname);
        liveChat = findViewById(R.id.live_chat);
        // The location views are made INVISIBLE rather than GONE, so they are hidden but still
        // take up their space in the layout.
        locationname.setVisibility(View.INVISIBLE);
        location.setVisibility(View.INVISIBLE);
        liveChatAvailable = findViewById(R.id.live_chat_available);
        callSupportAvailable = findViewById(R.id.call_support_available);
        mail = findViewById(R.id.mail);
        whatsup = findViewById(R.id.whatsup);
        backbutton = findViewById(R.id.backbutton);
        callSupport = findViewById(R.id.call_support);
        // Listeners are attached before the availability check. setOnClickListener makes a view
        // clickable, so the setClickable(false) calls further down must come after it to take
        // effect.
        mail.setOnClickListener(this);
        whatsup.setOnClickListener(this);
        liveChat.setOnClickListener(this);
        callSupport.setOnClickListener(this);
        Calendar calendar = Calendar.getInstance();
        int currentSecond = calendar.get(Calendar.SECOND);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        String curreptTime = currentHour + ":" + currentMinute + ":" + currentSecond;
        String currenetTime = currentHour + ":" + currentMinute;
        // Seconds are appended, but parseDate reads only HH:mm. For example, 14:37:52 becomes
        // 14:37 on the same base date as the fixed times, so the comparisons depend only on the
        // time of day.
        Date currentDate = parseDate(currentHour + ":" + currentMinute + ":" + currentSecond);
        Date liveChatOpeningTime = parseDate("06:00:00");
        Date liveChatClosingTime = parseDate("22:00:00");
        // Both checks are strict. At exactly 06:00, before() is false and chat shows as
        // unavailable; at 21:59 it is available, and at 22:00 it is not.
        if (liveChatOpeningTime.before(currentDate) && liveChatClosingTime.after(currentDate)) {
            liveChatAvailable.setText("Currently available");
        } else {
            liveChatAvailable.setText("Currently unavailable");
            // Only this row stops responding to taps, and its label turns red.
            liveChat.setClickable(false);
            liveChatAvailable.setTextColor(getResources().getColor(R.color.red));
        }
        Date callSupportOpeningTime = parseDate("08:00:00");
        Date callSupportClosingTime = parseDate("18:00:00");
        if (callSupportOpeningTime.before(currentDate) && callSupportClosingTime.after(currentDate)) {
            callSupportAvailable.setText("Currently available");
        } else {
            callSupportAvailable.setText("Currently unavailable");
            callSupportAvailable.setTextColor(getResources().getColor(R.color.red));
            callSupport.setClickable(false);
        }
        dailogtext.setText("Support");
    }


    // Only hours and minutes are parsed; anything after them is ignored.
    private Date parseDate(String date) {
        final String INPUT_FORMAT = "HH:mm";
        SimpleDateFormat inputParser = new SimpleDateFormat(INPUT_FORMAT, Locale.ENGLISH);
        try {
            return inputParser.parse(date);
        } catch (ParseException e) {
            // An unparseable string yields the epoch instead of null, so the callers' before() and
            // after() calls never meet a null.
            return new Date(0);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.live_chat:
                Intent intent = new Intent(getApplicationContext(), ChatWindowActivity.class);
                // The chat window's settings come from the configuration held by BaseApplication
                // and reach ChatWindowActivity as intent extras.
                intent.putExtras(BaseApplication.getChatWindowConfiguration().asBundle());
                startActivity(intent);
                break;
            case R.id.mail:
                try {
                    Intent mailmintend = new Intent(Intent.ACTION_SENDTO);
                    mailmintend.setType("message/rfc822");
                    mailmintend.setData(Uri.parse("mailto:support@milk.example"));
                    mailmintend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The user picks a mail app from a chooser. If starting it throws
                    // ActivityNotFoundException, the error is only logged and the user sees
                    // nothing.
                    startActivity(Intent.createChooser(mailmintend, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Log.d("exception", "There are no email clients installed.");
                }
                break;
            case R.id.whatsup:
                // This is a plain VIEW intent, so any installed app or browser that handles the
                // link can open it.
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://api.whatsapp.com/send?phone=+915550100000"));
                startActivity(i);
                break;
            case R.id.call_support:
                callPhoneNumber();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 101 is the request code used in callPhoneNumber. On a grant the call is retried; on a
        // denial nothing happens.
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhoneNumber();
        }
    }

    public void callPhoneNumber() {
        try {
            // Runtime permission checks apply only above API 22. Older versions grant CALL_PHONE
            // at install time, so the else branch dials directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (ActivityCompat.checkSelfPermission(CustomerActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CustomerActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 101);
                    // Returns without dialing. The call resumes from onRequestPermissionsResult if
                    // the user grants the permission.
                    return;
                }
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:5550100001"));
                startActivity(callIntent);
            } else {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:5550100001"));
                startActivity(callIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
