/*
 * Holds one id and name pair, both strings defaulting to empty, which toString prints as two
 * labelled lines through the ObjectStrings helpers.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 【功能】 全文检索标签
 */
public class ElementGlobalLabelInfo implements Serializable {


    private static final long serialVersionUID = 1335731230085677206L;

    public String id = "", name = "";

    @Override
    public String toString() {
        StringBuffer sb = ObjectStrings.begin("id:");
        ObjectStrings.appendString(sb, id, "\n", "name:");
        return ObjectStrings.finishString(sb, name, "\n");
    }
}
