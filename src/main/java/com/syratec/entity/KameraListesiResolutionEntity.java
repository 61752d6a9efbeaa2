package com.syratec.entity;

/**
 * One camera resolution, such as "720", as text.
 */
public class KameraListesiResolutionEntity {
    String resolution;

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
