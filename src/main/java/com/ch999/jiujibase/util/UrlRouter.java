/*
 * Maps in-app and web links onto native screens through Router and the bus, and gates account-only
 * links behind login. handleUrl tests the url against an ordered chain of patterns, so earlier and
 * broader matches win. It returns false only when no pattern applies. redirectToLoginIfNeeded is a
 * separate check: when a protected link is requested without a login, it opens the login page and
 * reports the url as handled. openMainPage and openMainTab both route to the main page and then
 * post a bus event naming the subtab or tab. The product helpers only package bundle fields for
 * the productDetail route.
 */
package com.ch999.jiujibase.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ch999.jiujibase.JiujiBaseApplication;
import com.scorpio.mylib.Routers.Router;
import com.scorpio.mylib.Tools.StringTools;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;

import config.HostConfig;
import config.RoutePaths;

import java.net.URLEncoder;

public class UrlRouter {

    public static String pendingUrl;

    /**
     * open main tab
     */
    public static void openMainTab(Context context, String tabKey) {
        // The main page always opens on index 0. The tab is chosen afterwards by the bus event
        // with action 10062 carrying tabKey, so the event is posted after the route call.
        Bundle link = new Bundle();
        link.putInt("index", 0);// 跳到主界面
        new Router.Builder()
                .setBundle(link)
                .setUrl(RoutePaths.MAIN_PAGE)
                .setContext(context).go();

        BusEvent bus = new BusEvent();
        bus.setAction(10062);
        bus.setObject(tabKey);
        BusProvider.getInstance().post(bus);
    }

    private static boolean isDownloadUrl(String url){
        // Only these two prefixes count as download links; the query string after them is ignored.
        if(url.startsWith("https://www.shop.example/download-app/download") || url.startsWith("https://www.shop.example/topic/download.aspx")){
            return true;
        }else{
            return false;
        }
    }

    private static boolean isLoginActivityShown(){
        // Matches by substring, so any top activity whose local class name contains LoginActivity
        // counts.
        String className = com.blankj.utilcode.util.ActivityUtils.getTopActivity().getLocalClassName();
        return className.contains("LoginActivity");
    }

    public static boolean isPushUrl(String url){
        // True for http(s) links carrying either push marker unless they start with the login
        // page. It is also true for any link with the staff QR-code query, whatever its scheme.
        return ((url.contains("shoppushshop") || url.contains("forcewebpagejump")) && url.startsWith("http") && !url.startsWith("https://m.shop.example/login")) || url.contains("staff/qr-code?staffId");
    }


    /**
     * 处理应用内链接跳转，返回是否已处理
     */
    public static boolean handleUrl(Context context, String url) {
        // handled starts true and only the final else clears it, so every matched branch reports
        // the url as handled.
        boolean handled = true;
        boolean shouldFinishCurrentActivity = false;
        if (((url.endsWith("shop.example") || url.endsWith("shop.example/")) && (!url.contains("zu.") && !url.contains("im.shop.example")))
                || url.equals("shop://m.shop.example/") || url.contains("m.shop.example?from")) { // go to home
            openMainPage(context, 0, 1);
        } else if (url.contains("m.shop.example/?index") || url.contains("m.shop.example?index")) {
            // A missing or non-numeric index makes parseInt throw, so index stays 1. A subIndex of
            // -1 means no subtab event is posted.
            String indexStr = Uri.parse(url).getQueryParameter("index");
            int index = 1;
            try {
                index = Integer.parseInt(indexStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            openMainPage(context, index, -1);
        } else if (url.contains("https://m.shop.example/?tabs")) {
            // 首页打开某tabs
            String indexStr = Uri.parse(url).getQueryParameter("tabs");
            // Here tabs picks the subtab on main index 0, with the same default of 1 for a bad
            // value.
            int index = 1;
            try {
                index = Integer.parseInt(indexStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            openMainPage(context, 0, index);
        } else if ((CommonUtil.isRecommendOnly() && url.contains("https://m.shop.example/?tabKey=recommend"))
                || (!CommonUtil.isRecommendOnly() && url.contains("https://m.shop.example/?tabKey"))) { // open main page
            // When CommonUtil.isRecommendOnly returns true, only the recommend tabKey link matches
            // here; other tabKey links fall through to later branches.
            String key = Uri.parse(url).getQueryParameter("tabKey");
            openMainTab(context, key);
        } else if (url.equals("https://m.shop.example/user/editinfo.aspx?m=password")) {
            // Only this exact url opens the password screen; any extra query text makes it fall
            // through.
            new Router.Builder()
                    .setUrl("updatepwd")
                    .setContext(context).go();
        } else if (url.equals("shop://revaluation") || url.contains("?myphone=1")) {
            // Both the native scheme and any link containing ?myphone=1 open the same revaluation
            // route, flagged with isApp.
            Bundle revaluationBundle = new Bundle();
            revaluationBundle.putBoolean("isApp", true);
            new Router.Builder()
                    .setUrl("shop://revaluation")
                    .setBundle(revaluationBundle)
                    .setContext(context).go();
        } else if (url.endsWith("vipclub/") || url.endsWith("vipclub/#/") || url.endsWith("vipclub/?appRefresh=1")
                || url.equals("https://m.shop.example/vip") || url.startsWith("https://m.shop.example/vip?") || url.endsWith("vip/#/")) {
            // All these vip and vipclub forms open user_vipclub. The same forms also appear in the
            // login-gate list below, so the gate can catch them first if a caller checks it
            // beforehand.
            new Router.Builder()
                    .setUrl("user_vipclub")
                    .setContext(context).go();
        } else if (url.contains(HostConfig.getMobileHost() + "/activity/5177")) {
            // 直播页
            Bundle bundle = new Bundle();
            // staffId defaults to 0 when the url has no 'staffId='. Otherwise the text after it
            // goes through CommonUtil.extractNumber and toInt.
            int staffId = 0;
            if (url.contains("staffId=")) {
                String idstr = url.split("staffId=")[1];
                staffId = CommonUtil.toInt(CommonUtil.extractNumber(idstr));
            }
            bundle.putInt("staffId", staffId);
            // An open live screen for a different staff is finished before the new one is routed.
            // For the same staff it is left open and the route is still started.
            if (JiujiBaseApplication.liveActivity != null && JiujiBaseApplication.liveStaffId != staffId) {
                JiujiBaseApplication.liveActivity.finish();
            }
            new Router.Builder()
                    .setUrl("livePlayer")
                    .setBundle(bundle).setContext(context).go();
        } else if (url.contains(HostConfig.getMobileHost() + "/live/")) {
            // 直播页
            Bundle bundle = new Bundle();
            int staffId = 0;
            // This test always holds inside this branch, since the branch test already requires
            // '/live/'. The id is read from the text after the first 'live/'.
            if (url.contains("live/")) {
                String idstr = url.split("live/")[1];
                staffId = CommonUtil.toInt(CommonUtil.extractNumber(idstr));
            }
            bundle.putInt("staffId", staffId);
            // The isProduct, uqid and type query values are passed on as CommonUtil.getUrlParam
            // returns them, with isProduct converted by toInt.
            bundle.putInt("isProduct", CommonUtil.toInt(CommonUtil.getUrlParam(url, "isProduct")));
            bundle.putString("uqid", CommonUtil.getUrlParam(url, "uqid"));
            bundle.putString("type", CommonUtil.getUrlParam(url, "type"));

            if (JiujiBaseApplication.liveActivity != null && JiujiBaseApplication.liveStaffId != staffId) {
                JiujiBaseApplication.liveActivity.finish();
            }
            new Router.Builder()
                    .setUrl("livePlayer")
                    .setBundle(bundle).setContext(context).go();
        } else if (url.equals(HostConfig.getMobileHost() + "/member") || url.equals(HostConfig.getMobileHost() + "/user/index.aspx")) { // 个人中心
            // The member centre maps to main index 4 with no subtab event.
            openMainPage(context, 4, -1);
        } else if (url.endsWith("m.shop.example/member/face-recognition")) {
            //人脸识别
            Bundle bundle = new Bundle();
            // Face recognition opens main index 4 directly with an openCamera flag, rather than
            // going through openMainPage.
            bundle.putString("openCamera", "openCamera");
            bundle.putInt("index", 4);
            new Router.Builder()
                    .setBundle(bundle)
                    .setUrl(RoutePaths.MAIN_PAGE)
                    .setContext(context).go();
        } else if (url.contains(HostConfig.getMobileHost() + "/user/orderDetail")) { // 订单详情
            // Precondition: the url contains 'orderid=' exactly, because element [1] is read
            // without a check and nothing here catches the exception.
            Bundle b = new Bundle();
            // The orderid value alone, e.g. "...?orderid=123&from=push" gives "123".
            b.putString("orderid", url.split("orderid=")[1].split("&")[0]);
            new Router.Builder()
                    .setBundle(b)
                    .setUrl(RoutePaths.ORDER_DETAIL)
                    .setContext(context).go();
        } else if (url.startsWith(HostConfig.getMobileHost() + "/news/") && url.contains(".html")) { // 文章详情
            // For example, '<host>/news/123.html' leaves '123' and routes to '<host>/article/123'.
            // The text between must be a plain integer, because an exception from parseInt is not
            // caught here.
            String s = url.split("\\.html")[0];
            s = s.replace(HostConfig.getMobileHost() + "/news/", "");
            int id = Integer.parseInt(s);
            new Router.Builder()
                    .setUrl(HostConfig.getMobileHost() + "/article/" + id)
                    .setContext(context).go();
        } else if (url.equals(HostConfig.getMobileHost() + "/news/") || url.equals(HostConfig.getMobileHost() + "/news")) { // 热点资讯
            // The news list, with or without a trailing slash, opens the topNews tab.
            openMainTab(context, "topNews");
        } else {
            // call staff im
            if (url.startsWith("https://im.shop.example")) {
                // im links go to ChatNavigator with no auth and a zero uid, so its url branch
                // builds the chat bundle.
                ChatNavigator.openChat(context, url, null, 0);
            } else if (isDownloadUrl(url)) {
                Uri uri = Uri.parse(url);
                // Download links are handed to the system viewer through ACTION_VIEW rather than a
                // Router route.
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                // The flag is read only by the check at the end, which clears the router's pending
                // url.
                shouldFinishCurrentActivity = true;
            } else {
                handled = false;
            }
        }
        if (handled && shouldFinishCurrentActivity) {
            Router.setPendingUrl("");
        }
        return handled;
    }

    public static boolean redirectToLoginIfNeeded(Context context, String url) {
        boolean handled = false;
        // Only non-empty urls outside the login page are checked. The list mixes contains,
        // startsWith, endsWith and equals, so a new entry must use the same match form as its
        // neighbours for that path.
        if (!StringTools.isEmpty(url) && !url.startsWith(HostConfig.getMobileHost() + "/login")
                && (url.contains(HostConfig.getMobileHost() + "/member/order/more")
                || url.contains(HostConfig.getMobileHost() + "/member/order/list")
                || url.contains(HostConfig.getMobileHost() + "/user/index.aspx#orderall")
                || url.contains(HostConfig.getMobileHost() + "/user/orderlist.aspx") || url.contains(HostConfig.getMobileHost() + "/user/wxlist.aspx")
                || url.contains(HostConfig.getMobileHost() + "/zu/orders") || url.contains("https://huishou.shop.example/MHsOrderList/Index")

                || url.contains(HostConfig.getMobileHost() + "/member/order/detail") || url.contains(HostConfig.getMobileHost() + "/user/orderDetail.aspx")
                || url.contains(HostConfig.getMobileHost() + "/member/order/evaluate-center") || url.contains(HostConfig.getMobileHost() + "/member/invoice")
                || url.contains(HostConfig.getMobileHost() + "/user/invoice/menu.aspx")

                || url.endsWith("vipclub/") || url.endsWith("vipclub/#/") || url.endsWith("vipclub/?appRefresh=1")
                || url.equals(HostConfig.getMobileHost() + "/vip") || url.startsWith(HostConfig.getMobileHost() + "/vip?") || url.endsWith("vip/#/")
                || url.contains("user_vipclub")

                || url.contains(HostConfig.getMobileHost() + "/member/myinfo") || url.contains(HostConfig.getMobileHost() + "/user/myinfo")
                || url.contains(HostConfig.getMobileHost() + "/vip/coupon-center") || url.contains(HostConfig.getMobileHost() + "/member/favorite")
                || url.contains(HostConfig.getMobileHost() + "/member/history") || url.contains(HostConfig.getMobileHost() + "/user/myaddresslist.aspx")
                ||  url.contains(HostConfig.getMobileHost() + "/member/address")

                // 直播间
                || url.contains(HostConfig.getMobileHost() + "/activity/5177") || url.contains(HostConfig.getMobileHost() + "/live/")
                || url.contains(HostConfig.getMobileHost() + "/stores/purchased")
                || url.startsWith(HostConfig.getServiceHost())
                // 优惠券
                || url.startsWith(HostConfig.getMobileHost() + "/member/coupon")
                || url.startsWith(HostConfig.getMobileHost() + "/operator/recharge")
                 || url.contains("app/native/tools/fastSend"))) {
            // A logged-in user makes the method return false, and nothing is routed.
            if (!CommonUtil.isLogin(context)) {
                // The pending url is cleared; the return address travels instead as the encoded
                // redirect extra.
                Router.setPendingUrl("");
                Bundle b = new Bundle();
                // redirect after login
                if (!url.startsWith(HostConfig.getServiceHost())){
                    // The one-argument URLEncoder.encode uses the platform default charset. For
                    // example, '?' becomes '%3F' and '/' becomes '%2F'.
                    b.putString("redirect", URLEncoder.encode(url));
                }

                // If the login screen is already on top, no second one is opened, yet the method
                // still returns true.
                if (!isLoginActivityShown()) {
                    new Router.Builder()
                            .setBundle(b)
                            .setUrl(HostConfig.getMobileHost() + "/login")
                            .setContext(context).go();
                }
                handled = true;
            }
        }
        return handled;
    }

    public static void openMainPage(Context context, int index, int subIndex){
        Bundle b = new Bundle();
        b.putInt("index", index);// 跳到主界面
        new Router.Builder()
                .setBundle(b)
                .setUrl(RoutePaths.MAIN_PAGE)
                .setContext(context).go();
        // Only a positive subIndex posts the subtab event with action 110036. Callers in this
        // class pass -1 to skip it.
        if (subIndex > 0){
            BusEvent bus = new BusEvent();
            bus.setAction(110036);
            bus.setObject(subIndex);
            BusProvider.getInstance().post(bus);
        }
    }


    public static void openProductDetailConfirm(Context context, String ppid, Boolean orderConfirmationPage){
        Bundle b = new Bundle();
        b.putString("ppid", ppid);
        // The confirm variant sends only ppid plus the two fixed fields, with no preview name,
        // price, image or info.
        b.putBoolean("orderConfirmationPage", orderConfirmationPage);
        b.putString("statsReferer", "confirm_order");
        new Router.Builder().setUrl("productDetail").setBundle(b).setContext(context).go();
    }


    public static void openProductDetail(Context context, String ppid, String image, String productName,
                                         String productPrice, String productInfo){
        // Identical to the referer variant, with an empty statsReferer.
        openProductDetailWithReferer(context, ppid, image, productName, productPrice, productInfo, "");
    }

    public static void openProductDetailWithReferer(Context context, String ppid, String image, String productName,
                                         String productPrice, String productInfo, String statsReferer){
        // All six strings are stored as given, null included, under the keys read for the
        // productDetail route.
        Bundle b = new Bundle();
        b.putString("ppid", ppid);
        b.putString("product_image", image);
        b.putString("product_name", productName);
        b.putString("product_price", productPrice);
        b.putString("product_info", productInfo);
        b.putString("statsReferer", statsReferer);
        new Router.Builder()
                .setUrl("productDetail")
                .setBundle(b).setContext(context).go();
    }
}
