package com.quatanix.admin.milk365.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.quatanix.admin.milk365.AppTestBase;
import com.quatanix.admin.milk365.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SignUpTest extends AppTestBase {

    @Test
    public void areasComeFromTheStandIn() throws Exception {
        final Area area = Robolectric.buildActivity(Area.class).setup().get();
        final Spinner spinner = (Spinner) area.findViewById(R.id.autoCompleteTextView);
        waitFor(() -> spinner.getAdapter() != null);
        assertEquals(server.state().areas.size() + 1, spinner.getAdapter().getCount());
        assertTrue(spinner.getAdapter().getCount() > 1);
    }
}
