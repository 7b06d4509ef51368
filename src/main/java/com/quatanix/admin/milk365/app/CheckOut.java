package com.quatanix.admin.milk365.app;

/**
 * Checkout state shared with Thankyou. thankyoureporid holds "tokenapplied" when an offer was
 * applied to the order, which makes Thankyou show its offer panel.
 */
public class CheckOut {
    public static String thankyoureporid;
}
