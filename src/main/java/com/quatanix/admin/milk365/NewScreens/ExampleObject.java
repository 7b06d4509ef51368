/*
 * Holds one product name, read by ExampleListviewAdapterclass for each row.
 */
package com.quatanix.admin.milk365.NewScreens;

public class ExampleObject {
    String productName;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
