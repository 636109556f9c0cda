/*
 * Carries one integral order as five text fields that start as empty strings, and prints them
 * through ObjectStrings as one label:value line per field.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementIntegralOrder implements Serializable {

    private static final long serialVersionUID = -3521289658049934810L;

    public String orderId = "";
    public String goodsName = "";
    public String integral = "";
    public String createTime = "";
    public String status = "";

    @Override
    public String toString() {
        // Each call writes a value, a newline and the next label, so orderId "7" starts the text
        // as "orderId:7\ngoodsName:".
        StringBuffer sb = ObjectStrings.begin("orderId:");
        ObjectStrings.appendString(sb, orderId, "\n", "goodsName:");
        ObjectStrings.appendString(sb, goodsName, "\n", "integral:");
        ObjectStrings.appendString(sb, integral, "\n", "createTime:");
        ObjectStrings.appendString(sb, createTime, "\n", "status:");
        return ObjectStrings.finishString(sb, status, "\n");
    }
}
