package com.ralvivo.mobile.bean;

/**
 * One cell of a subscription package's column (SubscriptionFormView): its text and how it is
 * drawn (1 price with a buy button, 3 included, 4 not included, any other the text).
 */
public class PackageInfo {
    private final String name;
    private final int type;

    public PackageInfo(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
