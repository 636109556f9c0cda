/*
 * Serializable data holder for one available upgrade: id, title, apkUrl, version name, integer
 * version code, package name, release note and an enforce flag. toString prints each field on its
 * own label:value line.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 升级信息元素
 * 
 */
public class ElementAppUpgradeInfo implements Serializable
{
	private static final long serialVersionUID = 4621231231022868634L;

	public String id;

    public String title;

    public String apkUrl;

    public String versionName;

    /**
     * Kept as an int defaulting to 0, so it compares numerically, unlike the string versionCode in
     * ElementAppInfo.
     */
    public int versionCode;
    
    public String packageName;

    public String releaseNote;
    
    public boolean enforce;
    
    /**
     * Strings default to empty, so printing a fresh instance shows blank values rather than
     * "null".
     */
    public ElementAppUpgradeInfo()
    {
    	id = "";
    	title = "";
    	apkUrl = "";
    	versionName = "";
        versionCode = 0;
        packageName = "";
        releaseNote = "";
        enforce = false;
    }
    
    @Override
     public String toString(){
    	
    	StringBuffer sb = new StringBuffer();
    	sb.append("id:"); sb.append(id); sb.append("\n");
    	sb.append("title:"); sb.append(title); sb.append("\n");
    	sb.append("apkUrl:"); sb.append(apkUrl); sb.append("\n");
    	sb.append("versionName:"); sb.append(versionName); sb.append("\n");
    	sb.append("versionCode:"); sb.append(versionCode); sb.append("\n");
    	sb.append("packageName:"); sb.append(packageName); sb.append("\n");
    	sb.append("releaseNote:"); sb.append(releaseNote); sb.append("\n");
    	sb.append("enforce:"); sb.append(enforce); sb.append("\n");
    	
    	return sb.toString();
     }
     
}
