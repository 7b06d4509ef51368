/*
 * Builds the profile screen: it inflates a layout, fills in the stored name and phone number from
 * the "logindetails" preferences, and turns the menu rows into buttons that each open another
 * activity. Most rows get their own anonymous click listener inside onCreateView. The support-chat
 * and vacation rows share the fragment's own onClick, which picks the target by view id. The
 * header shared with other screens is reused with its location icon and label hidden and its title
 * set to "Profile". No state is kept between taps, since each one only starts a new activity.
 */
package com.quatanix.admin.milk365.fragmentsdata;

import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.Utills.BaseApplication;
import com.quatanix.admin.milk365.app.CustomerActivity;
import com.quatanix.admin.milk365.app.NewPassword;
import com.quatanix.admin.milk365.app.OrderHestory;
import com.quatanix.admin.milk365.app.ProfileAddress;
import com.quatanix.admin.milk365.app.ReferalCode;
import com.quatanix.admin.milk365.app.Settings;
import com.quatanix.admin.milk365.app.Termsandconditions;
import com.quatanix.admin.milk365.app.VacationActivity;
import com.livechatinc.inappchat.ChatWindowActivity;

import java.util.List;

import static android.content.Context.MODE_PRIVATE;

public class Me extends Fragment implements View.OnClickListener {

    public static final String LIVECHAT_SUPPORT_LICENCE_NR = "LIVECHAT_LICENCE_PLACEHOLDER";
    LinearLayout invitefriends, settings, address, support, orderhistory, ml5, ml6, ml7, supportChart, vacationLayout;

    /**
     * Header and profile text views; mename and menumber show the uname and number values read
     * from preferences.
     */
    TextView menumber, mename, dailogtext, locationname;
    String uname, number, refferal;
    public String latitude;
    ImageView location;
    public String longitude;
    AlertDialog.Builder alert;
    AlertDialog dialog;
    Geocoder geocoder;
    List<Address> addresses;

    double l1,l2;
    SharedPreferences sharedPreferences;
    public static String result;

    @Nullable
    @Override

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        invitefriends = view.findViewById(R.id.ml3);
        settings = view.findViewById(R.id.ml2);
        address = view.findViewById(R.id.ml9);
        support = view.findViewById(R.id.ml4);
        ml5 = view.findViewById(R.id.ml5);
        ml6 = view.findViewById(R.id.ml6);
        ml7 = view.findViewById(R.id.ml7);
        supportChart = view.findViewById(R.id.support_chat);
        vacationLayout = view.findViewById(R.id.vacation_history);
        // These two rows use this fragment as their listener, so every target for them must be
        // handled in the switch in onClick.
        vacationLayout.setOnClickListener(this);
        supportChart.setOnClickListener(this);
        sharedPreferences=getActivity().getSharedPreferences("logindetails",MODE_PRIVATE);
        refferal = sharedPreferences.getString("register_referral", null);
         dailogtext=view.findViewById(R.id.dailogtext);
        location=view.findViewById(R.id.location);
        locationname=view.findViewById(R.id.locationname);
      // The shared header carries a location icon and label that this screen hides; INVISIBLE
      // keeps their space, so the title does not shift.
      locationname.setVisibility(View.INVISIBLE);
      location.setVisibility(View.INVISIBLE);
      dailogtext.setText("Profile");

        orderhistory = view.findViewById(R.id.orderhistory);
        mename = view.findViewById(R.id.mename);
        menumber = view.findViewById(R.id.menumber);
        sharedPreferences=getActivity().getSharedPreferences("logindetails",MODE_PRIVATE);
        // Both reads default to null when the key was never written, and setText(null) then leaves
        // the view empty instead of failing.
        uname = sharedPreferences.getString("sname", null);
        number = sharedPreferences.getString("snoumber", null);
        mename.setText(uname);
        menumber.setText(number);

        // Each listener below starts one screen with an explicit intent built from getActivity(),
        // so the fragment must be attached when a row is tapped.
        orderhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), OrderHestory.class);
                startActivity(intent);
            }
        });
        invitefriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ReferalCode.class);
                startActivity(intent);

            }
        });
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Settings.class);
                startActivity(intent);
            }
        });
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ProfileAddress.class);
                startActivity(intent);
            }
        });

        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CustomerActivity.class);
                startActivity(intent);
            }
        });

        ml7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), Termsandconditions.class);
                startActivity(intent);
            }
        });
        ml5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewPassword.class);
                startActivity(intent);
            }
        });

        return view;

    }

    /**
     * Dispatches only the rows registered with this fragment as listener; any other id matches no
     * case and nothing happens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.support_chat:
                Intent intent = new Intent(getActivity(), ChatWindowActivity.class);
                // The chat window configuration from BaseApplication is passed as intent extras so
                // the chat activity starts with those settings.
                intent.putExtras(BaseApplication.getChatWindowConfiguration().asBundle());
                startActivity(intent);
                break;
            case R.id.vacation_history:
                startActivity(new Intent(getActivity(), VacationActivity.class));
                break;
        }
    }
}
