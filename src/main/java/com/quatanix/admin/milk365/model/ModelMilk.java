/*
 * A mutable product record. The list parsers build it through the no-argument constructor and the
 * setters, then hand it to the list adapters. Its first twenty-four fields match AddtocartModel in
 * name and order, so copying a product into a cart row maps straight across field by field. Two
 * fields have no counterpart there: delivery_type_, which comes from the server response, and
 * product_category, the category name looked up from p_c_ids.
 */
package com.quatanix.admin.milk365.model;

/**
 * One product of a product list. product_qty is the count in the user's cart ("0" when it
 * is not there) and product_quantity the pack label, e.g. "500 ml". Filled through the setters.
 */
public class ModelMilk {
    /**
     * Every field except order_type_count is a String that starts null. The setters store values
     * as given, without parsing or checking them.
     */
    private String product_id;
    private String p_c_ids;
    private String ps_ids;
    private String product_title;
    private String product_slug;
    private String product_price;
    /**
     * Compare it as text, or parse it before arithmetic. "0" means the product is not in the cart;
     * null means the setter was never called.
     */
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
    /**
     * delivery_type and delivery_type_ are separate fields. StoreFragment sets delivery_type to ""
     * and copies the response's delivery_type key into delivery_type_, or "" when that key is
     * absent.
     */
    private String delivery_type;
    private String order_type;
    /**
     * It is 0 until set; StoreFragment sets it to 1 for each product it parses.
     */
    private int order_type_count;
    private String product_total_price;
    private String delivery_type_;
    /**
     * Holds a category name, not an id. StoreFragment writes "" when p_c_ids has no known
     * category, and the top-selling adapter compares this text with "Milk" and "Curd".
     */
    private String product_category;

    /**
     * Leaves every String field null and order_type_count at 0, so reading a field before its
     * setter is called returns null or 0.
     */
    public ModelMilk() {
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getP_c_ids() {
        return p_c_ids;
    }

    public void setP_c_ids(String p_c_ids) {
        this.p_c_ids = p_c_ids;
    }

    public String getPs_ids() {
        return ps_ids;
    }

    public void setPs_ids(String ps_ids) {
        this.ps_ids = ps_ids;
    }

    public String getProduct_title() {
        return product_title;
    }

    public void setProduct_title(String product_title) {
        this.product_title = product_title;
    }

    public String getProduct_slug() {
        return product_slug;
    }

    public void setProduct_slug(String product_slug) {
        this.product_slug = product_slug;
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

    public String getProduct_location() {
        return product_location;
    }

    public void setProduct_location(String product_location) {
        this.product_location = product_location;
    }

    public String getProduct_image_url() {
        return product_image_url;
    }

    public void setProduct_image_url(String product_image_url) {
        this.product_image_url = product_image_url;
    }

    public String getProduct_quantity() {
        return product_quantity;
    }

    public void setProduct_quantity(String product_quantity) {
        this.product_quantity = product_quantity;
    }

    public String getBreand_ids() {
        return breand_ids;
    }

    public void setBreand_ids(String breand_ids) {
        this.breand_ids = breand_ids;
    }

    public String getProduct_active() {
        return product_active;
    }

    public void setProduct_active(String product_active) {
        this.product_active = product_active;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getProduct_ids() {
        return product_ids;
    }

    public void setProduct_ids(String product_ids) {
        this.product_ids = product_ids;
    }

    /**
     * The date setters take any text. StoreFragment passes "0000-00-00" to all three and "0" to
     * setDate_diffrence.
     */
    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setDelevery_date(String delevery_date) {
        this.delevery_date = delevery_date;
    }

    public void setDate_diffrence(String date_diffrence) {
        this.date_diffrence = date_diffrence;
    }

    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setOrder_type_count(int order_type_count) {
        this.order_type_count = order_type_count;
    }

    public void setProduct_total_price(String product_total_price) {
        this.product_total_price = product_total_price;
    }

    public void setDelivery_type_(String delivery_type_) {
        this.delivery_type_ = delivery_type_;
    }

    public String getProduct_category() {
        return product_category;
    }

    public void setProduct_category(String product_category) {
        this.product_category = product_category;
    }
}
