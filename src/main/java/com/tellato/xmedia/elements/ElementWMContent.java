/*
 * Carries one user-published media item: its file and display metadata, uploader identity,
 * counters and a set of per-user yes/no flags. Identifiers and counters are kept as strings, and
 * the flags are booleans. toString lists every field, one per line, in declaration order.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementWMContent implements Serializable{
    private static final long serialVersionUID = 4170368469808298854L;
    public int id = 0;//主键id
    public String assetId = "";//id
    /**
     * Holds a code that selects a charging mode, following the mapping in the trailing comment;
     * compare it as text, because the field is a String and defaults to empty.
     */
    public String price = "";//1,货币0，积分,999,非会员,899,普通会员,799,VIP
    public String fileSize = "";//文件大小
    public String duration = "";//时长
    public String poster = "";//缩略图
    public String description = "";//描述
    public String title = "";//标题
    public String markUrl = "";//水印
    public String markPosition = "";//位置
    public String tags = "";//标签
    public String tagIds = "";//id;id
    public String category = "";//分类
    public String categoryIds = "";//id；id
    public String memberId = "";//用户id
    public String nickName = "";//用户昵称
    public String avatar = "";//头像
    /**
     * Counts are kept as strings, so they must be parsed before any arithmetic, and the empty
     * default is not the same as zero.
     */
    public String comments = "";//评论数
    public String favourites = "";//收藏数
    public String hitCount = "";//播放数
    /**
     * Boxed Long that defaults to 0; it may be set to null, which toString prints as "null".
     */
    public Long createTime = 0l;//时间
    public boolean isComment = false;//是否评论
    public boolean isFavourits = false;//是否收藏
    public boolean isLikes = false;//点赞
    /**
     * likes holds the count as a string, while isLikes is the boolean flag; nothing in this class
     * keeps the two consistent.
     */
    public String likes = "";//点赞数量
    public boolean isSubscribe = false;//是否关注

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("id:").append(id).append("\n");
        stringBuffer.append("assetId:").append(assetId).append("\n");
        stringBuffer.append("price:").append(price).append("\n");
        stringBuffer.append("fileSize:").append(fileSize).append("\n");
        stringBuffer.append("duration:").append(duration).append("\n");
        stringBuffer.append("poster:").append(poster).append("\n");
        stringBuffer.append("description:").append(description).append("\n");
        stringBuffer.append("title:").append(title).append("\n");
        stringBuffer.append("markUrl:").append(markUrl).append("\n");
        stringBuffer.append("markPosition:").append(markPosition).append("\n");
        stringBuffer.append("tags:").append(tags).append("\n");
        stringBuffer.append("tagIds:").append(tagIds).append("\n");
        stringBuffer.append("category:").append(category).append("\n");
        stringBuffer.append("categoryIds:").append(categoryIds).append("\n");
        stringBuffer.append("memberId:").append(memberId).append("\n");
        stringBuffer.append("nickName:").append(nickName).append("\n");
        stringBuffer.append("avatar:").append(avatar).append("\n");
        stringBuffer.append("comments:").append(comments).append("\n");
        stringBuffer.append("favourites:").append(favourites).append("\n");
        stringBuffer.append("hitCount:").append(hitCount).append("\n");
        stringBuffer.append("createTime:").append(createTime).append("\n");
        stringBuffer.append("isComment:").append(isComment).append("\n");
        stringBuffer.append("isFavourits:").append(isFavourits).append("\n");
        stringBuffer.append("isLikes:").append(isLikes).append("\n");
        stringBuffer.append("likes:").append(likes).append("\n");
        stringBuffer.append("isSubscribe:").append(isSubscribe).append("\n");
        return stringBuffer.toString();
    }
}
