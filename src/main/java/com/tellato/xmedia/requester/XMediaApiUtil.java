package com.tellato.xmedia.requester;

import b.a.b.a.a_2;

/**
 * Static holder for per-session values and endpoint addresses. Every address is the current result
 * of a_2.u() followed by a fixed path; a_2.u() is called on each request and never cached, so the
 * addresses follow whatever it returns at that moment.
 */
public class XMediaApiUtil {

    //ToKen
    private static String sAccessToken = "";
    private static String sUserToken = "";

    //Basic information
    private static String sLanaguage = "";
    /**
     * Shared by the whole process: each setter overwrites the single static value, and every later
     * getter call sees the last value written.
     */
    private static String sDeviceMac = "";
    private static String sAppVersion = "";
    private static String sAreaCode = "";
    private static String sDeviceModel = "";
    private static String sDeviceType = "";
    private static String sIsSupportH265 = "";

    //USER API TYPE DEFINE
    public static final int USER_TYPE_REGISTER = 0;
    public static final int USER_TYPE_LOGIN = 1;
    public static final int USER_TYPE_LOGOUT = 2;
    public static final int USER_TYPE_QUERY = 3;
    public static final int USER_TYPE_UPDATE = 4;
    public static final int USER_TYPE_UPDATE_PSW = 5;
    public static final int USER_TYPE_GET_CODE = 6;
    public static final int USER_TYPE_CHECK_CODE = 7;
    public static final int USER_TYPE_CHECK_PSW = 8;
    public static final int USER_TYPE_WECHAT_LOGIN = 9;
    public static final int USER_TYPE_WECHAT_LOGIN_REL = 10;
    public static final int USER_TYPE_UPDATE_ICON = 11;
    public static final int USER_TYPE_PIN_CODE = 12;

    //RECEIVER API TYPE DEFINE
    public static final int RECEIVER_TYPE_ADD = 0;
    public static final int RECEIVER_TYPE_EDIT = 1;
    public static final int RECEIVER_TYPE_DELETE = 2;
    public static final int RECEIVER_TYPE_QUERY = 3;

    //Product API TYPE DEFINE
    public static final int PRODUCT_TYPE_ORDER = 0;
    public static final int PRODUCT_TYPE_CAN_ORDER = 1;
    public static final int PRODUCT_TYPE_ALREADY_ORDER = 2;
    public static final int PRODUCT_TYPE_VALID_ORDER = 3;
    public static final int PRODUCT_TYPE_VOD_ORDER = 4;



    //AD PART API
    public static String getADAPIAddress() {
        // No slash is added before the path, so any separator between the two parts must come from
        // a_2.u().
        return a_2.u() + "ads/query";
    }

    public static String getADContentsAPIAddress() {
        return a_2.u() + "ad/content";
    }

    public static String getADAgreementAPIAddress() {
        return a_2.u() + "ad/agreement";
    }

    //RECOMMEND PART API
    public static String getHomeRecommendsAPIAddress() {
        return a_2.u() + "home/recommends";
    }

    public static String getHomeMenuRecommendAPIAddress() {
        return a_2.u() + "menu/recommend";
    }

    public static String getHomeMenuAPIAddress() {
        return a_2.u() + "menu/list";
    }

    public static String getMenuClickRecordAPIAddress() {
        return a_2.u() + "menu/click/record";
    }

    public static String getRecommendSimilarAPIAddress() {
        return a_2.u() + "recommend/related";
    }

    public static String getGlobalSearchAPIAddress() {
        return a_2.u() + "global/search";
    }

    public static String getShareContentAPIAddress() {
        return a_2.u() + "share/save";
    }

    public static String getGlobalSearchLabelAPIAddress() {
        return a_2.u() + "search/label";
    }

    public static String getGlobalSearchByLabelAPIAddress() {
        return a_2.u() + "global/search/label";
    }

    public static String getGlobalSearchSpecificAPIAddress() {
        return a_2.u() + "global/search/specific";
    }

    public static String getSearchHistoryAPIAddress() {
        return a_2.u() + "search/history";
    }

    public static String getDeleteSearchHistoryAPIAddress() {
        return a_2.u() + "search/history/delete";
    }

    public static String getRecommendByPositionIDAPIAddress() {
        return a_2.u() + "recommend/content";
    }

    //WeMedia PART API
    public static String getWMContentDetailsAPIAddress() {
        return a_2.u() + "wemedia/detail";
    }

    public static String getWMContentThumbupAPIAddress() {
        return a_2.u() + "thumbup";
    }

    public static String getWMRecommendContentsAPIAddress() {
        return a_2.u() + "auto/recommend";
    }

    public static String getWMCategoryContentsAPIAddress() {
        return a_2.u() + "wemedia/category/contentList";
    }

    public static String getWMCommentsAPIAddress() {
        return a_2.u() + "comment/list";
    }

    public static String getWMCommentThumbupAPIAddress() {
        return  a_2.u() + "comment/thumbup";
    }

    public static String getWMCommentDetailAPIAddress() {
        return  a_2.u() + "comment/detail";
    }

    public static String getWMCommentReplyAPIAddress() {
        return  a_2.u() + "comment/reply";
    }

    public static String getWMCommentDeleteAPIAddress() {
        return  a_2.u() + "comment/delete";
    }

    public static String getWMSubcribeUsersAPIAddress() {
        return a_2.u() + "subscribe/userList";
    }

    public static String getWMSubcribeUpdatesAPIAddress() {
        return a_2.u() + "subscribe/updateContentList";
    }

    public static String getWMSubcribeAllContentsAPIAddress() {
        return a_2.u() + "wemedia/videolist";
    }

    public static String getWMSubcribeActionAPIAddress() {
        return a_2.u() + "subscribe/action";
    }

    public static String getGoodsCategoriesAPIAddress() {
        return a_2.u() + "integral/goods/category";
    }

    public static String getGoodsListAPIAddress() {
        return a_2.u() + "integral/goods/list";
    }

    public static String getGoodsOrdersAPIAddress() {
        return a_2.u() + "integral/order";
    }

    public static String getAddShopIntegralAPIAddress() {
        return a_2.u() + "integral/add";
    }

    public static String getPurchaseGoodsAPIAddress() {
        return a_2.u() + "integral/buy";
    }

    public static String getShopGoodsAPIAddress() {
        return a_2.u() + "shop/goods/list";
    }

    public static String getShopCategoriesAPIAddress() {
        return a_2.u() + "shop/goods/category";
    }

    public static String getShopGoodInfoAPIAddress() {
        return a_2.u() + "shop/goods/detail";
    }

    public static String getAddShopCartAPIAddress() {
        return a_2.u() + "shop/goods/cartadd";
    }

    public static String getDelShopCartAPIAddress() {
        return a_2.u() + "shop/goods/cartdel";
    }

    public static String getQueryShopCartAPIAddress() {
        return a_2.u() + "shop/goods/cartlist";
    }

    public static String getShopFavoritesAPIAddress() {
        return a_2.u() + "shop/goods/favoriteslist";
    }

    public static String getAddShopFavoritesAPIAddress() {
        return a_2.u() + "shop/goods/favoritesadd";
    }

    public static String getDeleteShopFavoritesAPIAddress() {
        return a_2.u() + "shop/goods/favoritesdel";
    }

    public static String getApplyShopRefundAPIAddress() {
        return a_2.u() + "shop/order/apply/refund";
    }

    public static String getShopOrdersAPIAddress() {
        return a_2.u() + "shop/order/list";
    }

    public static String getShopRefundAPIAddress() {
        return a_2.u() + "shop/order/refund";
    }

    public static String getBuyShopAPIAddress() {
        return a_2.u() + "shop/buy";
    }

    public static String getShopPreOrderAPIAddress() {
        return a_2.u() + "shop/goods/preorder";
    }

    public static String getActivityInfoAPIAddress() {
        return a_2.u() + "activity/content";
    }

    public static String getActivityResultAPIAddress() {
        return a_2.u() + "activity/user";
    }

    //APPSTORE API
    public static String getAppStoreAppInfoAPIAddress() {
        return a_2.u() + "app/info";
    }

    public static String getAppStoreDownloadUrlAPIAddress() {
        return a_2.u() + "app/download";
    }

    public static String getAppStoreCategoriesAPIAddress() {
        return a_2.u() + "app/category";
    }

    public static String getProsByAppAPIAddress() {
        return a_2.u() + "app/product";
    }

    public static String getAppStoreHomeAPIAddress() {
        return a_2.u() + "app/home";
    }

    public static String getAppStoreListAPIAddress() {
        return a_2.u() + "app/list";
    }

    public static String getAppStoreSearchAPIAddress() {
        return a_2.u() + "app/search";
    }

    public static String getAppStoreSearchByCategoryIdAPIAddress() {
        return a_2.u() + "app/search/pageno";
    }

    public static String getAppStoreMenusAPIAddress() {
        return a_2.u() + "app/menu/list";
    }

    //MUSIC API
    public static String getMusicsAPIAddress(int type) {
        // The int goes into the path as decimal text: type 2 gives "music/2/list", and -1 gives
        // "music/-1/list". The value is not range-checked.
        return a_2.u() + "music/" + type + "/list";
    }

    public static String getMusicRankCategoriesAPIAddress() {
        return a_2.u() + "music/rank/category";
    }

    public static String getMusicRanksAPIAddress() {
        return a_2.u() + "music/rank";
    }

    public static String getMusicSingerCategoriesAPIAddress() {
        return a_2.u() + "music/singer/category";
    }

    public static String getMusicSingerListAPIAddress() {
        return a_2.u() + "music/singer";
    }

    public static String getMusicAlbumsAPIAddress() {
        return a_2.u() + "music/album";
    }

    public static String getMusicCategoriesAPIAddress() {
        return a_2.u() + "music/category";
    }

    public static String getMusicMenusAPIAddress() {
        return a_2.u() + "music/menu";
    }

    public static String getMusicPlayAuthAPIAddress() {
        return a_2.u() + "music/play/auth";
    }

    //PICTURES API
    public static String getPicturesAPIAddress() {
        return a_2.u() + "picture/list";
    }

    public static String getPictureCategoriesAPIAddress() {
        return a_2.u() + "picture/category";
    }

    //WEATHER API
    public static String getWeatherAPIAddress() {
        return a_2.u() + "weather/current";
    }

    //SYS LINKS API
    public static String getSysQualitysAPIAddress() {
        // Same path as getPlayQualityAPIAddress. The two strings are separate, so editing one does
        // not change the other.
        return a_2.u() + "sys/quality";
    }

    public static String getLinkInfoAPIAddress() {
        return a_2.u() + "sys/linkInfo";
    }

    public static String getConfigAPIAddress() {
        return a_2.u() + "sys/info";
    }

    // SMS API
    public static String getSMSAPIAddress() {
        return a_2.u() + "sms/list";
    }

    public static String getSMSUnReadAPIAddress() {
        // Differs from getSMSUnreadAPIAddress only in the case of one letter. This one returns the
        // count path, "sms/new/count".
        return a_2.u() + "sms/new/count";
    }

    public static String getSMSUnreadAPIAddress() {
        // Returns the list path, "sms/new/list". getSMSUnReadAPIAddress, with a capital R, returns
        // the count path.
        return a_2.u() + "sms/new/list";
    }

    public static String getSMSShowAPIAddress() {
        return a_2.u() + "sms/show";
    }

    //Content API
    public static String getCopyRightContentAPIAddress() {
        return a_2.u() + "cr/agreement";
    }

    public static String getFAQContentAPIAddress() {
        return a_2.u() + "faq/agreement";
    }

    public static String getMessagesAPIAddress() {
        return a_2.u() + "message/content";
    }

    public static String getBProviderAPIAddress() {
        return a_2.u() + "bp/agreement";
    }

    //CHANNEL API
    public static String getChannelAPIAddress() {
        return a_2.u() + "channel/list";
    }

    public static String getChannelNpvrsAPIAddress() {
        return a_2.u() + "npvr/list";
    }

    public static String getChannelNpvrAPIAddress() {
        return a_2.u() + "npvr";
    }

    public static String getChannelEPGAPIAddress() {
        return a_2.u() + "channel/schedules";
    }

    public static String getChannelClockAPIAddress() {
        return a_2.u() + "channel/schedule/clock";
    }

    public static String getChannelDetailsAPIAddress() {
        return a_2.u() + "channel/detail";
    }

    public static String getMostPopularChannelListAPIAddress() {
        return  a_2.u() + "channel/mostPopularChannelList";
    }

    //DIVCE API
    public static String getBindDeviceAPIAddress() {
        return a_2.u() + "device/binding";
    }

    public static String getBindDeviceByPhoneAPIAddress(String phone) {
        // The phone string is appended exactly as given, with no encoding. A null argument becomes
        // the text "null" ("device/phone/null"), and a '/' or '?' in the value changes the path
        // structure.
        return a_2.u() + "device/phone/" + phone;
    }

    public static String getBindDeviceCheckAPIAddress() {
        return a_2.u() + "device/checkbinding";
    }

    public static String getUnbindDeviceAPIAddress() {
        return a_2.u() + "device/unbinding";
    }

    public static String getBindDeviceQRAPIAddress() {
        return a_2.u() + "device/bind/qr";
    }

    public static String getDeviceHeartbeatAPIAddress() {
        return  a_2.u() + "device/detectHeartbeat";
    }

    public static String getIsBindPhoneAPIAddress() {
        return a_2.u() + "device/checkbinding/phone";
    }

    public static String getDeviceLoginListAPIAddress() {
        return  a_2.u() + "device/logined/list";
    }

    public static String getDeviceRemoveByIdAPIAddress() {
        return  a_2.u() + "device/logined/delete";
    }

    public static String getDeviceRenameByIdAPIAddress() {
        return a_2.u() + "device/rename";
    }

    //PRODUCT API
    public static String getProductCheckAPIAddress() {
        return a_2.u() + "product/check";
    }

    public static String getRalviVoProductsAPIAddress() {
        return a_2.u() + "product/subcriptions";
    }

    public static String getCurrentProducstList(String liveUrl) {
        // liveUrl becomes a middle path segment: "abc" gives "product/abc/list". It is not
        // encoded, and null yields "product/null/list".
        return a_2.u() + "product/" + liveUrl + "/list";
    }

    public static String getCurrentEffectiveProducstListAPIAddress(String liveUrl) {
        // Same rules as getCurrentProducstList: "abc" gives "product/abc/effective/list".
        return a_2.u() + "product/" + liveUrl + "/effective/list";
    }

    public static String getCurrentSubscribeList() {
        return  a_2.u() + "product/current/subscribe";
    }

    /**
     * Maps a PRODUCT_TYPE_ value to its path. An unknown type returns "" rather than null or an
     * exception, so callers must check for an empty address before using it.
     */
    public static String getProductAPIAddress(int type) {
        switch (type) {
            case PRODUCT_TYPE_ORDER:
                return a_2.u() + "product/purchase";
            case PRODUCT_TYPE_CAN_ORDER:
                return a_2.u() + "product/list";
            case PRODUCT_TYPE_ALREADY_ORDER:
                return a_2.u() + "product/order";
            case PRODUCT_TYPE_VALID_ORDER:
                return a_2.u() + "product/effective/list";
            case PRODUCT_TYPE_VOD_ORDER:
                return a_2.u() + "product/single/effective";
            default:
                return "";
        }
    }

    public static String getPaidInfoApiAdreess() {
        return a_2.u() + "product/postpaid/bill";
    }

    public static String getProductDetailAPIAddress() {
        return a_2.u() + "product/detail";
    }

    public static String getProductFeatureListAPIAddress() {
        return a_2.u() + "product/feature/list";
    }

    public static String getProductContentAPIAddress() {
        return a_2.u() + "product/byid";
    }

    public static String getContentProductListAPIAddress() {
        return a_2.u() + "content/product/list";
    }

    //ARTICLE API
    public static String getArticlesAPIAddress() {
        return a_2.u() + "article/list";
    }

    public static String getArticleCategoriesAPIAddress() {
        return a_2.u() + "article/category";
    }

    //MOBILE PAY
    public static String getMobilePayResultAPIAddress(String timestamp) {
        // The timestamp is the first path segment, with no fixed prefix in front of it: "123"
        // gives "123/callback". Null gives "null/callback".
        return  a_2.u() + timestamp + "/callback";
    }

    public static String getPayResultAPIAddress(String timestamp) {
        // Same layout as the callback address, ending in "/check" instead.
        return  a_2.u() + timestamp + "/check";
    }

    public static String getPaymentGatewayAPIAddress() {
        return a_2.u() + "payment/gateway";
    }

    //VISITOR API
    public static String getVisitorLoginTipsInfoAPIAddress() {
        return a_2.u() + "visitor/loginTips";
    }

    public static String getRefreshTokenAPIAddress() {
        return a_2.u() + "member/refresh/token";
    }

    public static String getBGMusicAPIAddress() {
        return a_2.u() + "background/music";
    }

    public static String getFilterGroupAPIAddress() {
        return a_2.u() + "filter/group";
    }

    public static String getFilterContentsAPIAddress() {
        return a_2.u() + "filter/content";
    }

    public static String getSpecialListAPIAddress() {
        return a_2.u() + "special/list";
    }

    public static String getSpecialDetailAPIAddress() {
        return a_2.u() + "special/detail";
    }

    public static String getIsPlaylistReservationAPIAddress() {
        return a_2.u() + "playlist/reservation";
    }

    public static String getPlayListReserveTimeAPIAddress() {
        return a_2.u() + "playlist/reserve";
    }

    public static String getPlayListContentAPIAddress() {
        return a_2.u() + "playlist/list";
    }

    public static String getPlayListRecordAPIAddress() {
        return a_2.u() + "playlist/record";
    }

    public static String getTCPServerAPIAddress() {
        return a_2.u() + "tcpserver/message";
    }

    //HEARTBEAT
    public static String getHeartBeatAPIAddress() {
        return a_2.u() + "heartbeat";
    }

    //START PAGE API
    public static String getStartAnnimationAPIAddress() {
        return a_2.u() + "startup/animation";
    }

    //CATEGORY API
    public static String getCategoryListAPIAddress() {
        return a_2.u() + "content/category";
    }
    public static String getCategoryContentListAPIAddress() {
        return a_2.u() + "content/list";
    }
    public static String getLiveCategoryAPIAddress() {
        return a_2.u() + "content/live/category";
    }
    public static String getContentDetailAPIAddress() {
        return a_2.u() + "content/detail";
    }
    public static String getRandomeContentListAPIAddress() {
        return a_2.u() + "content/list/new";
    }

    //WELCOME API
    public static String getWelcomeAPIAddress() {
        return a_2.u() + "welcome/message";
    }

    //PLAY API
    public static String getVodScheduleAPIAddress() {
        return a_2.u() + "vodSchedule/list";
    }

    public static String getVodScheduleAuthAPIAddress() {
        return a_2.u() + "vodSchedule/auth";
    }

    public static String getVodScheduleDetailsAPIAddress() {
        return a_2.u() + "vodSchedule/detail";
    }

    public static String getDetailSeasonsAPIAddress() {
        return a_2.u() + "seasions/detail";
    }

    public static String getPlayRecordAPIAddress() {
        return a_2.u() + "play/record";
    }

    public static String getPlayRecordListAPIAddress() {
        return a_2.u() + "play/list";
    }

    public static String getPlayRecordDelAPIAddress() {
        return a_2.u() + "play/delete";
    }

    public static String getPlayDurationAPIAddress() {
        return a_2.u() + "play/duration";
    }

    public static String getPlayNoAuthorityAPIAddress() {
        return a_2.u() + "play/noauth";
    }

    public static String getUserAgreementAPIAddress() {
        return a_2.u() + "user/agreement";
    }

    /**
     * Maps a USER_TYPE_ value (0 to 12) to its path. Any other value returns "". USER_TYPE_LOGIN
     * gives the same path as getUserLoginAPIAddress.
     */
    public static String getUserAPIAddress(int type) {
        switch (type) {
            case USER_TYPE_REGISTER:
                return a_2.u() + "auth/register";
            case USER_TYPE_LOGIN:
                return a_2.u() + "auth/login";
            case USER_TYPE_LOGOUT:
                return a_2.u() + "auth/logout";
            case USER_TYPE_QUERY:
                return a_2.u() + "member/info";
            case USER_TYPE_UPDATE:
                return a_2.u() + "member/update";
            case USER_TYPE_UPDATE_PSW:
                return a_2.u() + "member/update/password";
            case USER_TYPE_GET_CODE:
                return a_2.u() + "generate/verificationCode";
            case USER_TYPE_CHECK_CODE:
                return a_2.u() + "checkCode";
            case USER_TYPE_CHECK_PSW:
                return a_2.u() + "auth/password/isNeedReset";
            case USER_TYPE_WECHAT_LOGIN:
            	return a_2.u() + "wechat/qr";
            case USER_TYPE_WECHAT_LOGIN_REL:
            	return a_2.u() + "wechat/login/check";
            case USER_TYPE_UPDATE_ICON:
            	return a_2.u() + "auth/avatar/upload";
            case USER_TYPE_PIN_CODE:
                return a_2.u() + "member/getParentControlPin";
            default:
                return "";
        }
    }

    public static String getCheckPasswordAPIAddress() {
        return a_2.u() + "auth/password";
    }

    public static String getUpdatePhoneOrEmaliAPIAddress() {
        return a_2.u() + "member/update/phoneOrEmail";
    }

    /**
     * Maps a RECEIVER_TYPE_ value to an address path. The case labels compare against USER_TYPE_
     * constants that share the same numbers 0 to 3. Any other value, including the user types 4 to
     * 12, returns "".
     */
    public static String getReceiverAPIAddress(int type) {
        switch (type) {
            case USER_TYPE_REGISTER:
                return a_2.u() + "member/address/add";
            case USER_TYPE_LOGIN:
                return a_2.u() + "member/address/edit";
            case USER_TYPE_LOGOUT:
                return a_2.u() + "member/address/del";
            case USER_TYPE_QUERY:
                return a_2.u() + "member/address/list";
            default:
                return "";
        }
    }

    public static String getHelpLinksAPIAddress() {
        return a_2.u() + "sys/help";
    }

    public static String getFeedbackAPIAddress() {
        return a_2.u() + "feedback/record";
    }

    public static String getAddBrowsingHistoryAPIAddress(String contentID) {
        // contentID is appended unencoded as the last segment: "42" gives "browsing/history/42".
        return a_2.u() + "browsing/history/" + contentID;
    }

    public static String getBrowsingHistoryAPIAddress(String pageNo) {
        // pageNo is passed as text and placed between two fixed parts: "1" gives
        // "browsing/history/1/list". A null value gives "browsing/history/null/list".
        return a_2.u() + "browsing/history/" + pageNo + "/list";
    }

    public static String getUserLoginAPIAddress() {
        // Same path as getUserAPIAddress(USER_TYPE_LOGIN). The two are written separately, so a
        // change to one must be repeated in the other.
        return a_2.u() + "auth/login";
    }

    public static String getRateAPIAddress() {
        return a_2.u() + "content/rate";
    }

    public static String getAreasAPIAddress() {
        return a_2.u() + "area/list";
    }

    public static String getTipsAPIAddress() {
        return a_2.u() + "sys/tips";
    }

    public static String getIntegralRuleAPIAddress() {
        return a_2.u() + "integral/rule";
    }

    public static String getIntegralOrdersAPIAddress() {
        return a_2.u() + "integral/product/order";
    }

    public static String getPlayAuthorityAPIAddress() {
        return a_2.u() + "play/auth";
    }

    public static String getPlayQualityAPIAddress() {
        // Same path as getSysQualitysAPIAddress. getQualitysAPIAddress is a different path,
        // "global/quality".
        return a_2.u() + "sys/quality";
    }

    public static String getRoomInfoAPIAddress() {
        return a_2.u() + "room/message";
    }

    public static String getRedeemCodeAPIAddress() {
        return a_2.u() + "member/redemption";
    }

    public static String getRedeemCodeCheckAPIAddress() {
        return a_2.u() + "member/redemption/check";
    }

    public static String getFavorityAddAPIAddress() {
        return a_2.u() + "favorites/record";
    }

    public static String getFavorityListAPIAddress() {
        return a_2.u() + "favorites/list";
    }

    public static String getMessageResultAPIAddress() {
        return a_2.u() + "message/callback";
    }

    public static String getAppUpgradeCheckAPIAddress() {
        return a_2.u() + "upgrade/versions";
    }

    public static String getAppUpgradePostStatusAPIAddress() {
        return a_2.u() + "upgrade/log";
    }
    public static String getAppUpgradeDownloadUrlAPIAddress() {
        return a_2.u() + "upgrade/download";
    }

    public static String getQualitysAPIAddress() {
        return a_2.u() + "global/quality";
    }

    public static String getTelkomLoginAPIAddress() {
        return a_2.u() + "telkom/login";
    }

    public static String getTelkomPinCodeAPIAddress() {
        return a_2.u() + "telkom/getVerificationCode";
    }

    public static String getTelkomResetPswAPIAddress() {
        return a_2.u() + "telkom/resetPassword";
    }

    public static String getTelkomAutoLoginAPIAddress() {
        return a_2.u() + "telkom/autologin";
    }

    public static String getTelkomIdsAPIAddress() {
        return a_2.u() + "telkom/indihomeId/list";
    }

    public static String getParentLockChangeAPIAddress() {
        return a_2.u() + "parentControl/change";
    }

    public static String getWechatBindAPIAddress() {
        return a_2.u() + "wechat/bind";
    }

    public static String getWechatUnBindAPIAddress() {
        return a_2.u() + "wechat/unbind";
    }

    public static String getSubscribeUserInfoAPIAddress() {
        return a_2.u() + "subscribe/userInfo";
    }

    public static String getPhoneAreasAPIAddress() {
        return a_2.u() + "phoneAreaCode/list";
    }

    public static String getGooglePayCheckAPIAddress() {
        return a_2.u() + "googlepay/check";
    }

    public static String getPhonepayCallbackAPIAddress() {
        return a_2.u() + "googlepay/callback";
    }

    public static String getFirebaseTokenAPIAddress() {
        return a_2.u() + "device/externalTokenRecord";
    }

    public static String getFirebaseOpenRecordAPIAddress() {
        return a_2.u() + "device/firebase/openRecord";
    }

    public static String getGroupLabelsAPIAddress() {
        return a_2.u() + "groupLabel/list";
    }

    public static String getHotLabelsAPIAddress() {
        return a_2.u() + "groupLabel/hot";
    }

    public static String getSearchContentByLabelAPIAddress() {
        return a_2.u() + "content/search/label";
    }

    public static String getSearchContentByKeywordAPIAddress() {
        return a_2.u() + "content/search/keyword";
    }

    public static String getSearchContentByStarAPIAddress() {
        return a_2.u() + "content/search/star";
    }

    //ANDROID TV API
    public static String getATVContentsAPIAddress() {
        return a_2.u() + "androidtv/queryDatasouce";
    }

    public static String getATVChannelsAPIAddress() {
        return a_2.u() + "androidtv/queryRecommend";
    }

    /**
     * Returns "" until setAccessToken is called, or null if null was stored.
     */
    public static String getAccessToken() {
        return sAccessToken;
    }

    /**
     * Replaces the token for every caller in the process. There is no validation, so null or ""
     * are stored as given.
     */
    public static void setAccessToken(String token) {
        sAccessToken = token;
    }

    public static String getUserToken() {
        return sUserToken;
    }

    /**
     * Same overwrite rule as setAccessToken. The user token is held separately and is not cleared
     * by changing the access token.
     */
    public static void setUserToken(String token) {
        sUserToken = token;
    }

    /**
     * The getter is spelled getLanaguage, while the matching setter is setLanguage.
     */
    public static String getLanaguage() {
        return sLanaguage;
    }

    public static void setLanguage(String lanaguage) {
        sLanaguage = lanaguage;
    }

    public static String getDeviceMac() {
        return sDeviceMac;
    }

    public static void setDeviceMac(String deviceMac) {
        sDeviceMac = deviceMac;
    }

    public static String getAppVersion() {
        return sAppVersion;
    }

    public static void setAppVersion(String appVersion) {
        sAppVersion = appVersion;
    }

    public static String getAreaCode() {
        return sAreaCode;
    }

    public static void setAreaCode(String areaCode) {
        sAreaCode = areaCode;
    }

    public static String getDeviceModel() {
        return sDeviceModel;
    }

    public static void setDeviceModel(String deviceModel) {
        sDeviceModel = deviceModel;
    }

    public static String getDeviceType() {
        return sDeviceType;
    }

    public static void setDeviceType(String deviceType) {
        sDeviceType = deviceType;
    }

    public static String getIsSupportH265() {
        return sIsSupportH265;
    }

    /**
     * The flag is held as a String, not a boolean. It is stored and returned as given, and nothing
     * here parses or checks it.
     */
    public static void setIsSupportH265(String isSupportH265) {
        sIsSupportH265 = isSupportH265;
    }
}
