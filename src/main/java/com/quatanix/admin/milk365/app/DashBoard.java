/*
 * Hosts the main tabbed screen, where a bottom navigation bar swaps one of five fragments into a
 * single container. onCreate first reads two preference files. It sends the user to Login when no
 * password is stored, or to Area when no phone number is stored, and then shows the store
 * fragment. Each tab selection runs its own replace transaction and pushes it onto the back stack.
 * Back from any other tab returns to the store tab, and back from the store tab sends the app to
 * the home screen and ends the process.
 */
package com.quatanix.admin.milk365.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.quatanix.admin.milk365.R;
import com.quatanix.admin.milk365.fragmentsdata.Me;
import com.quatanix.admin.milk365.fragmentsdata.MyOrders;
import com.quatanix.admin.milk365.fragmentsdata.Store;
import com.quatanix.admin.milk365.fragmentsdata.StoreFragment;
import com.quatanix.admin.milk365.fragmentsdata.Vacation;
import com.quatanix.admin.milk365.fragmentsdata.Wallet;
import com.quatanix.admin.milk365.sql.MyDBHandler;

public class DashBoard extends AppCompatActivity {
    TextView locationname;

    /**
     * Each fragment is created once along with the activity and the same instance is reused on
     * every tab switch.
     */
    Fragment store = new Store();
    Fragment vacation = new Vacation();
    Fragment wallet = new Wallet();
    Fragment me = new Me();
    Fragment myOrders = new MyOrders();
    Fragment storeFragment = new StoreFragment();

    FragmentManager fragmentManager = getSupportFragmentManager();
    Fragment active = store;
BottomNavigationView navigation;
    private FragmentTransaction ft;
    MyDBHandler dbHandler;
    SharedPreferences sharedPreferences;
    SharedPreferences sharedPreferences1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ft = getSupportFragmentManager().beginTransaction();
        sharedPreferences = getSharedPreferences("logindetails", Context.MODE_PRIVATE);
        String password = sharedPreferences.getString("password", null);
        // The condition holds exactly when no password is saved, so an empty saved password does
        // not trigger the redirect.
        if (sharedPreferences != null && password == null && password != "") {
            Intent intent = new Intent(this, Login.class);
            // CLEAR_TASK together with NEW_TASK starts Login in a fresh task, so back from Login
            // cannot return to this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        }
        sharedPreferences1 = getSharedPreferences("phonedata", Context.MODE_PRIVATE);
        String userphonenumber = sharedPreferences1.getString("userphonenumber", null);
        // This is the same test applied to the stored phone number: a missing number leads to Area
        // in a new task.
        if (sharedPreferences1 != null && userphonenumber == null && userphonenumber != "") {
            Intent intent = new Intent(this, Area.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
        ft = getSupportFragmentManager().beginTransaction();
        // The first screen is storeFragment, the same instance the store tab uses, so selecting
        // that tab replaces it with itself.
        ft.replace(R.id.fragment_container, storeFragment);
        // Every transaction, this one included, is pushed under the name back, so the stack grows
        // by one entry per tab tap.
        ft.addToBackStack("back");
        ft.commit();
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            switch (item.getItemId()) {
                case R.id.navigation_wallet:
                    ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.fragment_container, wallet);
                    ft.addToBackStack("back");
                    ft.commit();
                    // Returning true lets the bar mark the item as selected. The false at the end
                    // leaves any unknown item unselected.
                    return true;
                case R.id.navigation_delivary:
                    ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.fragment_container, myOrders);
                    ft.addToBackStack("back");
                    ft.commit();
                    return true;
                case R.id.navigation_me:
                    ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.fragment_container, me);
                    ft.addToBackStack("back");
                    ft.commit();
                    return true;

                case R.id.navigation_store:
                    ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.fragment_container, storeFragment);
                    ft.addToBackStack("back");
                    ft.commit();
                    return true;

                case R.id.navigation_vacation:
                    ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.fragment_container, vacation);
                    ft.addToBackStack("back");
                    ft.commit();
                    return true;

            }
            return false;
        }
    };
    @Override
    public void onBackPressed() {
        // On the store tab, back leaves the app: the home screen is launched, the activity
        // finishes and the process stops with System.exit(0).
        if(navigation.getSelectedItemId() == R.id.navigation_store)
        {
            super.onBackPressed();
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startMain);
            this.finish();
            System.exit(0);
        }
        else
        {
            // Selecting the store tab in code triggers the listener above, which swaps in
            // storeFragment. From any other tab, back therefore goes to the store instead of
            // popping the back stack.
            navigation.setSelectedItemId(R.id.navigation_store);
        }
    }
}
