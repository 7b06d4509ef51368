/*
 * Shows the terms and conditions screen, reusing the shared header with its location icon and name
 * hidden and the title set to Terms and Conditions.
 */
package com.quatanix.admin.milk365.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatanix.admin.milk365.R;

public class Termsandconditions extends AppCompatActivity {
TextView dailogtext,locationname;
ImageView location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termsandconditions);
        dailogtext=findViewById(R.id.dailogtext);
        location=findViewById(R.id.location);
        locationname=findViewById(R.id.locationname);
        // INVISIBLE keeps the hidden views' space in the header layout.
        locationname.setVisibility(View.INVISIBLE);
        location.setVisibility(View.INVISIBLE);
        dailogtext.setText("Terms and Conditions");

    }
}
