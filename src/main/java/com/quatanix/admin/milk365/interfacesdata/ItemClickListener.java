/*
 * Callback taking the clicked view and its position, with no range checks.
 */
package com.quatanix.admin.milk365.interfacesdata;

import android.view.View;

public interface ItemClickListener {

    void onClick(View view, int position);
}
