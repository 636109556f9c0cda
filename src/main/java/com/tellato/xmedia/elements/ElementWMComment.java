/*
 * Represents a comment on a content item, and its replies are held in a children list of the same
 * type, so comments form a tree. toString prints every scalar field on its own line, then, when
 * replies exist, appends the rendering of the list, which in turn calls each child's toString.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementWMComment implements Serializable{
    private static final long serialVersionUID = -4436007028390442390L;
    public int id = 0;//评论ID
    public String type = "";//评论类型，10：媒体；12：新闻；13：精彩视频；15：精彩专辑；81:直播；
    public String assetId = "";//类型id
    public String listSort = "";//AAA|AA|BB
    public String content = "";//评论内容
    public String parentId = "";//父级ID，一级评论为0，下级评论为上级评论ID
    public String level = "";//评论所在层级，用户纠错
    public String memberId = "";//评论用户id
    public String nickName = "";//用户昵称
    public String avatar = "";//用户头像
    public String replyCount = "";//回复数
    public String thumbUp = "";//赞数
    public String thumbDown = "";//踩数
    public String thumbUpStatus = "";//赞状态，Y，N
    public String thumbDownStatus = "";//踩状态，Y，N
    /**
     * Recursive: each reply is itself an ElementWMComment and may have its own children, so a
     * thread can be any depth; null means no reply list was supplied.
     */
    public ArrayList<ElementWMComment> children = null;//多级评论
    /**
     * Boxed Long, so it can hold null; StringBuffer.append then prints "null" instead of throwing.
     */
    public Long createTime = 0l;//评论时间

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("id:").append(id).append("\n");
        stringBuffer.append("type:").append(type).append("\n");
        stringBuffer.append("assetId:").append(assetId).append("\n");
        stringBuffer.append("listSort:").append(listSort).append("\n");
        stringBuffer.append("content:").append(content).append("\n");
        stringBuffer.append("parentId:").append(parentId).append("\n");
        stringBuffer.append("level:").append(level).append("\n");
        stringBuffer.append("memberId:").append(memberId).append("\n");
        stringBuffer.append("nickName:").append(nickName).append("\n");
        stringBuffer.append("avatar:").append(avatar).append("\n");
        stringBuffer.append("replyCount:").append(replyCount).append("\n");
        stringBuffer.append("thumbUp:").append(thumbUp).append("\n");
        stringBuffer.append("thumbDown:").append(thumbDown).append("\n");
        stringBuffer.append("thumbUpStatus:").append(thumbUpStatus).append("\n");
        stringBuffer.append("thumbDownStatus:").append(thumbDownStatus).append("\n");
        stringBuffer.append("createTime:").append(createTime).append("\n");
        if(this.children != null){
            // ArrayList.toString calls each child's toString, joins the results with ", " and
            // wraps them in brackets, so a deep thread renders recursively inside one block.
            stringBuffer.append("children:").append(children.toString()).append("\n");
        }
        return stringBuffer.toString();
    }
}
