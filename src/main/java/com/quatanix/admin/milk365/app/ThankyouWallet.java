package com.quatanix.admin.milk365.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.quatanix.admin.milk365.R;

/**
 * Shown after money was added to the wallet. Its callers pass no extras; the button and Back
 * return to DashBoard.
 */
public class ThankyouWallet extends AppCompatActivity {

    Button thankyou_wallet_home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou_wallet);

        thankyou_wallet_home = (Button) findViewById(R.id.thankyou_wallet_home);
        thankyou_wallet_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Login.openDashBoard(this);
        finish();
    }
}
