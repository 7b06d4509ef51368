package com.quatanix.admin.milk365.interfacesdata;

import android.view.View;

public interface OnItemClickListener {

    /**
     * Receives the clicked view and its position.
     */
    void onClick(View view, int position);
}
