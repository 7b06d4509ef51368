package com.quatanix.admin.milk365.app;

import android.app.Activity;

/**
 * Payment screen; the order screens use its simple name as their log tag.
 */
public class PaymentActivity extends Activity {
}
