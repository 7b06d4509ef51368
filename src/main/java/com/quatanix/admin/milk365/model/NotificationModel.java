/*
 * Holds a title and a description set by the two-argument constructor; each has a getter and a
 * setter that replace the stored value without checks.
 */
package com.quatanix.admin.milk365.model;

public class NotificationModel {

    public NotificationModel(String title, String desception) {
        this.title = title;
        this.desception = desception;
    }

    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesception() {
        return desception;
    }

    public void setDesception(String desception) {
        this.desception = desception;
    }

    String desception;
}
