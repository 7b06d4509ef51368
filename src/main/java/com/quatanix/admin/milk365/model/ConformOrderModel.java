/*
 * Four coupon strings, set through the constructor and read through getters; the fields are public
 * too, so callers may also change them directly.
 */
package com.quatanix.admin.milk365.model;

/**
 * Plain holder for one confirmed-order coupon row, as MyDBHandler.conformOrderInsertingData
 * stores it.
 */
public class ConformOrderModel {
    public String coupon_id;
    public String coupon_percentage;
    public String coupon_code;
    public String coupon_status;

    /**
     * Stores each argument as given, with no parsing or checks, so a null or non-numeric
     * percentage stays as it is.
     */
    public ConformOrderModel(String coupon_id, String coupon_percentage, String coupon_code, String coupon_status) {
        this.coupon_id = coupon_id;
        this.coupon_percentage = coupon_percentage;
        this.coupon_code = coupon_code;
        this.coupon_status = coupon_status;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getCoupon_percentage() {
        return coupon_percentage;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public String getCoupon_status() {
        return coupon_status;
    }
}
