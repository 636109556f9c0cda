/*
 * Holds one response's result code, description, play URL, welcome entries, weather and room info
 * as public fields, and renders them as a key:value text dump with one field per line. resultCode
 * and description are always printed; every other field appears only when it is set.
 */
package com.tellato.xmedia.elements;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnIndustryElement implements Serializable {

    /**
     * Fixed serialization id; changing it makes instances serialized earlier fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = -1259022466751084892L;
    public int resultCode = -1;
    public String description = "";
    public String playUrl = "";
    public ArrayList<ElementWelcomeInfo> welcomes = null;
    public ElementWeather weather = null;
    public ElementRoomInfo roomInfo = null;

    @Override
    public String toString() {
        StringBuffer strBuf = new StringBuffer();

        strBuf.append("resultCode:");
        strBuf.append(this.resultCode);
        strBuf.append("\n");

        strBuf.append("description:");
        strBuf.append(this.description);
        strBuf.append("\n");
        
        // TextUtils.isEmpty treats null and "" alike, so a null playUrl is skipped rather than
        // printed.
        if(!TextUtils.isEmpty(playUrl)){
            strBuf.append("playUrl:");
            strBuf.append(this.playUrl);
            strBuf.append("\n");
        }

        if(null != this.welcomes){
            // append(Object) goes through String.valueOf, so a null list entry prints as
            // welcome:null instead of throwing.
            for(ElementWelcomeInfo info : this.welcomes){
                strBuf.append("welcome:");
                strBuf.append(info);
                strBuf.append("\n");
            }
        }
        
        if(null != this.weather){
            strBuf.append("weather:");
            strBuf.append(this.weather);
            strBuf.append("\n");
        }

        if(null != this.roomInfo){
            strBuf.append("roomInfo:");
            strBuf.append(this.roomInfo);
            strBuf.append("\n");
        }

        return strBuf.toString();
    }
    
}
