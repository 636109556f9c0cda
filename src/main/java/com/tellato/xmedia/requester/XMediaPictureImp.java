/*
 * Fetches picture categories and picture lists from the remote service. Each method resolves an
 * address, posts a signed JSON body with the device MAC and a category id under the current user
 * token, and parses the reply with XMediaJsonParser.parsePictureReturn. On result code 6000, 6001
 * or 6002 it refreshes the token and, if that returns 0, repeats itself once. Here the RETRYING
 * check comes before the refresh, so a repeat that meets one of those codes returns at once
 * without calling getToken again.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.APITokenUtils;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnPictureElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaPictureImp
{

    private static final String TAG="XMediaPictureImp";

    // Set on this thread while a request repeats itself after a token refresh, so the repeat
    // returns its reply as parsed instead of refreshing again.
    private static final ThreadLocal<Boolean> RETRYING = new ThreadLocal<Boolean>();



    /**
     * 获取图片分类列表
     *
     */
    public ReturnPictureElement queryPictureCategories(String parentId)
    {
        // Early exits return this default element; only a null from parsePictureReturn reaches the
        // caller as null.
        ReturnPictureElement result=new ReturnPictureElement();
        String temp= XMediaApiUtil.getPictureCategoriesAPIAddress();
        if(TextUtils.isEmpty(temp))
        {
            APILogUtil.e(TAG,"getPictureCategoriesAPIAddress fail");
            return result;
        }
        JSONObject obj=new JSONObject();
        try
        {
            obj.put("mac",XMediaAPIManager.newInstance().getDeviceMac());
            // parentId is a String here and is sent under the key categoryId; a null parentId
            // leaves that key out of the body.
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
            APILogUtil.e(TAG,"query picture categories fail");
            return result;
        }
        XMediaJsonParser parser=new XMediaJsonParser();
        result=parser.parsePictureReturn(data);
        if(result == null)
        {
            return result;
        }
        if(result.resultCode == 6000
            || result.resultCode == 6001
            || result.resultCode == 6002)
        {
            // token问题：刷新token后重试
            if (RETRYING.get() != null) return result;
            // Reached only on the first attempt, since the check above returns a repeat's reply
            // before any refresh. Trace: the first call gets 6000, getToken returns 0, and the
            // repeat gets 6000 again and returns it unchanged; if getToken is non-zero, that value
            // replaces the code and nothing is repeated.
            int ret=APITokenUtils.getInstance().getToken();
            if(ret==0)
            {
                // Setting the flag inside the try means the finally clears it on every path,
                // including an exception thrown by the repeat.
                try { RETRYING.set(Boolean.TRUE); return queryPictureCategories(parentId); } finally { RETRYING.remove(); }
            }
            result.resultCode=ret;
        }        
        return result;
    }

    /**
     * 按分类获取图片列表
     *
     */
    public ReturnPictureElement queryPictures(String categoryId)
    {
        // Same flow as queryPictureCategories against the picture-list address, with categoryId
        // sent under its own name.
        ReturnPictureElement result=new ReturnPictureElement();
        String temp= XMediaApiUtil.getPicturesAPIAddress();
        if(TextUtils.isEmpty(temp))
        {
            APILogUtil.e(TAG,"getPicturesAPIAddress fail");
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
            APILogUtil.e(TAG,"query picture list fail");
            return result;
        }
        XMediaJsonParser parser=new XMediaJsonParser();
        result=parser.parsePictureReturn(data);
        if(result == null)
        {
            return result;
        }
        if(result.resultCode == 6000
            || result.resultCode == 6001
            || result.resultCode == 6002)
        {
            // token问题：刷新token后重试
            if (RETRYING.get() != null) return result;
            int ret=APITokenUtils.getInstance().getToken();
            if(ret==0)
            {
                try { RETRYING.set(Boolean.TRUE); return queryPictures(categoryId); } finally { RETRYING.remove(); }
            }
            result.resultCode=ret;
        }        
        return result;
    }

}
