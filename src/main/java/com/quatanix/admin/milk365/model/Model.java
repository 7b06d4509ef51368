/*
 * Holds seven string fields (ps_id, pc_ids, sub_category, ps_slug, ps_status, image and
 * brandNameAll), each with a getter and a setter that read or replace it without checks.
 */
package com.quatanix.admin.milk365.model;

public class Model {

    String ps_id;
    /**
     * brandNameAll is declared with these but is not a constructor argument, so it stays null
     * until setBrandNameAll is called.
     */
    String pc_ids, sub_category, ps_slug, ps_status, image, brandNameAll;

    public String getBrandNameAll() {
        return brandNameAll;
    }

    public void setBrandNameAll(String brandNameAll) {
        this.brandNameAll = brandNameAll;
    }

    /**
     * Fills the six fields in parameter order, leaving brandNameAll untouched.
     */
    public Model(String ps_id, String pc_ids, String sub_category, String ps_slug, String ps_status, String image) {

        this.ps_id = ps_id;
        this.pc_ids = pc_ids;
        this.sub_category = sub_category;
        this.ps_slug = ps_slug;
        this.ps_status = ps_status;
        this.image = image;
    }

    /**
     * Leaves all seven fields null, so an object built this way needs its setters called before
     * the getters return anything but null.
     */
    public Model() {

    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPs_id() {
        return ps_id;
    }

    public void setPs_id(String ps_id) {
        this.ps_id = ps_id;
    }

    public String getPc_ids() {
        return pc_ids;
    }

    public void setPc_ids(String pc_ids) {
        this.pc_ids = pc_ids;
    }

    public String getSub_category() {
        return sub_category;
    }

    public void setSub_category(String sub_category) {
        this.sub_category = sub_category;
    }

    public String getPs_slug() {
        return ps_slug;
    }

    public void setPs_slug(String ps_slug) {
        this.ps_slug = ps_slug;
    }

    public String getPs_status() {
        return ps_status;
    }

    public void setPs_status(String ps_status) {
        this.ps_status = ps_status;
    }

}
