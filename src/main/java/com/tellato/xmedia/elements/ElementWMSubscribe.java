/*
 * Holds one followed user's profile summary and follow time, and toString prints each of the five
 * fields on its own line.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementWMSubscribe implements Serializable{
    private static final long serialVersionUID = 5412098834737257736L;
    /**
     * A single String, so several ids have to be joined with commas into it, and readers must
     * split them apart again.
     */
    public String memberId = "";//逗号隔开id数组
    public String nickName = "";//昵称
    public String avatar = "";//头像
    public String signature = "";//签名
    public Long createTime = 0l;//关注时间

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("memberId:").append(memberId).append("\n");
        stringBuffer.append("nickName:").append(nickName).append("\n");
        stringBuffer.append("avatar:").append(avatar).append("\n");
        stringBuffer.append("signature:").append(signature).append("\n");
        stringBuffer.append("createTime:").append(createTime).append("\n");
        return stringBuffer.toString();
    }
}
