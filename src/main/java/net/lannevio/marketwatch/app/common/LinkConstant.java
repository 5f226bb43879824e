/*
 * Holds the fixed endpoint addresses for a gateway server and a few outside services, as public
 * static final strings that nothing here reassigns. Most are built by appending a relative path to
 * BASE_WEBADDRESS, so one host edit moves them all. The WeChat addresses, SHARE_LINK, both socket
 * addresses and the store and social page links are written out whole and do not follow it. Every
 * value is a constant expression, so any class reading one takes the text into its own build and
 * must be rebuilt after an edit here.
 */
package net.lannevio.marketwatch.app.common;

/**
 * Only static fields, no methods or state. The first path segment after the base (user, price,
 * news, private, chatroom, strategy, question, fund, game, forecastGame, mine, common, alert and
 * others) groups related endpoints, and the rest names the action.
 */
public class LinkConstant {


    /**
     * 微信第三方登录获取接口地址
     */
    public static final String WeChatPath = "https://api.weixin.qq.com/sns/oauth2/access_token";


    /**
     * Absolute and independent of BASE_WEBADDRESS, like WeChatPath. In WeChat's OAuth flow this
     * call needs the access token and openid that the WeChatPath call returns, so it must come
     * second.
     */
    public static final String WechatInfo = "https://api.weixin.qq.com/sns/userinfo";

   /**
    * Base for most HTTP endpoints below. It ends with a slash and every appended path starts
    * without one, so each join has exactly one separator; "user/login" becomes the base followed
    * by user/login. Removing the trailing slash would run the last base segment straight into
    * "user". A host change here retargets every derived constant, but not SHARE_LINK or the socket
    * addresses.
    */
   public static final String BASE_WEBADDRESS = "http://gateway.example:8080/market-master-gateway/";



    /**
     * http分享地址前缀
     */
    public static final String SHARE_LINK = "http://203.0.113.10:9999/jrdx/";

    /**
     * socket地址前缀
     */
   public static final String BASE_SOCKET_WEBADDRESS = "ws://gateway.example:8080/market-master-gateway/";


    /**
     * 查询最新版本接口地址
     */
    public static final String UPDATE_APP = BASE_WEBADDRESS + "common/version";

    /**
     * 微信分享赠送通金接口地址
     */
    public static final String SHAREWEB_IMG = BASE_WEBADDRESS + "common/share";
    /**
     * 注册接口地址
     */
    public static final String MEMBER_REGISTER = BASE_WEBADDRESS + "user/register";
    /**
     * 注册返信息修改接口地址
     */
    public static final String REGISTER_USER_MODIFY = BASE_WEBADDRESS + "user/registerModify";
    /**
     * 登录接口地址
     */
    public static final String USER_LOGIN = BASE_WEBADDRESS + "user/login";
    /**
     * 绑定用户手机号接口地址
     */
    public static final String THIRD_PLATFORM_BIND_PHONE = BASE_WEBADDRESS + "user/bindPhone";
    /**
     * 查询用户信息接口地址
     */
    public static final String GET_USER_INFO = BASE_WEBADDRESS + "user/userInfo";
    /**
     * 个人信息修改地址
     */
    public static final String MODIFY_USER_INFO = BASE_WEBADDRESS + "user/modifyUserInfo";
    /**
     * 修改密码地址
     */
    public static final String UPDATE_PWD = BASE_WEBADDRESS + "user/uptPassword";
    /**
     * 找回密码地址
     */
    public static final String RETRIEVE_PASSWORD = BASE_WEBADDRESS + "user/resetPassword";
    /**
     * 消息权限设置接口地址
     */
    public static final String MSG_SET = BASE_WEBADDRESS + "user/setMsgPermission";
    /**
     * 热门页面获取默认头视图的接口地址
     */
    public static final String PRICE_BANNER_LIST = BASE_WEBADDRESS + "price/bannerList";
    /**
     * 文章列表接口地址
     */
    public static final String NEWS_LIST = BASE_WEBADDRESS + "news/list";
    /**
     * 外汇文章详情接口地址
     */
    public static final String NEWS_DETAIL = BASE_WEBADDRESS + "news/detail";
    /**
     * 热门产品列表数据
     */
    public static final String HOT_LIST = BASE_WEBADDRESS + "price/found";
    /**
     * 实时行情列表数据
     */
    public static final String PRICE = BASE_WEBADDRESS + "price/list";
    /**
     * 推荐数据列表即精华
     */
    public static final String PRICEESSENCE = BASE_WEBADDRESS + "price/essence";
    /**
     * 专家观点列表接口地址
     */
    public static final String ZHUANJIA = BASE_WEBADDRESS + "price/expertArea";
    /**
     * 走马灯列表接口地址
     */
    public static final String ZOUMADENG = BASE_WEBADDRESS + "price/zoumadeng";
    /**
     * 确认添加接口地址
     */
    public static final String SHOW_OVER = BASE_WEBADDRESS + "price/affirmAdd";
    /**
     * 网罟竞技
     */
    public static final String WGYSY = BASE_WEBADDRESS + "wangguanyi";
    /**
     * 热门产品实时行情获取
     */
    public static final String GET_PRICE_VALUE = BASE_WEBADDRESS + "price/getCurrentPrList";
    /**
     * 热门产品详情数据接口地址
     */
    public static final String PRICE_DETAIL = BASE_WEBADDRESS + "price/details";
    /**
     * 利率数据接口地址
     */
    public static final String INTERESTRATE_LIST = BASE_WEBADDRESS + "interestrate/list";
    /**
     * 财经日历数据接口
     */
    public static final String Economic_Calenda = BASE_WEBADDRESS + "economic/list";
    /**
     * 噢普美金账户金额兑换人民币和人民币兑换其他货币接口
     */
    public static final String COIN_EXCHANGE = BASE_WEBADDRESS+"converter/list";
    /**
     * 微信扫码支付使用的接口
     */
    public static final String WECHAT_PAY_URL = BASE_WEBADDRESS + "fund/weChatPay";





   /**
    * Spelled out in full instead of BASE_SOCKET_WEBADDRESS + "webSocketServer". The two give the
    * same text today, but a host edit to BASE_SOCKET_WEBADDRESS does not reach this constant, so
    * both must be changed together.
    */
   public static final String WEBSOCKETURUL="ws://gateway.example:8080/market-master-gateway/webSocketServer";

    /**
     * 社区第三方平台绑定获取参数
     */
    public static final String Third_PLAFORM=BASE_WEBADDRESS+"user/socialLogin";

    /**
     * 解绑第三方账号
     */
    public  static final String UNBIND_USER_INFO=BASE_WEBADDRESS+"user/cancelBind";
    /**
     * 有奖问答接口地址
     */
    public static final String QUESTIONANSWER=BASE_WEBADDRESS+"question/questionAnswerDetails";
    /**
     * 偷看答案接口地址
     */
    public static final String TOUKANANSWER=BASE_WEBADDRESS+"question/toukanAnswer";

    /**
     * 热门产品详情对应的价格池接口
     */
    public static final String LOAD_CURRENT_PRICE_INFO=BASE_WEBADDRESS+"price/getValue";

    /**
     * 回复或消除群消息接口
     */
    public static final String GROUP_MSG=BASE_WEBADDRESS+"private/groupMsg";
    /**
     * 查看群聊接口
     */
    public static final String  USER_LIST=BASE_WEBADDRESS+"private/groupInfo";
    /**
     * 创建和解散 聊天室的API
     */
    public static final String CREATE_GROUP=BASE_WEBADDRESS+"private/groupRelation";

    /**
     * From here many entries have no doc comment, so the path is the only guide. The group and
     * friend lookups sit under private/, while FOCUS_PRO and FOCUS_GROUP go to mine/, even though
     * their names sit beside the group constants.
     */
    public static final String GROUP_LIST=BASE_WEBADDRESS+"private/groupList";
    /**
     * Resolves to mine/concernProduct, not to a price/ path, although it concerns products.
     */
    public static final String FOCUS_PRO = BASE_WEBADDRESS+"mine/concernProduct";

    /**
     * Paired with SEARCH_USER below: both live under private/ and differ only in lookgroups versus
     * lookfriends.
     */
    public static final String GROUP_FIND = BASE_WEBADDRESS+"private/lookgroups";
    public static final String FOCUS_GROUP =BASE_WEBADDRESS+ "mine/mygroup";
    public static final String SEARCH_USER = BASE_WEBADDRESS+"private/lookfriends";
    /**
     * A general search under common/. It is separate from the strategy/search and question/search
     * endpoints further down (SEARCHERCOMBAT, QUESIONSEARCH), so the three are not
     * interchangeable.
     */
    public static final String COMMON_SEARCH=BASE_WEBADDRESS+"common/search";
    /**
     * 操作用户和群的关系
     */
    public static final String OPERATION_USER_GROUP=BASE_WEBADDRESS+"private/userGroupRelation";

    /**
     * Ends in mine/attention. ATTENTION further down ends in strategy/attention: same last
     * segment, different endpoint, so the two must not be merged.
     */
    public static final String FOCUS_FANS = BASE_WEBADDRESS+"mine/attention";
    /**
     * 朋友圈接口
     */
    public static final String FRIEND_CIRCLE = BASE_WEBADDRESS+"mine/friendCircle";
    /**
     * 好友关系接口
     */
    public static final String FRIEND_SHIP = BASE_WEBADDRESS+"private/friendship";

    /**
     * 申请好友
     */
    public static final String APPLY_ADD_FRIEND = BASE_WEBADDRESS+"private/apply";
    /**
     * 申请好友列表
     */
    public static final String APPLY_FRIEND_LIST = BASE_WEBADDRESS+"private/list";
    /**
     * 查看与对方是否是好友关系
     */
    public static final String ISFRIEND=BASE_WEBADDRESS+"private/isFriend";
    /**
     * 获取通讯录好友列表
     */
    public static final String CONTACT_BOOK=BASE_WEBADDRESS+"private/addressBook";
    /**
     * 上传头像的接口
     */
    public static final String UPLOAD_IMG=BASE_WEBADDRESS+"user/uploadImg";

    /**
     * 变更主群是否可公开群
     */
    public static final String CHANGE_GROUP_ISPUBLIC=BASE_WEBADDRESS+"private/changeGroupIsPublic";
    /**
     * 结束签到任务接口
     */
    public static final String FINISHSIGNTAST=BASE_WEBADDRESS+"private/finishSignTask";
    /**
     * 修改群聊天名称
     */
    public static final String UPDATE_GROUP_NAME=BASE_WEBADDRESS+"private/changeGroupName";
    /**
     * 修改群公告
     */
    public static final String UPDATE_GROUP_DESC=BASE_WEBADDRESS+"private/changeGroupDesc";
    /**
     * 修改群聊群头像地址
     */
    public static final String UPLOADGROUPIMG=BASE_WEBADDRESS+"private/uploadGroupImg";

    /**
     * 好友与群关系接口
     */
    public static final String FRIENDANDROIDGROUP=BASE_WEBADDRESS+"private/friendAndGroup";
    /**
     * 移除群聊聊天好友
     */
    public static final String CHATREMOVE=BASE_WEBADDRESS+"chatroom/remove";
    /**
     * 消息组件状态设置的接口
     */
    public static final String MSGSETTING=BASE_WEBADDRESS+"common/msgSetting";
    /**
     * 好友申请信息数据的接口
     */
    public static final String USERSMSG=BASE_WEBADDRESS+"common/userMsg";
    /**
     * 删除好友申请信息数据的接口
     */
    public static final String DELMSG=BASE_WEBADDRESS+"common/delMsg";

    /**
     * 设置聊天室管理员的接口
     */
    public static final String CHATSETADMIN=BASE_WEBADDRESS+"chatroom/setAdministrators";
    /**
     * 推送点击接口
     */
    public static final String JPUSHCILCK=BASE_WEBADDRESS+"common/pushClick";
    /**
     * 分页查询当前群聊和好友信息接口
     */
    public static final String ALL_MSG_LIST=BASE_WEBADDRESS+"private/allMsgList";
    /**
     * Sibling of MSGSETTING: both sit under common/ and differ only in the msgSetList versus
     * msgSetting suffix.
     */
    public static final String MSGSETLIST=BASE_WEBADDRESS+"common/msgSetList";
    /**
     * Under question/, beside QUESTIONANSWER and TOUKANANSWER. The constant name stays as spelled
     * because callers refer to it by that name.
     */
    public static final String ADDANSER=BASE_WEBADDRESS+"question/addAnswer";
    /**
     * Both this and MYARTICLE use the strategy/ segment, as do DOPRAISE and DOCOMMENT, while
     * PRAISE_VIEWPOINT uses praise/.
     */
    public static final String ADDARTICLE=BASE_WEBADDRESS+"strategy/addArticle";
    /**
     * Read-side partner of ADDARTICLE: same strategy/ prefix, different action name.
     */
    public static final String MYARTICLE=BASE_WEBADDRESS+"strategy/myArticle";
    /**
     * 点赞的接口
     */
    public static final String DOPRAISE=BASE_WEBADDRESS+"strategy/doPraise";
    /**
     * 用户点赞接口
     */
    public static final String PRAISE_VIEWPOINT=BASE_WEBADDRESS+"praise/doPraise";
    /**
     * 评论接口
     */
    public static final String DOCOMMENT=BASE_WEBADDRESS+"strategy/doComment";
    /**
     * Goes to strategy/pay. PAY_VIEWPOINT and WECHAT_PAY_URL go to fund/ paths, so payment calls
     * are split across two segments.
     */
    public static final String PAYPAGER=BASE_WEBADDRESS+"strategy/pay";
    /**
     * strategy/payArea; it shares only the strategy/pay prefix text with PAYPAGER, not an
     * endpoint.
     */
    public static final String PAYAREA=BASE_WEBADDRESS+"strategy/payArea";
    /**
     * 关注接口
     */
    public static final String ATTENTION=BASE_WEBADDRESS+"strategy/attention";
    /**
     * 收藏栏目接口
     */
    public static final String COLLECT=BASE_WEBADDRESS+"strategy/collect";
    /**
     * Resolves to common/collectCategory. It is distinct from COLLECT (strategy/collect) and
     * COLLECT_VIEWPOINT (mine/mycollect), three separate collection endpoints.
     */
    public static final String MYCOLLECTSHOUCAN=BASE_WEBADDRESS+"common/collectCategory";
    /**
     * 新闻栏目接口
     */
    public static final String NEWSCATEGORY=BASE_WEBADDRESS+"news/newsCategory";
    /**
     * Same news/ segment as NEWSCATEGORY directly above; only the final name differs.
     */
    public static final String NEWSCUSTOM=BASE_WEBADDRESS+"news/newsCustom";
    /**
     * 我的策略接口
     */
    public static final String MYSTRATEGY=BASE_WEBADDRESS+"strategy/myStrategy";
    /**
     * Holds exactly the same string as NEWS_DETAIL (base plus news/detail). Editing one leaves the
     * other at the old path.
     */
    public static final String NEWSDETAILS=BASE_WEBADDRESS+"news/detail";
    /**
     * strategy/body. VIEWPOINT_DETAIL near the end uses viewpoint/body, so the shared last segment
     * does not make them one endpoint.
     */
    public static final String HUATIBODY=BASE_WEBADDRESS+"strategy/body";
    /**
     * Under strategy/, next to DOPRAISE and DOCOMMENT, which use the same prefix.
     */
    public static final String DOREWARD=BASE_WEBADDRESS+"strategy/doReward";
    /**
     * 举报接口
     */
    public static final String JUBAO=BASE_WEBADDRESS+"strategy/jubao";
    /**
     * 推广获取有奖问答接口
     */
    public static final String XSQD=BASE_WEBADDRESS+"question/getQuestionById";
    /**
     * 资格游戏等待结果接口
     */
    public static final String GETOUTCOME=BASE_WEBADDRESS+"forecastGame/wait";
    /**
     * 有奖问答红包发放的接口
     */
    public static final String YJNOtify=BASE_WEBADDRESS+"common/yjNotify";
    /**
     * 我的任务接口
     */
    public static final String MYTASK=BASE_WEBADDRESS+"mine/myTask";
    /**
     * 玩资格游戏开始游戏接口
     */
    public static final String STARTGAME=BASE_WEBADDRESS+"forecastGame/start";
    /**
     * 获取定时关闭游戏资格的接口
     */
    public static final String ORVERTIME=BASE_WEBADDRESS+"forecastGame/overtime";
    /**
     * 获奖查询接口
     */
    public static final String PRIZELIST=BASE_WEBADDRESS+"prize/prizeList";
    /**
     * 游戏结束领取实物奖品单子
     */
    public static final String TAKEORDER=BASE_WEBADDRESS+"prize/takeOrder";
    /**
     * 资格游戏下一关的接口
     */
    public static final String GETNEXTLEVEL=BASE_WEBADDRESS+"forecastGame/nextLevel";
    /**
     * 资格游戏关卡图片接口
     */
    public static final String GETSTARTGAME=BASE_WEBADDRESS+"forecastGame/levelPhoto";
    /**
     * 资格游戏闯关成功接口
     */
    public static final String GAMESUCESS=BASE_WEBADDRESS+"forecastGame/success";
    /**
     * 获取图形验证码
     */
    public static final String GETPASSCODE=BASE_WEBADDRESS+"user/passcode";
    /**
     * 资格游戏答题失败记录接口
     */
    public static final String GAMEFAIL=BASE_WEBADDRESS+"forecastGame/fail";
    /**
     * 微信支付异步通知
     */
    public static final String WECHT_NOTIFY_URL=BASE_WEBADDRESS+"fund/wechatNotify";
    /**
     * 通金兑换记录
     */
    public static final String DUIHUAN=BASE_WEBADDRESS+"prize/duihuanRecord";
    /**
     * 手机绑定微信账户
     */
    public static final String BIND_USER_INFO=BASE_WEBADDRESS+"user/bindUserInfo";
    /**
     * 价格提醒添加
     */
    public static final String ADD_PRICE_SET=BASE_WEBADDRESS+"alert/add";
    /**
     * 价格提醒启用或停用
     */
    public static final String Enable_PRICE_SET=BASE_WEBADDRESS+"alert/enable";
    /**
     * 价格提醒删除
     */
    public static final String DELETE_PRICE_SET=BASE_WEBADDRESS+"alert/delete";
    /**
     * 价格提醒信息更新
     */
    public static final String UPDATE_PRICE_SET=BASE_WEBADDRESS+"alert/update";
    /**
     * 价格提醒list
     */
    public static final String GET_PRICE_SET=BASE_WEBADDRESS+"alert/list";
    /**
     * 我的收藏
     */
    public static final String COLLECT_VIEWPOINT=BASE_WEBADDRESS+"mine/mycollect";
    /**
     * 我的等级
     */
    public static final String MY_GRADE=BASE_WEBADDRESS+"mine/myrank";
    /**
     * 个人中心添加观点
     */
    public static final String PUBLISH_VIEWPOINT=BASE_WEBADDRESS+"price/addview";
    /**
     * 转发观点
     */
    public static final String FORWARD_VIEWPOINT=BASE_WEBADDRESS+"common/add";

    /**
     * 用户账户信息
     */
    public static final String ACCOUNT_DETAIL=BASE_WEBADDRESS+"fund/moretrade";
    /**
     * 用户交易详情
     */
    public static final String ACCOUNT_TRADE_DETAIL=BASE_WEBADDRESS+"fund/details";
    /**
     * 用户充值提现List接口
     */
    public static final String CHARGE_WITHDRAW=BASE_WEBADDRESS+"fund/handle";
    /**
     * 个人主页
     */
    public static final String PERSONAL_PAGE=BASE_WEBADDRESS+"mine/myhome";
    /**
     * Resolves to question/seekKnowledge, within the question/ group with ADDANSER and
     * QUESTIONANSWER.
     */
    public static final String SEEKkNOW=BASE_WEBADDRESS+"question/seekKnowledge";
    /**
     * 微信分享Web
     */
    public static final String SHAREWEB_IMG_INFO=BASE_WEBADDRESS+"common/shareInfo";
    /**
     * 游戏排行
     */
    public static final String GAME_RANK=BASE_WEBADDRESS+"game/rank";

    /**
     * 我的观点
     */
    public static final String MY_VIEWPOINT=BASE_WEBADDRESS+"mine/myview";
    /**
     * 添加策略
     */
    public static final String ADDSTRATEGY=BASE_WEBADDRESS+"price/addStrategy";
    /**
     * 观点支付接口地址
     */
    public static final String PAY_VIEWPOINT=BASE_WEBADDRESS+"fund/payview";
    /**
     * 游戏跳关接口地址
     */
    public static final String UPDATEJUMPLEVEL=BASE_WEBADDRESS+"game/jumpLevel";
    /**
     * 游戏更换GIF接口地址
     */
    public static final String GAME_USE_GIF=BASE_WEBADDRESS+"game/use";
    /**
     * 游戏更换个人信息接口地址
     */
    public static final String GEAME_CHANGE_INFO=BASE_WEBADDRESS+"game/change";
    /**
     * 游戏答题
     */
    public static final String GAMEANSWERS=BASE_WEBADDRESS+"game/answer";
    /**
     * 资格游戏答题
     */
    public static final String GAMEANSWER=BASE_WEBADDRESS+"forecastGame/answer";
    /**
     * 游戏下单提交
     */
    public static final String GAMECENTER=BASE_WEBADDRESS+"game/play";
    /**
     * 游戏获奖记录
     */
    public static final String GAMEPRIZES=BASE_WEBADDRESS+"game/prizes";
    /**
     * Uses common/hasActivity, a common/ path, although it sits among the game/ constants.
     */
    public static final String HUODONG=BASE_WEBADDRESS+"common/hasActivity";
    /**
     * game/gameIndex; from here down to GEAME_SECRETPRODUCTS every entry except HUODONG uses the
     * game/ segment.
     */
    public static final String GAME_INDEX=BASE_WEBADDRESS+"game/gameIndex";
    /**
     * The only path here with three segments. It nests under GAMECENTER's game/play, so GAMECENTER
     * + "/nextDay" gives the same string.
     */
    public static final String GETTOMORROW=BASE_WEBADDRESS+"game/play/nextDay";
    /**
     * The name keeps the GEAME spelling used by GEAME_CHANGE_INFO; the path itself is
     * game/secretProducts.
     */
    public static final String GEAME_SECRETPRODUCTS=BASE_WEBADDRESS+"game/secretProducts";
    /**
     * 游戏获奖通知接口
     */
    public static final String GAMEPRIZENOTIFY=BASE_WEBADDRESS+"common/gamePrizeNotify";

    /**
     * 购买详情
     */
    public static final String BUYDETAILS=BASE_WEBADDRESS+"fund/buyDetails";
    /**
     * Third image-upload path: common/uploadImg here, user/uploadImg in UPLOAD_IMG,
     * private/uploadGroupImg in UPLOADGROUPIMG. Each targets a different endpoint.
     */
    public static final String COMMON_LOADIMG=BASE_WEBADDRESS+"common/uploadImg";
    /**
     * Written as final static rather than static final. Java treats the modifier order as
     * equivalent, so this behaves like the other constants.
     */
    public final static String ALIPAY_NOTIFY_URL = BASE_WEBADDRESS+"fund/aliPay";
    /**
     * 加入聊天接口地址
     */
    public final static String JOINCHAT = BASE_WEBADDRESS+"private/joinChat";
    //聊天室关系
    public final static String CHATROOM = BASE_WEBADDRESS+"chatroom/chatRoomRelation";
    /**
     * strategy/content, unlike HUATIBODY's strategy/body.
     */
    public static final String HAUTIDETAIL=BASE_WEBADDRESS+"strategy/content";
    /**
     * Under strategy/, with SEARCHERCOMBAT on the next line using the same segment.
     */
    public static final String PRICTISEAREA=BASE_WEBADDRESS+"strategy/practiseArea";
    /**
     * Search for the strategy/ group. Question search is QUESIONSEARCH, and global search is
     * COMMON_SEARCH.
     */
    public static final String SEARCHERCOMBAT=BASE_WEBADDRESS + "strategy/search";
    /**
     * Same string as CHATROOM declared just above (base plus chatroom/chatRoomRelation). Changing
     * one without the other splits callers across two addresses.
     */
    public static final String CHATROOMRELATION=BASE_WEBADDRESS + "chatroom/chatRoomRelation";
    /**
     * Counterpart of CHATSETADMIN: chatroom/removeAdministrators versus
     * chatroom/setAdministrators.
     */
    public final static String REMOVEADMIN = BASE_WEBADDRESS+"chatroom/removeAdministrators";
    /**
     * This line and the next six all use the question/ segment, so one edit to that segment's
     * paths touches all of them.
     */
    public static final String MYQUESTION=BASE_WEBADDRESS+"question/myQuestion";
    /**
     * question/myAnswer, the answer-side partner of MYQUESTION.
     */
    public static final String MYANSWER=BASE_WEBADDRESS+"question/myAnswer";
    /**
     * Resolves to question/searchQuesObj. QUESIONSEARCH on the next line resolves to
     * question/search, a different endpoint.
     */
    public static final String SEARCHERQUESOBJ=BASE_WEBADDRESS + "question/searchQuesObj";
    /**
     * Constant name keeps its spelling; the path is question/search.
     */
    public static final String QUESIONSEARCH=BASE_WEBADDRESS+"question/search";
    /**
     * Paired with ADDQUESTION on the next line under question/.
     */
    public static final String DELQUESTION=BASE_WEBADDRESS+"question/delQuestion";
    /**
     * Create side of DELQUESTION; same question/ prefix.
     */
    public static final String ADDQUESTION=BASE_WEBADDRESS+"question/addQuestion";
    /**
     * Single endpoint question/acceptOrComplaint, declared with final static, which Java treats
     * like static final.
     */
    public final static String ACCEPTORCOMPLAIT = BASE_WEBADDRESS+"question/acceptOrComplaint";
    /**
     * Bank-card endpoints all sit under fund/: add here, then list and delete below.
     */
    public static final String ADD_BANK_CARD = BASE_WEBADDRESS + "fund/addBankInfo";

    /**
     * fund/bankList, read side of the bank-card pair.
     */
    public static final String BANK_LIST = BASE_WEBADDRESS + "fund/bankList";
    /**
     * fund/delBankInfo, mirrors ADD_BANK_CARD's addBankInfo.
     */
    public static final String DEL_BANK_CARD = BASE_WEBADDRESS + "fund/delBankInfo";
    /**
     * fund/payList. BUYDETAILS uses fund/buyDetails, so record list and detail are separate
     * endpoints.
     */
    public static final String BUY_RECORD = BASE_WEBADDRESS + "fund/payList";
    /**
     * 首页菜单顺序接口
     */
    public static final String VIEWPOINT_SORT=BASE_WEBADDRESS+"common/order";
    /**
     * Shares the economic/ segment with Economic_Calenda (economic/list).
     */
    public static final String CALENDER_EMP = BASE_WEBADDRESS + "economic/economicIdentify";
    /**
     * The only constant using the viewpoint/ segment; other viewpoint actions go through price/,
     * mine/, fund/ or praise/.
     */
    public static final String VIEWPOINT_DETAIL = BASE_WEBADDRESS + "viewpoint/body";
    /**
     * 下载app
     */
    public final static String MASK_APP="https://play.google.com/store/apps/details?id=net.lannevio.marketwatch.app";
    /**
     * Absolute and not derived from BASE_WEBADDRESS. Like MASK_APP, it carries
     * net.lannevio.marketwatch.app, the leading part of this class's package, so a change to that
     * id needs both links updated.
     */
    public final static String YINGYONGBAO_DOWN_URL = "http://android.myapp.com/myapp/detail.htm?apkName=net.lannevio.marketwatch.app";
    /**
     * Fixed social page link; it ignores BASE_WEBADDRESS.
     */
    public final static String FACEBOOK_URL = "https://www.facebook.com/examplepage";
    /**
     * Fixed Weibo page link, independent of the gateway base like the other external links.
     */
    public final static String SINA_URL = "http://weibo.com/examplepage";





}
