/*
 * Holds a screen size as width and height in pixels; the no-argument constructor leaves both 0,
 * and no code here checks that the values are positive.
 */
package com.ralvivo.mobile.bean;

/**
 * Description :屏幕配置
 */
public class ScreenConfigData {
    private int widthPixels;
    private int heightPixels;

    public ScreenConfigData() {
    }

    public ScreenConfigData(int widthPixels, int heightPixels) {
        this.widthPixels = widthPixels;
        this.heightPixels = heightPixels;
    }

    public int getHeightPixels() {
        return heightPixels;
    }

    public int getWidthPixels() {
        return widthPixels;
    }

    public void setHeightPixels(int heightPixels) {
        this.heightPixels = heightPixels;
    }

    public void setWidthPixels(int widthPixels) {
        this.widthPixels = widthPixels;
    }
}
