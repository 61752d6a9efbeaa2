package com.syratec.kameralar;

/**
 * A district of the city camera service (distName/distId in its JSON).
 */
public class Town {

    private String townName;
    private int townId;

    public Town(String townName, int townId) {
        this.townName = townName;
        this.townId = townId;
    }

    public String getTownName() {
        return townName;
    }

    public int getTownId() {
        return townId;
    }
}
