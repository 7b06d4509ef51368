/*
 * Keeps a registered user's profile as twenty-one strings: names, email, password, mobile,
 * one-time code, amount to be paid, wallet, address parts, two activity flags, referral and image.
 * One constructor fills every field at once in declaration order, and each field then has its own
 * getter and a setter that overwrites it. No field is derived from another and none is validated.
 * Whatever text the caller supplies, null or empty included, comes back unchanged from the
 * matching getter.
 */
package com.quatanix.admin.milk365.model;

public class LoginModelDetails {

    /**
     * Fields have package access, so classes in this model package can read or write them directly
     * without going through the accessors.
     */
    String register_id;
    String register_name;
    String register_lname;
    String register_email;
    String register_pass;
    String register_mobile;
    String register_otp;
    /**
     * amount_tobe_paid and register_wallet are money-like values held as text. Comparing or adding
     * them needs parsing, and as strings "10" and "10.00" are not equal.
     */
    String amount_tobe_paid;
    String register_wallet;
    /**
     * The address is split across country, state, city, street and zip here, and area, apartment
     * and door number below. Nothing in this class joins them, so a full address must be assembled
     * by the caller in whatever order it needs.
     */
    String register_country;
    String register_state;
    String register_city;
    String register_street;
    String register_zip;
    /**
     * register_active and register_mobile_active are separate flags; setting one never updates the
     * other, and no accepted values are defined here.
     */
    String register_active;
    String register_mobile_active;
    String register_area;
    String register_apartment;
    String register_doorno;
    String register_referral;
    String register_image;

    /**
     * Parameters are positional and all of one type, so a swap such as register_name with
     * register_lname compiles silently. The list order matches the field declarations above, which
     * helps when checking a call.
     */
    public LoginModelDetails(String register_id, String register_name, String register_lname, String register_email, String register_pass, String register_mobile, String register_otp, String amount_tobe_paid, String register_wallet, String register_country, String register_state, String register_city, String register_street, String register_zip, String register_active, String register_mobile_active, String register_area, String register_apartment, String register_doorno, String register_referral, String register_image) {
        this.register_id = register_id;
        this.register_name = register_name;
        this.register_lname = register_lname;
        this.register_email = register_email;
        this.register_pass = register_pass;
        this.register_mobile = register_mobile;
        this.register_otp = register_otp;
        this.amount_tobe_paid = amount_tobe_paid;
        this.register_wallet = register_wallet;
        this.register_country = register_country;
        this.register_state = register_state;
        this.register_city = register_city;
        this.register_street = register_street;
        this.register_zip = register_zip;
        this.register_active = register_active;
        this.register_mobile_active = register_mobile_active;
        this.register_area = register_area;
        this.register_apartment = register_apartment;
        this.register_doorno = register_doorno;
        this.register_referral = register_referral;
        this.register_image = register_image;
    }

    /**
     * Getters return the stored reference as is, so a field built from a null argument comes back
     * null.
     */
    public String getRegister_id() {
        return register_id;
    }

    /**
     * Each setter changes exactly one field. For example, setRegister_city leaves register_state
     * and register_zip as they were, so related fields must be updated together by the caller.
     */
    public void setRegister_id(String register_id) {
        this.register_id = register_id;
    }

    public String getRegister_name() {
        return register_name;
    }

    public void setRegister_name(String register_name) {
        this.register_name = register_name;
    }

    public String getRegister_lname() {
        return register_lname;
    }

    public void setRegister_lname(String register_lname) {
        this.register_lname = register_lname;
    }

    public String getRegister_email() {
        return register_email;
    }

    public void setRegister_email(String register_email) {
        this.register_email = register_email;
    }

    public String getRegister_pass() {
        return register_pass;
    }

    public void setRegister_pass(String register_pass) {
        this.register_pass = register_pass;
    }

    public String getRegister_mobile() {
        return register_mobile;
    }

    public void setRegister_mobile(String register_mobile) {
        this.register_mobile = register_mobile;
    }

    public String getRegister_otp() {
        return register_otp;
    }

    public void setRegister_otp(String register_otp) {
        this.register_otp = register_otp;
    }

    public String getAmount_tobe_paid() {
        return amount_tobe_paid;
    }

    public void setAmount_tobe_paid(String amount_tobe_paid) {
        this.amount_tobe_paid = amount_tobe_paid;
    }

    public String getRegister_wallet() {
        return register_wallet;
    }

    public void setRegister_wallet(String register_wallet) {
        this.register_wallet = register_wallet;
    }

    public String getRegister_country() {
        return register_country;
    }

    public void setRegister_country(String register_country) {
        this.register_country = register_country;
    }

    public String getRegister_state() {
        return register_state;
    }

    public void setRegister_state(String register_state) {
        this.register_state = register_state;
    }

    public String getRegister_city() {
        return register_city;
    }

    public void setRegister_city(String register_city) {
        this.register_city = register_city;
    }

    public String getRegister_street() {
        return register_street;
    }

    public void setRegister_street(String register_street) {
        this.register_street = register_street;
    }

    public String getRegister_zip() {
        return register_zip;
    }

    public void setRegister_zip(String register_zip) {
        this.register_zip = register_zip;
    }

    public String getRegister_active() {
        return register_active;
    }

    public void setRegister_active(String register_active) {
        this.register_active = register_active;
    }

    public String getRegister_mobile_active() {
        return register_mobile_active;
    }

    public void setRegister_mobile_active(String register_mobile_active) {
        this.register_mobile_active = register_mobile_active;
    }

    public String getRegister_area() {
        return register_area;
    }

    public void setRegister_area(String register_area) {
        this.register_area = register_area;
    }

    public String getRegister_apartment() {
        return register_apartment;
    }

    public void setRegister_apartment(String register_apartment) {
        this.register_apartment = register_apartment;
    }

    public String getRegister_doorno() {
        return register_doorno;
    }

    public void setRegister_doorno(String register_doorno) {
        this.register_doorno = register_doorno;
    }

    public String getRegister_referral() {
        return register_referral;
    }

    public void setRegister_referral(String register_referral) {
        this.register_referral = register_referral;
    }

    /**
     * The image value is stored as a plain string; nothing here checks what it refers to.
     */
    public String getRegister_image() {
        return register_image;
    }

    public void setRegister_image(String register_image) {
        this.register_image = register_image;
    }
}
