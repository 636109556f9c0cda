package com.ralvivo.mobile.bean;

/**
 * A picture-size choice of the player settings: its label and its mode (0 original, 1 full
 * screen, 4 for 16:9, 5 for 4:3).
 */
public class ScreenRatioData {
    private final String name;
    private final int value;

    public ScreenRatioData(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
