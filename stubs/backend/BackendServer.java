// Stand-in of the shop's back end for local runs and tests: a small HTTP server on
// 127.0.0.1 (free port) that answers the app's log-in (password or SMS code), home tab (icons,
// unread messages, the new-user coupon), points,
// sign-in, service-order, invoice,
// installation-rating, coupon, message, invitation and driver-profile calls from an in-memory store
// seeded from backend/seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Store store;
    private final HttpServer server;
    private final ExecutorService executor;

    private BackendServer(Store store) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static BackendServer start() throws IOException {
        BackendServer b = new BackendServer(Store.load());
        b.server.start();
        return b;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String rawQuery = ex.getRequestURI().getRawQuery();
            Map<String, String> p = new HashMap<>();
            String action = parseForm(rawQuery, p);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            JsonObject reply = route(ex.getRequestURI().getPath(), action, p);
            if (reply == null) {
                send(ex, HttpURLConnection.HTTP_NOT_FOUND, "{\"code\":\"0\",\"msg\":\"not found\"}");
            } else {
                send(ex, HttpURLConnection.HTTP_OK, GSON.toJson(reply));
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject route(String path, String action, Map<String, String> p) {
        switch (path) {
            case "/ci/wUserController.do":
                if ("getMerchantLoginValidCode".equals(action)) {
                    return store.sendLoginCode(p.get("mobile"));
                }
                if ("getSaveNewUserValidCode".equals(action)) {
                    return store.sendSignUpCode(p.get("mobile"));
                }
                if ("getBudget".equals(action)) {
                    return store.budget(p.get("userId"), page(p), row(p));
                }
                if ("merchantLoginByValidCode".equals(action)) {
                    return store.loginByCode(p.get("mobile"), p.get("validCode"));
                }
                return "userLogin".equals(action) ? store.login(p.get("username"), p.get("password")) : null;
            case "/warehouse/goods/getNowMerchantBanner":
                return store.homeList("banners");
            case "/purchase/getDriverHotCommodity":
                return store.homeList("hotGoods");
            case "/businessLinkController/getBroadcastNotification.do":
                return store.broadcast();
            case "/templateController/getIcons.do":
                return store.icons(p.get("purpose"));
            case "/businessLinkController/getIsThereAnyUnread.do":
                return store.unread(p.get("userId"));
            case "/admin/coupon/index":
                return store.claimNewUserCoupon(p.get("user_id"));
            case "/appInviteRewardController/getShareInfo.do":
                return store.shareInfo();
            case "/businessLinkController/getScoreList.do":
                return store.scoreList(p.get("userId"), p.get("type"), page(p), row(p));
            case "/businessLinkController/getUserSignMsg.do":
                return store.signMsg(p.get("userId"));
            case "/businessLinkController/addUserSign.do":
                return store.addSign(p.get("userId"), p.get("score"));
            case "/supplychainOrderController/getServiceOrderList":
                return store.serviceOrderList(p.get("userId"), p.get("state"), page(p), row(p));
            case "/supplychainOrderController/getServiceOrderDetail":
                return store.serviceOrderDetail(p.get("payId"), p.get("userId"));
            case "/businessLinkController/getInvoiceOperatingName.do":
                return store.invoiceHeaders(p.get("name"));
            case "/businessLinkController/saveInvoiceOperating.do":
                return store.saveInvoice(p);
            case "/businessLinkController/getInvoiceOperating.do":
                return store.invoice(p.get("payId"));
            case "/couponController/getMyCounponList":
                return store.coupons(p.get("userId"), p.get("couponStatus"), page(p), row(p));
            case "/couponController/getOneUserCoupon":
                return store.bestCoupon(p.get("userId"), p.get("goodsId"));
            case "/couponController/getCanUseCouponList":
                return store.usableCouponList(p.get("userId"), p.get("goodsId"), page(p), row(p));
            case "/supplychainOrderController/tryCreateOrder.do":
                return store.tryCreateOrder(p);
            case "/merchantPurchase/pageGoodsByDriver":
                return store.pageGoods(p, page(p), row(p));
            case "/intelligentDirectory/getItemFitAuto":
                return store.fitAutos(p.get("item_no"));
            case "/rechargeController.do":
                return "getGiveMaxWorthTotal".equals(action) ? store.rechargeGift(p.get("merchantId")) : null;
            case "/addressController.do":
                if ("saveAddress".equals(action)) {
                    return store.saveAddress(p);
                }
                return "getAddressPageList".equals(action) ? store.addresses(p.get("userId"),
                        pageParam(p, "pageNum", 1), pageParam(p, "pageSize", 10)) : null;
            case "/businessLinkController/getMerchantMessage.do":
                return store.conversations(p.get("userId"), page(p), pageParam(p, "pageSize", 10));
            case "/businessLinkController/getMessageListByApptypeUserId.do":
                return store.messages(p.get("userId"), page(p), row(p));
            case "/businessLinkController/getUserDriverMsg.do":
                return store.invitations(p.get("userId"));
            case "/businessLinkController/getUserDriverList.do":
                return store.invitedDrivers(p.get("userId"), page(p), row(p));
            case "/businessLinkController/getUserScoreList.do":
                return store.invitePointList(p.get("userId"), page(p), row(p));
            case "/ownerController/getOwnerMerchant":
                return store.driverProfile(p.get("userId"));
            case "/ownerController/getCarConductorAndMotorcycle":
                return store.vehicleLists();
            case "/ownerController/updateOwnerMerchant":
                return store.updateDriverProfile(p);
            case "/orderController.do":
                if ("goPayment".equals(action)) {
                    return store.goPayment(p.get("orderId"));
                }
                if ("getSupplyOrderDetailByOrderId".equals(action)) {
                    return store.supplyOrderDetail(p.get("orderId"));
                }
                if ("getOrderDetailInConfirm".equals(action)) {
                    return store.supplyOrderDetail(p.get("qrCode"));
                }
                if ("confirmReceipt".equals(action)) {
                    return store.confirmReceipt(p.get("orderId"), p.get("warehouseOrderId"));
                }
                if ("createLotteryOrder".equals(action)) {
                    return store.createLotteryOrder(p.get("userId"));
                }
                if ("weixinLotteryOrderPay".equals(action)) {
                    return store.lotteryPayRequest(p.get("payId"));
                }
                if ("paymentMsg".equals(action)) {
                    return store.paymentMsg(p.get("userId"), p.get("chooseItemDatas"), p.get("couponId"));
                }
                if ("weixinConfirmPay".equals(action) || "aliConfirmPay".equals(action)) {
                    return store.supplyPayRequest(p.get("payId"), "weixinConfirmPay".equals(action));
                }
                if ("getSupplyOrderListByUserId".equals(action)) {
                    return store.supplyOrderList(p.get("userId"), p.get("orderState"), p.get("confirmState"),
                            pageParam(p, "pageNum", 1), pageParam(p, "pageSize", 10));
                }
                return "driverDealSupplyOrderByOrderId".equals(action)
                        ? store.rateInstallation(p.get("userId"), p.get("orderId"), p.get("confirmStar"), p.get("confirmRem")) : null;
            case "/orderController/getLotteryByPayId.do":
                return store.lotteryDraw(p.get("payId"));
            case "/ownerController/saveOwnerByDriver":
                return p.containsKey("cardId") ? store.saveDriver(p)
                        : store.signUpDriver(p.get("name"), p.get("phone"), p.get("agentId"), p.get("passWord"));
            case "/businessLinkController/getUserScore.do":
                return store.userScore(p.get("userId"));
            case "/businessLinkController/updateUserDeleteState.do":
                return store.deleteUser(p.get("userId"));
            case "/returnGoods/returnReasons":
                return store.cancelReasons(page(p), row(p));
            case "/merchantPurchase/appCancellationOfMerchantOrders":
                return store.cancelPaidSupplyOrder(p.get("userId"), p.get("payId"), p.get("reason"));
            case "/supplychainOrderOpenApiController/forceConfirmReciprocal":
                return store.forceConfirmReciprocal(p.get("orderId"));
            case "/supplychainOrderController/cancelOrder.do":
                return store.cancelOrDeleteOrder(p.get("orderId"), p.get("cancelType"));
            case "/supplychainOrderOpenApiController/delayForceConfirmTime":
                return store.delayReceipt(p.get("userId"), p.get("orderId"));
            case "/supplychainOrderOpenApiController/getLogisticsData":
                return store.logistics(p.get("orderId"));
            case "/businessLinkController/getMerchantBillDetails.do":
                return store.billDetails(p.get("userId"), p.get("month"), p.get("type"), p.get("keyword"), page(p), row(p));
            case "/purchase1/showShipments":
                return store.shipments(p.get("userId"), p.get("state"), p.get("keyword"), page(p), row(p));
            case "/purchase1/showShipmentChildGoods":
                return store.shipmentGoods(p.get("shipmentId"), page(p), row(p));
            case "/purchase1/showShipmentGoodsByBarcode":
                return store.shipmentGoodsByBarcode(p.get("shipmentId"), p.get("barcode"));
            case "/purchase1/showArea":
                return store.areas(p.get("userId"), p.get("goodsId"), "1".equals(p.get("hasGoods")), null, page(p), row(p));
            case "/purchase1/showSomeRepos":
                return store.areas(p.get("userId"), p.get("goodsId"), "1".equals(p.get("hasGoods")), p.get("keyword"), page(p), row(p));
            case "/purchase1/warehousing":
                return store.warehousing(p.get("number"), p.get("goodsId"), p.get("shipmentId"), p.get("secondId"), p.get("subWarehouseId"));
            case "/purchase1/updateShipmentGoodsState":
                return store.closeShipmentLine(p.get("shipmentId"), p.get("goodsId"), p.get("secondId"));
            case "/purchase1/addGoods":
                return store.addGoods(p.get("number"), p.get("warehouseChildId"), p.get("barcode"));
            case "/outWarehouse/outOfWarehouse_merchant":
                return store.merchantOut(p.get("number"), p.get("warehouseChildId"), p.get("itemId"));
            case "/outWarehouse/showOrderPositionInfo":
                return store.outOrderPositions(p.get("order_id"), null, page(p), row(p));
            case "/outWarehouse/showOrderGoodsByBarcode":
                return store.outOrderPositions(p.get("orderId"), p.get("barcode"), 1, Integer.MAX_VALUE);
            case "/outWarehouse/outOfWarehouse":
                return store.outOfWarehouse(p.get("pos_id"), p.get("number"));
            case "/outWarehouse/showMerchantOrderDetail":
                return store.merchantOrderLines(p.get("orderId"), null, page(p), row(p));
            case "/outWarehouse/showMerchantOrderDetailByBarcode":
                return store.merchantOrderLines(p.get("orderId"), p.get("barcode"), 1, Integer.MAX_VALUE);
            case "/outWarehouse/directEndMerchantOutOfWarehouse":
                return store.endMerchantLine(p.get("itemId"));
            case "/mchIndex/getWarehouseAvl":
                return store.warehouseAvl(p.get("goodsId"));
            case "/merchantPurchase/getMerchantStoreWarehouseStock":
                return store.storeStock(p.get("userId"), p.get("keyword"), page(p), row(p));
            case "/public/location":
                return store.deliveryStaff(pageParam(p, "page_size", 20));
            case "/pad/order_list_count":
                return store.orderCounts(p.get("merchant_id"));
            case "/ownerController/getNearbyOperationsOfficer":
                return store.nearbyOperators(p.get("userId"), p.get("latitude"), p.get("longitude"), p.get("type"), page(p), row(p));
            case "/ownerController/getEmployeeCoordinates":
                return store.vehiclePositions();
            case "/supplychainOrderController/getServiceItems.do":
                return store.serviceItems(p.get("userId"), p.get("type"));
            case "/supplychainOrderController/placeOrder":
                return store.placeServiceOrder(p);
            case "/supplychainOrderController/createServiceOrder.do":
                return store.createServiceOrder(p);
            case "/intelligentDirectory/getCarsModels.do":
                return store.carModels(p.get("id"));
            case "/intelligentDirectory/getAgentDataStructure.do":
                return store.carSeries(p.get("key"), p.get("brand"));
            case "/leonBeautyController/getParagraphSalesName.do":
                return store.salesNames(p.get("models"), p.get("brand"), p.get("hosts"));
            case "/zeroZeroSteamController/api/cars/structure":
                return store.epcGroups(p.get("mcid"), p.get("brandcode"), p.get("num"), p.get("vin"));
            case "/enquiry/listMerchantEnquiry.do":
                return store.enquiries(p.get("userId"), p.get("state"), page(p), row(p));
            case "/enquiry/cancelEnquiry.do":
                return store.cancelEnquiry(p.get("userId"), p.get("enquiryId"));
            case "/orderController/getLotteryOrder.do":
                return store.prizeOrders(p.get("userId"), p.get("reward"), page(p), row(p));
            case "/feedback/getFeedBackTypes.do":
                return store.feedbackTypes(p.get("pid"), page(p), row(p));
            case "/feedback/applyFeedback.do":
                return store.applyFeedback(p);
            case "/feedback/getFeedbackLog.do":
                return store.feedbackLog(p.get("userId"), page(p), row(p));
            case "/businessLinkController/getDescriptionType.do":
                return store.faultReasons();
            case "/businessLinkController/saveAfterSalesReport.do":
                return store.saveAfterSalesReport(p);
            case "/businessLinkController/getAfterSalesReportById.do":
                return store.afterSalesReport(p.get("userId"), p.get("id"));
            case "/messageController.do":
                return "getBombMessageList".equals(action) ? store.bombMessages(p.get("userId")) : null;
            case "/backlogStockController/getShelfOrderList.do":
                return store.shelfOrderList(p.get("userId"), p.get("state"), p.get("type"), page(p), row(p));
            case "/backlogStockController/confirmationOfReceipt.do":
                return store.confirmShelfReceipt(p.get("userId"), p.get("shelfOrderId"));
            case "/backlogStockController/getShelfOrderDetailList.do":
                return store.shelfOrderLines(p.get("shelfOrderId"), page(p), row(p));
            case "/warehouse/goods/getWarehouseList":
                return store.storesHolding(p.get("lat"), p.get("lon"), p.get("goodsId"), page(p), row(p));
            case "/backlogStockController/insertShare.do":
                return store.insertShare(p.get("userId"), p.get("goodsId"), p.get("type"));
            case "/orderController/getSecKillList.do":
                return store.secKillOrders(p.get("userId"), page(p), pageParam(p, "pageSize", 20));
            case "/businessLinkController/getMessageById.do":
                return store.messageById(p.get("userId"), p.get("messageId"));
            case "/ci/payController/getVideoHelp.do":
                return store.helpVideos(p.get("merchantId"));
            case "/ownerController/getOrgIdAndName":
                return store.provinces();
            case "/orgController.do":
                return "getOrgIdAndName".equals(action) ? store.cities() : null;
            case "/ci/smsController.do":
                return "sendSmsValidateCode".equals(action) ? store.sendSmsCode(p.get("phone")) : null;
            case "/paygateway/withdraw/getCrediCardInfo.action":
                return store.creditCards(p.get("userId"));
            case "/controller.do":
                if ("login".equals(action) && "getAccess".equals(p.get("id"))) {
                    return store.access(p.get("login_name"), p.get("password"));
                }
                if ("execute".equals(action) && "cancelUnpayOrder".equals(p.get("ids"))) {
                    return store.cancelUnpayOrder(p.get("order_id"));
                }
                return "execute".equals(action) && "updatePrintCode".equals(p.get("ids"))
                        ? store.updatePrintCode(p.get("merchantId"), p.get("printCode")) : null;
            case "/ci/qrcode.do":
                return store.payOrder(p);
            case "/ci/merchantController.do":
                return "modificationQrCodeName".equals(action)
                        ? store.renameQrCode(p.get("merchantId"), p.get("qrCodeId"), p.get("QrCodeName")) : null;
            case "/businessLinkController/saveFlowMerchantApply.do":
                return store.saveVoucher(p.get("userId"), p.get("money"), p.get("detail"), p.get("img"));
            default:
                return null;
        }
    }

    private static int page(Map<String, String> p) {
        return pageParam(p, "page", 1);
    }

    private static int row(Map<String, String> p) {
        return pageParam(p, "row", 20);
    }

    /** The paging parameter key of the request, at least 1; dflt when it is missing or no number. */
    private static int pageParam(Map<String, String> p, String key, long dflt) {
        return (int) Math.max(1, Store.parseLong(p.get(key), dflt));
    }

    /** Adds the name=value pairs of a form/query string to params; returns its leading action word, if any. */
    private static String parseForm(String s, Map<String, String> params) throws UnsupportedEncodingException {
        String action = null;
        if (s == null || s.isEmpty()) {
            return null;
        }
        String[] items = s.split("&");
        for (int i = 0; i < items.length; i++) {
            int eq = items[i].indexOf('=');
            if (eq < 0) {
                if (i == 0 && !items[i].isEmpty()) {
                    action = URLDecoder.decode(items[i], "UTF-8");
                }
                continue;
            }
            params.put(URLDecoder.decode(items[i].substring(0, eq), "UTF-8"),
                    URLDecoder.decode(items[i].substring(eq + 1), "UTF-8"));
        }
        return action;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
