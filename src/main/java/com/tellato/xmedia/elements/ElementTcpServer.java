/*
 * Holds the host, port and polling interval of a TCP server as public fields, and toString prints
 * them one per line.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * Description：TCP服务器对象
 */
public class ElementTcpServer implements Serializable {
    private static final long serialVersionUID = 1708245730012453494L;

    public String host = ""; // host/ip
    /**
     * port is a String, so parse it with Integer.parseInt before passing it where an int port is
     * required.
     */
    public String port = ""; // port
    public int interval = 300; // 轮询间隔

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("host:");
        sb.append(host);
        sb.append("\n");
        sb.append("port:");
        sb.append(port);
        sb.append("\n");
        sb.append("interval:");
        sb.append(interval);
        sb.append("\n");
        return sb.toString();
    }
}
