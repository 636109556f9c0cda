/*
 * Carries one order: text fields that start empty, a numeric price and an optional nested
 * ElementContentInfo. toString prints each as a label:value line, appending price and createTime
 * by hand because the helpers have no double variant and the contentInfo line is optional.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * An order. effectiveTime and expiredTime are epoch milliseconds as text; contentInfo is
 * set for VOD orders.
 */
public class ElementOrderInfo implements Serializable {

    private static final long serialVersionUID = 3977152430548447983L;

    public String orderId = "";
    public String productId = "";
    public String productName = "";
    public String productType = "";
    public String poster = "";
    /**
     * A double, so the parser stores numeric text like "9.90" as 9.9 and toString prints 9.9; a
     * missing price prints 0.0.
     */
    public double price;
    public String currency = "";
    public String effectiveTime = "";
    public String expiredTime = "";
    public String isPermanent = "";
    public String status = "";
    public String payType = "";
    public String createTime = "";
    /**
     * Left null when the reply has no contentInfo object; toString then prints no contentInfo
     * line.
     */
    public ElementContentInfo contentInfo = null;

    @Override
    public String toString() {
        StringBuffer sb = ObjectStrings.begin("orderId:");
        ObjectStrings.appendString(sb, orderId, "\n", "productId:");
        ObjectStrings.appendString(sb, productId, "\n", "productName:");
        ObjectStrings.appendString(sb, productName, "\n", "productType:");
        ObjectStrings.appendString(sb, productType, "\n", "poster:");
        ObjectStrings.appendString(sb, poster, "\n", "price:");
        sb.append(price).append("\n").append("currency:");
        ObjectStrings.appendString(sb, currency, "\n", "effectiveTime:");
        ObjectStrings.appendString(sb, effectiveTime, "\n", "expiredTime:");
        ObjectStrings.appendString(sb, expiredTime, "\n", "isPermanent:");
        ObjectStrings.appendString(sb, isPermanent, "\n", "status:");
        ObjectStrings.appendString(sb, status, "\n", "payType:");
        ObjectStrings.appendString(sb, payType, "\n", "createTime:");
        sb.append(createTime).append("\n");
        if (contentInfo != null) {
            sb.append("contentInfo:").append(contentInfo.toString()).append("\n");
        }
        return sb.toString();
    }
}
