/*
 * Carries a response with paging, a result code, comment, subscription and content data, user info
 * and a token, and formats the populated parts as a key:value dump. Comments and content each come
 * in a list form and a single form, and each form has its own label (comments: versus comment:,
 * contents: versus content:). The page and pageSize fields are stored as text and always printed,
 * while pageCount is numeric and printed only when set.
 */
package com.tellato.xmedia.elements;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnWeMediaElement implements Serializable {

    private static final long serialVersionUID = -4657218841855465700L;
    public String page = "";
    public String pageSize = "";
    public int pageCount = -1;
    public int resultCode = -1;
    public String description = "";
    
    public ArrayList<ElementWMComment> comments = null;
    public ElementWMComment comment = null;
    
    public ArrayList<ElementWMSubscribe> subscribes = null;
    
    public ArrayList<ElementWMContent> contents = null;
    public ElementWMContent contentInfo = null;
    
    public ElementWMUserInfo userInfo = null;
    /**
     * token defaults to null rather than "" like the other strings; the TextUtils.isEmpty check in
     * toString covers both cases.
     */
    public String token = null;

    @Override
    public String toString() {
        StringBuffer strBuf = new StringBuffer();

        strBuf.append("resultCode:");
        strBuf.append(this.resultCode);
        strBuf.append("\n");

        strBuf.append("description:");
        strBuf.append(this.description);
        strBuf.append("\n");

        // page and pageSize are printed unconditionally, so with their defaults the dump shows
        // page: and pageSize: with nothing after them.
        strBuf.append("page:");
        strBuf.append(this.page);
        strBuf.append("\n");

        strBuf.append("pageSize:");
        strBuf.append(this.pageSize);
        strBuf.append("\n");
        
        // A pageCount of -1 means unset and is skipped; for example, a value of 3 prints as
        // pageCount:3.
        if(-1 != this.pageCount){
            strBuf.append("pageCount:");
            strBuf.append(this.pageCount);
            strBuf.append("\n");            
        }

        if(!TextUtils.isEmpty(token)){
            strBuf.append("token:");
            strBuf.append(this.token);
            strBuf.append("\n");
        }

        if(null != this.comments){
            // The loop variable shadows the comment field, so inside the loop comment is the list
            // entry and not this.comment.
            for(ElementWMComment comment : comments){
                strBuf.append("comments:");
                strBuf.append(comment.toString());
                strBuf.append("\n");
            }
        }
        
        if(null != this.comment){
            strBuf.append("comment:");
            strBuf.append(this.comment.toString());
            strBuf.append("\n");
        }
        
        if(null != this.subscribes){
            for(ElementWMSubscribe subscribe : subscribes){
                strBuf.append("subscribe:");
                strBuf.append(subscribe.toString());
                strBuf.append("\n");
            }
        }

        if(null != this.contents){
            for(ElementWMContent content : contents){
                strBuf.append("contents:");
                strBuf.append(content.toString());
                strBuf.append("\n");
            }
        }
        
        if(null != this.contentInfo){
            strBuf.append("content:");
            strBuf.append(this.contentInfo.toString());
            strBuf.append("\n");
        }
        
        if(null != this.userInfo){
            strBuf.append("userInfo:");
            strBuf.append(this.userInfo.toString());
            strBuf.append("\n");            
        }

        return strBuf.toString();
    }
    
}
