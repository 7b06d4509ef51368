/*
 * Holds one coupon as nine strings: id, code, percentage, rupee amount, booking days, days,
 * description, status and applied status. The nine-argument constructor sets every field, and each
 * field then has a getter and a setter that read or replace it with no checks or conversion.
 */
package com.quatanix.admin.milk365.model;

public class ApplyCuponModel {

    /**
     * Arguments bind by position, and this order differs from the order of the field declarations
     * below. Swapping two adjacent strings, such as coupon_percentage and coupon_rupees, compiles
     * but stores each value under the other's name.
     */
    public ApplyCuponModel(String coupon_id, String coupon_code, String coupon_percentage, String coupon_rupees, String booking_days, String days, String desc, String coupon_status, String applyed_coupon_status) {
        this.coupon_id = coupon_id;
        this.coupon_code = coupon_code;
        this.coupon_percentage = coupon_percentage;
        this.coupon_rupees = coupon_rupees;
        this.booking_days = booking_days;
        this.days = days;
        this.desc = desc;
        this.coupon_status = coupon_status;
        this.applyed_coupon_status = applyed_coupon_status;
    }

    String coupon_id;
    String booking_days;

    public String getBooking_days() {
        return booking_days;
    }

    public void setBooking_days(String booking_days) {
        this.booking_days = booking_days;
    }

    public String getApplyed_coupon_status() {
        return applyed_coupon_status;
    }

    public void setApplyed_coupon_status(String applyed_coupon_status) {
        this.applyed_coupon_status = applyed_coupon_status;
    }

    String applyed_coupon_status;
    /**
     * Percentage and rupee values are kept as text, so any arithmetic needs the caller to parse
     * them first. A null or unparseable string passes through this class untouched.
     */
    String coupon_percentage;
    String coupon_code;
    String coupon_rupees;

    public String getCoupon_rupees() {
        return coupon_rupees;
    }

    public void setCoupon_rupees(String coupon_rupees) {
        this.coupon_rupees = coupon_rupees;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    String days;
    String desc;

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getCoupon_percentage() {
        return coupon_percentage;
    }

    public void setCoupon_percentage(String coupon_percentage) {
        this.coupon_percentage = coupon_percentage;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getCoupon_status() {
        return coupon_status;
    }

    public void setCoupon_status(String coupon_status) {
        this.coupon_status = coupon_status;
    }

    String coupon_status;


}
