/*
 * Holds one product order as sixteen strings: number of days, delivery date and type, date
 * difference, start and end dates, extra quantity, order type, product id, image URL, price,
 * quantity, title, total price and weekend values. A single constructor sets every field, and each
 * field then has a getter and a setter. Nothing is derived here. difference_date,
 * product_total_price and weekend_total are stored as given, not computed from the dates, price or
 * quantity.
 */
package com.quatanix.admin.milk365.model;

public class OrderGenerationJsonObject {
    /**
     * Argument order puts nodays first and weekends last, which differs from the field declaration
     * order, so callers must follow this parameter list. Two strings swapped, such as
     * product_price and product_qty, compile and are stored under each other's names.
     */
    public OrderGenerationJsonObject(String nodays, String delevery_date, String delivery_type, String difference_date, String end_date, String extra_qty, String order_type, String product_id, String product_image_url, String product_price, String product_qty, String product_title, String product_total_price, String start_date, String weekend_total, String weekends) {
        this.delevery_date = delevery_date;
        this.delivery_type = delivery_type;
        this.difference_date = difference_date;
        this.end_date = end_date;
        this.extra_qty = extra_qty;
        this.order_type = order_type;
        this.product_id = product_id;
        this.product_image_url = product_image_url;
        this.product_price = product_price;
        this.product_qty = product_qty;
        this.product_title = product_title;
        this.product_total_price = product_total_price;
        this.start_date = start_date;
        this.weekend_total = weekend_total;
        this.weekends = weekends;
        // nodays is assigned last although it is the first argument; the order does not matter
        // because each line writes a separate field.
        this.nodays = nodays;
    }

    /**
     * Fields keep package access, so classes in this package can bypass the accessors.
     */
    String delevery_date, delivery_type, difference_date, end_date, extra_qty, order_type, product_id,nodays;

    public String getNodays() {
        return nodays;
    }

    public void setNodays(String nodays) {
        this.nodays = nodays;
    }

    public String getDelevery_date() {
        return delevery_date;
    }

    public void setDelevery_date(String delevery_date) {
        this.delevery_date = delevery_date;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }

    /**
     * difference_date is not worked out from start_date and end_date. Changing either date with
     * its setter leaves difference_date as it was, so the caller must update them together.
     */
    public String getDifference_date() {
        return difference_date;
    }

    public void setDifference_date(String difference_date) {
        this.difference_date = difference_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getExtra_qty() {
        return extra_qty;
    }

    public void setExtra_qty(String extra_qty) {
        this.extra_qty = extra_qty;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_image_url() {
        return product_image_url;
    }

    public void setProduct_image_url(String product_image_url) {
        this.product_image_url = product_image_url;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getProduct_qty() {
        return product_qty;
    }

    public void setProduct_qty(String product_qty) {
        this.product_qty = product_qty;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    /**
     * product_total_price is independent of product_price and product_qty. With price "30" and
     * quantity "2", the caller must store "60" itself, and setProduct_qty does not refresh it.
     */
    public String getProduct_total_price() {
        return product_total_price;
    }

    public void setProduct_total_price(String product_total_price) {
        this.product_total_price = product_total_price;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    /**
     * weekend_total and weekends are separate strings, and no link between them is enforced.
     */
    public String getWeekend_total() {
        return weekend_total;
    }

    public void setWeekend_total(String weekend_total) {
        this.weekend_total = weekend_total;
    }

    public String getWeekends() {
        return weekends;
    }

    public void setWeekends(String weekends) {
        this.weekends = weekends;
    }

    String product_image_url, product_price, product_qty, product_title, product_total_price, start_date, weekend_total, weekends;
}
