/*
 * Wraps a response's result code, description and list of message entries, and formats them as a
 * key:value text dump with one message: line per entry.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnMessageElement implements Serializable {

    private static final long serialVersionUID = -1524424748651743128L;
    public int resultCode = -1;
    public String description = "";
    public ArrayList<ElementMessageInfo> messages = null;
    
    @Override
    public String toString() {
        StringBuffer strBuf = new StringBuffer();

        strBuf.append("resultCode:");
        strBuf.append(this.resultCode);
        strBuf.append("\n");

        strBuf.append("description:");
        strBuf.append(this.description);
        strBuf.append("\n");

        if(null != this.messages){
            // An empty list adds nothing, while a null entry would throw here because toString is
            // called on it directly.
            for(ElementMessageInfo info : this.messages){
                strBuf.append("message:");
                strBuf.append(info.toString());
                strBuf.append("\n");
            }
        }

        return strBuf.toString();
    }
}
