/*
 * Shows the referral code saved in the "logindetails" preferences and lets the user share it. The
 * invite button builds a plain-text send intent holding an invite link and the code, then opens it
 * through the system chooser.
 */
package com.quatanix.admin.milk365.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quatanix.admin.milk365.R;

public class ReferalCode extends AppCompatActivity {

    TextView refercode;
    Button invite;

    SharedPreferences sharedPreferences;

    String refferal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referal_code);

        refercode = findViewById(R.id.refercode);

        invite = findViewById(R.id.invite);

        sharedPreferences   = getSharedPreferences("logindetails",MODE_PRIVATE);
        // Defaults to null when the key is absent, which the TextView shows as empty text.
        refferal = sharedPreferences.getString("register_referral",null);

        refercode.setText(refferal);

        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The code follows the label with no separator, so a code "AB12" gives the second
                // line "RefferalCodeAB12".
                String shareBody = "http://invite.example/app"+"\n"+"RefferalCode"+refferal;
                share.putExtra(Intent.EXTRA_SUBJECT,"Your subject here");
                share.putExtra(Intent.EXTRA_TEXT,shareBody);
                // The chooser lists every app that accepts a text/plain ACTION_SEND.
                startActivity(Intent.createChooser(share,"Share using"));

            }
        });




    }
}
