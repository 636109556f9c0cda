/*
 * Wraps a set of JSON-over-HTTP calls for login, subscriptions, content listings, content details,
 * likes and comments. Each public method reads its endpoint from XMediaApiUtil, builds a
 * JSONObject body, posts it through a new XMediaHttpUtil built with XMediaApiUtil.getUserToken(),
 * and turns the reply bytes into a ReturnWeMediaElement with XMediaJsonParser.parseWeMediaReturn.
 * Every method except login then checks for result codes 6000, 6001 and 6002 and asks
 * APITokenUtils.getToken() what to do. A zero value leads to one repeat of the same call, and any
 * other value is written into resultCode. The only shared state is the static thread-local
 * RETRYING flag, which limits that repeat to one level per thread.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.APITokenUtils;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnWeMediaElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自媒体接口
 */
public class XMediaWeMediaImp {

	/**
	 * Log tag passed to APILogUtil.e on every failure path in this class.
	 */
	private final static String TAG = "XMediaWeMediaImp";

	/**
	 * Set on the calling thread while a refresh-and-retry call is running, so that call does not
	 * retry again.
	 */
	private final static ThreadLocal<Boolean> RETRYING = new ThreadLocal<Boolean>();

	/**
	 * 用户登陆
	 * @param memberId 用户帐号
	 * @param password 用户密码
	 * @param force true-强制登陆，false-非强制登陆
	 * @return 登陆结果
	 */
	public ReturnWeMediaElement login(String memberId, String password,
									  boolean force) {
		// Pre-built result returned on each early exit, so a missing address, a JSON error or a
		// null HTTP reply yields a newly constructed, non-null element rather than null; the text
		// in result is only logged and never reaches the caller.
		ReturnWeMediaElement element = new ReturnWeMediaElement() ;	
		String result = "";
		// TextUtils.isEmpty is true for both null and "", so either stops the call before any
		// network work.
		String apiAddress = XMediaApiUtil.getUserLoginAPIAddress();
		if (TextUtils.isEmpty(apiAddress)) {
			result = "getUserLoginAPIAddress fail";
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		JSONObject obj = new JSONObject() ;
		try {
			// Each device field goes through its own XMediaAPIManager.newInstance() call; a null
			// value from any getter makes Android's JSONObject.put remove that key, so the body
			// omits it rather than sending JSON null.
			obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac()) ;
			obj.put("username", memberId) ;
			obj.put("password", password) ;
			obj.put("version", XMediaAPIManager.newInstance().getAppVersion()) ;
			obj.put("deviceType", XMediaAPIManager.newInstance().getDeviceType()) ;
			obj.put("deviceName", XMediaAPIManager.newInstance().getDeviceName()) ;
			// force is stored as a JSON boolean, so the body carries true or false, not a string.
			obj.put("force", force) ;
		} catch (JSONException e) {
			result = "Exception:" + e;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		// The body is serialized once and sent as bytes from String.getBytes(), which uses the
		// platform default charset, UTF-8 on Android; every method below does the same.
		String jsonString = obj.toString();
		// The token handed to XMediaHttpUtil is read afresh on each request, so login sends
		// whatever getUserToken() holds at that moment.
		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil
				.getUserToken());
		byte[] json = httpUtil.postJsonToServer(apiAddress,
				jsonString.getBytes());
		// A null reply from postJsonToServer is the only network failure signal checked; it is
		// logged and the pre-built element is returned.
		if (json == null) {
			result = "get http result fail." ;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		XMediaJsonParser parser = new XMediaJsonParser() ;
		// login returns the parser's result directly, without the null check, the 6000 to 6002
		// check and the repeat that every other method applies.
		element = parser.parseWeMediaReturn(json) ;
		return element ;
	}
	
	/**
	 * 获取订阅用户列表的信息
	 * @param subscribeAction 订阅行为，0-subscribe; 其他-subscribed
	 * @return  查询结果
	 */
	public ReturnWeMediaElement getSubscribes(int subscribeAction) {
		ReturnWeMediaElement element = new ReturnWeMediaElement() ;	
		String result = "";
		String apiAddress = XMediaApiUtil.getWMSubcribeUsersAPIAddress();
		// Each method has its own address getter, and the logged text names the getter that came
		// back empty.
		if (TextUtils.isEmpty(apiAddress)) {
			result = "getWMSubcribeUsersAPIAddress fail";
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		JSONObject obj = new JSONObject() ;
		try {
			// Only 0 maps to "subscribe"; any other value, such as 1 or -1, sends "subscribed".
			// subscribeUser uses the opposite test, keyed on 1.
			obj.put("action", subscribeAction == 0 ? "subscribe" : "subscribed") ;	
		} catch (JSONException e) {
			result = "Exception:" + e;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		String jsonString = obj.toString();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil
				.getUserToken());
		byte[] json = httpUtil.postJsonToServer(apiAddress,
				jsonString.getBytes());
		// A missing reply is never repeated; only the three result codes checked below can lead to
		// a second request.
		if (json == null) {
			result = "get http result fail." ;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		// A new parser is made for each call, so nothing from a parse is kept between calls.
		XMediaJsonParser parser = new XMediaJsonParser();
		element = parser.parseWeMediaReturn(json);
		// A null parse result is returned as null, unlike the early exits above, which return a
		// non-null element; codes outside 6000 to 6002 also go back untouched.
		if (element == null || (element.resultCode != 6000 && element.resultCode != 6001
				&& element.resultCode != 6002)) {
			return element ;
		}
		// Example: the server answers 6001 and getToken() returns 0 with RETRYING unset, so the
		// method calls itself; if that inner call gets 6000 and getToken() is 0 again, the flag is
		// set and 6000 comes back unchanged. If getToken() had returned 7 instead, resultCode 6001
		// would become 7 with no repeat.
		int token = APITokenUtils.getInstance().getToken() ;
		if (token == 0 && RETRYING.get() == null) {
			// The recursive call repeats the whole request and builds a new XMediaHttpUtil, so
			// getUserToken() is read again. At most one retry is made per call. A retry that
			// again gets 6000 to 6002 returns that response as it is.
			RETRYING.set(Boolean.TRUE);
			// Because RETRYING is a ThreadLocal, concurrent calls on other threads keep their own
			// one-repeat allowance and do not block each other.
			try {
				element =  getSubscribes(subscribeAction) ;
			} finally {
				// Removing the flag in finally, even when the inner call throws, lets later calls
				// on this thread make their own single repeat; remove() is needed rather than
				// set(false) because the check above tests only for null.
				RETRYING.remove();
			}
		} else if (token != 0) {
			// A non-zero getToken() value replaces the server's code even inside a repeat, so an
			// inner call that gets 6000 to 6002 again with a non-zero token returns that token as
			// resultCode.
			element.resultCode = token ;
		}
		// The result is the parsed element, the repeat's element, or the parsed element with its
		// code replaced.
		return element ;
	}
	
	/**
	 * 获取订阅用户信息
	 * @param memberId 用户帐号
	 * @return 获取订阅用户信息结果
	 */
	public ReturnWeMediaElement getSubscribeUserInfo(String memberId) {
		ReturnWeMediaElement element = new ReturnWeMediaElement() ;	
		String result = "";
		String apiAddress = XMediaApiUtil.getSubscribeUserInfoAPIAddress();
		if (TextUtils.isEmpty(apiAddress)) {
			result = "getSubscribeUserInfoAPIAddress fail";
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		JSONObject obj = new JSONObject() ;
		try {
			// The memberId argument is sent under the key subscribeId, the same key subscribeUser
			// uses for its target.
			obj.put("subscribeId", memberId) ;
		} catch (JSONException e) {
			result = "Exception:" + e;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		String jsonString = obj.toString();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil
				.getUserToken());
		byte[] json = httpUtil.postJsonToServer(apiAddress,
				jsonString.getBytes());
		if (json == null) {
			result = "get http result fail." ;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		XMediaJsonParser parser = new XMediaJsonParser() ;
		element = parser.parseWeMediaReturn(json);
		if (element == null || (element.resultCode != 6000 && element.resultCode != 6001
				&& element.resultCode != 6002)) {
			return element ;
		}
		// Same three-way handling as getSubscribes: a zero value repeats with identical arguments
		// once per thread, and a non-zero value overwrites resultCode.
		int token = APITokenUtils.getInstance().getToken() ;
		if (token == 0 && RETRYING.get() == null) {
			RETRYING.set(Boolean.TRUE);
			try {
				element = getSubscribeUserInfo(memberId) ;
			} finally {
				RETRYING.remove();
			}
		} else if (token != 0) {
			element.resultCode = token ;
		}
		return element ;
	}
	
	/**
	 * 设置用户订阅
	 * @param memberId 订阅用户member id
	 * @param action 设置行为 1-订阅(subscribe);其他-取消订阅(unsubscribe) 
	 * @return 设置结果
	 */
	public ReturnWeMediaElement subscribeUser(String memberId, int action) {
		ReturnWeMediaElement element =  new ReturnWeMediaElement() ;	
		String result = "";
		String apiAddress = XMediaApiUtil.getWMSubcribeActionAPIAddress();
		if (TextUtils.isEmpty(apiAddress)) {
			result = "getWMSubcribeActionAPIAddress fail";
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		JSONObject obj = new JSONObject() ;
		try {
			obj.put("subscribeId", memberId) ;
			// Only 1 sends "subscribe"; 0, 2 or any other value sends "unsubscribe".
			obj.put("action", action == 1 ? "subscribe" : "unsubscribe") ;	
		} catch (JSONException e) {
			result = "Exception:" + e;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		String jsonString = obj.toString();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil
				.getUserToken());
		byte[] json = httpUtil.postJsonToServer(apiAddress,
				jsonString.getBytes());
		if (json == null) {
			result = "get http result fail." ;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		XMediaJsonParser parser = new XMediaJsonParser();
		element = parser.parseWeMediaReturn(json);
		if (element == null || (element.resultCode != 6000 && element.resultCode != 6001
				&& element.resultCode != 6002)) {
			return element ;
		}
		int token = APITokenUtils.getInstance().getToken() ;
		if (token == 0 && RETRYING.get() == null) {
			RETRYING.set(Boolean.TRUE);
			try {
				// The repeat sends the same subscribeId and action a second time.
				element = subscribeUser(memberId, action) ;
			} finally {
				RETRYING.remove();
			}
		} else if (token != 0) {
			element.resultCode = token ;
		}
		return element ;
	}
	
	/**
	 * 获取订阅用户发布的内容信息
	 * @param subscribeId 作为title字段提交
	 * @param type 作为memberId字段提交
	 * @param page 第几页
	 * @param pageSize 单页数据大小
	 * @return 获取结果
	 */
	public ReturnWeMediaElement getSubscribeAllContents(String subscribeId, String type,
			int page, int pageSize) {
		ReturnWeMediaElement element = new ReturnWeMediaElement() ;	
		String result = "";
		String apiAddress = XMediaApiUtil.getWMSubcribeAllContentsAPIAddress();
		if (TextUtils.isEmpty(apiAddress)) {
			result = "getWMSubcribeAllContentsAPIAddress fail";
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		JSONObject obj = new JSONObject() ;
		try {
			obj.put("title", subscribeId) ;	
			obj.put("memberId", type) ;	
			// page and pageSize go out as JSON numbers with no range check, so 0 or negative
			// values reach the server as given.
			obj.put("page", page) ;
			obj.put("pageSize", pageSize) ;
		} catch (JSONException e) {
			result = "Exception:" + e;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		String jsonString = obj.toString();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil
				.getUserToken());
		byte[] json = httpUtil.postJsonToServer(apiAddress,
				jsonString.getBytes());
		if (json == null) {
			result = "get http result fail." ;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		XMediaJsonParser parser = new XMediaJsonParser();
		element = parser.parseWeMediaReturn(json);
		if (element == null || (element.resultCode != 6000 && element.resultCode != 6001
				&& element.resultCode != 6002)) {
			return element ;
		}
		int token = APITokenUtils.getInstance().getToken() ;
		if (token == 0 && RETRYING.get() == null) {
			RETRYING.set(Boolean.TRUE);
			try {
				// All four arguments are passed back unchanged, so the repeat asks for the same
				// page.
				element = getSubscribeAllContents(subscribeId, type, page, pageSize) ;
			} finally {
				RETRYING.remove();
			}
		} else if (token != 0) {
			element.resultCode = token ;
		}
		return element ;
	}
	
	/**
	 * 获取订阅用户更新的内容信息
	 * @param page 第几页
	 * @param pageSize 单页数据大小
	 * @return 获取结果
	 */
	public ReturnWeMediaElement getSubscribeUpdateContents(int page, int pageSize) {
		ReturnWeMediaElement element = new ReturnWeMediaElement() ;	
		String result = "";
		String apiAddress = XMediaApiUtil.getWMSubcribeUpdatesAPIAddress();
		if (TextUtils.isEmpty(apiAddress)) {
			result = "getWMSubcribeUpdatesAPIAddress fail";
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		JSONObject obj = new JSONObject() ;
		try {
			// The body holds only page and pageSize; no user or subscription id is sent.
			obj.put("page", page) ;
			obj.put("pageSize", pageSize) ;
		} catch (JSONException e) {
			result = "Exception:" + e;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		String jsonString = obj.toString();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil
				.getUserToken());
		byte[] json = httpUtil.postJsonToServer(apiAddress,
				jsonString.getBytes());
		if (json == null) {
			result = "get http result fail." ;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		XMediaJsonParser parser = new XMediaJsonParser();
		element = parser.parseWeMediaReturn(json);
		if (element == null || (element.resultCode != 6000 && element.resultCode != 6001
				&& element.resultCode != 6002)) {
			return element ;
		}
		int token = APITokenUtils.getInstance().getToken() ;
		if (token == 0 && RETRYING.get() == null) {
			RETRYING.set(Boolean.TRUE);
			try {
				element = getSubscribeUpdateContents(page, pageSize) ;
			} finally {
				RETRYING.remove();
			}
		} else if (token != 0) {
			element.resultCode = token ;
		}
		return element ;
	}
	
	/**
	 * 获取自动推荐内容信息
	 * assetId同时作为type和orderType字段提交，memberId未提交
	 * @return 获取结果
	 */
	public ReturnWeMediaElement getAutoRecommends(String assetId, String memberId,
			int page, int pageSize) {
		ReturnWeMediaElement element = new ReturnWeMediaElement() ;	
		String result = "";
		String apiAddress = XMediaApiUtil.getWMRecommendContentsAPIAddress();
		if (TextUtils.isEmpty(apiAddress)) {
			result = "getWMRecommendContentsAPIAddress fail";
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		JSONObject obj = new JSONObject() ;
		try {
			// Since assetId fills both type and orderType, the two keys always carry the same
			// string, and a null assetId drops both keys.
			obj.put("type", assetId) ;
			obj.put("orderType", assetId) ;
			obj.put("page", page) ;
			obj.put("pageSize", pageSize) ;
		} catch (JSONException e) {
			result = "Exception:" + e;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		String jsonString = obj.toString();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil
				.getUserToken());
		byte[] json = httpUtil.postJsonToServer(apiAddress,
				jsonString.getBytes());
		if (json == null) {
			result = "get http result fail." ;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		XMediaJsonParser parser = new XMediaJsonParser();
		element = parser.parseWeMediaReturn(json);
		if (element == null || (element.resultCode != 6000 && element.resultCode != 6001
				&& element.resultCode != 6002)) {
			return element ;
		}
		int token = APITokenUtils.getInstance().getToken() ;
		if (token == 0 && RETRYING.get() == null) {
			RETRYING.set(Boolean.TRUE);
			try {
				// memberId appears only here, handed back to the repeat; it never enters the
				// request body.
				element = getAutoRecommends(assetId, memberId, page, pageSize) ;
			} finally {
				RETRYING.remove();
			}
		} else if (token != 0) {
			element.resultCode = token ;
		}
		return element ;
	}
	
	/**
	 * 获取分类内容
	 * @param categoryId 分类Id
	 * @param page 第几页
	 * @param pageSize 单页数据大小
	 * @return 获取结果
	 */
	public ReturnWeMediaElement getCategoryContents(String categoryId, int page, int pageSize) {
		ReturnWeMediaElement element = new ReturnWeMediaElement() ;	
		String result = "";
		String apiAddress = XMediaApiUtil.getWMCategoryContentsAPIAddress();
		if (TextUtils.isEmpty(apiAddress)) {
			result = "getWMCategoryContentsAPIAddress fail";
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		JSONObject obj = new JSONObject() ;
		try {
			// categoryId is sent as a JSON string even when it holds digits, for example "12"
			// rather than 12.
			obj.put("categoryId", categoryId) ;
			obj.put("page", page) ;
			obj.put("pageSize", pageSize) ;
		} catch (JSONException e) {
			result = "Exception:" + e;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		String jsonString = obj.toString();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil
				.getUserToken());
		byte[] json = httpUtil.postJsonToServer(apiAddress,
				jsonString.getBytes());
		if (json == null) {
			result = "get http result fail." ;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		XMediaJsonParser parser = new XMediaJsonParser();
		element = parser.parseWeMediaReturn(json);
		if (element == null || (element.resultCode != 6000 && element.resultCode != 6001
				&& element.resultCode != 6002)) {
			return element ;
		}
		int token = APITokenUtils.getInstance().getToken() ;
		if (token == 0 && RETRYING.get() == null) {
			RETRYING.set(Boolean.TRUE);
			try {
				element = getCategoryContents(categoryId, page, pageSize) ;
			} finally {
				RETRYING.remove();
			}
		} else if (token != 0) {
			element.resultCode = token ;
		}
		return element ;
	}
	
	/**
	 * 获取内容详情
	 * @param assetId 内容的id
	 * @return 获取结果
	 */
	public ReturnWeMediaElement getContentDetail(String assetId) {
		ReturnWeMediaElement element = new ReturnWeMediaElement() ;	
		String result = "";
		String apiAddress = XMediaApiUtil.getWMContentDetailsAPIAddress();
		if (TextUtils.isEmpty(apiAddress)) {
			result = "getWMContentDetailsAPIAddress fail";
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		JSONObject obj = new JSONObject() ;
		try {
			// As in login, the body carries the device MAC from XMediaAPIManager alongside the
			// content id.
			obj.put("mac", XMediaAPIManager.newInstance().getDeviceMac()) ;
			obj.put("assetId", assetId) ;
		} catch (JSONException e) {
			result = "Exception:" + e;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		String jsonString = obj.toString();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil
				.getUserToken());
		byte[] json = httpUtil.postJsonToServer(apiAddress,
				jsonString.getBytes());
		if (json == null) {
			result = "get http result fail." ;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		XMediaJsonParser parser = new XMediaJsonParser();
		element = parser.parseWeMediaReturn(json);
		if (element == null || (element.resultCode != 6000 && element.resultCode != 6001
				&& element.resultCode != 6002)) {
			return element ;
		}
		int token = APITokenUtils.getInstance().getToken() ;
		if (token == 0 && RETRYING.get() == null) {
			RETRYING.set(Boolean.TRUE);
			try {
				// A repeat builds a fresh body, so the MAC is read again from XMediaAPIManager.
				element =  getContentDetail(assetId) ;
			} finally {
				RETRYING.remove();
			}
		} else if (token != 0) {
			element.resultCode = token ;
		}
		return element ;
	}
	
	/**
	 * 设置内容点赞
	 * @param assetId 点赞的内容id
	 * @param type 点赞类型
	 * @param action 行为类型
	 * @return 设置结果
	 */
	public ReturnWeMediaElement contentThumbup(String assetId, String type,
											   String action) {
		ReturnWeMediaElement element = new ReturnWeMediaElement() ;	
		String result = "";
		String apiAddress = XMediaApiUtil.getWMContentThumbupAPIAddress();
		if (TextUtils.isEmpty(apiAddress)) {
			result = "getWMContentThumbupAPIAddress fail";
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		JSONObject obj = new JSONObject() ;
		try {
			// The assetId argument goes out under the key contentId, while getComments and
			// commentReply send their content id under assetId.
			obj.put("contentId", assetId) ;
			obj.put("type", type) ;
			// type and action are forwarded as free strings with no mapping, unlike the
			// int-to-string action choice in subscribeUser.
			obj.put("action", action) ;	
		} catch (JSONException e) {
			result = "Exception:" + e;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		String jsonString = obj.toString();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil
				.getUserToken());
		byte[] json = httpUtil.postJsonToServer(apiAddress,
				jsonString.getBytes());
		if (json == null) {
			result = "get http result fail." ;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		XMediaJsonParser parser = new XMediaJsonParser();
		element = parser.parseWeMediaReturn(json);
		if (element == null || (element.resultCode != 6000 && element.resultCode != 6001
				&& element.resultCode != 6002)) {
			return element ;
		}
		int token = APITokenUtils.getInstance().getToken() ;
		if (token == 0 && RETRYING.get() == null) {
			RETRYING.set(Boolean.TRUE);
			try {
				element = contentThumbup(assetId, type, action) ;
			} finally {
				RETRYING.remove();
			}
		} else if (token != 0) {
			element.resultCode = token ;
		}
		return element ;
	}
	
	/**
	 * 获取评论列表
	 * @param assetId 评论内容id
	 * @param type 评论类型
	 * @param sort 排序字段
	 * @param page  第几页
	 * @param pageSize 单页数据大小
	 * @return 获取结果
	 */
	public ReturnWeMediaElement getComments(String assetId, String type,
			int sort, int page, int pageSize) {
		ReturnWeMediaElement element = new ReturnWeMediaElement() ;	
		String result = "";
		String apiAddress = XMediaApiUtil.getWMCommentsAPIAddress();
		if (TextUtils.isEmpty(apiAddress)) {
			result = "getWMCommentsAPIAddress fail";
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		JSONObject obj = new JSONObject() ;
		try {
			obj.put("assetId", assetId) ;
			obj.put("type", type) ;	
			// sort is an int and is sent as a JSON number, for example 1 rather than "1".
			obj.put("sort", sort) ;
			obj.put("page", page) ;
			obj.put("pageSize", pageSize) ;
		} catch (JSONException e) {
			result = "Exception:" + e;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		String jsonString = obj.toString();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil
				.getUserToken());
		byte[] json = httpUtil.postJsonToServer(apiAddress,
				jsonString.getBytes());
		if (json == null) {
			result = "get http result fail." ;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		XMediaJsonParser parser = new XMediaJsonParser();
		element = parser.parseWeMediaReturn(json);
		if (element == null || (element.resultCode != 6000 && element.resultCode != 6001
				&& element.resultCode != 6002)) {
			return element ;
		}
		int token = APITokenUtils.getInstance().getToken() ;
		if (token == 0 && RETRYING.get() == null) {
			RETRYING.set(Boolean.TRUE);
			try {
				element = getComments(assetId, type, sort, page, pageSize) ;
			} finally {
				RETRYING.remove();
			}
		} else if (token != 0) {
			element.resultCode = token ;
		}
		return element ;
	}
	
	/**
	 * 获取评论详情
	 * @param commentId 评论id
	 * @return 获取结果
	 */
	public ReturnWeMediaElement getCommentDetail(String commentId) {
		ReturnWeMediaElement element = new ReturnWeMediaElement() ;	
		String result = "";
		String apiAddress = XMediaApiUtil.getWMCommentDetailAPIAddress();
		if (TextUtils.isEmpty(apiAddress)) {
			result = "getWMCommentDetailAPIAddress fail";
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		JSONObject obj = new JSONObject() ;
		try {
			// commentId is a String here and in commentThumbup and deleteComment, so these methods
			// send it as a JSON string.
			obj.put("commentId", commentId) ;
		} catch (JSONException e) {
			result = "Exception:" + e;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		String jsonString = obj.toString();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil
				.getUserToken());
		byte[] json = httpUtil.postJsonToServer(apiAddress,
				jsonString.getBytes());
		if (json == null) {
			result = "get http result fail." ;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		XMediaJsonParser parser = new XMediaJsonParser();
		element = parser.parseWeMediaReturn(json);
		if (element == null || (element.resultCode != 6000 && element.resultCode != 6001
				&& element.resultCode != 6002)) {
			return element ;
		}
		int token = APITokenUtils.getInstance().getToken() ;
		if (token == 0 && RETRYING.get() == null) {
			RETRYING.set(Boolean.TRUE);
			try {
				element = getCommentDetail(commentId) ;
			} finally {
				RETRYING.remove();
			}
		} else if (token != 0) {
			element.resultCode = token ;
		}
		return element ;
	}
	
	/**
	 * 评论回复
	 * @param assetId 回复内容id
	 * @param type 回复类型
	 * @param sort 回复排序
	 * @param commentId 评论id
	 * @param comment 内容
	 * @return 获取结果
	 */
	public ReturnWeMediaElement commentReply(String assetId, String type,
			int sort, int commentId, String comment) {
		ReturnWeMediaElement element = new ReturnWeMediaElement() ;	
		String result = "";
		String apiAddress = XMediaApiUtil.getWMCommentReplyAPIAddress();
		if (TextUtils.isEmpty(apiAddress)) {
			result = "getWMCommentReplyAPIAddress fail";
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		JSONObject obj = new JSONObject() ;
		try {
			obj.put("assetId", assetId) ;
			obj.put("type", type) ;	
			obj.put("sort", sort) ;
			// Here commentId is an int, so it goes out as a JSON number, for example 42, where the
			// String-typed comment methods would send "42".
			obj.put("commentId", commentId) ;
			obj.put("comment", comment) ;
		} catch (JSONException e) {
			result = "Exception:" + e;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		String jsonString = obj.toString();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil
				.getUserToken());
		byte[] json = httpUtil.postJsonToServer(apiAddress,
				jsonString.getBytes());
		if (json == null) {
			result = "get http result fail." ;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		XMediaJsonParser parser = new XMediaJsonParser();
		element = parser.parseWeMediaReturn(json);
		if (element == null || (element.resultCode != 6000 && element.resultCode != 6001
				&& element.resultCode != 6002)) {
			return element ;
		}
		int token = APITokenUtils.getInstance().getToken() ;
		if (token == 0 && RETRYING.get() == null) {
			RETRYING.set(Boolean.TRUE);
			try {
				// The repeat posts the same reply text again with all five arguments unchanged.
				element = commentReply(assetId, type, sort, commentId, comment) ;
			} finally {
				RETRYING.remove();
			}
		} else if (token != 0) {
			element.resultCode = token ;
		}
		return element ;
	}
	
	/**
	 * 评论点赞
	 * @param commentId 点赞的评论id
	 * @param action 点赞行为
	 * @return 获取结果
	 */
	public ReturnWeMediaElement commentThumbup(String commentId, String action) {
		ReturnWeMediaElement element = new ReturnWeMediaElement() ;	
		String result = "";
		String apiAddress = XMediaApiUtil.getWMCommentThumbupAPIAddress();
		if (TextUtils.isEmpty(apiAddress)) {
			result = "getWMCommentThumbupAPIAddress fail";
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		JSONObject obj = new JSONObject() ;
		try {
			obj.put("commentId", commentId) ;
			obj.put("action", action) ;
		} catch (JSONException e) {
			result = "Exception:" + e;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		String jsonString = obj.toString();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil
				.getUserToken());
		byte[] json = httpUtil.postJsonToServer(apiAddress,
				jsonString.getBytes());
		if (json == null) {
			result = "get http result fail." ;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		XMediaJsonParser parser = new XMediaJsonParser();
		element = parser.parseWeMediaReturn(json);
		if (element == null || (element.resultCode != 6000 && element.resultCode != 6001
				&& element.resultCode != 6002)) {
			return element ;
		}
		int token = APITokenUtils.getInstance().getToken() ;
		if (token == 0 && RETRYING.get() == null) {
			RETRYING.set(Boolean.TRUE);
			try {
				// Only the first attempt on a thread may repeat; the inner call finds RETRYING set
				// and returns after its own parse and code handling.
				element = commentThumbup(commentId, action) ;
			} finally {
				RETRYING.remove();
			}
		} else if (token != 0) {
			element.resultCode = token ;
		}
		return element ;
	}
	
	/**
	 * 删除评论
	 * @param commentId 删除评论id
	 * @return 获取结果
	 */
	public ReturnWeMediaElement deleteComment(String commentId) {
		ReturnWeMediaElement element = new ReturnWeMediaElement() ;	
		String result = "";
		String apiAddress = XMediaApiUtil.getWMCommentDeleteAPIAddress();
		if (TextUtils.isEmpty(apiAddress)) {
			result = "getWMCommentDeleteAPIAddress fail";
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		JSONObject obj = new JSONObject() ;
		try {
			obj.put("commentId", commentId) ;
		} catch (JSONException e) {
			result = "Exception:" + e;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		String jsonString = obj.toString();
		XMediaHttpUtil httpUtil = new XMediaHttpUtil(XMediaApiUtil
				.getUserToken());
		byte[] json = httpUtil.postJsonToServer(apiAddress,
				jsonString.getBytes());
		if (json == null) {
			result = "get http result fail." ;
			APILogUtil.e(TAG, result) ;	
			return element ;
		}
		XMediaJsonParser parser = new XMediaJsonParser();
		element = parser.parseWeMediaReturn(json);
		if (element == null || (element.resultCode != 6000 && element.resultCode != 6001
				&& element.resultCode != 6002)) {
			return element ;
		}
		int token = APITokenUtils.getInstance().getToken() ;
		if (token == 0 && RETRYING.get() == null) {
			RETRYING.set(Boolean.TRUE);
			try {
				// The repeat sends the delete request a second time with the same commentId.
				element = deleteComment(commentId) ;
			} finally {
				RETRYING.remove();
			}
		} else if (token != 0) {
			element.resultCode = token ;
		}
		return element ;
	}
}
