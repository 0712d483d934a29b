/*
 * Holds the app's shared constants and process-wide state in static fields. The constants are
 * broadcast action strings, keys for Intent extras and message attributes, and request codes for
 * activity results. The mutable fields hold values such as the current location, community ids and
 * account-binding details. Only getInstence contains logic, so senders and receivers agree simply
 * by naming the same field, and two fields holding the same text denote the same action or key.
 * Mutable fields start at their defaults (0, -1, -2, empty or null) and keep whatever any code
 * last assigned for the life of the process.
 */
package com.eltetia.cloud.control;

/**
 * 广播 action、Intent 键值及全局状态定义
 */
public class ChatglobalDef {

    /**
     * Null until the first getInstence call, then the same object on every later call.
     */
    public static ChatglobalDef instence;
    /**
     * VIEW_SHOW is 0, so an int field that was never assigned already reads as VIEW_SHOW, while
     * VIEW_INSHOW needs an explicit 1.
     */
    public final static int VIEW_INSHOW = 1;
    public final static int VIEW_SHOW = 0;
    /**
     * The request codes 20, 120 and 200 are distinct, so a result handler can tell which request a
     * returned result answers.
     */
    public final static int INTENT_CODE_GET_LOCATION = 20;
    public final static int INTENT_CODE_GET_CAMERA_IMG = 120;
    public final static int INTENT_CODE_DELETE_FRIEND = 200;

    /**
     * An IntentFilter matches the exact action string, so changing one of these values cuts off
     * every sender or receiver that still uses the old text.
     */
    public final static String ADD_FRIEND_REQUEST = "licheng.broadcast.action.add_friend_request";
    public final static String ADD_FRIEND_REQUEST_AGREE = "licheng.broadcast.action.add_friend_request_agree";
    public final static String ADD_FRIEND_REQUEST_ADDED = "licheng.broadcast.action.add_friend_request_added";
    public final static String ADD_FRIEND_REQUEST_REFUSE = "licheng.broadcast.action.add_friend_request_refuse";

    public final static String REFRENCE_FRIEND_LIST = "licheng.broadcast.action.refrence_friend";
    public final static String REFRENCE_MESSAGE = "licheng.broadcast.action.refrence_message";
    public final static String REFRENCE_GROUP = "licheng.broadcast.action.refrence_group";
    public final static String REFRENCE_DELETE_FRIEND = "licheng.broadcast.action.delete_friend";
    public final static String REFRENCE_CHAT_ROOM = "licheng.broadcast.action.refrence_chat_room";
    public final static String REFRENCE_MESSAGE_RED_STATE = "licheng.broadcast.action.refrence_red_point";
    public final static String VEDIO_PICK_ACTION = "licheng.broadcast.action.vedio";
    public final static String VEDIO_PICK_HOME_ACTION = "licheng.broadcast.action.vedio_home";
    public final static String IMAGE_PICK_ACTION = "licheng.broadcast.action.image";
    public final static String FILE_CHECK_ACTION = "licheng.broadcast.action.file";
    public final static String COOK_ORDER_MSG_ACTION = "licheng.broadcast.action.cook_order_msg_action";
    public final static String CLOUD_CHAT_OPEN_REDPACKET = "licheng.broadcast.action.open_redpacket";//打开红包的广播
    //游戏环信
    public final static String GAME_START_GAME_CLICK = "licheng.broadcast.action.start_game_click";//游戏-开始游戏点击
    public final static String GAME_START_GAME_RESULT = "licheng.broadcast.action.game_start_game_result";//游戏-开始游戏 结果
    public final static String GAME_INVATE_START_GAME = "licheng.broadcast.action.invate_start_game";//游戏-邀请对战者开始 请求
    public final static String GAME_INVATE_START_GAME_RESULT = "licheng.broadcast.action.invate_start_game_result";//游戏-邀请对战者开始 结果
    public final static String GAME_CHAT_TEXT = "licheng.broadcast.action.game_chat_text";//游戏 聊天文字
    public final static String GAME_GET_IN_TEXT = "licheng.broadcast.action.game_get_in";//加入  进入游戏聊天室
    public final static String GAME_GET_OUT_TEXT = "licheng.broadcast.action.game_get_out";//离开  离开游戏聊天室
    public final static String GAME_GET_IN_BACK_TEXT = "licheng.broadcast.action.game_get_in_back";//加入回复

    public final static String CLOUD_ACOUNT_REFRENCE = "licheng.broadcast.action.account_refrence";//个人账户刷新
    public final static String CLOUD_HOME_NOTE_REFRENCE = "licheng.broadcast.action.home_note_refrence";

    public final static String NOTIFY_WEIXIN_MSG = "licheng.broadcast.action.notify_weixin_msg";//微信消息推送

    public final static String REFRESH_SELECT_PIC_VIEW = "licheng.broadcast.action.refresh_select_pic_view";//刷新选择图片界面
    public final static String FINISH_SELECT_PIC_ACTIVITY = "licheng.broadcast.action.finish_about_select_picture_activity";//结束选择图片界面
    public final static String HOMESTEP_HELP_REFRENCE = "licheng.broadcast.action.homestep_help_refrence";//家道代买帮忙刷新


    /**
     * This action uses a different prefix from the licheng actions, but matching is on the whole
     * string, so the prefix matters only for keeping it unique.
     */
    public final static String ACTION_VIP_STATUS_CHAGE = "com.fast.licheng.cloud.action_vip_status_chage";


    /**
     * Unlike its neighbours, CHAT_ADRESS is not final, so code can reassign the key at run time
     * and every later reader sees the new value.
     */
    public static String CHAT_ADRESS = "cloud_chat_adress";
    public final static String CHAT_ADRESS_SHARE = "cloud_chat_msg_adress_share";
    public final static String CHAT_ADRESS_SHARE_BACK = "EMBOUBLEARGEETAG";
    public final static String CHAT_MSG_REVOKE_FLAG = "REVOKE_FLAG";


    public final static String CHAT_MSG_PHONECALL_MSG = "cloud_chat_phone_call_msg_flag";//环信 ，最近通话记录

    public final static String CHAT_GROUP_INVITE = "cloud_chat_group_invite";
    public final static String CHAT_GROUP_CHANGE = "cloud_chat_group_info_change";//环信 ，改动群信息通知
    public final static String CHAT_GROUP_OWNER_CHANGE = "cloud_chat_group_owner_change";//环信 ，群主变更通知
    public final static String CHAT_GROUP_CHANGE_SHOW_NAME ="cloud_chat_group_info_change_show_name";
    /**
     * CHAT_GROUP_NAME_CHAGE holds the same text as CHAT_GROUP_CHANGE, so the two names refer to
     * one key; CHAT_GROUP_CHANGE_SHOW_NAME only shares its beginning and is a separate key.
     */
    public final static String CHAT_GROUP_NAME_CHAGE = "cloud_chat_group_info_change";
    public final static String BACK_GRADBLOG = "licheng.activity.homeblog.gradblog";
    public final static String BACK_VIDEOSET = "licheng.broadcast.action.videosetting";
    public final static String BACK_HOUSERENTINGORDER = "licheng.activity.notice.rentinghouse";
    public final static String BACK_HOUSESELORDER = "licheng.activity.notice.sellhouse";

    /**
     * Both values end in .txt but are only strings; nothing in this class opens or reads a file.
     */
    public final static String BACK_POSITIONTYPE = "findtalents.positiontype.txt";
    public final static String home_delete_Img = "findtalents.deleteimg.txt";
    public final static String goodsupload_result = "com.fast.licheng.cloud.giftvideo_upload_result";
    public final static String blogshow_back = "com.fast.licheng.cloud.homeblog_show";

    public final static String trans_back = "com.fast.licheng.cloud.homeblog_trans";
    public final static String stepshow_back = "com.fast.licheng.cloud.homestep_show";

    public final static String upload_result = "com.fast.licheng.cloud.video_upload_result";
    public final static String music_check = "com.fast.licheng.cloud.video_music_check";
    public final static String spaecial_result = "com.fast.licheng.cloud.video_spaecial_result";
    public final static String GO_BACK_MYHOME_INTENT = "go_back_myhome_intent";


    /**
     * refrenceView uses its own action string, so its receivers are separate from the
     * money-refresh group below.
     */
    public final static String refrenceView="com.fast.licheng.cloud.action_refrence_wallet";
    public final static String refrence_moeny="com.fast.licheng.cloud.action_refrence_money";
    /**
     * refrence_moeny, refrence_task_prize and refrence_task_finish all hold the same action
     * string, so a broadcast sent under any of them reaches receivers registered under any of the
     * others.
     */
    public final static String refrence_task_prize="com.fast.licheng.cloud.action_refrence_money";//领取红包刷新接口
    public final static String refrence_task_finish="com.fast.licheng.cloud.action_refrence_money";//完成任务刷新接口

    public final static String sendlifeshow = "com.show.lifeshow";
    public final static String go_back_log = "licheng.broadcast.action.go_back";



    public final static String CHAT_GROUP_VIDEO_CALL = "cloud_chat_group_video_call";
    /**
     * GROUP_VIDEO_ID is a non-final key, so reassigning it changes the name under which the
     * conference id is read and written from then on.
     */
    public static String GROUP_VIDEO_ID = "conferenceId";
    public final static String CHAT_GROUP_VIDEO_CALL_MENBER_ZISE = "EMGroupCALLJOINEXIT";//加入以及退出的广播，menberSize

//===============================================================群红包================================================================================================//

    public static String RED_PACKET_MONEY = "redpacketMoneycommunityid";//群红包金额
    /**
     * The red-packet and transfer keys are non-final like the other keys here, so reassigning one
     * changes the key for every later reader and writer.
     */
    public static String RED_PACKET_MSG = "redpacketGreeting";//群红包留言
    public static String RED_PACKET_ID = "redInfoid";//群红包id
    public static String RED_PACKET_ISsend="isRedacketSender";//群红包：是自己发的还是别人发的
    public static String TRANSFER_MSG = "transferGreeting";//转账留言
    /**
     * GIFT_TYPE has no initializer, so it reads 0 until some code assigns it.
     */
    public static int GIFT_TYPE;
    public static String USER_HOUSE_NUM = "user_house_num";
    public static String CHAT_EM_MSGID = "cloud_chat_em_msg_id";
    public static String CHAT_EM_MSG_TYPE = "EMCallType";
//===============================================================群红包================================================================================================//

    public static String USER_ID_TO = "user_id_to";
    /**
     * The _TO and _FROM key pairs keep the two sides' head and name under different keys, so both
     * can travel in one Intent without overwriting each other.
     */
    public static String USER_HEAD_TO = "user_head_to";
    public static String USER_NAME_TO = "user_name_to";
    public static String USER_HEAD_FROM = "user_head_from";
    public static String USER_NAME_FROM = "user_name_from";

    public static String CHAT_MSG_ID = "chat_msg_id";
    public static String CHAT_LONGTITUDE = "cloud_chat_lontitude";
    public static String CHAT_LATITUDE = "cloud_chat_latitude";
    public static String REMARK_TEXT = "remark_text";
    public static String GROUP_ID = "group_id";
    public static String GROUP_NAME = "chat_group_name";
    public static String GROUP_WARM = "chat_group_warm";

    public static String COOK_ORDERINFO_ID = "cook_order_id";
    public static String COOK_ORDERINFO_MOENEY = "cook_order_money";

    public static String USER_ID = "user_id";
    public static String USER_NAME = "user_name";
    public static String USER_HEAD = "user_head";
    public static String USER_PRO_TYPE = "user_pro_type";
    public static String CHECK_TEXT = "check_text";
    public static String GAME_MESSAGE_TEXT = "game_message_text";
    public static String GAME_RESULT_ME = "game_result_me";
    public static String GAME_RESULT_OTHER = "game_result_other";
    public static String GAME_INVATE_GAME_RESULT = "game_invate_reslut";
    public static String GAME_INVATE_GAME_TYPE="game_type";
    public static String GAME_MONEY_TYPE = "game_money_num";

    /**
     * The invitation and agreed sides each get their own longitude and latitude keys, so all four
     * coordinates can sit in the same Intent.
     */
    public static String Shared_invitation_longitud = "Shared_invitation_longitud";
    public static String Shared_invitation_lat = "Shared_invitation_lat";

    public static String Shared_agreed_longitud = "Shared_agreed_longitud";
    public static String Shared_agreed_lat = "Shared_agreed_lat";

    /**
     * Both binding strings start empty. securityQuestionStatus starts at -1, which sets it apart
     * from the other int state fields here that default to 0.
     */
    public static String bindPhone = "";//手机
    public static String bindEmail = "";//邮箱
    public static int securityQuestionStatus = -1;//是否绑定密保

  /**
   * These host base strings are non-final, so any code can repoint them at run time and every
   * later read uses the new value.
   */
  public static String HTTP_HOST_URL = "http://res.example/";
  public static String web_host_offline = "http://192.168.1.167/EHomePhoneServer/";
  public static String web_host_online = "http://ephone.example/";
    /**
     * NIKE_NAME has no initializer and is null until assigned.
     */
    public static String NIKE_NAME;


    /**
     * These home and room actions follow the same exact-string matching as the broadcast actions
     * above.
     */
    public final static String HOME_FAMILY_CREATE = "licheng.broadcast.action.family_create";
    public final static String HOME_FAMILY_INVITE = "licheng.broadcast.action.family_invite";
    public final static String HOME_MANEGER_CHAT = "licheng.broadcast.action.qrcode";
    public final static String HOME_MANEGER_SET = "licheng.broadcast.action.home_maneger_set";
    public final static String home_chat_room = "licheng.broadcast.action.home_chat_room";
    public final static String home_graffiti_refrence = "licheng.broadcast.action.home_graffiti_refrence";
    public final static String DELETE_HOME_GRAFFITI_DELETE = "licheng.broadcast.action.graffiti_delete";
    public final static String home_refrence_action = "licheng.broadcast.action.home_refrence_action";
    public final static String home_around_people_room = "licheng.broadcast.home_around_people_room";
    public final static String home_step_room = "licheng.broadcast.action.home_step_room";
    public final static String PUBLISH_NEW_BLOG = "licheng.broadcast.action.hasnewblog";
    public final static String MAIN_ICON_IMAGE_CHANGE = "licheng.broadcast.action.iconimagelist";
    public final static String Main_background = "licheng.broadcast.action.runing_background";
    public final static String shop_room = "licheng.broadcast.action.shop_room";
    public final static String store_room = "licheng.broadcast.action.store_room";
    public final static String my_room = "licheng.broadcast.action.my_room";
    public final static String my_other_room = "licheng.broadcast.action.go_other_home";
    public final static String living_room = "licheng.broadcast.action.living_room";
    public final static String FIND_GOODSTYPE = "licheng.broadcast.action.goodstype";
    public final static String home_update_head = "licheng.broadcast.action.home_update_head";//家庭添加成员修改成功后 刷新数据
    public final static String PRIVATE_HOME_UPDATA = "licheng.broadcast.action.private_home_update";//个人家园修改后刷新 刷新数据

    /**
     * The sex codes are the ints 1 and 2, while the two *_SEX fields are strings that start empty,
     * so comparing a *_SEX field with a code needs a conversion first.
     */
    public final static int SEX_NAN = 1;
    public final static int SEX_NV = 2;
    public static String WEI_CHAT_SEX = "";
    public static String QQ_SEX = "";

    /**
     * Both start at 0 and then hold whatever coordinates were last stored, shared by every reader
     * in the process.
     */
    public static double latitude = 0;
    public static double longitude = 0;

    /**
     * These ids start at 0 until a community or property is assigned. They are long, while the
     * identity and state fields below are int.
     */
    public static long propertycommunityid = 0;
    public static long propertyid = 0;
    public static long communityid = 0;
    public static int childrenstate = 0;
    /**
     * communityidtags starts empty rather than null, so string calls on it do not fail before it
     * is assigned.
     */
    public static String communityidtags = "";

    /**
     * Starts at 0 until assigned.
     */
    public static int communityidentity = 0;

    /**
     * Starts at 0 until assigned.
     */
    public static int propertyidentity = 0;

    /**
     * Unionid has no initializer and stays null until set, while height and area start as empty
     * strings.
     */
    public static String Unionid;
    public static String height = "";
    public static String area = "";

    /**
     * communityidName stays null until assigned.
     */
    public static String communityidName;


    /**
     * Creates the object on the first call and returns the same one afterwards. Every field is
     * static, so ChatglobalDef.X and getInstence().X reach the same value, and the returned object
     * is only a handle.
     */
    public static ChatglobalDef getInstence() {
        if (instence == null) {
            instence = new ChatglobalDef();
        }

        return instence;
    }

    /**
     * Starts at -2, a different default from the 0 used by the identity fields.
     */
    public static int managerlevels = -2;

}
