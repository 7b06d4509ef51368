/*
 * A read-only view of four product strings. With no constructor or setter declared, each getter
 * returns null unless the field gets a value from outside this class.
 */
package com.quatanix.admin.milk365.model;

/**
 * One top-selling product: title, price, pack label and image URL.
 */
public class TopSellingObject {
    private String productTitle;
    private String productPrice;
    private String productQuantity;
    private String productImage;

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductQuantity() {
        return productQuantity;
    }

    public String getProductImage() {
        return productImage;
    }
}
