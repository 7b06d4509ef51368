/*
 * Groups ten strings for one order line: name, quantity, price, sub-total, grand total, total
 * amount, door number, area, address and razorid. The fields are public and also have getters and
 * setters, so direct writes and setter calls change the same storage interchangeably. No value is
 * computed from another, so totals must be supplied already worked out.
 */
package com.quatanix.admin.milk365.model;

public class OrderDetailsSqldataHelper {

    /**
     * Takes ten positional string arguments in the same order as the fields. Passing price where
     * quantity is expected compiles and stores the two values swapped.
     */
    public OrderDetailsSqldataHelper(String name, String quantity, String price, String sub_total, String grand_total, String total_amount, String deliver_doorno, String deliver_area, String deliver_adrees, String razorid) {
        this.name = name;
        this.quantity = quantity;
        this.price = price;
        this.sub_total = sub_total;
        this.grand_total = grand_total;
        this.total_amount = total_amount;
        this.deliver_doorno = deliver_doorno;
        this.deliver_area = deliver_area;
        this.deliver_adrees = deliver_adrees;
        this.razorid = razorid;
    }

    public String name;
    public String quantity;
    public String price;
    /**
     * sub_total, grand_total and total_amount are independent. For example, with quantity "2" and
     * price "25", nothing here sets sub_total to "50"; the caller must store it.
     */
    public String sub_total;
    public String grand_total;
    public String total_amount;
    public String deliver_doorno;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSub_total() {
        return sub_total;
    }

    public void setSub_total(String sub_total) {
        this.sub_total = sub_total;
    }

    public String getGrand_total() {
        return grand_total;
    }

    public void setGrand_total(String grand_total) {
        this.grand_total = grand_total;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getDeliver_doorno() {
        return deliver_doorno;
    }

    public void setDeliver_doorno(String deliver_doorno) {
        this.deliver_doorno = deliver_doorno;
    }

    public String getDeliver_area() {
        return deliver_area;
    }

    public void setDeliver_area(String deliver_area) {
        this.deliver_area = deliver_area;
    }

    public String getDeliver_adrees() {
        return deliver_adrees;
    }

    public void setDeliver_adrees(String deliver_adrees) {
        this.deliver_adrees = deliver_adrees;
    }

    public String getRazorid() {
        return razorid;
    }

    public void setRazorid(String razorid) {
        this.razorid = razorid;
    }

    /**
     * These are declared after the accessors but are set by the constructor like the rest;
     * declaration position has no effect on the object.
     */
    public String deliver_area;
    public String deliver_adrees;
    public String razorid;
}
