/*
 * Builds the bundle that opens the chat screen from a link, a peer uid or a ready-made bundle, and
 * hands it to Router. openChat only forwards to dispatchRoute. dispatchRoute posts a bus event and
 * then resolves its input in a fixed priority order: a non-empty url first, then a non-zero peer
 * uid, then the auth bundle. The url and uid cases wrap their data in a new bundle and call
 * dispatchRoute again with an empty url and a zero uid, so every path ends in one Router call to
 * RoutePaths.CHAT. Most remaining fields are public constants and shared static state.
 */
package com.ch999.jiujibase.util;

import android.content.Context;
import android.os.Bundle;

import com.github.mzule.activityrouter.router.a0_2;
import com.scorpio.mylib.Routers.Router;
import com.scorpio.mylib.Tools.StringTools;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;

import config.RoutePaths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatNavigator {

    public static final int MIN_YEAR = 1900;
    public static final int MAX_YEAR = 2050;
    public static final String GROUP_ID_KEY = "groupId";
    public static final String TARGET_ID_KEY = "targetId";
    public static final String DRAFT_KEY = "draft";
    public static final String CONV_TITLE_KEY = "conv_title";

    public static final String LOCAL_CONV_ID_KEY = "localConvId";
    public static final String MSG_IDS_KEY = "msgIDs";
    public static final String TARGET_APP_KEY_KEY = "targetAppKey";
    public static final String AT_USER_KEY = "atuser";
    public static final String NAME_KEY = "name";
    public static final String NOTE_NAME_KEY = "notename";
    public static final String GROUP_NAME_KEY = "groupName";

    public static final String SEARCH_AT_MEMBER_NAME_KEY = "search_at_member_name";
    public static final String SEARCH_AT_MEMBER_USERNAME_KEY = "search_at_member_username";
    public static final String SEARCH_AT_APPKEY_KEY = "search_at_appkey";

    public static final String AT_ALL_KEY = "atall";
    public static final String MEMBERS_COUNT_KEY = "membersCount";
    public static final String NEED_REPORT_KEY = "needReport";
    public static final String DELETE_MODE_KEY = "deleteMode";
    public static final String IS_FROM_STAFF_HOME_KEY = "isFromStaffHome";

    /**
     * FROM_TYPE_KEY and FROM_ID_KEY serve twice in dispatchRoute: as the text searched for in a
     * link, and as the bundle keys under which the extracted values are stored.
     */
    public static final String FROM_TYPE_KEY = "fromType";
    public static final String FROM_ID_KEY = "fromId";
    public static final String TYPE_KEY = "type";
    public static final String ORDER_ID_KEY = "orderId";
    public static final String RESIGN_TIPS_KEY = "resignTips";
    public static final String POSITION_KEY = "position";
    public static final String NEED_SEND_MSG_KEY = "needSendMsg";
    public static final String STAFF_TYPE_KEY = "staffType";

    public static final String LOCATION_MSG_ID_KEY = "locationMsgId";
    public static final String IS_ALERT_DIALOG_KEY = "isAlertDialog";

    public static Map<Long, Boolean> MUTED_BY_ID = new HashMap<>();
    public static Map<Long, Boolean> BLOCKED_BY_ID = new HashMap<>();
    public static long DEFAULT_ID = 1;
    public static int SESSION_COUNTER;
    public static String PICTURES_PATH = "sdcard/JChatDemo/pictures/";
    public static String RECV_FILES_PATH = "sdcard/JChatDemo/recvFiles/";
    public static String SEND_FILES_PATH = "sdcard/JChatDemo/sendFiles/";

    public static List<String> STRING_LIST = new ArrayList<>();
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_2_C = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_4_B = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_6_B = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_8_B = 8;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;
    public static final int CODE_16 = 16;
    public static final int CODE_17 = 17;
    public static final int CODE_18 = 18;
    public static final int CODE_20 = 20;
    public static final int CODE_21 = 21;
    public static final int CODE_22 = 22;
    public static final int CODE_23 = 23;
    public static final int CODE_24 = 24;
    public static final int CODE_25 = 25;
    public static final int CODE_26 = 26;
    public static final int CODE_27 = 27;
    public static final int CODE_29 = 29;
    public static final int CODE_30 = 30;
    public static final int CODE_31 = 31;
    public static final int CODE_32 = 32;
    public static final int CODE_33 = 33;
    public static final int CODE_3004 = 3004;

    /**
     * These two keys are not final, unlike the keys above. dispatchRoute stores the peer uid as a
     * long and the staff name as a string under them.
     */
    public static String PEER_UID_KEY = "peer_uid";
    public static String PEER_USER_NAME_KEY = "peer_user_name";

    private static final String CONFIG_NAME = "JChat_configs";
    public static final String OFFLINE = "offline";
    public static final String EMPTY_STRING = "";


    /**
     * 打开聊天页面，支持url和uid的
     *
     * @param context  上下文
     * @param url      链接
     * @param auth     跳转参数
     * @param peer_uid 聊天对象uid
     */
    public static void openChat(Context context, String url, Bundle auth, long peer_uid) {
        // The argument order differs between the two methods: dispatchRoute takes the uid before
        // auth.
        dispatchRoute(context, url, peer_uid, auth);
    }


    /**
     * 跳转到聊天页面
     */
    private static void dispatchRoute(Context context, String url, long peer_uid, Bundle auth) {
        // The bus event goes out before any routing. Because the url and uid branches call this
        // method again, it is posted a second time on that pass.
        BusEvent mOttoBase = new BusEvent();
        mOttoBase.setAction(10109);
        BusProvider.getInstance().post(mOttoBase);

        // A url that StringTools treats as empty falls through to the uid check and then the auth
        // check.
        if (!StringTools.isEmpty(url)) {
            final String PHP_INVITE_STAFF_SCHEMA_PREFIX = "n_staff_";

            Bundle bundle;

            // A staff invite link keeps only the text from the first n_staff_ marker up to the
            // next marker or '?'. For example, 'x/n_staff_lee?from=qr' gives 'n_staff_lee'.
            if (url.contains(PHP_INVITE_STAFF_SCHEMA_PREFIX)) {
                // 员工链接：取出员工用户名，去掉查询参数
                String schema = PHP_INVITE_STAFF_SCHEMA_PREFIX + url.split(PHP_INVITE_STAFF_SCHEMA_PREFIX)[1];
                if (schema.contains("?")) {
                    schema = schema.split("\\?")[0];
                }
                bundle = new Bundle();
                bundle.putString(PEER_USER_NAME_KEY, schema);
            } else {
                bundle = new Bundle();
                String fromType = "";
                String fromId = "";
                try {
                    if (url.contains(FROM_TYPE_KEY)) {
                        // Each value runs from just after 'fromType=' or 'fromId=' up to the next
                        // '&'. For example, 'a?fromType=3&fromId=9' gives fromType 3 and fromId 9.
                        // If a key occurs without '=', indexing [1] throws and the catch keeps the
                        // empty default. A fromId lookup that comes after a failed fromType lookup
                        // is then skipped.
                        fromType = url.split("fromType=")[1].split("&")[0];
                    }
                    if (url.contains(FROM_ID_KEY)) {
                        fromId = url.split("fromId=")[1].split("&")[0];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Both keys are always written on this path, as empty strings when absent, so they
                // are never missing from the bundle.
                bundle.putString(FROM_TYPE_KEY, fromType);
                bundle.putString(FROM_ID_KEY, fromId);
            }

            // Clears the router's pending url before the chat is opened from a link.
            Router.setPendingUrl("");
            // In both link cases the full link travels with the bundle under a0_2.b.
            bundle.putString(a0_2.b, url);
            // Re-entering with an empty url and a zero uid forces the final else branch, which
            // routes with this bundle as auth.
            dispatchRoute(context, "", 0, bundle);

        } else if(peer_uid != 0) {
            Bundle bundle = new Bundle();
            bundle.putLong(PEER_UID_KEY,peer_uid);
            // Same re-entry as the url case: the uid bundle becomes the auth passed to the chat
            // route.
            dispatchRoute(context,"",0,bundle);
        } else {
            // With no bundle at all, the chat screen is opened without extras.
            if (auth != null) {
                new Router.Builder()
                        .setBundle(auth)
                        .setUrl(RoutePaths.CHAT)
                        .setContext(context)
                        .go();
            } else {
                new Router.Builder()
                        .setUrl(RoutePaths.CHAT)
                        .setContext(context)
                        .go();
            }
        }


    }
}
