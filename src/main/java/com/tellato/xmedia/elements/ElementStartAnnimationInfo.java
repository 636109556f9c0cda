/*
 * Describes the boot animation: a main name, url, display duration and size, plus an optional list
 * of AnnimationPicture frames. toString prints the main fields and then each picture's multi-line
 * dump after a picture: label, skipping the list when it is null.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 开机动画信息
 */
public class ElementStartAnnimationInfo implements Serializable {
    private static final long serialVersionUID = 5587065672013247156L;

    public String name = "";
    public String url = "";
    /**
     * Held as an int of milliseconds, so a value of 3000 keeps the animation for three seconds.
     */
    public int duration = 0;//是开机动画留存毫秒
    /**
     * Width and height are strings here and in AnnimationPicture, so parse them before any
     * arithmetic.
     */
    public String width = "";
    public String height = "";

    public ArrayList<AnnimationPicture> pictures = null;

    /**
     * Static nested, so frames can be created and serialized without an outer instance.
     */
    public static class AnnimationPicture implements Serializable{
        private static final long serialVersionUID = 2963486117146857863L;
        public String name = "";
        public String url = "";
        public String filesize = "";
        public String width = "";
        public String height = "";

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("name:");
            sb.append(name);
            sb.append("\n");
            sb.append("url:");
            sb.append(url);
            sb.append("\n");
            sb.append("filesize:");
            sb.append(filesize);
            sb.append("\n");
            sb.append("width:");
            sb.append(width);
            sb.append("\n");
            sb.append("height:");
            sb.append(height);
            sb.append("\n");
            return sb.toString();
        }
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("name:");
        sb.append(name);
        sb.append("\n");
        sb.append("url:");
        sb.append(url);
        sb.append("\n");
        sb.append("duration:");
        sb.append(duration);
        sb.append("\n");
        sb.append("width:");
        sb.append(width);
        sb.append("\n");
        sb.append("height:");
        sb.append(height);
        sb.append("\n");
        if(pictures != null){
            // Pictures are printed in list order; a null entry would throw NullPointerException
            // when picture.toString() is called.
            for (AnnimationPicture picture : pictures) {
                sb.append("picture:");
                sb.append(picture.toString());
                sb.append("\n");
            }
        }
        return sb.toString();
    }
}
