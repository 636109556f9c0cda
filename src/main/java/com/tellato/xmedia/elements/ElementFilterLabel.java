/*
 * One label of an ElementFilterGroup, with id, name and type strings defaulting to empty, which
 * toString prints as three labelled lines in declaration order.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 资源筛选标签元素
 */
public class ElementFilterLabel implements Serializable {

    private static final long serialVersionUID = 3920034899845644844L;

    public String labelId = "";       //标签ID
    public String labelName = "";     //标签名称
    public String labelType = "";      //标签类型

    @Override
    public String toString() {
        StringBuffer sb = ObjectStrings.begin("labelId:");
        ObjectStrings.appendString(sb, labelId, "\n", "labelName:");
        ObjectStrings.appendString(sb, labelName, "\n", "labelType:");
        return ObjectStrings.finishString(sb, labelType, "\n");
    }
}
