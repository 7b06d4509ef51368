/*
 * An immutable value for one cart row. The constructor takes all twenty-four values in field
 * order, and every field has a getter but no setter, so changing a row means building a new
 * instance. The first twenty-four fields of ModelMilk have the same names in the same order, so a
 * product can be copied into this constructor field by field.
 */
package com.quatanix.admin.milk365.model;

/**
 * One row of the local cart table sub_product_list, in its column order.
 */
public class AddtocartModel {
    /**
     * Every field except order_type_count is a String. Prices, counts and dates are therefore
     * parsed, if at all, by the code that reads them.
     */
    private String product_id;
    private String p_c_ids;
    private String ps_ids;
    private String product_title;
    private String product_slug;
    private String product_price;
    private String product_qty;
    private String product_location;
    private String product_image_url;
    private String product_quantity;
    private String breand_ids;
    private String product_active;
    private String image_id;
    private String image_name;
    private String image_url;
    private String product_ids;
    private String start_date;
    private String end_date;
    private String delevery_date;
    private String date_diffrence;
    private String delivery_type;
    private String order_type;
    /**
     * The only int field. It holds whatever the caller passes; zero and negative values are not
     * checked.
     */
    private int order_type_count;
    private String product_total_price;

    /**
     * Twenty-three of the twenty-four parameters are Strings, so swapping two neighbours compiles
     * without error. For example, swapping product_qty and product_quantity (in ModelMilk, the
     * cart count and the pack label) stores each value in the other's field. Keep the argument
     * order in step with the field order.
     */
    public AddtocartModel(String product_id, String p_c_ids, String ps_ids, String product_title, String product_slug, String product_price, String product_qty, String product_location, String product_image_url, String product_quantity, String breand_ids, String product_active, String image_id, String image_name, String image_url, String product_ids, String start_date, String end_date, String delevery_date, String date_diffrence, String delivery_type, String order_type, int order_type_count, String product_total_price) {
        // References are stored as given, so a null argument stays null and its getter returns
        // null.
        this.product_id = product_id;
        this.p_c_ids = p_c_ids;
        this.ps_ids = ps_ids;
        this.product_title = product_title;
        this.product_slug = product_slug;
        this.product_price = product_price;
        this.product_qty = product_qty;
        this.product_location = product_location;
        this.product_image_url = product_image_url;
        this.product_quantity = product_quantity;
        this.breand_ids = breand_ids;
        this.product_active = product_active;
        this.image_id = image_id;
        this.image_name = image_name;
        this.image_url = image_url;
        this.product_ids = product_ids;
        this.start_date = start_date;
        this.end_date = end_date;
        this.delevery_date = delevery_date;
        this.date_diffrence = date_diffrence;
        this.delivery_type = delivery_type;
        this.order_type = order_type;
        this.order_type_count = order_type_count;
        this.product_total_price = product_total_price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getP_c_ids() {
        return p_c_ids;
    }

    public String getPs_ids() {
        return ps_ids;
    }

    public String getProduct_title() {
        return product_title;
    }

    public String getProduct_slug() {
        return product_slug;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getProduct_qty() {
        return product_qty;
    }

    public String getProduct_location() {
        return product_location;
    }

    public String getProduct_image_url() {
        return product_image_url;
    }

    public String getProduct_quantity() {
        return product_quantity;
    }

    public String getBreand_ids() {
        return breand_ids;
    }

    public String getProduct_active() {
        return product_active;
    }

    public String getImage_id() {
        return image_id;
    }

    public String getImage_name() {
        return image_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getProduct_ids() {
        return product_ids;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getDelevery_date() {
        return delevery_date;
    }

    public String getDate_diffrence() {
        return date_diffrence;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public String getOrder_type() {
        return order_type;
    }

    public int getOrder_type_count() {
        return order_type_count;
    }

    public String getProduct_total_price() {
        return product_total_price;
    }
}
