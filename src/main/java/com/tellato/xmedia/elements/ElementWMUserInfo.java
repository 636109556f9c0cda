/*
 * Gathers a member's profile, account, balance and permission data into one serializable object.
 * Flags such as isMedia, isSubscribe and isComment are booleans, while codes, counts and amounts
 * stay strings. toString prints one labelled line per field, with sex and isMedia placed before
 * avatar rather than in declaration order.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementWMUserInfo implements Serializable{
    private static final long serialVersionUID = -7786934561802855153L;
    public String memberId = "";//用户id
    public String nickName = "";//用户昵称
    public String avatar = "";//用户头像
    /**
     * Defaults to the code "2" rather than empty, so an instance that was never filled in reads as
     * the second option, not as unknown.
     */
    public String sex = "2";//用户性别，1=男，2=女
    public boolean isMedia = false;//是否为媒体
    public String birthday = "";//生日
    /**
     * birthday and birth are separate strings, and nothing here keeps them in sync, so code that
     * fills one must also fill the other wherever both are read.
     */
    public String birth = "";//生日多格式冗余
    public String signature = "";//个性签名
    public String subscribeCount = "";//关注的人数
    public boolean isSubscribe = false;//是否关注了该用户
    public String name = "";//真实姓名
    public String userid = "";//账号
    public String mail = "";//邮箱
    public String integral = "";//积分
    public String phone = "";//手机号
    public String balance = "";//账户余额
    /**
     * Like sex, this defaults to "2", so a freshly built object counts as a non-member until
     * another value is assigned.
     */
    public String vip = "2";//1：会员，2：非会员
    public boolean isComment = false;//用户是否可以评论
    public String validPackage = "";//用户有效套餐
    public String aboutMe = "";//关于我

    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("memberId:").append(memberId).append("\n");
        stringBuffer.append("nickName:").append(nickName).append("\n");
        stringBuffer.append("sex:").append(sex).append("\n");
        stringBuffer.append("isMedia:").append(isMedia).append("\n");
        stringBuffer.append("avatar:").append(avatar).append("\n");
        stringBuffer.append("birthday:").append(birthday).append("\n");
        stringBuffer.append("birth:").append(birth).append("\n");
        stringBuffer.append("signature:").append(signature).append("\n");
        stringBuffer.append("subscribeCount:").append(subscribeCount).append("\n");
        stringBuffer.append("isSubscribe:").append(isSubscribe).append("\n");
        stringBuffer.append("name:").append(name).append("\n");
        stringBuffer.append("userid:").append(userid).append("\n");
        stringBuffer.append("mail:").append(mail).append("\n");
        stringBuffer.append("integral:").append(integral).append("\n");
        stringBuffer.append("balance:").append(balance).append("\n");
        stringBuffer.append("vip:").append(vip).append("\n");
        stringBuffer.append("isComment:").append(isComment).append("\n");
        stringBuffer.append("validPackage:").append(validPackage).append("\n");
        stringBuffer.append("aboutMe:").append(aboutMe).append("\n");
        return stringBuffer.toString();
    }
}
