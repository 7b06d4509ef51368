/*
 * Holds one order-history entry as thirty-four strings. They cover product, quantity and price,
 * delivery and order types, dates, several status values, totals, a registered address with
 * wallet, a delivery address and order ids. An entry can be built empty and filled through
 * setters, or filled in one call through the full constructor. Every field has a getter and a
 * setter that read or replace that field alone. No value is computed, converted or checked, so
 * totals and addresses come back exactly as supplied, null included.
 */
package com.quatanix.admin.milk365.model;

public class OrderHestoryModel {

    /**
     * Fields have package access, so other classes in this package may read or write them without
     * the accessors.
     */
    String product_name;
    String product_image;
    String p_qty;
    String product_price;
    String delivery_type;
    String order_type;
    /**
     * recharge is free text with no link to the wallet or totals fields below.
     */
    String recharge;
    String delivery_date;
    String start_date;
    String end_date;
    /**
     * order_status here, status below and delivery_status at the end are three separate fields.
     * Setting one leaves the others as they were, so keeping them in agreement is up to the
     * caller.
     */
    String order_status;
    String grand_total;
    String razorid;
    String status;
    /**
     * The register_ group is one address and wallet set, and the deliver_ group below is a second.
     * Nothing copies between them; for example, setRegister_city does not change deliver_city.
     */
    String register_wallet;
    String register_state;
    String register_country;
    String register_city;
    String register_street;
    String register_zip;
    String register_apartment;
    String register_doorno;
    /**
     * register_complete_address is stored alongside the separate parts rather than joined from
     * them, so after setRegister_street it can still show the old street.
     */
    String register_complete_address;
    /**
     * sub_total, product_total_price, total_amount and grand_total are independent text values.
     * With two items at "25" each, nothing here sets sub_total to "50"; the caller must.
     */
    String sub_total;
    String product_total_price;
    String total_amount;
    /**
     * The deliver_ group uses deliver_door_no while the register_ group uses register_doorno; each
     * accessor name follows its own field.
     */
    String deliver_area;
    String deliver_door_no;
    String deliver_address;
    String deliver_apartment;
    String deliver_city;
    String deliver_pincode;
    /**
     * order_ids is held as one string; no list form or splitting is provided here.
     */
    String order_ids;
    String delivery_status;

    /**
     * Leaves all thirty-four fields null, so each getter returns null until its setter is called.
     */
    public OrderHestoryModel() {
    }

    /**
     * Takes thirty-four positional string arguments, assigned in the same order as the fields are
     * declared. Because all share one type, a swap such as start_date with end_date compiles and
     * stores each under the other's name.
     */
    public OrderHestoryModel(String product_name, String product_image, String p_qty, String product_price, String delivery_type, String order_type, String recharge, String delivery_date, String start_date, String end_date, String order_status, String grand_total, String razorid, String status, String register_wallet, String register_state, String register_country, String register_city, String register_street, String register_zip, String register_apartment, String register_doorno, String register_complete_address, String sub_total, String product_total_price, String total_amount, String deliver_area, String deliver_door_no, String deliver_address, String deliver_apartment, String deliver_city, String deliver_pincode, String order_ids, String delivery_status) {
        this.product_name = product_name;
        this.product_image = product_image;
        this.p_qty = p_qty;
        this.product_price = product_price;
        this.delivery_type = delivery_type;
        this.order_type = order_type;
        this.recharge = recharge;
        this.delivery_date = delivery_date;
        this.start_date = start_date;
        this.end_date = end_date;
        this.order_status = order_status;
        this.grand_total = grand_total;
        this.razorid = razorid;
        this.status = status;
        this.register_wallet = register_wallet;
        this.register_state = register_state;
        this.register_country = register_country;
        this.register_city = register_city;
        this.register_street = register_street;
        this.register_zip = register_zip;
        this.register_apartment = register_apartment;
        this.register_doorno = register_doorno;
        this.register_complete_address = register_complete_address;
        this.sub_total = sub_total;
        this.product_total_price = product_total_price;
        this.total_amount = total_amount;
        this.deliver_area = deliver_area;
        this.deliver_door_no = deliver_door_no;
        this.deliver_address = deliver_address;
        this.deliver_apartment = deliver_apartment;
        this.deliver_city = deliver_city;
        this.deliver_pincode = deliver_pincode;
        this.order_ids = order_ids;
        this.delivery_status = delivery_status;
    }

    /**
     * Accessors for the last-declared fields come first; their position in the class has no
     * effect.
     */
    public String getDelivery_status() {
        return delivery_status;
    }

    public void setDelivery_status(String delivery_status) {
        this.delivery_status = delivery_status;
    }

    public String getOrder_ids() {
        return order_ids;
    }

    public void setOrder_ids(String order_ids) {
        this.order_ids = order_ids;
    }

    public String getDeliver_apartment() {
        return deliver_apartment;
    }

    public void setDeliver_apartment(String deliver_apartment) {
        this.deliver_apartment = deliver_apartment;
    }

    public String getDeliver_city() {
        return deliver_city;
    }

    public void setDeliver_city(String deliver_city) {
        this.deliver_city = deliver_city;
    }

    public String getDeliver_pincode() {
        return deliver_pincode;
    }

    public void setDeliver_pincode(String deliver_pincode) {
        this.deliver_pincode = deliver_pincode;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    /**
     * p_qty and product_price are kept as text, so a quantity such as "2" must be parsed before
     * any multiplication.
     */
    public String getP_qty() {
        return p_qty;
    }

    public void setP_qty(String p_qty) {
        this.p_qty = p_qty;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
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

    /**
     * Returns the stored recharge text; reading or setting it does not touch register_wallet.
     */
    public String getRecharge() {
        return recharge;
    }

    public void setRecharge(String recharge) {
        this.recharge = recharge;
    }

    public String getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getGrand_total() {
        return grand_total;
    }

    public void setGrand_total(String grand_total) {
        this.grand_total = grand_total;
    }

    /**
     * razorid is returned exactly as set; nothing here links it to grand_total or order_status.
     */
    public String getRazorid() {
        return razorid;
    }

    public void setRazorid(String razorid) {
        this.razorid = razorid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRegister_wallet() {
        return register_wallet;
    }

    public void setRegister_wallet(String register_wallet) {
        this.register_wallet = register_wallet;
    }

    public String getRegister_state() {
        return register_state;
    }

    public void setRegister_state(String register_state) {
        this.register_state = register_state;
    }

    public String getRegister_country() {
        return register_country;
    }

    public void setRegister_country(String register_country) {
        this.register_country = register_country;
    }

    public String getRegister_city() {
        return register_city;
    }

    public void setRegister_city(String register_city) {
        this.register_city = register_city;
    }

    public String getRegister_street() {
        return register_street;
    }

    public void setRegister_street(String register_street) {
        this.register_street = register_street;
    }

    public String getRegister_zip() {
        return register_zip;
    }

    public void setRegister_zip(String register_zip) {
        this.register_zip = register_zip;
    }

    public String getRegister_apartment() {
        return register_apartment;
    }

    public void setRegister_apartment(String register_apartment) {
        this.register_apartment = register_apartment;
    }

    public String getRegister_doorno() {
        return register_doorno;
    }

    public void setRegister_doorno(String register_doorno) {
        this.register_doorno = register_doorno;
    }

    public String getRegister_complete_address() {
        return register_complete_address;
    }

    public void setRegister_complete_address(String register_complete_address) {
        this.register_complete_address = register_complete_address;
    }

    public String getSub_total() {
        return sub_total;
    }

    public void setSub_total(String sub_total) {
        this.sub_total = sub_total;
    }

    public String getProduct_total_price() {
        return product_total_price;
    }

    public void setProduct_total_price(String product_total_price) {
        this.product_total_price = product_total_price;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getDeliver_area() {
        return deliver_area;
    }

    public void setDeliver_area(String deliver_area) {
        this.deliver_area = deliver_area;
    }

    public String getDeliver_door_no() {
        return deliver_door_no;
    }

    public void setDeliver_door_no(String deliver_door_no) {
        this.deliver_door_no = deliver_door_no;
    }

    public String getDeliver_address() {
        return deliver_address;
    }

    /**
     * Changes only deliver_address; deliver_area, deliver_door_no, deliver_apartment, deliver_city
     * and deliver_pincode stay as they were.
     */
    public void setDeliver_address(String deliver_address) {
        this.deliver_address = deliver_address;
    }

}
