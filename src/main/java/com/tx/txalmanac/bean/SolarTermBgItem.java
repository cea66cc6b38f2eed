/*
 * name has only a getter, while icon, image and solarterm_time can be replaced after the object is
 * built.
 */
package com.tx.txalmanac.bean;

/**
 * A solar term with its icon and background image (server list cached in SolarTermJson).
 */
public class SolarTermBgItem {
    private String name;
    private String icon;
    private String image;
    /**
     * solarterm_time is a long whose unit is not fixed here, so callers that compare it with clock
     * values must use the same unit.
     */
    private long solarterm_time;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getSolarterm_time() {
        return solarterm_time;
    }

    public void setSolarterm_time(long solarterm_time) {
        this.solarterm_time = solarterm_time;
    }
}
