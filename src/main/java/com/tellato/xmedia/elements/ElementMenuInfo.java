/*
 * Models a menu tree and the rows and items of a menu page: ElementMenuInfo nests child menus of
 * its own type, and MenuRecommendInfo holds one row with its list of MenuRecommendContentInfo
 * items. All three are filled from JSON field by field by name and print themselves as label:value
 * lines. Nested lists are appended with ArrayList's bracketed, comma-separated text, so each
 * element's own toString appears inside the parent's text.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A menu (tab). type is "vod", "live" or "user"; home 1 marks the home page.
 */
public class ElementMenuInfo implements Serializable {

    private static final long serialVersionUID = -3101727527882908677L;

    public int menuId;
    public String menuName = "";
    public String menuNameMn = "";
    public String type = "";
    public int home;
    public String categoryId = "";
    public String icon = "";
    public String focusIcon = "";
    public int sort;
    /**
     * Stays null when the reply has no childMenus key, and toString then leaves the line out; an
     * empty JSON array gives an empty list instead.
     */
    public ArrayList<ElementMenuInfo> childMenus = null;

    @Override
    public String toString() {
        StringBuffer sb = ObjectStrings.begin("menuId:");
        ObjectStrings.appendInt(sb, menuId, "\n", "menuName:");
        ObjectStrings.appendString(sb, menuName, "\n", "menuNameMn:");
        ObjectStrings.appendString(sb, menuNameMn, "\n", "type:");
        ObjectStrings.appendString(sb, type, "\n", "home:");
        ObjectStrings.appendInt(sb, home, "\n", "categoryId:");
        ObjectStrings.appendString(sb, categoryId, "\n", "icon:");
        ObjectStrings.appendString(sb, icon, "\n", "focusIcon:");
        ObjectStrings.appendString(sb, focusIcon, "\n", "sort:");
        // No ObjectStrings helper ends on an int, so sort and its newline are appended directly.
        sb.append(sort).append("\n");
        // A leaf menu prints no childMenus line; children print recursively inside brackets, e.g.
        // "childMenus:[menuId:2\nmenuName:...]".
        if (childMenus != null) {
            sb.append("childMenus:").append(childMenus.toString()).append("\n");
        }
        return sb.toString();
    }

    /**
     * A row of a menu page. style is "ad", "vertical" or another value for a horizontal row.
     */
    public static class MenuRecommendInfo implements Serializable {

        private static final long serialVersionUID = 926932650219630255L;

        public int id;
        public String title = "";
        public String style = "";
        public String rType = "";
        public String rLink = "";
        public String categoryId = "";
        public String scheduleId = "";
        public String url = "";
        public String description = "";
        /**
         * Starts as an empty list, unlike childMenus, so a row whose reply lacks rContent still
         * prints "rContent:[]" and can be iterated without a null check unless it is set to null.
         */
        public ArrayList<MenuRecommendContentInfo> rContent = new ArrayList<>();

        @Override
        public String toString() {
            StringBuffer sb = ObjectStrings.begin("id:");
            ObjectStrings.appendInt(sb, id, "\n", "title:");
            ObjectStrings.appendString(sb, title, "\n", "style:");
            ObjectStrings.appendString(sb, style, "\n", "rType:");
            ObjectStrings.appendString(sb, rType, "\n", "rLink:");
            ObjectStrings.appendString(sb, rLink, "\n", "categoryId:");
            ObjectStrings.appendString(sb, categoryId, "\n", "scheduleId:");
            ObjectStrings.appendString(sb, scheduleId, "\n", "url:");
            ObjectStrings.appendString(sb, url, "\n", "description:");
            // description is appended by hand with its newline because the optional rContent line
            // follows it.
            sb.append(description).append("\n");
            // This check matters only if the list is replaced with null, since the field starts
            // non-null.
            if (rContent != null) {
                sb.append("rContent:").append(rContent.toString()).append("\n");
            }
            return sb.toString();
        }
    }

    /**
     * One item of a row; isDisplayTitle "Y" shows its title.
     */
    public static class MenuRecommendContentInfo implements Serializable {

        private static final long serialVersionUID = 4521598660742694689L;

        public String contentId = "";
        public String title = "";
        public String poster = "";
        public String vPoster = "";
        /**
         * Set true from JSON true, "Y" or "1"; any other value gives false.
         */
        public boolean isLock;
        public String isDisplayTitle = "";
        public String rType = "";
        public String rLink = "";
        public String url = "";
        public String description = "";
        public String style = "";

        @Override
        public String toString() {
            // The chain runs from contentId to style; each label passed here must name the field
            // appended by the following call.
            StringBuffer sb = ObjectStrings.begin("contentId:");
            ObjectStrings.appendString(sb, contentId, "\n", "title:");
            ObjectStrings.appendString(sb, title, "\n", "poster:");
            ObjectStrings.appendString(sb, poster, "\n", "vPoster:");
            ObjectStrings.appendString(sb, vPoster, "\n", "isLock:");
            ObjectStrings.appendBoolean(sb, isLock, "\n", "isDisplayTitle:");
            ObjectStrings.appendString(sb, isDisplayTitle, "\n", "rType:");
            ObjectStrings.appendString(sb, rType, "\n", "rLink:");
            ObjectStrings.appendString(sb, rLink, "\n", "url:");
            ObjectStrings.appendString(sb, url, "\n", "description:");
            ObjectStrings.appendString(sb, description, "\n", "style:");
            return ObjectStrings.finishString(sb, style, "\n");
        }
    }
}
