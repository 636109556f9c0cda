/*
 * Holds one entry of ElementGlobalContentsInfo's content list. Its string fields start empty and
 * cover identifiers, type, titles, several poster variants and member profile data such as
 * username, nickname, avatar and signature; isLock is the only other field. toString prints every
 * field as a labelled line through the ObjectStrings helpers, in an order of its own, and ends
 * with isLock.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 【功能】 全文检索内容
 */
public class ElementGlobalContentInfo implements Serializable {

    private static final long serialVersionUID = 4650559299588916598L;

    public String id = "", assetId = "";
    public String type = "", poster = "", title = "", subTitle = "", name = "";
    public String labelName = "", packageName = "";
    public String createTime = "", memberId = "", username = "", nickName = "",
            avatar = "", signature = "";
    public String vPosterTV = "", hPosterTV = "", vPosterPhone = "", hPosterPhone = "",
            vPosterPad = "", hPosterPad = "";
    public String vPoster = "";
    /**
     * The only non-string field; toString appends it directly at the end, where it prints as
     * "true" or "false".
     */
    public boolean isLock = false;

    @Override
    public String toString() {
        StringBuffer sb = ObjectStrings.begin("id:");
        // Output order differs from declaration order, for example assetId is printed after
        // packageName rather than next to id, so a new field must be slotted in by editing the
        // neighbouring calls' labels.
        ObjectStrings.appendString(sb, id, "\n", "type:");
        ObjectStrings.appendString(sb, type, "\n", "poster:");
        ObjectStrings.appendString(sb, poster, "\n", "vPoster:");
        ObjectStrings.appendString(sb, vPoster, "\n", "vPosterTV:");
        ObjectStrings.appendString(sb, vPosterTV, "\n", "hPosterTV:");
        ObjectStrings.appendString(sb, hPosterTV, "\n", "vPosterPhone:");
        ObjectStrings.appendString(sb, vPosterPhone, "\n", "hPosterPhone:");
        ObjectStrings.appendString(sb, hPosterPhone, "\n", "vPosterPad:");
        ObjectStrings.appendString(sb, vPosterPad, "\n", "hPosterPad:");
        ObjectStrings.appendString(sb, hPosterPad, "\n", "name:");
        ObjectStrings.appendString(sb, name, "\n", "labelName:");
        ObjectStrings.appendString(sb, labelName, "\n", "packageName:");
        ObjectStrings.appendString(sb, packageName, "\n", "assetId:");
        ObjectStrings.appendString(sb, assetId, "\n", "title:");
        ObjectStrings.appendString(sb, title, "\n", "subTitle:");
        ObjectStrings.appendString(sb, subTitle, "\n", "createTime:");
        ObjectStrings.appendString(sb, createTime, "\n", "memberId:");
        ObjectStrings.appendString(sb, memberId, "\n", "username:");
        ObjectStrings.appendString(sb, username, "\n", "nickName:");
        ObjectStrings.appendString(sb, nickName, "\n", "avatar:");
        ObjectStrings.appendString(sb, avatar, "\n", "signature:");
        ObjectStrings.appendString(sb, signature, "\n", "isLock:");
        return sb.append(isLock).append("\n").toString();
    }

}
