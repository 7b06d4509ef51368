package com.quatanix.admin.milk365.model;

/**
 * One slider image, by its URL.
 */
public class SliderUtils {
    private String sliderImageUrl;

    public String getSliderImageUrl() {
        return sliderImageUrl;
    }
}
