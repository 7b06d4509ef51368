/*
 * Shows the subscription screen by inflating its layout, with no further setup.
 */
package com.quatanix.admin.milk365.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.quatanix.admin.milk365.R;

public class Subscription extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
    }
}
