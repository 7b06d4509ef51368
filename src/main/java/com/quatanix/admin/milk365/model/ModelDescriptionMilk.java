/*
 * A read-only product view of six String fields. The class declares no constructor or setter, so
 * the fields start null, and each getter returns null unless the field gets a value from outside
 * this class.
 */
package com.quatanix.admin.milk365.model;

/**
 * One product as the description list shows it.
 */
public class ModelDescriptionMilk {
    private String product_id;
    private String product_title;
    private String product_quantity;
    private String product_price;
    private String product_qty;
    private String product_image_url;

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_title() {
        return product_title;
    }

    public String getProduct_quantity() {
        return product_quantity;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getProduct_qty() {
        return product_qty;
    }

    public String getProduct_image_url() {
        return product_image_url;
    }
}
