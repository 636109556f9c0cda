/*
 * Holds one weather reading for a city: temperatures, humidity, cloud cover, wind, pressures and
 * rainfall, plus a short description, a detailed description and an icon code. Every measurement
 * is a String in the unit noted beside it and defaults to empty, so numeric use requires checking
 * for the empty string and then parsing. toString prints all sixteen fields in declaration order.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementWeather implements Serializable {
    private static final long serialVersionUID = -783972066520555180L;
    public String weatherDate = "";//日期
    public String cityName = "";//城市名称
    /**
     * Temperatures are Celsius strings; check for the empty default before converting them with
     * Double.parseDouble.
     */
    public String temperature = "";//当前温度，单位:C
    public String temperatureMin = "";//最低温度，单位:C
    public String temperatureMax = "";//最高温度，单位:C
    public String humidity = "";//相对湿度，单位:%
    public String weatherMain = "";//天气主要描述,如:雨、阴天。。
    public String weatherDescription = "";//天气详细描述:如小雨等
    public String weatherIcon = "";//天气ICON编码
    public String clouds = "";//云量,单位:%
    public String windSpeed = "";//风速，单位:米/秒
    public String windDirection = "";//风向,单位:度
    /**
     * Station pressure, seaLevel and grndLevel are three separate readings in the same hPa unit,
     * so one cannot stand in for another.
     */
    public String pressure = "";//测站气压，单位:hPa
    public String rain3h = "";//降雨量，单位:mm
    public String seaLevel = "";//海平面气压，单位:hPa
    public String grndLevel = "";//地面气压:单位:hPa


    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("weatherDate:").append(weatherDate).append("\n");
        stringBuffer.append("cityName:").append(cityName).append("\n");
        stringBuffer.append("temperature:").append(temperature).append("\n");
        stringBuffer.append("temperatureMin:").append(temperatureMin).append("\n");
        stringBuffer.append("temperatureMax:").append(temperatureMax).append("\n");
        stringBuffer.append("humidity:").append(humidity).append("\n");
        stringBuffer.append("weatherMain:").append(weatherMain).append("\n");
        stringBuffer.append("weatherDescription:").append(weatherDescription).append("\n");
        stringBuffer.append("weatherIcon:").append(weatherIcon).append("\n");
        stringBuffer.append("clouds:").append(clouds).append("\n");
        stringBuffer.append("windSpeed:").append(windSpeed).append("\n");
        stringBuffer.append("windDirection:").append(windDirection).append("\n");
        stringBuffer.append("pressure:").append(pressure).append("\n");
        stringBuffer.append("rain3h:").append(rain3h).append("\n");
        stringBuffer.append("seaLevel:").append(seaLevel).append("\n");
        stringBuffer.append("grndLevel:").append(grndLevel).append("\n");
        return stringBuffer.toString();
    }
}
