/*
 * Queries billing and product data from the remote service: paid info, the product catalogue, and
 * per-product current and currently effective lists. Each method resolves an address from
 * XMediaApiUtil, posts a signed JSON body holding at least the device MAC under the current user
 * token, and parses the reply with XMediaTypedParser.parseBaseReturn into a ReturnDefaultElement.
 * On code 6000, 6001 or 6002 it calls APITokenUtils.getToken() and, when that returns 0, repeats
 * itself with the same arguments; the static per-thread RETRYING flag makes the repeat return its
 * reply instead of refreshing again.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.APITokenUtils;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaRalviVoImp
{

    private static final String TAG="XMediaRalviVoImp";

    // Set on this thread while a request repeats itself after a token refresh, so the repeat
    // returns its reply as parsed instead of refreshing again.
    private static final ThreadLocal<Boolean> RETRYING = new ThreadLocal<Boolean>();


    public ReturnDefaultElement getBillInfo()
    {
        // The address, JSON and transport failures hand back this fresh element; a null from
        // parseBaseReturn is returned to the caller as null.
        ReturnDefaultElement result=new ReturnDefaultElement();
        String temp= XMediaApiUtil.getPaidInfoApiAdreess();
        if(TextUtils.isEmpty(temp))
        {
            APILogUtil.e(TAG,"getPaidInfoApiAdreess fail");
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
        // The token is read on each call, so the repeat after a refresh posts with whatever
        // getUserToken then returns.
        XMediaHttpUtil httpUtil=new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        byte data[]=httpUtil.doPostWithSign(obj, temp);
        if(data==null)
        {
            APILogUtil.e(TAG,"query http result fail");
            return result;
        }        
        // Only the parsed resultCode is inspected here; the rest of the element goes to the caller
        // untouched.
        result=XMediaTypedParser.parseBaseReturn(data);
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
            // Only the first attempt gets here, because the check above returns a repeat's reply
            // untouched.
            int ret=APITokenUtils.getInstance().getToken();
            if(ret==0)
            {
                // The retry repeats every step, including the address lookup and a new request
                // body. It runs once.
                try { RETRYING.set(Boolean.TRUE); return getBillInfo(); } finally { RETRYING.remove(); }
            }
            // A non-zero refresh status replaces the service code, so the caller sees getToken's
            // value rather than 6000, 6001 or 6002.
            result.resultCode=ret;
        }        
        return result;
    }

    public ReturnDefaultElement queryProducts()
    {
        // Same flow as getBillInfo against the product address, with only the MAC in the body.
        ReturnDefaultElement result=new ReturnDefaultElement();
        String temp= XMediaApiUtil.getRalviVoProductsAPIAddress();
        if(TextUtils.isEmpty(temp))
        {
            APILogUtil.e(TAG,"getRalviVoProductsAPIAddress fail");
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
            APILogUtil.e(TAG,"get http result fail");
            return result;
        }
        result=XMediaTypedParser.parseBaseReturn(data);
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
                try { RETRYING.set(Boolean.TRUE); return queryProducts(); } finally { RETRYING.remove(); }
            }
            result.resultCode=ret;
        }        
        return result;
    }

    public ReturnDefaultElement getCurrentProducstList(String productId, String page, String count)
    {
        ReturnDefaultElement result=new ReturnDefaultElement();
        // productId selects the address, while page and count go into the body as strings under
        // page and pageSize; they are not parsed or range-checked here.
        String temp= XMediaApiUtil.getCurrentProducstList(productId);
        if(TextUtils.isEmpty(temp))
        {
            APILogUtil.e(TAG,"getCurrentEffectiveProducstList fail");
            return result;
        }
        JSONObject obj=new JSONObject();
        try
        {
            obj.put("mac",XMediaAPIManager.newInstance().getDeviceMac());
            obj.put("page",page);
            // A null page or count drops that key from the body, since org.json removes a mapping
            // put with a null value.
            obj.put("pageSize",count);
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
            APILogUtil.e(TAG,"query http result fail");
            return result;
        }        
        result=XMediaTypedParser.parseBaseReturn(data);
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
                // All three arguments are passed again unchanged, so the repeat rebuilds the same
                // address and body.
                try { RETRYING.set(Boolean.TRUE); return getCurrentProducstList(productId,page,count); } finally { RETRYING.remove(); }
            }
            result.resultCode=ret;
        }        
        return result;
    }

    public ReturnDefaultElement getCurrentEffectiveProducstList(String productId)
    {
        ReturnDefaultElement result=new ReturnDefaultElement();
        // Only the address depends on productId; the body is just the MAC, as in getBillInfo.
        String temp= XMediaApiUtil.getCurrentEffectiveProducstListAPIAddress(productId);
        if(TextUtils.isEmpty(temp))
        {
            APILogUtil.e(TAG,"getCurrentEffectiveProducstList fail");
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
            APILogUtil.e(TAG,"query http result fail");
            return result;
        }        
        // As in the other methods, a null parse result skips the token check and is returned as
        // null.
        result=XMediaTypedParser.parseBaseReturn(data);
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
                // The repeat returns its reply directly, so a second 6000, 6001 or 6002 reaches
                // the caller as the service sent it.
                try { RETRYING.set(Boolean.TRUE); return getCurrentEffectiveProducstList(productId); } finally { RETRYING.remove(); }
            }
            result.resultCode=ret;
        }        
        return result;
    }

}
