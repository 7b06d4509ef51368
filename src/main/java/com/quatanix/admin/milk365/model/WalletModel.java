/*
 * Carries one wallet history entry. The constructor takes all four values and the class offers
 * only getters, so nothing in it changes them afterwards.
 */
package com.quatanix.admin.milk365.model;

/**
 * One wallet transaction of get_wallet_history: amount, status, date and description.
 */
public class WalletModel {
    private String wallet_points;
    private String status;
    private String wallet_date;
    private String description;

    /**
     * Arguments are kept as given, null included, in the order points, status, date, description.
     */
    public WalletModel(String wallet_points, String status, String wallet_date, String description) {
        this.wallet_points = wallet_points;
        this.status = status;
        this.wallet_date = wallet_date;
        this.description = description;
    }

    public String getWallet_points() {
        return wallet_points;
    }

    public String getStatus() {
        return status;
    }

    public String getWallet_date() {
        return wallet_date;
    }

    public String getDescription() {
        return description;
    }
}
