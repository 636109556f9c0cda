/*
 * Represents one shop product with pricing, points, stock and sale-window fields plus two optional
 * image arrays, and toString dumps it as labelled lines. Prices are strings, while points, stock,
 * purchase limit and quantity are ints. ElementShopOrderInfo holds a list of these and prints each
 * one's dump in turn.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementShopContentInfo implements Serializable {

    private static final long serialVersionUID = 3270493712149833554L;

    public String goodsId = "";
    public String goodsName = "";
    public String type = ""; // 商品类型
    public String resAssetId = ""; // 关联节目资源ID
    public String img = ""; // 图片

    public int integral = 0; // 积分
    public String price = ""; // 价格
    public String marketPrice = ""; // 原价
    public String postage = ""; // 邮费
    public int repertory = -1; // 库存
    public int restrict = -1; // 10元3次 -1为不限制

    public String startTime = ""; // 开始销米时间
    public String overTime = ""; // 结束销米时间
    public String createTime = "";
    public String[] thumbnail = null; // 缩略图
    public String[] detailImages = null; // 详情图
    /**
     * Unlike the other strings this defaults to null, so toString prints description:null until it
     * is set.
     */
    public String description = null;
    public int quantity = 0;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("goodsId:");
        sb.append(goodsId);
        sb.append("\n");
        sb.append("goodsName:");
        sb.append(goodsName);
        sb.append("\n");
        sb.append("type:");
        sb.append(type);
        sb.append("\n");
        sb.append("resAssetId:");
        sb.append(resAssetId);
        sb.append("\n");
        sb.append("img:");
        sb.append(img);
        sb.append("\n");
        sb.append("integral:");
        sb.append(integral);
        sb.append("\n");
        sb.append("price:");
        sb.append(price);
        sb.append("\n");
        sb.append("marketPrice:");
        sb.append(marketPrice);
        sb.append("\n");
        sb.append("postage:");
        sb.append(postage);
        sb.append("\n");
        sb.append("repertory:");
        sb.append(repertory);
        sb.append("\n");
        sb.append("restrict:");
        sb.append(restrict);
        sb.append("\n");
        sb.append("startTime:");
        sb.append(startTime);
        sb.append("\n");
        // createTime is printed between startTime and overTime, not in declaration order.
        sb.append("createTime:");
        sb.append(createTime);
        sb.append("\n");
        sb.append("overTime:");
        sb.append(overTime);
        sb.append("\n");
        sb.append("description:");
        sb.append(description);
        sb.append("\n");
        sb.append("quantity:");
        sb.append(quantity);
        sb.append("\n");
        // Each array element gets its own line with the same label repeated; for example two
        // thumbnails yield two thumbnail: lines. A null array prints nothing, and a null element
        // prints as null.
        if (thumbnail != null) {
            for (int i = 0; i < thumbnail.length; i++) {
                sb.append("thumbnail:");
                sb.append(thumbnail[i]);
                sb.append("\n");
            }
        }
        if (detailImages != null) {
            for (int i = 0; i < detailImages.length; i++) {
                sb.append("detailImages:");
                sb.append(detailImages[i]);
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * An inner, non-static class, so creating one needs an existing ElementShopContentInfo, as in
     * content.new ShopContentParam(). It is not itself declared Serializable.
     */
    public class ShopContentParam {
        public String name = "";
        public String value = "";
    }

}
