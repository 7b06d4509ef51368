/*
 * Shows the plans screen by inflating its layout and returning it unchanged, with no state and no
 * listeners.
 */
package com.quatanix.admin.milk365.fragmentsdata;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quatanix.admin.milk365.R;

public class Plans extends Fragment{

    @Nullable
    @Override

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_plans, container, false);
        return  view;
    }
}
