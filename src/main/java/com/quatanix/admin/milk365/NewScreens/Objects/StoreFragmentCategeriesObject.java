/*
 * Holds one store category as strings with a getter and setter for each. StoreFragmentAdapter
 * reads the id, name and image URL from it.
 */
package com.quatanix.admin.milk365.NewScreens.Objects;

public class StoreFragmentCategeriesObject {
    /**
     * Passed on as the "catidone" extra and saved string when the category is tapped.
     */
    String p_c_id;
    String product_category;
    String p_c_slug;
    String category_status;
    /**
     * Given straight to Picasso, so it must be a complete address, unlike brand images, which
     * store only a file name.
     */
    String image_url;

    public String getP_c_id() {
        return p_c_id;
    }

    public void setP_c_id(String p_c_id) {
        this.p_c_id = p_c_id;
    }

    public String getProduct_category() {
        return product_category;
    }

    public void setProduct_category(String product_category) {
        this.product_category = product_category;
    }

    public String getP_c_slug() {
        return p_c_slug;
    }

    public void setP_c_slug(String p_c_slug) {
        this.p_c_slug = p_c_slug;
    }

    public String getCategory_status() {
        return category_status;
    }

    public void setCategory_status(String category_status) {
        this.category_status = category_status;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
