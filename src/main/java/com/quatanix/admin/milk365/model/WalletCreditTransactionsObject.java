/*
 * Holds one wallet transaction as plain text. Every field is a String with its own setter, so
 * amounts and dates are stored exactly as given and are never parsed or checked here. An instance
 * is built with the empty constructor and filled one setter at a time. A field whose setter is
 * never called stays null, and its getter then returns null.
 */
package com.quatanix.admin.milk365.model;

/**
 * One wallet transaction, as a Razorpay top-up or a vacation refund. Filled through the setters.
 */
public class WalletCreditTransactionsObject {
    /**
     * wallet_id, user_ids, razorpay_amount, transaction_amount, added_by, p_qty and mode have
     * setters only, so a caller can store them but cannot read them back through this class.
     */
    private String wallet_id;
    private String user_ids;
    /**
     * Two dates are kept, wallet_date and transaction_date, each in whatever text format the
     * caller passes.
     */
    private String wallet_points;
    private String wallet_date;
    /**
     * The three razorpay_ fields keep the Razorpay payment's id, amount and status as passed in,
     * with no check that they agree with each other or with the wallet fields.
     */
    private String razorpay_id;
    private String razorpay_amount;
    private String razorpay_status;
    private String transaction_date;
    private String transaction_amount;
    private String description;
    private String added_by;
    private String status;
    private String product_name;
    private String order_id;
    private String p_qty;
    private String mode;

    public WalletCreditTransactionsObject() {
    }

    public void setWallet_id(String wallet_id) {
        this.wallet_id = wallet_id;
    }

    public void setUser_ids(String user_ids) {
        this.user_ids = user_ids;
    }

    public String getWallet_points() {
        return wallet_points;
    }

    public void setWallet_points(String wallet_points) {
        this.wallet_points = wallet_points;
    }

    public String getWallet_date() {
        return wallet_date;
    }

    public void setWallet_date(String wallet_date) {
        this.wallet_date = wallet_date;
    }

    public String getRazorpay_id() {
        return razorpay_id;
    }

    public void setRazorpay_id(String razorpay_id) {
        this.razorpay_id = razorpay_id;
    }

    public void setRazorpay_amount(String razorpay_amount) {
        this.razorpay_amount = razorpay_amount;
    }

    public String getRazorpay_status() {
        return razorpay_status;
    }

    public void setRazorpay_status(String razorpay_status) {
        this.razorpay_status = razorpay_status;
    }

    public String getTransaction_date() {
        return transaction_date;
    }

    public void setTransaction_date(String transaction_date) {
        this.transaction_date = transaction_date;
    }

    public void setTransaction_amount(String transaction_amount) {
        this.transaction_amount = transaction_amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAdded_by(String added_by) {
        this.added_by = added_by;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setP_qty(String p_qty) {
        this.p_qty = p_qty;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
