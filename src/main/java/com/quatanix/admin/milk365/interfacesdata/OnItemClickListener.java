package com.quatanix.admin.milk365.interfacesdata;

import android.view.View;

public interface OnItemClickListener {

    /**
     * Despite the parameter name viewId, the first argument is a View, not an id.
     */
    void onClick(View viewId, int position);
}
