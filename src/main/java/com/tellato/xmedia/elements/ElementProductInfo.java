/*
 * Describes a product with its prices, validity and flags, plus two optional lists of
 * PayGatewaysInfo and ProductFetureInfo. All three classes print themselves as label:value lines
 * through ObjectStrings. The product appends its two doubles and contentIds by hand, then each
 * list only when it is non-null, with the items' text nested in ArrayList brackets.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product (subscription package). productType "base" is a base package; expiredTime is
 * epoch milliseconds as text ("" = none); isPermanent and isBuy are "Y"/"N"; grade is numeric
 * text; fee is the postpaid amount.
 */
public class ElementProductInfo implements Serializable {

    private static final long serialVersionUID = 2058331227076944944L;

    public String productId = "";
    public String productName = "";
    public String productType = "";
    public String description = "";
    /**
     * price and fee are doubles; the parser reads numbers or numeric text into them and leaves 0.0
     * when the value is missing or not numeric, e.g. "abc".
     */
    public double price;
    public double fee;
    public String currency = "";
    public String poster = "";
    public String effectiveTime = "";
    public String expiredTime = "";
    public String isPermanent = "";
    public String isBuy = "";
    public String grade = "";
    public String paymentMethod = "";
    public String contentIds = "";
    /**
     * Both lists stay null unless the reply carries the key; an empty JSON array yields an empty
     * list, which prints as "payGateways:[]".
     */
    public ArrayList<PayGatewaysInfo> payGateways = null;
    public ArrayList<ProductFetureInfo> features = null;

    @Override
    public String toString() {
        StringBuffer sb = ObjectStrings.begin("productId:");
        ObjectStrings.appendString(sb, productId, "\n", "productName:");
        ObjectStrings.appendString(sb, productName, "\n", "productType:");
        ObjectStrings.appendString(sb, productType, "\n", "description:");
        ObjectStrings.appendString(sb, description, "\n", "price:");
        // The double is appended directly, followed by the newline and the next label, in the same
        // way appendString handles text; price 5 prints "price:5.0".
        sb.append(price).append("\n").append("fee:");
        sb.append(fee).append("\n").append("currency:");
        ObjectStrings.appendString(sb, currency, "\n", "poster:");
        ObjectStrings.appendString(sb, poster, "\n", "effectiveTime:");
        ObjectStrings.appendString(sb, effectiveTime, "\n", "expiredTime:");
        ObjectStrings.appendString(sb, expiredTime, "\n", "isPermanent:");
        ObjectStrings.appendString(sb, isPermanent, "\n", "isBuy:");
        ObjectStrings.appendString(sb, isBuy, "\n", "grade:");
        ObjectStrings.appendString(sb, grade, "\n", "paymentMethod:");
        ObjectStrings.appendString(sb, paymentMethod, "\n", "contentIds:");
        // contentIds closes the chained part by hand so that the optional list lines can follow
        // it.
        sb.append(contentIds).append("\n");
        if (payGateways != null) {
            sb.append("payGateways:").append(payGateways.toString()).append("\n");
        }
        if (features != null) {
            sb.append("features:").append(features.toString()).append("\n");
        }
        return sb.toString();
    }

    /**
     * featureType "click" shows the price, "icon" a Y/N icon, anything else the value.
     */
    public static class ProductFetureInfo implements Serializable {

        private static final long serialVersionUID = -29024395561433171L;

        public String featureId = "";
        public String featureName = "";
        public String featureType = "";
        public String featureValue = "";

        @Override
        public String toString() {
            // Four lines from featureId to featureValue; only featureValue is not followed by a
            // label.
            StringBuffer sb = ObjectStrings.begin("featureId:");
            ObjectStrings.appendString(sb, featureId, "\n", "featureName:");
            ObjectStrings.appendString(sb, featureName, "\n", "featureType:");
            ObjectStrings.appendString(sb, featureType, "\n", "featureValue:");
            return ObjectStrings.finishString(sb, featureValue, "\n");
        }
    }

    /**
     * gatewayCode names the gateway; externalCode is its own id of the product.
     */
    public static class PayGatewaysInfo implements Serializable {

        private static final long serialVersionUID = -1295574776892591065L;

        public String gatewayCode = "";
        public String externalCode = "";

        @Override
        public String toString() {
            // Prints a gatewayCode line and then an externalCode line, each ending in a newline.
            StringBuffer sb = ObjectStrings.begin("gatewayCode:");
            ObjectStrings.appendString(sb, gatewayCode, "\n", "externalCode:");
            return ObjectStrings.finishString(sb, externalCode, "\n");
        }
    }
}
