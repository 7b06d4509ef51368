/*
 * An immutable cart line built by a fifteen-argument constructor that takes only Strings.
 * Serialization is the only thing that reads it, so it needs no getters.
 */
package com.quatanix.admin.milk365.model;

/**
 * One cart line sent to the server as JSON (Gson), so the field names are the JSON keys.
 */
public class SendingCardItems {
    /**
     * Gson reads private fields by reflection. With Gson's default settings, a null field is left
     * out of the JSON rather than sent as null.
     */
    private String product_id;
    private String product_image_url;
    private String product_title;
    private String product_price;
    private String product_qty;
    private String delivery_type;
    private String start_date;
    private String end_date;
    /**
     * The JSON key here is difference_date, unlike the name date_diffrence in ModelMilk and
     * AddtocartModel. Renaming either field changes the key the server receives.
     */
    private String difference_date;
    private String extra_qty;
    private String weekend_total;
    private String weekends;
    private String order_type;
    private String delevery_date;
    private String product_total_price;

    /**
     * All parameters are Strings in one long list, so swapped arguments still compile. Each value
     * ends up under the JSON key of the field it is assigned to.
     */
    public SendingCardItems(String product_id, String product_image_url, String product_title, String product_price, String product_qty, String delivery_type, String start_date, String end_date, String difference_date, String extra_qty, String weekend_total, String weekends, String order_type, String delevery_date, String product_total_price) {
        this.product_id = product_id;
        this.product_image_url = product_image_url;
        this.product_title = product_title;
        this.product_price = product_price;
        this.product_qty = product_qty;
        this.delivery_type = delivery_type;
        this.start_date = start_date;
        this.end_date = end_date;
        this.difference_date = difference_date;
        this.extra_qty = extra_qty;
        this.weekend_total = weekend_total;
        this.weekends = weekends;
        this.order_type = order_type;
        this.delevery_date = delevery_date;
        this.product_total_price = product_total_price;
    }
}
