/*
 * Holds a response with a result code, description, paging, a price, an order id, a pay URL, lists
 * of categories, goods and orders, and a single goods detail. toString writes the result code and
 * description, then pageCount when it is not -1, then the category, order and goods list entries
 * in that order, each unlabeled on its own line.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnShopElement implements Serializable {

    private static final long serialVersionUID = -5693087283054551661L;
    public int resultCode = -1;
    public String description = "";
    /**
     * -1 marks pageCount as unset; 0 is a real value and is printed as pageCount:0.
     */
    public int pageCount = -1;
    public String price = "";
    public String orderId = "";
    public String payUrl = "";
    public ArrayList<ElementShopCategoryInfo> categorys = null;
    public ArrayList<ElementShopContentInfo> goodsList = null;
    public ElementShopContentInfo goodsDetail = null;
    public ArrayList<ElementShopOrderInfo> orders = null;
    
    @Override
    public String toString() {
        StringBuffer strBuf = new StringBuffer();

        strBuf.append("resultCode:");
        strBuf.append(this.resultCode);
        strBuf.append("\n");

        strBuf.append("description:");
        strBuf.append(this.description);
        strBuf.append("\n");
        
        if(-1 != this.pageCount){
            strBuf.append("pageCount:");
            strBuf.append(this.pageCount);
            strBuf.append("\n");
        }
        
        if(null != this.categorys){
            for(ElementShopCategoryInfo category : categorys){
                strBuf.append(category.toString());
                strBuf.append("\n");
            }
        }

        if(null != this.orders){
            // Orders are written before goodsList even though goodsList is declared first; entries
            // must be non-null because toString is called on them.
            for(ElementShopOrderInfo order : orders){
                strBuf.append(order.toString());
                strBuf.append("\n");
            }
        }        

        if(null != this.goodsList){
            for(ElementShopContentInfo info : goodsList){
                strBuf.append(info.toString());
                strBuf.append("\n");
            }
        }

        return strBuf.toString();
    }
}
