/*
 * A mutable holder for one cart line. The no-argument constructor leaves every field null, and the
 * parser fills the fields through the setters. Each of the nineteen fields has a setter, and
 * eleven of them also have a getter.
 */
package com.quatanix.admin.milk365.model;

/**
 * One line of the user's cart as user_cart_data returns it. product_qty is the count and p_qty
 * the pack label. Filled through the setters.
 */
public class CartPageObject {
    /**
     * Every field is a String, including the ids, totals, day count and dates, so callers must
     * parse them before doing arithmetic. A field whose setter was never called stays null.
     */
    private String cart_id;
    private String order_id;
    private String product_id;
    private String product_qty;
    private String user_id;
    private String delivery_type;
    private String order_type;
    private String start_date;
    private String end_date;
    /**
     * no_of_days is kept as text, so any code that needs it as a number must handle null or
     * non-numeric values itself.
     */
    private String no_of_days;
    private String delivery_date;
    private String product_name;
    private String product_price;
    private String p_qty;
    /**
     * gtotal and stotal are stored exactly as received; nothing in this class computes them or
     * checks them against product_price and product_qty.
     */
    private String gtotal;
    private String stotal;
    private String product_image;
    private String add_date;
    private String cart_data_status;

    /**
     * Leaves all nineteen fields null; this class has no constructor that fills them.
     */
    public CartPageObject() {
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_qty() {
        return product_qty;
    }

    public void setProduct_qty(String product_qty) {
        this.product_qty = product_qty;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getNo_of_days() {
        return no_of_days;
    }

    public void setNo_of_days(String no_of_days) {
        this.no_of_days = no_of_days;
    }

    public String getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getP_qty() {
        return p_qty;
    }

    public void setP_qty(String p_qty) {
        this.p_qty = p_qty;
    }

    public void setGtotal(String gtotal) {
        this.gtotal = gtotal;
    }

    public void setStotal(String stotal) {
        this.stotal = stotal;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public void setCart_data_status(String cart_data_status) {
        this.cart_data_status = cart_data_status;
    }
}
