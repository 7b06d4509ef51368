/*
 * Holds one vacation history record as eleven String values, with a getter and setter for each.
 * These cover ids, a from/to date range, a suspended quantity, statuses, wallet values and a
 * product name. Nothing here parses, validates or relates the values. Date and quantity handling
 * is left to whoever reads them.
 */
package com.quatanix.admin.milk365.model;

public class VacationHistoryModel {
    /**
     * The fields have package-private access, so classes in this package can read or write them
     * without going through the accessors.
     */
    String history_id;
    /**
     * from_date and to_date are raw text; nothing checks that they are valid dates or that
     * from_date comes first.
     */
    String from_date;
    String to_date;
    /**
     * The quantity is kept as text, and nothing here ensures it is numeric.
     */
    String suspended_qnty;
    String history_status;
    String order_ids;
    String user_ids;
    String other;
    String wallet;
    String wallet_status;
    String product_name;

    /**
     * All eleven parameters are Strings assigned in declaration order, so swapping two arguments
     * compiles silently; null is stored as given.
     */
    public VacationHistoryModel(String history_id, String from_date, String to_date, String suspended_qnty, String history_status, String order_ids, String user_ids, String other, String wallet, String wallet_status, String product_name) {
        this.history_id = history_id;
        this.from_date = from_date;
        this.to_date = to_date;
        this.suspended_qnty = suspended_qnty;
        this.history_status = history_status;
        this.order_ids = order_ids;
        this.user_ids = user_ids;
        this.other = other;
        this.wallet = wallet;
        this.wallet_status = wallet_status;
        this.product_name = product_name;
    }

    public String getHistory_id() {
        return history_id;
    }

    /**
     * Every setter in this class stores its argument without checks, including null or empty
     * input.
     */
    public void setHistory_id(String history_id) {
        this.history_id = history_id;
    }

    public String getFrom_date() {
        return from_date;
    }

    public void setFrom_date(String from_date) {
        this.from_date = from_date;
    }

    public String getTo_date() {
        return to_date;
    }

    public void setTo_date(String to_date) {
        this.to_date = to_date;
    }

    public String getSuspended_qnty() {
        return suspended_qnty;
    }

    public void setSuspended_qnty(String suspended_qnty) {
        this.suspended_qnty = suspended_qnty;
    }

    public String getHistory_status() {
        return history_status;
    }

    public void setHistory_status(String history_status) {
        this.history_status = history_status;
    }

    public String getOrder_ids() {
        return order_ids;
    }

    public void setOrder_ids(String order_ids) {
        this.order_ids = order_ids;
    }

    public String getUser_ids() {
        return user_ids;
    }

    public void setUser_ids(String user_ids) {
        this.user_ids = user_ids;
    }
    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }
    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    /**
     * wallet and wallet_status are separate fields, and nothing here keeps them consistent with
     * each other.
     */
    public String getWallet_status() {
        return wallet_status;
    }

    public void setWallet_status(String wallet_status) {
        this.wallet_status = wallet_status;
    }

    public String getProduct_name() {
        return product_name;
    }

    /**
     * Changing product_name does not touch any other field of the record.
     */
    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }
}
