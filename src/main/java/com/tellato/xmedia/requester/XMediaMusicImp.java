/*
 * Fetches music catalogue data from a remote service: track lists by type, categories, albums,
 * menus, rank categories, rank lists, singer categories, singers, and play authorisation for one
 * track. Every public method takes the same path: resolve an endpoint address through
 * XMediaApiUtil, build a JSON body holding the device MAC plus that method's own arguments, post
 * it with XMediaHttpUtil.doPostWithSign under the current user token, and parse the reply bytes
 * with XMediaJsonParser.parseMusicReturn. A resultCode of 6000, 6001 or 6002 triggers
 * APITokenUtils.getToken(), and when that returns 0 the method calls itself once with the same
 * arguments. The static per-thread RETRYING flag is the only state the methods share.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.APITokenUtils;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnMusicElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaMusicImp
{

    /**
     * Log tag passed to APILogUtil.e on every failure path of this class.
     */
    private static final String TAG="XMediaMusicImp";

    // Set while a request is being repeated after a token refresh on this thread.
    private static final ThreadLocal<Boolean> RETRYING=new ThreadLocal<Boolean>();


    //根据分类获取音乐列表
    public ReturnMusicElement queryMusicByTypeID(int typeid)
    {
        // Every early exit (no address, JSON error, no reply) returns this fresh default element,
        // so those failures reach the caller as a non-null element; only a null from the parser
        // reaches the caller as null.
        ReturnMusicElement result=new ReturnMusicElement();
        // typeid is folded into the endpoint address rather than sent in the body, which carries
        // only the MAC.
        String temp= XMediaApiUtil.getMusicsAPIAddress(typeid);
        // TextUtils.isEmpty treats both null and "" as empty, so either stops the call before any
        // network work.
        if(TextUtils.isEmpty(temp))
        {
            APILogUtil.e(TAG,"getMusicsAPIAddress fail,"+typeid);
            return result;
        }
        JSONObject obj=new JSONObject();
        try
        {
            // If building the body fails, the request is abandoned and the default element is
            // returned without contacting the service.
            obj.put("mac",XMediaAPIManager.newInstance().getDeviceMac());
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:"+e.getMessage());
            return result;
        }
        // The token is read again on every call, including the repeat after a refresh, so the
        // repeated request carries whatever getUserToken returns once getToken has run.
        XMediaHttpUtil httpUtil=new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        // A null reply means the post produced no bytes; the method logs and returns the default
        // element without trying a token refresh, because there is no resultCode to inspect.
        byte data[]=httpUtil.doPostWithSign(obj, temp);
        if(data==null)
        {
            APILogUtil.e(TAG,"query music list fail");
            return result;
        }
        XMediaJsonParser parser=new XMediaJsonParser();
        // result is replaced here, so from this point a null from the parser propagates to the
        // caller as null.
        result=parser.parseMusicReturn(data);
        if(result == null)
        {
            // A null parse result skips the token check, since there is no code to read.
            return result;
        }
        // Only these three codes lead to a token refresh; every other code, success or error, is
        // returned exactly as parsed.
        if(result.resultCode == 6000
            || result.resultCode == 6001
            || result.resultCode == 6002)
        {
            // token问题：刷新token后重试
            int ret=APITokenUtils.getInstance().getToken();
            // Trace: the first call gets 6001, getToken returns 0 and the flag is unset, so the
            // flag is set and the method repeats. If the repeat also gets 6001 and its getToken
            // returns 0, it sees the flag and returns that 6001 reply; if its getToken returns
            // non-zero, the repeat's code becomes that value instead.
            if(ret==0)
            {
                // Each retry rebuilds the body and re-reads the address. The call is repeated once.
                if(RETRYING.get()!=null) return result;
                // The flag is set before the nested call, which runs on the same thread and
                // therefore sees it.
                RETRYING.set(Boolean.TRUE);
                // The finally clears the flag even if the repeat throws, so a later call on this
                // thread can retry again. The outer call returns the repeat's result directly and
                // discards its own reply.
                try { return queryMusicByTypeID(typeid); } finally { RETRYING.remove(); }
            }
            // A failed refresh overwrites the service's code with getToken's non-zero return, so
            // the caller sees the refresh status rather than 6000, 6001 or 6002.
            result.resultCode=ret;
        }        
        return result;
    }

    // 获取音乐分类列表
    public ReturnMusicElement queryMusicCategories(int categoryId)
    {
        // Same flow as queryMusicByTypeID, except that the address takes no argument and
        // categoryId travels in the body beside the MAC.
        ReturnMusicElement result=new ReturnMusicElement();
        String temp= XMediaApiUtil.getMusicCategoriesAPIAddress();
        if(TextUtils.isEmpty(temp))
        {
            APILogUtil.e(TAG,"getMusicCategoriesAPIAddress fail");
            return result;
        }
        JSONObject obj=new JSONObject();
        try
        {
            obj.put("mac",XMediaAPIManager.newInstance().getDeviceMac());
            obj.put("categoryId",categoryId);
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:"+e.getMessage());
            return result;
        }
        XMediaHttpUtil httpUtil=new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte data[]=httpUtil.doPostWithSign(obj, temp);
        if(data==null)
        {
            APILogUtil.e(TAG,"query music categories fail");
            return result;
        }
        XMediaJsonParser parser=new XMediaJsonParser();
        // As above, a null from the parser is returned as null while earlier failures return the
        // default element.
        result=parser.parseMusicReturn(data);
        if(result == null)
        {
            return result;
        }
        if(result.resultCode == 6000
            || result.resultCode == 6001
            || result.resultCode == 6002)
        {
            // token问题：刷新token后重试
            int ret=APITokenUtils.getInstance().getToken();
            if(ret==0)
            {
                if(RETRYING.get()!=null) return result;
                RETRYING.set(Boolean.TRUE);
                try { return queryMusicCategories(categoryId); } finally { RETRYING.remove(); }
            }
            result.resultCode=ret;
        }        
        return result;
    }

    // 专辑列表
    public ReturnMusicElement queryAlbumList(int singerId)
    {
        // Same flow; singerId is sent in the body and the album address takes no argument.
        ReturnMusicElement result=new ReturnMusicElement();
        String temp= XMediaApiUtil.getMusicAlbumsAPIAddress();
        if(TextUtils.isEmpty(temp))
        {
            APILogUtil.e(TAG,"getMusicAlbumsAPIAddress fail");
            return result;
        }
        JSONObject obj=new JSONObject();
        try
        {
            obj.put("mac",XMediaAPIManager.newInstance().getDeviceMac());
            obj.put("singerId",singerId);
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:"+e.getMessage());
            return result;
        }
        XMediaHttpUtil httpUtil=new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte data[]=httpUtil.doPostWithSign(obj, temp);
        if(data==null)
        {
            APILogUtil.e(TAG,"query music album list fail");
            return result;
        }
        XMediaJsonParser parser=new XMediaJsonParser();
        result=parser.parseMusicReturn(data);
        if(result == null)
        {
            return result;
        }
        if(result.resultCode == 6000
            || result.resultCode == 6001
            || result.resultCode == 6002)
        {
            // token问题：刷新token后重试
            int ret=APITokenUtils.getInstance().getToken();
            if(ret==0)
            {
                if(RETRYING.get()!=null) return result;
                RETRYING.set(Boolean.TRUE);
                // The repeat passes singerId unchanged, so the retried body matches the first one
                // except for whatever token getUserToken now returns.
                try { return queryAlbumList(singerId); } finally { RETRYING.remove(); }
            }
            result.resultCode=ret;
        }        
        return result;
    }

    // 获取音乐URL
    public ReturnMusicElement getMusicPlayUrl(int musicId)
    {
        // Same flow against the play-auth address, with musicId in the body; the caller reads the
        // outcome from the parsed ReturnMusicElement.
        ReturnMusicElement result=new ReturnMusicElement();
        String temp= XMediaApiUtil.getMusicPlayAuthAPIAddress();
        if(TextUtils.isEmpty(temp))
        {
            APILogUtil.e(TAG,"getMusicPlayAuthAPIAddress fail");
            return result;
        }
        JSONObject obj=new JSONObject();
        try
        {
            obj.put("mac",XMediaAPIManager.newInstance().getDeviceMac());
            obj.put("musicId",musicId);
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:"+e.getMessage());
            return result;
        }
        XMediaHttpUtil httpUtil=new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte data[]=httpUtil.doPostWithSign(obj, temp);
        if(data==null)
        {
            APILogUtil.e(TAG,"query music play auth fail");
            return result;
        }
        XMediaJsonParser parser=new XMediaJsonParser();
        result=parser.parseMusicReturn(data);
        if(result == null)
        {
            return result;
        }
        if(result.resultCode == 6000
            || result.resultCode == 6001
            || result.resultCode == 6002)
        {
            // token问题：刷新token后重试
            int ret=APITokenUtils.getInstance().getToken();
            if(ret==0)
            {
                if(RETRYING.get()!=null) return result;
                RETRYING.set(Boolean.TRUE);
                try { return getMusicPlayUrl(musicId); } finally { RETRYING.remove(); }
            }
            result.resultCode=ret;
        }        
        return result;
    }

    // 音乐栏目目录
    public ReturnMusicElement queryMusicMenus()
    {
        // Same flow with nothing in the body but the MAC, so the repeat after a refresh is an
        // identical request apart from the token.
        ReturnMusicElement result=new ReturnMusicElement();
        String temp= XMediaApiUtil.getMusicMenusAPIAddress();
        if(TextUtils.isEmpty(temp))
        {
            APILogUtil.e(TAG,"getMusicMenusAPIAddress fail");
            return result;
        }
        JSONObject obj=new JSONObject();
        try
        {
            obj.put("mac",XMediaAPIManager.newInstance().getDeviceMac());
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:"+e.getMessage());
            return result;
        }
        XMediaHttpUtil httpUtil=new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte data[]=httpUtil.doPostWithSign(obj, temp);
        if(data==null)
        {
            APILogUtil.e(TAG,"query music menus fail");
            return result;
        }
        XMediaJsonParser parser=new XMediaJsonParser();
        result=parser.parseMusicReturn(data);
        if(result == null)
        {
            return result;
        }
        if(result.resultCode == 6000
            || result.resultCode == 6001
            || result.resultCode == 6002)
        {
            // token问题：刷新token后重试
            int ret=APITokenUtils.getInstance().getToken();
            if(ret==0)
            {
                if(RETRYING.get()!=null) return result;
                RETRYING.set(Boolean.TRUE);
                try { return queryMusicMenus(); } finally { RETRYING.remove(); }
            }
            result.resultCode=ret;
        }        
        return result;
    }

    // 排行榜分类列表
    public ReturnMusicElement queryMusicRankCategories(int categoryId)
    {
        // Same flow; categoryId is sent in the body under its own name.
        ReturnMusicElement result=new ReturnMusicElement();
        String temp= XMediaApiUtil.getMusicRankCategoriesAPIAddress();
        if(TextUtils.isEmpty(temp))
        {
            APILogUtil.e(TAG,"getMusicRankCategoriesAPIAddress fail");
            return result;
        }
        JSONObject obj=new JSONObject();
        try
        {
            obj.put("mac",XMediaAPIManager.newInstance().getDeviceMac());
            obj.put("categoryId",categoryId);
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:"+e.getMessage());
            return result;
        }
        XMediaHttpUtil httpUtil=new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte data[]=httpUtil.doPostWithSign(obj, temp);
        if(data==null)
        {
            APILogUtil.e(TAG,"query music rank categories fail");
            return result;
        }
        XMediaJsonParser parser=new XMediaJsonParser();
        result=parser.parseMusicReturn(data);
        if(result == null)
        {
            return result;
        }
        if(result.resultCode == 6000
            || result.resultCode == 6001
            || result.resultCode == 6002)
        {
            // token问题：刷新token后重试
            int ret=APITokenUtils.getInstance().getToken();
            if(ret==0)
            {
                if(RETRYING.get()!=null) return result;
                RETRYING.set(Boolean.TRUE);
                try { return queryMusicRankCategories(categoryId); } finally { RETRYING.remove(); }
            }
            result.resultCode=ret;
        }        
        return result;
    }

    // 排行榜
    public ReturnMusicElement queryMusicRankMusics(int categoryId)
    {
        // Same body shape as queryMusicRankCategories; only the endpoint address differs.
        ReturnMusicElement result=new ReturnMusicElement();
        String temp= XMediaApiUtil.getMusicRanksAPIAddress();
        if(TextUtils.isEmpty(temp))
        {
            APILogUtil.e(TAG,"getMusicRanksAPIAddress fail");
            return result;
        }
        JSONObject obj=new JSONObject();
        try
        {
            obj.put("mac",XMediaAPIManager.newInstance().getDeviceMac());
            obj.put("categoryId",categoryId);
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:"+e.getMessage());
            return result;
        }
        XMediaHttpUtil httpUtil=new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte data[]=httpUtil.doPostWithSign(obj, temp);
        if(data==null)
        {
            APILogUtil.e(TAG,"query music ranks fail");
            return result;
        }
        XMediaJsonParser parser=new XMediaJsonParser();
        result=parser.parseMusicReturn(data);
        if(result == null)
        {
            return result;
        }
        if(result.resultCode == 6000
            || result.resultCode == 6001
            || result.resultCode == 6002)
        {
            // token问题：刷新token后重试
            int ret=APITokenUtils.getInstance().getToken();
            if(ret==0)
            {
                if(RETRYING.get()!=null) return result;
                RETRYING.set(Boolean.TRUE);
                try { return queryMusicRankMusics(categoryId); } finally { RETRYING.remove(); }
            }
            result.resultCode=ret;
        }        
        return result;
    }

    // 歌手分类列表
    public ReturnMusicElement queryMusicSingerCategories(int parentId)
    {
        // The parentId argument is sent under the body key categoryId, the same key the other
        // category queries use.
        ReturnMusicElement result=new ReturnMusicElement();
        String temp= XMediaApiUtil.getMusicSingerCategoriesAPIAddress();
        if(TextUtils.isEmpty(temp))
        {
            APILogUtil.e(TAG,"getMusicSingerCategoriesAPIAddress fail");
            return result;
        }
        JSONObject obj=new JSONObject();
        try
        {
            obj.put("mac",XMediaAPIManager.newInstance().getDeviceMac());
            obj.put("categoryId",parentId);
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:"+e.getMessage());
            return result;
        }
        XMediaHttpUtil httpUtil=new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte data[]=httpUtil.doPostWithSign(obj, temp);
        if(data==null)
        {
            APILogUtil.e(TAG,"query music singer categories fail");
            return result;
        }
        XMediaJsonParser parser=new XMediaJsonParser();
        result=parser.parseMusicReturn(data);
        if(result == null)
        {
            return result;
        }
        if(result.resultCode == 6000
            || result.resultCode == 6001
            || result.resultCode == 6002)
        {
            // token问题：刷新token后重试
            int ret=APITokenUtils.getInstance().getToken();
            if(ret==0)
            {
                if(RETRYING.get()!=null) return result;
                RETRYING.set(Boolean.TRUE);
                try { return queryMusicSingerCategories(parentId); } finally { RETRYING.remove(); }
            }
            result.resultCode=ret;
        }        
        return result;
    }

    // 按分类歌手列表
    public ReturnMusicElement queryMusicSingerList(int categoryId,String initial)
    {
        // Same flow; the body carries categoryId and the initial, the latter under the key inital
        // as written.
        ReturnMusicElement result=new ReturnMusicElement();
        String temp= XMediaApiUtil.getMusicSingerListAPIAddress();
        if(TextUtils.isEmpty(temp))
        {
            APILogUtil.e(TAG,"getMusicSingerListAPIAddress fail");
            return result;
        }
        JSONObject obj=new JSONObject();
        try
        {
            obj.put("mac",XMediaAPIManager.newInstance().getDeviceMac());
            obj.put("categoryId",categoryId);
            // A null initial leaves this key out of the body, because org.json's put removes the
            // mapping when given a null value.
            obj.put("inital",initial);
        }
        catch(JSONException e)
        {
            APILogUtil.e(TAG,"Exception:"+e.getMessage());
            return result;
        }
        XMediaHttpUtil httpUtil=new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte data[]=httpUtil.doPostWithSign(obj, temp);
        if(data==null)
        {
            APILogUtil.e(TAG,"query music singer list fail");
            return result;
        }
        XMediaJsonParser parser=new XMediaJsonParser();
        result=parser.parseMusicReturn(data);
        if(result == null)
        {
            return result;
        }
        if(result.resultCode == 6000
            || result.resultCode == 6001
            || result.resultCode == 6002)
        {
            // token问题：刷新token后重试
            int ret=APITokenUtils.getInstance().getToken();
            if(ret==0)
            {
                if(RETRYING.get()!=null) return result;
                RETRYING.set(Boolean.TRUE);
                // Both arguments are passed again unchanged, so the retried request rebuilds the
                // same address and body.
                try { return queryMusicSingerList(categoryId,initial); } finally { RETRYING.remove(); }
            }
            result.resultCode=ret;
        }        
        return result;
    }


}
