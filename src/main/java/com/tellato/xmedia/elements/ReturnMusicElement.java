/*
 * Holds a response with paging, a single track's id and play URL, and five lists of menus,
 * categories, singers, albums and musics, and renders the set fields as a text dump. Unset values
 * are recognised by their defaults: 0 for the numbers, an empty or null playUrl, and null lists.
 * The output order differs from the field order, since musicId, playUrl and pageCount come before
 * the lists.
 */
package com.tellato.xmedia.elements;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnMusicElement implements Serializable {

    private static final long serialVersionUID = 5250203368531970501L;
    public int resultCode = -1;
    public String description = "";
    /**
     * Here 0 rather than -1 is the unset marker, so a page count of 0 never appears in toString,
     * while 5 prints as pageCount:5.
     */
    public int pageCount = 0;
    public int musicId = 0;
    public String playUrl = "";
    public ArrayList<ElementMusicMenuInfo> menus = null;
    public ArrayList<ElementMusicCategoryInfo> categorys = null;
    public ArrayList<ElementMusicSingerInfo> singers = null;
    public ArrayList<ElementMusicAlbumInfo> albums = null;
    public ArrayList<ElementMusicInfo> musics = null;
    
    @Override
    public String toString() {
        StringBuffer strBuf = new StringBuffer();

        strBuf.append("resultCode:");
        strBuf.append(this.resultCode);
        strBuf.append("\n");

        strBuf.append("description:");
        strBuf.append(this.description);
        strBuf.append("\n");

        // A musicId of 0 is treated as absent and left out of the dump.
        if(0 != this.musicId){
            strBuf.append("musicId:");
            strBuf.append(this.musicId);
            strBuf.append("\n");            
        }

        if(!TextUtils.isEmpty(this.playUrl)){
            strBuf.append("playUrl:");
            strBuf.append(this.playUrl);
            strBuf.append("\n");            
        }
        
        if(0 != this.pageCount){
            strBuf.append("pageCount:");
            strBuf.append(this.pageCount);
            strBuf.append("\n");            
        }
        
        if(null != this.menus){
            // List entries are written without a label prefix, one per line, in the order menus,
            // categories, singers, albums, musics; each entry must be non-null because its
            // toString is called directly.
            for(ElementMusicMenuInfo menu : menus){
                strBuf.append(menu.toString());
                strBuf.append("\n");
            }
        }

        if(null != this.categorys){
            for(ElementMusicCategoryInfo category : categorys){
                strBuf.append(category.toString());
                strBuf.append("\n");
            }
        }

        if(null != this.singers){
            for(ElementMusicSingerInfo singer : singers){
                strBuf.append(singer.toString());
                strBuf.append("\n");
            }
        }

        if(null != this.albums){
            for(ElementMusicAlbumInfo album : albums){
                strBuf.append(album.toString());
                strBuf.append("\n");
            }
        }

        if(null != this.musics){
            for(ElementMusicInfo music : musics){
                strBuf.append(music.toString());
                strBuf.append("\n");
            }
        }        

        return strBuf.toString();
    }
}
