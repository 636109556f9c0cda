/*
 * Holds the descriptive data of one terminal device as public string fields, all defaulting to
 * empty, and renders them as labelled lines through the ObjectStrings helpers in toString. Each
 * helper call carries the next field's label, and finishString closes the chain with
 * latestLoginTime, so adding a field means updating the preceding call's label as well.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 【功能】 终端设备数据
 */
public class ElementDeviceInfo implements Serializable {

    private static final long serialVersionUID = -2664456079536126900L;

    public String terminalId = "";
    public String terminalName = "";
    public String type = "";
    public String modelName = "";
    public String manufacturer = "";
    public String version = "";
    public String mac = "";
    public String latestLoginTime = "";

    @Override
    public String toString() {
        StringBuffer sb = ObjectStrings.begin("terminalId:");
        ObjectStrings.appendString(sb, terminalId, "\n", "terminalName:");
        ObjectStrings.appendString(sb, terminalName, "\n", "type:");
        ObjectStrings.appendString(sb, type, "\n", "modelName:");
        ObjectStrings.appendString(sb, modelName, "\n", "manufacturer:");
        ObjectStrings.appendString(sb, manufacturer, "\n", "version:");
        ObjectStrings.appendString(sb, version, "\n", "mac:");
        ObjectStrings.appendString(sb, mac, "\n", "latestLoginTime:");
        return ObjectStrings.finishString(sb, latestLoginTime, "\n");
    }
}
