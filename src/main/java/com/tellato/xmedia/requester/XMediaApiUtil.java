/*
 * Supplies the full addresses of the app's server endpoints and keeps a set of per-session
 * strings, such as tokens and device details, in static fields. Most address methods join the
 * server base to a literal path. A few splice a caller's value into the path.
 * getProductAPIAddress, getUserAPIAddress and getReceiverAPIAddress pick a path from an int code
 * with a switch and return an empty string for codes they do not list. The session fields are
 * written only through their setters and read only through their getters; no address method reads
 * them, so code that needs them must fetch them separately.
 */
package com.tellato.xmedia.requester;

/**
 * Static holder for per-session values and endpoint addresses. Every address is the current result
 * of RequestHelper.getServerUrl() followed by a fixed path; RequestHelper.getServerUrl() is called on each request and never cached, so the
 * addresses follow whatever it returns at that moment.
 */
public class XMediaApiUtil {

    //ToKen
    private static String sAccessToken = "";
    /**
     * Kept apart from sAccessToken, with its own setter and getter; nothing in this class copies
     * one into the other, clears either, or checks either before an address is built.
     */
    private static String sUserToken = "";

    //Basic information
    private static String sLanaguage = "";
    /**
     * Like every session field, this starts as an empty string, so a getter called before its
     * setter returns "" rather than null; a setter passed null stores null, and the getter then
     * returns it.
     */
    private static String sDeviceMac = "";
    private static String sAppVersion = "";
    private static String sAreaCode = "";
    private static String sDeviceModel = "";
    private static String sDeviceType = "";
    /**
     * Stored as a String rather than a boolean, so the text passed to setIsSupportH265 comes back
     * unchanged from the getter; this class gives its content no meaning.
     */
    private static String sIsSupportH265 = "";

    //USER API TYPE DEFINE
    public static final int USER_TYPE_REGISTER = 0;
    /**
     * The USER_TYPE codes run from 0 to 12 without gaps and are the case labels of
     * getUserAPIAddress; being compile-time constants, they can serve as switch labels, and any
     * int outside 0 to 12 reaches that method's default branch.
     */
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
    /**
     * These codes 0 to 3 carry the same values as USER_TYPE_REGISTER through USER_TYPE_QUERY,
     * which are the labels getReceiverAPIAddress actually switches on.
     */
    public static final int RECEIVER_TYPE_EDIT = 1;
    public static final int RECEIVER_TYPE_DELETE = 2;
    public static final int RECEIVER_TYPE_QUERY = 3;

    //Product API TYPE DEFINE
    public static final int PRODUCT_TYPE_ORDER = 0;
    /**
     * Codes in the three groups overlap, so an int has no meaning without the method it is passed
     * to: 1 gives product/list from getProductAPIAddress, auth/login from getUserAPIAddress and
     * member/address/edit from getReceiverAPIAddress.
     */
    public static final int PRODUCT_TYPE_CAN_ORDER = 1;
    public static final int PRODUCT_TYPE_ALREADY_ORDER = 2;
    public static final int PRODUCT_TYPE_VALID_ORDER = 3;
    public static final int PRODUCT_TYPE_VOD_ORDER = 4;



    //AD PART API
    public static String getADAPIAddress() {
        // No slash is added before the path, so any separator between the two parts must come from
        // RequestHelper.getServerUrl().
        return RequestHelper.getServerUrl() + "ads/query";
    }

    /**
     * Each fixed-path method builds a new String on every call; a caller that stores the result
     * keeps the base that was current then and will not see a later change in
     * RequestHelper.getServerUrl().
     */
    public static String getADContentsAPIAddress() {
        return RequestHelper.getServerUrl() + "ad/content";
    }

    public static String getADAgreementAPIAddress() {
        return RequestHelper.getServerUrl() + "ad/agreement";
    }

    //RECOMMEND PART API
    public static String getHomeRecommendsAPIAddress() {
        // Differs from getHomeMenuRecommendAPIAddress only in its path, plural home/recommends
        // against singular menu/recommend; both produce well-formed addresses, so nothing here
        // catches a call to the wrong one.
        return RequestHelper.getServerUrl() + "home/recommends";
    }

    public static String getHomeMenuRecommendAPIAddress() {
        return RequestHelper.getServerUrl() + "menu/recommend";
    }

    public static String getHomeMenuAPIAddress() {
        return RequestHelper.getServerUrl() + "menu/list";
    }

    public static String getMenuClickRecordAPIAddress() {
        return RequestHelper.getServerUrl() + "menu/click/record";
    }

    public static String getRecommendSimilarAPIAddress() {
        return RequestHelper.getServerUrl() + "recommend/related";
    }

    public static String getGlobalSearchAPIAddress() {
        // global/search is a literal prefix of the paths built by getGlobalSearchByLabelAPIAddress
        // and getGlobalSearchSpecificAPIAddress, but each is its own endpoint; the label or search
        // kind is not passed in as an argument.
        return RequestHelper.getServerUrl() + "global/search";
    }

    public static String getShareContentAPIAddress() {
        return RequestHelper.getServerUrl() + "share/save";
    }

    public static String getGlobalSearchLabelAPIAddress() {
        // Returns search/label, while getGlobalSearchByLabelAPIAddress returns
        // global/search/label; content/search/label further down is a third, separate label path.
        return RequestHelper.getServerUrl() + "search/label";
    }

    public static String getGlobalSearchByLabelAPIAddress() {
        return RequestHelper.getServerUrl() + "global/search/label";
    }

    public static String getGlobalSearchSpecificAPIAddress() {
        return RequestHelper.getServerUrl() + "global/search/specific";
    }

    public static String getSearchHistoryAPIAddress() {
        return RequestHelper.getServerUrl() + "search/history";
    }

    public static String getDeleteSearchHistoryAPIAddress() {
        // Deletion has its own path, search/history/delete, instead of reusing search/history;
        // this class only builds strings, so the request method that goes with either address is
        // chosen by the caller.
        return RequestHelper.getServerUrl() + "search/history/delete";
    }

    public static String getRecommendByPositionIDAPIAddress() {
        return RequestHelper.getServerUrl() + "recommend/content";
    }

    //WeMedia PART API
    public static String getWMContentDetailsAPIAddress() {
        return RequestHelper.getServerUrl() + "wemedia/detail";
    }

    public static String getWMContentThumbupAPIAddress() {
        // Content thumbs-up use the bare root path thumbup, while getWMCommentThumbupAPIAddress
        // uses comment/thumbup; neither path is built from the other.
        return RequestHelper.getServerUrl() + "thumbup";
    }

    public static String getWMRecommendContentsAPIAddress() {
        return RequestHelper.getServerUrl() + "auto/recommend";
    }

    public static String getWMCategoryContentsAPIAddress() {
        return RequestHelper.getServerUrl() + "wemedia/category/contentList";
    }

    public static String getWMCommentsAPIAddress() {
        return RequestHelper.getServerUrl() + "comment/list";
    }

    public static String getWMCommentThumbupAPIAddress() {
        // The four comment methods from here share the comment/ prefix and differ only in the last
        // segment: thumbup, detail, reply and delete.
        return  RequestHelper.getServerUrl() + "comment/thumbup";
    }

    public static String getWMCommentDetailAPIAddress() {
        return  RequestHelper.getServerUrl() + "comment/detail";
    }

    public static String getWMCommentReplyAPIAddress() {
        return  RequestHelper.getServerUrl() + "comment/reply";
    }

    public static String getWMCommentDeleteAPIAddress() {
        return  RequestHelper.getServerUrl() + "comment/delete";
    }

    public static String getWMSubcribeUsersAPIAddress() {
        return RequestHelper.getServerUrl() + "subscribe/userList";
    }

    public static String getWMSubcribeUpdatesAPIAddress() {
        return RequestHelper.getServerUrl() + "subscribe/updateContentList";
    }

    public static String getWMSubcribeAllContentsAPIAddress() {
        // Although it sits with the subscribe methods, this one builds wemedia/videolist, not a
        // subscribe/ path.
        return RequestHelper.getServerUrl() + "wemedia/videolist";
    }

    public static String getWMSubcribeActionAPIAddress() {
        return RequestHelper.getServerUrl() + "subscribe/action";
    }

    public static String getGoodsCategoriesAPIAddress() {
        // Addresses under integral/ are kept apart from the shop/ ones below; integral/order in
        // getGoodsOrdersAPIAddress is a different path from integral/product/order in
        // getIntegralOrdersAPIAddress.
        return RequestHelper.getServerUrl() + "integral/goods/category";
    }

    public static String getGoodsListAPIAddress() {
        return RequestHelper.getServerUrl() + "integral/goods/list";
    }

    public static String getGoodsOrdersAPIAddress() {
        return RequestHelper.getServerUrl() + "integral/order";
    }

    public static String getAddShopIntegralAPIAddress() {
        return RequestHelper.getServerUrl() + "integral/add";
    }

    public static String getPurchaseGoodsAPIAddress() {
        return RequestHelper.getServerUrl() + "integral/buy";
    }

    public static String getShopGoodsAPIAddress() {
        return RequestHelper.getServerUrl() + "shop/goods/list";
    }

    public static String getShopCategoriesAPIAddress() {
        return RequestHelper.getServerUrl() + "shop/goods/category";
    }

    public static String getShopGoodInfoAPIAddress() {
        return RequestHelper.getServerUrl() + "shop/goods/detail";
    }

    public static String getAddShopCartAPIAddress() {
        // Add, delete and list for the cart sit side by side as shop/goods/cartadd, cartdel and
        // cartlist, with the action joined to the word cart rather than split off by a slash.
        return RequestHelper.getServerUrl() + "shop/goods/cartadd";
    }

    public static String getDelShopCartAPIAddress() {
        return RequestHelper.getServerUrl() + "shop/goods/cartdel";
    }

    public static String getQueryShopCartAPIAddress() {
        return RequestHelper.getServerUrl() + "shop/goods/cartlist";
    }

    public static String getShopFavoritesAPIAddress() {
        // The favourites trio follows the cart's pattern: shop/goods/favoriteslist, favoritesadd
        // and favoritesdel.
        return RequestHelper.getServerUrl() + "shop/goods/favoriteslist";
    }

    public static String getAddShopFavoritesAPIAddress() {
        return RequestHelper.getServerUrl() + "shop/goods/favoritesadd";
    }

    public static String getDeleteShopFavoritesAPIAddress() {
        return RequestHelper.getServerUrl() + "shop/goods/favoritesdel";
    }

    public static String getApplyShopRefundAPIAddress() {
        // Applying for a refund uses shop/order/apply/refund, while getShopRefundAPIAddress
        // returns shop/order/refund; the extra apply segment is the only difference.
        return RequestHelper.getServerUrl() + "shop/order/apply/refund";
    }

    public static String getShopOrdersAPIAddress() {
        return RequestHelper.getServerUrl() + "shop/order/list";
    }

    public static String getShopRefundAPIAddress() {
        return RequestHelper.getServerUrl() + "shop/order/refund";
    }

    public static String getBuyShopAPIAddress() {
        // shop/buy is the only shop address without a goods or order segment.
        return RequestHelper.getServerUrl() + "shop/buy";
    }

    public static String getShopPreOrderAPIAddress() {
        return RequestHelper.getServerUrl() + "shop/goods/preorder";
    }

    public static String getActivityInfoAPIAddress() {
        return RequestHelper.getServerUrl() + "activity/content";
    }

    public static String getActivityResultAPIAddress() {
        return RequestHelper.getServerUrl() + "activity/user";
    }

    //APPSTORE API
    public static String getAppStoreAppInfoAPIAddress() {
        return RequestHelper.getServerUrl() + "app/info";
    }

    public static String getAppStoreDownloadUrlAPIAddress() {
        return RequestHelper.getServerUrl() + "app/download";
    }

    public static String getAppStoreCategoriesAPIAddress() {
        return RequestHelper.getServerUrl() + "app/category";
    }

    public static String getProsByAppAPIAddress() {
        return RequestHelper.getServerUrl() + "app/product";
    }

    public static String getAppStoreHomeAPIAddress() {
        return RequestHelper.getServerUrl() + "app/home";
    }

    public static String getAppStoreListAPIAddress() {
        return RequestHelper.getServerUrl() + "app/list";
    }

    public static String getAppStoreSearchAPIAddress() {
        return RequestHelper.getServerUrl() + "app/search";
    }

    public static String getAppStoreSearchByCategoryIdAPIAddress() {
        // Adds a pageno segment to app/search, which gives a separate path from
        // getAppStoreSearchAPIAddress rather than a query on it.
        return RequestHelper.getServerUrl() + "app/search/pageno";
    }

    public static String getAppStoreMenusAPIAddress() {
        return RequestHelper.getServerUrl() + "app/menu/list";
    }

    //MUSIC API
    public static String getMusicsAPIAddress(int type) {
        // String concatenation places the int in the path as decimal text: with type 2 the result
        // is the base followed by music/2/list. There is no range check, and a negative value
        // keeps its sign, so -1 gives music/-1/list.
        return RequestHelper.getServerUrl() + "music/" + type + "/list";
    }

    public static String getMusicRankCategoriesAPIAddress() {
        return RequestHelper.getServerUrl() + "music/rank/category";
    }

    public static String getMusicRanksAPIAddress() {
        return RequestHelper.getServerUrl() + "music/rank";
    }

    public static String getMusicSingerCategoriesAPIAddress() {
        return RequestHelper.getServerUrl() + "music/singer/category";
    }

    public static String getMusicSingerListAPIAddress() {
        return RequestHelper.getServerUrl() + "music/singer";
    }

    public static String getMusicAlbumsAPIAddress() {
        return RequestHelper.getServerUrl() + "music/album";
    }

    public static String getMusicCategoriesAPIAddress() {
        return RequestHelper.getServerUrl() + "music/category";
    }

    public static String getMusicMenusAPIAddress() {
        return RequestHelper.getServerUrl() + "music/menu";
    }

    public static String getMusicPlayAuthAPIAddress() {
        // Distinct from play/auth, which getPlayAuthorityAPIAddress returns; both end in
        // play/auth, but only this one carries the music/ prefix.
        return RequestHelper.getServerUrl() + "music/play/auth";
    }

    //PICTURES API
    public static String getPicturesAPIAddress() {
        return RequestHelper.getServerUrl() + "picture/list";
    }

    public static String getPictureCategoriesAPIAddress() {
        return RequestHelper.getServerUrl() + "picture/category";
    }

    //WEATHER API
    public static String getWeatherAPIAddress() {
        return RequestHelper.getServerUrl() + "weather/current";
    }

    //SYS LINKS API
    public static String getSysQualitysAPIAddress() {
        // Returns the same address as getPlayQualityAPIAddress, since both end in sys/quality;
        // getQualitysAPIAddress differs and uses global/quality.
        return RequestHelper.getServerUrl() + "sys/quality";
    }

    public static String getLinkInfoAPIAddress() {
        return RequestHelper.getServerUrl() + "sys/linkInfo";
    }

    public static String getConfigAPIAddress() {
        return RequestHelper.getServerUrl() + "sys/info";
    }

    // SMS API
    public static String getSMSAPIAddress() {
        return RequestHelper.getServerUrl() + "sms/list";
    }

    public static String getSMSUnReadAPIAddress() {
        // Easy to confuse with getSMSUnreadAPIAddress below, whose name differs only in the case
        // of one letter: this one ends in sms/new/count and that one in sms/new/list.
        return RequestHelper.getServerUrl() + "sms/new/count";
    }

    public static String getSMSUnreadAPIAddress() {
        return RequestHelper.getServerUrl() + "sms/new/list";
    }

    public static String getSMSShowAPIAddress() {
        return RequestHelper.getServerUrl() + "sms/show";
    }

    //Content API
    public static String getCopyRightContentAPIAddress() {
        // The agreement texts use parallel paths: cr/agreement here, faq/agreement and
        // bp/agreement below, and ad/agreement and user/agreement elsewhere in the class.
        return RequestHelper.getServerUrl() + "cr/agreement";
    }

    public static String getFAQContentAPIAddress() {
        return RequestHelper.getServerUrl() + "faq/agreement";
    }

    public static String getMessagesAPIAddress() {
        return RequestHelper.getServerUrl() + "message/content";
    }

    public static String getBProviderAPIAddress() {
        return RequestHelper.getServerUrl() + "bp/agreement";
    }

    //CHANNEL API
    public static String getChannelAPIAddress() {
        return RequestHelper.getServerUrl() + "channel/list";
    }

    public static String getChannelNpvrsAPIAddress() {
        return RequestHelper.getServerUrl() + "npvr/list";
    }

    public static String getChannelNpvrAPIAddress() {
        // Unlike npvr/list just above, this is the bare npvr path with no further segment.
        return RequestHelper.getServerUrl() + "npvr";
    }

    public static String getChannelEPGAPIAddress() {
        // channel/schedules here and channel/schedule/clock in getChannelClockAPIAddress differ in
        // both plural and depth.
        return RequestHelper.getServerUrl() + "channel/schedules";
    }

    public static String getChannelClockAPIAddress() {
        return RequestHelper.getServerUrl() + "channel/schedule/clock";
    }

    public static String getChannelDetailsAPIAddress() {
        return RequestHelper.getServerUrl() + "channel/detail";
    }

    public static String getMostPopularChannelListAPIAddress() {
        return  RequestHelper.getServerUrl() + "channel/mostPopularChannelList";
    }

    //DIVCE API
    public static String getBindDeviceAPIAddress() {
        return RequestHelper.getServerUrl() + "device/binding";
    }

    public static String getBindDeviceByPhoneAPIAddress(String phone) {
        // The phone argument becomes the last path segment as given, with no encoding or check, so
        // characters such as a slash or a space go straight into the address; a null argument
        // becomes the text null through Java string concatenation.
        return RequestHelper.getServerUrl() + "device/phone/" + phone;
    }

    public static String getBindDeviceCheckAPIAddress() {
        // device/checkbinding here and device/checkbinding/phone in getIsBindPhoneAPIAddress share
        // a prefix but are separate endpoints.
        return RequestHelper.getServerUrl() + "device/checkbinding";
    }

    public static String getUnbindDeviceAPIAddress() {
        return RequestHelper.getServerUrl() + "device/unbinding";
    }

    public static String getBindDeviceQRAPIAddress() {
        return RequestHelper.getServerUrl() + "device/bind/qr";
    }

    public static String getDeviceHeartbeatAPIAddress() {
        // device/detectHeartbeat is a different path from the root-level heartbeat returned by
        // getHeartBeatAPIAddress.
        return  RequestHelper.getServerUrl() + "device/detectHeartbeat";
    }

    public static String getIsBindPhoneAPIAddress() {
        return RequestHelper.getServerUrl() + "device/checkbinding/phone";
    }

    public static String getDeviceLoginListAPIAddress() {
        // Listing and removing logged-in devices share device/logined/, with list or delete as the
        // last segment.
        return  RequestHelper.getServerUrl() + "device/logined/list";
    }

    public static String getDeviceRemoveByIdAPIAddress() {
        return  RequestHelper.getServerUrl() + "device/logined/delete";
    }

    public static String getDeviceRenameByIdAPIAddress() {
        return RequestHelper.getServerUrl() + "device/rename";
    }

    //PRODUCT API
    public static String getProductCheckAPIAddress() {
        return RequestHelper.getServerUrl() + "product/check";
    }

    public static String getRalviVoProductsAPIAddress() {
        return RequestHelper.getServerUrl() + "product/subcriptions";
    }

    public static String getCurrentProducstList(String liveUrl) {
        // The argument is placed unchanged between product/ and /list: with "live" the result is
        // the base followed by product/live/list, and an empty argument gives product//list.
        return RequestHelper.getServerUrl() + "product/" + liveUrl + "/list";
    }

    public static String getCurrentEffectiveProducstListAPIAddress(String liveUrl) {
        // Same splice as getCurrentProducstList with effective inserted, so "live" gives
        // product/live/effective/list; PRODUCT_TYPE_VALID_ORDER in getProductAPIAddress gives
        // product/effective/list, which has no middle segment.
        return RequestHelper.getServerUrl() + "product/" + liveUrl + "/effective/list";
    }

    public static String getCurrentSubscribeList() {
        return  RequestHelper.getServerUrl() + "product/current/subscribe";
    }

    public static String getProductAPIAddress(int type) {
        // Each listed code maps to one product/ path: PRODUCT_TYPE_VOD_ORDER (4) gives the base
        // plus product/single/effective, while 5 or any other unlisted value falls to default.
        switch (type) {
            case PRODUCT_TYPE_ORDER:
                return RequestHelper.getServerUrl() + "product/purchase";
            case PRODUCT_TYPE_CAN_ORDER:
                return RequestHelper.getServerUrl() + "product/list";
            case PRODUCT_TYPE_ALREADY_ORDER:
                return RequestHelper.getServerUrl() + "product/order";
            case PRODUCT_TYPE_VALID_ORDER:
                return RequestHelper.getServerUrl() + "product/effective/list";
            case PRODUCT_TYPE_VOD_ORDER:
                return RequestHelper.getServerUrl() + "product/single/effective";
            default:
                // An unlisted code gets an empty string, not the base URL and not an exception, so
                // the empty return is the only sign here that the code was not recognised.
                return "";
        }
    }

    public static String getPaidInfoApiAdreess() {
        return RequestHelper.getServerUrl() + "product/postpaid/bill";
    }

    public static String getProductDetailAPIAddress() {
        return RequestHelper.getServerUrl() + "product/detail";
    }

    public static String getProductFeatureListAPIAddress() {
        return RequestHelper.getServerUrl() + "product/feature/list";
    }

    public static String getProductContentAPIAddress() {
        return RequestHelper.getServerUrl() + "product/byid";
    }

    public static String getContentProductListAPIAddress() {
        // content/product/list starts with content/, unlike the product/ paths beside it.
        return RequestHelper.getServerUrl() + "content/product/list";
    }

    //ARTICLE API
    public static String getArticlesAPIAddress() {
        return RequestHelper.getServerUrl() + "article/list";
    }

    public static String getArticleCategoriesAPIAddress() {
        return RequestHelper.getServerUrl() + "article/category";
    }

    //MOBILE PAY
    public static String getMobilePayResultAPIAddress(String timestamp) {
        // The argument becomes the first path segment, right after the base, with no fixed prefix:
        // passing "12345" gives the base followed by 12345/callback.
        return  RequestHelper.getServerUrl() + timestamp + "/callback";
    }

    public static String getPayResultAPIAddress(String timestamp) {
        // Same shape as getMobilePayResultAPIAddress but ending in /check, so "12345" gives the
        // base followed by 12345/check.
        return  RequestHelper.getServerUrl() + timestamp + "/check";
    }

    public static String getPaymentGatewayAPIAddress() {
        return RequestHelper.getServerUrl() + "payment/gateway";
    }

    //VISITOR API
    public static String getVisitorLoginTipsInfoAPIAddress() {
        return RequestHelper.getServerUrl() + "visitor/loginTips";
    }

    public static String getRefreshTokenAPIAddress() {
        // Only supplies the address; storing a refreshed value is left to setAccessToken or
        // setUserToken, and this class calls neither of them itself.
        return RequestHelper.getServerUrl() + "member/refresh/token";
    }

    public static String getBGMusicAPIAddress() {
        return RequestHelper.getServerUrl() + "background/music";
    }

    public static String getFilterGroupAPIAddress() {
        return RequestHelper.getServerUrl() + "filter/group";
    }

    public static String getFilterContentsAPIAddress() {
        return RequestHelper.getServerUrl() + "filter/content";
    }

    public static String getSpecialListAPIAddress() {
        return RequestHelper.getServerUrl() + "special/list";
    }

    public static String getSpecialDetailAPIAddress() {
        return RequestHelper.getServerUrl() + "special/detail";
    }

    public static String getIsPlaylistReservationAPIAddress() {
        // playlist/reservation here and playlist/reserve below are different paths despite their
        // shared stem.
        return RequestHelper.getServerUrl() + "playlist/reservation";
    }

    public static String getPlayListReserveTimeAPIAddress() {
        return RequestHelper.getServerUrl() + "playlist/reserve";
    }

    public static String getPlayListContentAPIAddress() {
        return RequestHelper.getServerUrl() + "playlist/list";
    }

    public static String getPlayListRecordAPIAddress() {
        return RequestHelper.getServerUrl() + "playlist/record";
    }

    public static String getTCPServerAPIAddress() {
        return RequestHelper.getServerUrl() + "tcpserver/message";
    }

    //HEARTBEAT
    public static String getHeartBeatAPIAddress() {
        return RequestHelper.getServerUrl() + "heartbeat";
    }

    //START PAGE API
    public static String getStartAnnimationAPIAddress() {
        return RequestHelper.getServerUrl() + "startup/animation";
    }

    //CATEGORY API
    public static String getCategoryListAPIAddress() {
        return RequestHelper.getServerUrl() + "content/category";
    }
    public static String getCategoryContentListAPIAddress() {
        return RequestHelper.getServerUrl() + "content/list";
    }
    public static String getLiveCategoryAPIAddress() {
        return RequestHelper.getServerUrl() + "content/live/category";
    }
    public static String getContentDetailAPIAddress() {
        return RequestHelper.getServerUrl() + "content/detail";
    }
    public static String getRandomeContentListAPIAddress() {
        // Extends the content/list path of getCategoryContentListAPIAddress with one more segment,
        // new.
        return RequestHelper.getServerUrl() + "content/list/new";
    }

    //WELCOME API
    public static String getWelcomeAPIAddress() {
        return RequestHelper.getServerUrl() + "welcome/message";
    }

    //PLAY API
    public static String getVodScheduleAPIAddress() {
        // The camel-case vodSchedule segment is shared by this path and the next two, which end in
        // list, auth and detail.
        return RequestHelper.getServerUrl() + "vodSchedule/list";
    }

    public static String getVodScheduleAuthAPIAddress() {
        return RequestHelper.getServerUrl() + "vodSchedule/auth";
    }

    public static String getVodScheduleDetailsAPIAddress() {
        return RequestHelper.getServerUrl() + "vodSchedule/detail";
    }

    public static String getDetailSeasonsAPIAddress() {
        return RequestHelper.getServerUrl() + "seasions/detail";
    }

    public static String getPlayRecordAPIAddress() {
        // Recording, listing and deleting play history use play/record, play/list and play/delete;
        // play/duration and play/noauth follow in the same group.
        return RequestHelper.getServerUrl() + "play/record";
    }

    public static String getPlayRecordListAPIAddress() {
        return RequestHelper.getServerUrl() + "play/list";
    }

    public static String getPlayRecordDelAPIAddress() {
        return RequestHelper.getServerUrl() + "play/delete";
    }

    public static String getPlayDurationAPIAddress() {
        return RequestHelper.getServerUrl() + "play/duration";
    }

    public static String getPlayNoAuthorityAPIAddress() {
        return RequestHelper.getServerUrl() + "play/noauth";
    }

    public static String getUserAgreementAPIAddress() {
        return RequestHelper.getServerUrl() + "user/agreement";
    }

    public static String getUserAPIAddress(int type) {
        // Maps each USER_TYPE code to its path: USER_TYPE_CHECK_PSW (8) yields the base plus
        // auth/password/isNeedReset, while 13 or -1 reach the default branch.
        switch (type) {
            case USER_TYPE_REGISTER:
                return RequestHelper.getServerUrl() + "auth/register";
            case USER_TYPE_LOGIN:
                return RequestHelper.getServerUrl() + "auth/login";
            case USER_TYPE_LOGOUT:
                return RequestHelper.getServerUrl() + "auth/logout";
            case USER_TYPE_QUERY:
                return RequestHelper.getServerUrl() + "member/info";
            case USER_TYPE_UPDATE:
                return RequestHelper.getServerUrl() + "member/update";
            case USER_TYPE_UPDATE_PSW:
                return RequestHelper.getServerUrl() + "member/update/password";
            case USER_TYPE_GET_CODE:
                return RequestHelper.getServerUrl() + "generate/verificationCode";
            case USER_TYPE_CHECK_CODE:
                // checkCode sits at the root with no prefix, unlike generate/verificationCode for
                // the code before it.
                return RequestHelper.getServerUrl() + "checkCode";
            case USER_TYPE_CHECK_PSW:
                return RequestHelper.getServerUrl() + "auth/password/isNeedReset";
            case USER_TYPE_WECHAT_LOGIN:
            	// Codes 9 and 10 map to two paths under one shared first segment, ending in qr and
            	// login/check.
            	return RequestHelper.getServerUrl() + "wechat/qr";
            case USER_TYPE_WECHAT_LOGIN_REL:
            	return RequestHelper.getServerUrl() + "wechat/login/check";
            case USER_TYPE_UPDATE_ICON:
            	return RequestHelper.getServerUrl() + "auth/avatar/upload";
            case USER_TYPE_PIN_CODE:
                return RequestHelper.getServerUrl() + "member/getParentControlPin";
            default:
                // As in getProductAPIAddress, an unknown code yields an empty string rather than
                // an exception.
                return "";
        }
    }

    public static String getCheckPasswordAPIAddress() {
        // auth/password here is a prefix of auth/password/isNeedReset, which is returned for
        // USER_TYPE_CHECK_PSW, but the two are separate endpoints.
        return RequestHelper.getServerUrl() + "auth/password";
    }

    public static String getUpdatePhoneOrEmaliAPIAddress() {
        return RequestHelper.getServerUrl() + "member/update/phoneOrEmail";
    }

    public static String getReceiverAPIAddress(int type) {
        // The case labels are USER_TYPE constants whose values 0 to 3 equal RECEIVER_TYPE_ADD
        // through RECEIVER_TYPE_QUERY: RECEIVER_TYPE_DELETE (2) matches the USER_TYPE_LOGOUT label
        // and gives member/address/del, while 4 and above return an empty string.
        switch (type) {
            case USER_TYPE_REGISTER:
                return RequestHelper.getServerUrl() + "member/address/add";
            case USER_TYPE_LOGIN:
                return RequestHelper.getServerUrl() + "member/address/edit";
            case USER_TYPE_LOGOUT:
                return RequestHelper.getServerUrl() + "member/address/del";
            case USER_TYPE_QUERY:
                return RequestHelper.getServerUrl() + "member/address/list";
            default:
                return "";
        }
    }

    public static String getHelpLinksAPIAddress() {
        return RequestHelper.getServerUrl() + "sys/help";
    }

    public static String getFeedbackAPIAddress() {
        return RequestHelper.getServerUrl() + "feedback/record";
    }

    public static String getAddBrowsingHistoryAPIAddress(String contentID) {
        // Here contentID goes straight after browsing/history/, while getBrowsingHistoryAPIAddress
        // puts a page number in that place and appends /list; so "7" gives browsing/history/7 here
        // and browsing/history/7/list there.
        return RequestHelper.getServerUrl() + "browsing/history/" + contentID;
    }

    public static String getBrowsingHistoryAPIAddress(String pageNo) {
        return RequestHelper.getServerUrl() + "browsing/history/" + pageNo + "/list";
    }

    public static String getUserLoginAPIAddress() {
        // Returns the same string as getUserAPIAddress(USER_TYPE_LOGIN), since both end in
        // auth/login.
        return RequestHelper.getServerUrl() + "auth/login";
    }

    public static String getRateAPIAddress() {
        return RequestHelper.getServerUrl() + "content/rate";
    }

    public static String getAreasAPIAddress() {
        return RequestHelper.getServerUrl() + "area/list";
    }

    public static String getTipsAPIAddress() {
        return RequestHelper.getServerUrl() + "sys/tips";
    }

    public static String getIntegralRuleAPIAddress() {
        return RequestHelper.getServerUrl() + "integral/rule";
    }

    public static String getIntegralOrdersAPIAddress() {
        return RequestHelper.getServerUrl() + "integral/product/order";
    }

    public static String getPlayAuthorityAPIAddress() {
        return RequestHelper.getServerUrl() + "play/auth";
    }

    public static String getPlayQualityAPIAddress() {
        return RequestHelper.getServerUrl() + "sys/quality";
    }

    public static String getRoomInfoAPIAddress() {
        return RequestHelper.getServerUrl() + "room/message";
    }

    public static String getRedeemCodeAPIAddress() {
        // member/redemption/check in getRedeemCodeCheckAPIAddress extends this path with one more
        // segment.
        return RequestHelper.getServerUrl() + "member/redemption";
    }

    public static String getRedeemCodeCheckAPIAddress() {
        return RequestHelper.getServerUrl() + "member/redemption/check";
    }

    public static String getFavorityAddAPIAddress() {
        return RequestHelper.getServerUrl() + "favorites/record";
    }

    public static String getFavorityListAPIAddress() {
        return RequestHelper.getServerUrl() + "favorites/list";
    }

    public static String getMessageResultAPIAddress() {
        return RequestHelper.getServerUrl() + "message/callback";
    }

    public static String getAppUpgradeCheckAPIAddress() {
        // The three upgrade paths share upgrade/ and end in versions, log and download.
        return RequestHelper.getServerUrl() + "upgrade/versions";
    }

    public static String getAppUpgradePostStatusAPIAddress() {
        return RequestHelper.getServerUrl() + "upgrade/log";
    }
    public static String getAppUpgradeDownloadUrlAPIAddress() {
        return RequestHelper.getServerUrl() + "upgrade/download";
    }

    public static String getQualitysAPIAddress() {
        return RequestHelper.getServerUrl() + "global/quality";
    }

    public static String getTelkomLoginAPIAddress() {
        // The five methods from here share one literal first segment and differ in the rest:
        // login, getVerificationCode, resetPassword, autologin and a list path.
        return RequestHelper.getServerUrl() + "telkom/login";
    }

    public static String getTelkomPinCodeAPIAddress() {
        return RequestHelper.getServerUrl() + "telkom/getVerificationCode";
    }

    public static String getTelkomResetPswAPIAddress() {
        return RequestHelper.getServerUrl() + "telkom/resetPassword";
    }

    public static String getTelkomAutoLoginAPIAddress() {
        return RequestHelper.getServerUrl() + "telkom/autologin";
    }

    public static String getTelkomIdsAPIAddress() {
        return RequestHelper.getServerUrl() + "telkom/indihomeId/list";
    }

    public static String getParentLockChangeAPIAddress() {
        return RequestHelper.getServerUrl() + "parentControl/change";
    }

    public static String getWechatBindAPIAddress() {
        // Binding and unbinding use the same first segment as user codes 9 and 10 in
        // getUserAPIAddress and differ only in the last segment.
        return RequestHelper.getServerUrl() + "wechat/bind";
    }

    public static String getWechatUnBindAPIAddress() {
        return RequestHelper.getServerUrl() + "wechat/unbind";
    }

    public static String getSubscribeUserInfoAPIAddress() {
        return RequestHelper.getServerUrl() + "subscribe/userInfo";
    }

    public static String getPhoneAreasAPIAddress() {
        return RequestHelper.getServerUrl() + "phoneAreaCode/list";
    }

    public static String getGooglePayCheckAPIAddress() {
        // The check and callback paths share one first segment and differ in the last; the two
        // method names do not match each other, so go by the path.
        return RequestHelper.getServerUrl() + "googlepay/check";
    }

    public static String getPhonepayCallbackAPIAddress() {
        return RequestHelper.getServerUrl() + "googlepay/callback";
    }

    public static String getFirebaseTokenAPIAddress() {
        // device/externalTokenRecord is one level deep under device/, while the next method adds
        // an extra segment before openRecord.
        return RequestHelper.getServerUrl() + "device/externalTokenRecord";
    }

    public static String getFirebaseOpenRecordAPIAddress() {
        return RequestHelper.getServerUrl() + "device/firebase/openRecord";
    }

    public static String getGroupLabelsAPIAddress() {
        // The two label methods share groupLabel/ and end in list and hot.
        return RequestHelper.getServerUrl() + "groupLabel/list";
    }

    public static String getHotLabelsAPIAddress() {
        return RequestHelper.getServerUrl() + "groupLabel/hot";
    }

    public static String getSearchContentByLabelAPIAddress() {
        // The three content/search paths differ only in their last segment: label, keyword and
        // star.
        return RequestHelper.getServerUrl() + "content/search/label";
    }

    public static String getSearchContentByKeywordAPIAddress() {
        return RequestHelper.getServerUrl() + "content/search/keyword";
    }

    public static String getSearchContentByStarAPIAddress() {
        return RequestHelper.getServerUrl() + "content/search/star";
    }

    //ANDROID TV API
    public static String getATVContentsAPIAddress() {
        // Both addresses in this group share the androidtv/ segment and differ only in the query
        // name that follows.
        return RequestHelper.getServerUrl() + "androidtv/queryDatasouce";
    }

    public static String getATVChannelsAPIAddress() {
        return RequestHelper.getServerUrl() + "androidtv/queryRecommend";
    }

    public static String getAccessToken() {
        // Returns whatever the last setAccessToken call stored, or an empty string if it was never
        // called; no expiry or validity check is made.
        return sAccessToken;
    }

    public static void setAccessToken(String token) {
        // Overwrites the previous value with no check; because the field is static, every later
        // call to getAccessToken returns the new token.
        sAccessToken = token;
    }

    public static String getUserToken() {
        return sUserToken;
    }

    public static void setUserToken(String token) {
        // The same plain overwrite as setAccessToken, for the user token; setting one token leaves
        // the other unchanged.
        sUserToken = token;
    }

    public static String getLanaguage() {
        // Reads the field that setLanguage writes; the getter and setter names are spelled
        // differently, but both use sLanaguage.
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
        // Like the other setters, this accepts any String, including null or empty, without
        // validation.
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

    public static void setIsSupportH265(String isSupportH265) {
        // Stores the reference as given, and the getter returns that same String object.
        sIsSupportH265 = isSupportH265;
    }
}
