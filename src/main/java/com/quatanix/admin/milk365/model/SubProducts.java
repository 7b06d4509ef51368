/*
 * Holds one sub-product's category id, name, image and status as plain Strings, each with a getter
 * and setter; nothing here parses or checks the values.
 */
package com.quatanix.admin.milk365.model;

public class SubProducts {
    /**
     * The fields are public, so callers can change them directly as well as through the setters.
     */
    public String sub_productcatagiryid;
    public String sub_productname;
    public String sub_Productimage;
    public String sub_category_status;

    /**
     * All four parameters are Strings, so arguments passed in the wrong order still compile; the
     * order is category id, name, image, status.
     */
    public SubProducts(String sub_productcatagiryid, String sub_productname, String sub_Productimage, String sub_category_status) {
        this.sub_productcatagiryid = sub_productcatagiryid;
        this.sub_productname = sub_productname;
        this.sub_Productimage = sub_Productimage;
        this.sub_category_status = sub_category_status;
    }

    public String getSub_productcatagiryid() {

        return sub_productcatagiryid;
    }

    public void setSub_productcatagiryid(String sub_productcatagiryid) {

        this.sub_productcatagiryid = sub_productcatagiryid;
    }

    public String getSub_productname() {
        return sub_productname;
    }

    public void setSub_productname(String sub_productname) {
        this.sub_productname = sub_productname;
    }

    public String getSub_Productimage() {
        return sub_Productimage;

    }

    public void setSub_Productimage(String sub_Productimage) {
        this.sub_Productimage = sub_Productimage;
    }


    public String getSub_category_status() {
        return sub_category_status;
    }

    /**
     * Like every setter here, this stores the value as given, including null or empty strings.
     */
    public void setSub_category_status(String sub_category_status) {
        this.sub_category_status = sub_category_status;
    }
}
