/*
 * Represents one shop order: its ids, totals, shipping details, two integer status codes and the
 * ordered goods. toString lists the order's own fields and then each ElementShopContentInfo dump.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementShopOrderInfo implements Serializable {

    private static final long serialVersionUID = -4921193059681937524L;

    public String orderId = "";
    public String goodsName = "";

    public int integral = 0;
    public String price = "";

    public String expressNo = "";
    public String expressName = "";
    /**
     * Both status codes default to 0, which is the first value in each of their documented ranges.
     */
    public int status = 0; // 订单状态 0:用户下单 1:请求米订单 2:获取米订单失败 3:确认订单
                           // 4:付款 5：取消订单 6:已发货 7:确认收货
    public int serviceStatus = 0; // 售后服务状态 0.没有发起售后服务 1.发起售后服务

    public String createTime = "";
    public ArrayList<ElementShopContentInfo> goodsList = null;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("orderId:");
        sb.append(orderId);
        sb.append("\n");
        sb.append("goodsName:");
        sb.append(goodsName);
        sb.append("\n");
        sb.append("integral:");
        sb.append(integral);
        sb.append("\n");
        sb.append("price:");
        sb.append(price);
        sb.append("\n");
        sb.append("expressNo:");
        sb.append(expressNo);
        sb.append("\n");
        sb.append("expressName:");
        sb.append(expressName);
        sb.append("\n");
        sb.append("status:");
        sb.append(status);
        sb.append("\n");
        sb.append("serviceStatus:");
        sb.append(serviceStatus);
        sb.append("\n");
        sb.append("createTime:");
        sb.append(createTime);
        sb.append("\n");

        // Item dumps carry no label. Each one already ends with a newline, so the extra newline
        // leaves a blank line between items. A null list prints nothing after createTime.
        if (goodsList != null) {
            for (ElementShopContentInfo info : goodsList) {
                sb.append(info.toString());
                sb.append("\n");
            }
        }

        return sb.toString();
    }
}
