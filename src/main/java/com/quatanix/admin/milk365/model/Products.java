/*
 * Holds one category row as four public String fields, which the constructor sets in the order id,
 * name, image, status. The getters return the same fields, which callers can also read or
 * overwrite directly.
 */
package com.quatanix.admin.milk365.model;

/**
 * Plain holder for one product category row, as MyDBHandler.addProduct stores it.
 */
public class Products {
    public String productcatagiryid;
    public String productname;
    public String productimage;
    public String category_status;

    public Products(String productcatagiryid, String productname, String productimage, String category_status) {
        this.productcatagiryid = productcatagiryid;
        this.productname = productname;
        this.productimage = productimage;
        this.category_status = category_status;
    }

    public String getProductcatagiryid() {
        return productcatagiryid;
    }

    public String getProductname() {
        return productname;
    }

    public String getProductimage() {
        return productimage;
    }

    public String getCategory_status() {
        return category_status;
    }
}
