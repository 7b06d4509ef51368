/*
 * An immutable record for one subscription row. The constructor takes all eleven values as Strings
 * in field order, and each field is exposed through a getter with no setter, so a changed vacation
 * state means building a new instance.
 */
package com.quatanix.admin.milk365.model;

/**
 * One subscription with its vacation (suspended) dates, as set_vacation2 returns it.
 */
public class VacationModel {
    private String product_name;
    private String product_quantity;
    private String start_date;
    private String end_date;
    private String set_vacation;
    /**
     * order_id and od_id are separate fields; both are passed in and returned unchanged, so keep
     * them apart when building an instance.
     */
    private String order_id;
    /**
     * The suspended dates are kept as text, separate from start_date and end_date. They are
     * returned exactly as passed, including null.
     */
    private String suspended_start_date;
    private String suspended_end_date;
    private String product_image;
    private String od_id;
    private String onVacation;

    /**
     * Eleven String parameters in a row, so swapping neighbours such as start_date and
     * suspended_start_date compiles and stores each value in the wrong field.
     */
    public VacationModel(String product_name, String product_quantity, String start_date, String end_date, String set_vacation, String order_id, String suspended_start_date, String suspended_end_date, String product_image, String od_id, String onVacation) {
        this.product_name = product_name;
        this.product_quantity = product_quantity;
        this.start_date = start_date;
        this.end_date = end_date;
        this.set_vacation = set_vacation;
        this.order_id = order_id;
        this.suspended_start_date = suspended_start_date;
        this.suspended_end_date = suspended_end_date;
        this.product_image = product_image;
        this.od_id = od_id;
        this.onVacation = onVacation;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_quantity() {
        return product_quantity;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getSet_vacation() {
        return set_vacation;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getSuspended_start_date() {
        return suspended_start_date;
    }

    public String getSuspended_end_date() {
        return suspended_end_date;
    }

    public String getProduct_image() {
        return product_image;
    }

    public String getOd_id() {
        return od_id;
    }

    public String getOnVacation() {
        return onVacation;
    }
}
