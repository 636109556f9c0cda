package com.ralvivo.mobile.pay.bean;

/**
 * 谷歌订单类型
 */
public enum SubscribeType {
    /**
     * 升级
     */
    UPGRADE,
    /**
     * 降级
     */
    DOWNGRADE,
    /**
     * 普通
     */
    NORMAL
}
