/*
 * Collects a response's result code, description, category list and picture list, and prints them
 * as a text dump with the categories written before the pictures.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnPictureElement implements Serializable {

    private static final long serialVersionUID = -5396874701194318936L;
    public int resultCode = -1;
    public String description = "";
    public ArrayList<ElementPictureCategoryInfo> categorys = null;
    public ArrayList<ElementPictureInfo> pictures = null;
    
    @Override
    public String toString() {
        StringBuffer strBuf = new StringBuffer();

        strBuf.append("resultCode:");
        strBuf.append(this.resultCode);
        strBuf.append("\n");

        strBuf.append("description:");
        strBuf.append(this.description);
        strBuf.append("\n");
        
        if(null != this.categorys){
            // Entries are written with no label, only their own toString and a newline, so a null
            // list prints nothing while a null entry would throw.
            for(ElementPictureCategoryInfo category : categorys){
                strBuf.append(category.toString());
                strBuf.append("\n");
            }
        }

        if(null != this.pictures){
            for(ElementPictureInfo picture : pictures){
                strBuf.append(picture.toString());
                strBuf.append("\n");
            }
        }

        return strBuf.toString();
    }
    
}
