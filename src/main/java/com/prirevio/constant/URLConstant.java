package com.prirevio.constant;

/**
 * Backend addresses. The backend is the replacement server in stubs/server, on this machine at
 * port 8062. Relative paths start with "/" and are appended to {@link #server} (GET) or
 * {@link #servers} (POST) by plain concatenation. Format arguments follow the callers' order:
 * %s for Strings, %d for int/long.
 */
public class URLConstant {

    public static final String server = "http://localhost:8062/api";
    public static final String servers = "http://localhost:8062/api";

    /** Absolute: posted with the query parameters file (Base64 image) and token. */
    public static final String uploadPic = "http://localhost:8062/api/uploadPic";
    /** Web pages shown in ExHeaderWebViewActivity. */
    public static final String service = "http://localhost:8062/page/service";
    public static final String help = "http://localhost:8062/page/help";
    public static final String applyRegister = "http://localhost:8062/page/applyRegister";
    /** Share page prefix; the designer or article number is appended. */
    public static final String shareUrl = "http://localhost:8062/share/";

    public static final String getBanner = "/getBanner";
    /** pageNumber, pageSize, token, styleNo, houseTypeNo */
    public static final String getExampleList = "/getExampleList?pageNumber=%s&pageSize=%s&token=%s&styleNo=%s&houseTypeNo=%s";
    /** pageNumber, pageSize, token, styleNo (int), houseTypeNo (int), roomTypeNo */
    public static final String getExampleListHouse = "/getExampleListHouse?pageNumber=%s&pageSize=%s&token=%s&styleNo=%d&houseTypeNo=%d&roomTypeNo=%s";
    /** pageNumber, pageSize, token */
    public static final String getArticleList = "/getArticleList?pageNumber=%s&pageSize=%s&token=%s";
    /** pageNumber (int), pageSize (int) */
    public static final String getDesignerList = "/getDesignerList?pageNumber=%d&pageSize=%d";
    /** designer name text */
    public static final String getDesignerSearch = "/getDesignerSearch?memberName=%s";
    /** designerNo */
    public static final String getDesignerDetail = "/getDesignerDetail?designerNo=%s&token=%s";
    /** designerNo, token */
    public static final String designerCollect = "/designerCollect?designerNo=%s&token=%s";
    /** pictureSetNo, token */
    public static final String getExampleDetail = "/getExampleDetail?pictureSetNo=%s&token=%s";
    /** pictureSetNo, token */
    public static final String exampleCollect = "/exampleCollect?pictureSetNo=%s&token=%s";
    /** articleNo, token */
    public static final String articleCollect = "/articleCollect?articleNo=%s&token=%s";
    /** telephone */
    public static final String sendCode = "/sendCode?telephone=%s";
    /** telephone, SMS code, push registration id */
    public static final String login = "/login?telephone=%s&code=%s&registrationId=%s";
    /** token */
    public static final String getInformation = "/getInformation?token=%s";
    /** memberName, token */
    public static final String saveMemberName = "/saveMemberName?memberName=%s&token=%s";
    /** pageNumber (int), pageSize (int), token */
    public static final String getCollection = "/getCollection?pageNumber=%d&pageSize=%d&token=%s";
    public static final String getCollectionArticle = "/getCollectionArticle?pageNumber=%d&pageSize=%d&token=%s";
    public static final String getCollectionDesigner = "/getCollectionDesigner?pageNumber=%d&pageSize=%d&token=%s";
    /** serviceOrderType (long: 1 设计订单, 2 预约看房), token */
    public static final String getGroupOrder = "/getGroupOrder?serviceOrderType=%d&token=%s";
    /** serviceOrderNo, token */
    public static final String getOrderDetail = "/getOrderDetail?serviceOrderNo=%s&token=%s";
    /** serviceOrderNo, new status, token */
    public static final String updateOrderStatus = "/updateOrderStatus?serviceOrderNo=%s&serviceOrderStatusNo=%s&token=%s";
    /** serviceOrderNo, token */
    public static final String CreateRefund = "/CreateRefund?serviceOrderNo=%s&token=%s";
    /** serviceOrderNo, reason, token */
    public static final String SaveRefund = "/SaveRefund?serviceOrderNo=%s&reason=%s&token=%s";
    /** serviceOrderNo, token */
    public static final String CreateComment = "/CreateComment?serviceOrderNo=%s&token=%s";
    /** serviceOrderNo, punctual (long), communicate (long), proKnowledge (long), remarks, token */
    public static final String SaveComment = "/SaveComment?serviceOrderNo=%s&punctual=%d&communicate=%d&proKnowledge=%d&remarks=%s&token=%s";
    /** designerNo, token */
    public static final String createOrder = "/createOrder?designerNo=%s&token=%s";
    /** designerNo, memberName, telephone, areaNo, districtNo, communityName, squareType, token */
    public static final String saveOrder = "/saveOrder?designerNo=%s&memberName=%s&telephone=%s&areaNo=%s&districtNo=%s&communityName=%s&squareType=%s&token=%s";
    /** areaId */
    public static final String getAreaSon = "/getAreaSon?areaId=%s";
    /** version code */
    public static final String checkVersion = "/checkVersion?versionCode=%s";
}
