/*
 * Carries a room number and the room's Wi-Fi name and password as public string fields, all
 * defaulting to empty, and toString prints each one as a "name:value" line, password included.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 房间信息
 */
public class ElementRoomInfo implements Serializable {

    private static final long serialVersionUID = 4991025789815734890L;

    public String roomNumber = "";//房间号
    public String wifiSSID = "";//wifi名称
    public String wifiPassword = "";//wifi密码

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("roomNumber:");
        sb.append(roomNumber);
        sb.append("\n");
        sb.append("wifiSSID:");
        sb.append(wifiSSID);
        sb.append("\n");
        sb.append("wifiPassword:");
        sb.append(wifiPassword);
        sb.append("\n");
        return sb.toString();
    }
}
