/*
 * Bundles a response with a result code, a description, a count kept as text and a list of message
 * entries, and renders them with one field per line.
 */
package com.tellato.xmedia.elements;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnSMSElement implements Serializable {

    private static final long serialVersionUID = -3014928461828039347L;
    public int resultCode = -1;
    public String description = "";
    /**
     * count is a String, so unset means empty or null rather than a numeric sentinel, and
     * TextUtils.isEmpty drops both from the dump.
     */
    public String count = "";
    public ArrayList<ElementSMSInfo> messages = null;
    
    @Override
    public String toString() {
        StringBuffer strBuf = new StringBuffer();

        strBuf.append("resultCode:");
        strBuf.append(this.resultCode);
        strBuf.append("\n");

        strBuf.append("description:");
        strBuf.append(this.description);
        strBuf.append("\n");
        
        if(!TextUtils.isEmpty(count)){
            strBuf.append("count:");
            strBuf.append(this.count);
            strBuf.append("\n");            
        }

        if(null != this.messages){
            for(ElementSMSInfo info : this.messages){
                strBuf.append("message:");
                strBuf.append(info.toString());
                strBuf.append("\n");
            }
        }

        return strBuf.toString();
    }
}
