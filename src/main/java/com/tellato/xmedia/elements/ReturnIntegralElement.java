/*
 * Carries a response made of a result code, a description, an optional rule object, a category id
 * and name, a page count and a list of orders, and turns them into a text dump with one field per
 * line. Unset values are recognised by their defaults: null objects, empty strings and a pageCount
 * of -1.
 */
package com.tellato.xmedia.elements;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnIntegralElement implements Serializable {

    private static final long serialVersionUID = 1748708014859543578L;
    public int resultCode = -1;
    public String description = "";
    public ElementIntegralRule integralRule = null;
    public String categoryId = "";
    public String categoryName = "";
    public int pageCount = -1;
    public ArrayList<ElementIntegralOrder> orders = null;
    
    @Override
    public String toString() {
        StringBuffer strBuf = new StringBuffer();

        strBuf.append("resultCode:");
        strBuf.append(this.resultCode);
        strBuf.append("\n");

        strBuf.append("description:");
        strBuf.append(this.description);
        strBuf.append("\n");

        if(null != this.integralRule){
            strBuf.append("integralRule:");
            // toString is called directly rather than left to append, so this only works because
            // the null check above has already passed.
            strBuf.append(this.integralRule.toString());
            strBuf.append("\n");            
        }
        
        if(!TextUtils.isEmpty(this.categoryId)){
            strBuf.append("categoryId:");
            strBuf.append(this.categoryId);
            strBuf.append("\n");            
        }

        if(!TextUtils.isEmpty(this.categoryName)){
            strBuf.append("categoryName:");
            strBuf.append(this.categoryName);
            strBuf.append("\n");            
        }
        
        // -1 is the unset marker, so a pageCount of 0 still prints as pageCount:0.
        if(-1 != this.pageCount){
            strBuf.append("pageCount:");
            strBuf.append(this.pageCount);
            strBuf.append("\n");            
        }

        if(null != this.orders){
            // Each entry is labelled orders: and its toString is called directly, so entries must
            // be non-null.
            for(ElementIntegralOrder order : orders){
                strBuf.append("orders:");
                strBuf.append(order.toString());
                strBuf.append("\n");
            }
        }

        return strBuf.toString();
    }
}
