/*
 * Static lookup tables: Chinese option labels read by index, number lists that numbered fills once
 * during class initialisation, and media groups. In each media group, several arrays with a shared
 * prefix are read at the same index to give one entry's icon, title, intro and page address.
 * Within each group the arrays have equal length: three for the pager groups and four for most
 * others. Adding an entry therefore means appending it at the same position in every array of its
 * group.
 */
package com.eltetia.cloud.utils;

/**
 * 各类选择器（找朋友、房屋、酒店、药店、社区等）的选项表。
 * 下标就是发给服务器的编号，顺序不能随意改动。
 */
public class FindFriendUtil {

    /** 学历（0 为未填） */
    public static final String[] degrees = {"不限", "初中及以下", "高中/中专", "大专", "本科", "硕士", "博士"};
    /** 性别筛选（0 不限） */
    public static final String[] sexs = {"不限", "男", "女"};
    /** 性别（1 男，2 女，取下标时减 1） */
    public static final String[] sexmissing = {"男", "女"};
    /** 婚姻状况 */
    public static final String[] maritalstatus = {"不限", "未婚", "已婚", "离异", "丧偶"};
    /** 活动报名的婚姻状况 */
    public static final String[] actionmar = {"未婚", "已婚"};
    /** 血型 */
    public static final String[] bloodstri = {"A型", "B型", "AB型", "O型", "其他"};
    /** 年龄段（条件搜索、找人互动、倾诉、寻人按下标发出的年龄范围） */
    public static final String[] ages = {"不限", "18岁以下", "18-22岁", "23-26岁", "27-35岁", "36岁以上"};
    /** 身高 */
    public static final String[] height = {"不限", "150cm以下", "150-160cm", "160-170cm", "170-180cm", "180cm以上"};
    /** 月收入 */
    public static final String[] earning = {"不限", "3000元以下", "3000-5000元", "5000-8000元", "8000-12000元", "12000元以上"};
    /** 在线状态 */
    public static final String[] online = {"不限", "在线", "离线"};
    /** 头像 */
    public static final String[] head = {"不限", "有头像", "无头像"};

    /** 居委会成员职务 */
    public static final String[] memberposition = {"主任", "副主任", "委员", "网格员", "工作人员"};
    /** 物业成员职务 */
    public static final String[] memberproperty = {"经理", "副经理", "客服", "保安", "保洁", "维修"};
    /** 楼号单位（houseCompany：0号楼，1栋，2幢，3座） */
    public static final String[] houseItems = {"号楼", "栋", "幢", "座"};
    /** 单元单位（unitCompany：0单元，1无单元） */
    public static final String[] unit = {"单元", "无单元"};
    /** 出入证申请的证明材料（0 无证明，1 租赁合同） */
    public static final String[] passcardertype = {"无证明", "租赁合同", "房产证", "其他证明"};
    /** 相册类型（滚轮下标 0-4 依次为 roomType 3、4、5、6、9） */
    public static final String[] gallerytype = {"童年", "青年", "中年", "老年", "其他"};

    /** 战役评奖的稿费类型（审核类型为下标 + 1：1 无稿费，2 有稿费、待作者抽取） */
    public static final String[] auditingtype = {"无稿费", "有稿费"};
    /** 疫情上报奖励金额（元，须为整数） */
    public static final String[] auditingmoney = {"10", "20", "50", "100", "200", "500"};

    /** 稿费等级（等级从 1 起） */
    public static final String[] remunerationgrade = {"一级", "二级", "三级", "四级"};
    /** 各等级稿费金额（元），首项为该等级的默认金额 */
    public static final String[] remunerationmoney1 = {"2", "5", "10"};
    /**
     * Amounts are whole yuan stored as strings in ascending order, so a caller that needs a number
     * must parse the chosen entry. The four lists differ in length (3, 3, 6 and 6), so a picker
     * built from one must take its size from that same array.
     */
    public static final String[] remunerationmoney2 = {"20", "50", "100"};
    public static final String[] remunerationmoney3 = {"200", "500", "800", "1000", "1500", "2000"};
    public static final String[] remunerationmoney4 = {"3000", "5000", "8000", "10000", "15000", "20000"};

    /** 商品配送方式（0 包邮） */
    public static final String[] goodstype = {"包邮", "买家付运费", "货到付款"};
    /** 送达时间（0 不显示；商品页在其后接“送达”） */
    public static final String[] goodsarrivetime = {"无", "当天", "次日", "2-3天", "3-5天", "一周内"};
    /** 折扣（0 不打折） */
    public static final String[] discounts = {"不打折", "9.5折", "9折", "8.5折", "8折", "7.5折", "7折", "6.5折", "6折",
            "5.5折", "5折", "4折", "3折", "2折", "1折"};
    /** 配送范围 */
    public static final String[] sendpostion = {"1公里内", "3公里内", "5公里内", "10公里内", "不限"};

    /** 商家类型 */
    public static final String[] businesstype = {"美食", "超市", "水果", "鲜花", "蛋糕", "便利店", "药店", "其他"};
    /** 酒店星级（下标即星数，0 不显示） */
    public static final String[] hotellevel = {"经济型", "一星级", "二星级", "三星级", "四星级", "五星级"};
    /** 民宿等级 */
    public static final String[] homelevel = {"普通", "精品", "豪华"};
    /** 营业方式（0 全天，1 定时） */
    public static final String[] hotelopentype = {"全天营业", "定时营业"};
    /** 酒店类型 */
    public static final String[] hoteltype = {"商务酒店", "快捷酒店", "度假酒店", "主题酒店", "公寓酒店", "青年旅舍", "宾馆", "其他"};
    /** 民宿类型 */
    public static final String[] hometype = {"民宿", "客栈", "农家院", "公寓", "别墅", "四合院", "青年旅舍", "其他"};

    /** 药品：处方类别 */
    public static final String[] drugsprescriptionType = {"处方药", "非处方药"};
    /** 药品：性质 */
    public static final String[] drugsnatureType = {"中药", "西药", "中成药", "保健品", "医疗器械"};
    /** 药品：包装单位 */
    public static final String[] drugscompany = {"盒", "瓶", "袋", "支", "片", "粒"};
    /** 药店配送方式（0 免配送费） */
    public static final String[] pharmacymode = {"免配送费", "收配送费"};

    /** 租房方式 */
    public static final String[] houserental = {"整租", "合租", "短租"};
    /** 合租房间类型 */
    public static final String[] bedroomtype = {"主卧", "次卧", "隔断", "床位"};
    /** 出租房屋类型 */
    public static final String[] rentinghousetype = {"住宅", "公寓", "别墅", "商铺", "写字楼", "厂房"};
    /** 房屋用途 */
    public static final String[] houseyongtu = {"住宅", "商用", "办公", "其他"};
    /** 房屋类别（0 住宅，需填朝向） */
    public static final String[] houseCategory = {"住宅", "商铺", "写字楼", "厂房仓库"};
    /** 付款方式 */
    public static final String[] paymentmethod = {"押一付一", "押一付三", "押二付一", "半年付", "年付", "面议"};
    /** 租期 */
    public static final String[] paymentmethodtime = {"1个月", "3个月", "6个月", "1年", "2年以上"};
    /** 户型 */
    public static final String[] housetype = {"一室", "二室", "三室", "四室", "五室及以上"};
    /** 户型（筛选） */
    public static final String[] housetype2 = {"一室", "二室", "三室", "四室", "五室及以上"};
    /** 住宅类别 */
    public static final String[] houseresidence = {"普通住宅", "公寓", "别墅", "商住两用"};
    /** 朝向 */
    public static final String[] houseposition = {"东", "南", "西", "北", "东南", "东北", "西南", "西北", "南北", "东西"};
    /** 装修 */
    public static final String[] housezhuangxiu = {"毛坯", "简单装修", "中等装修", "精装修", "豪华装修"};
    /** 看房时间 */
    public static final String[] lookhousetime = {"随时看房", "工作日看房", "周末看房", "需提前预约"};
    /** 楼号之后的字（houseCompany；4 无楼号，只填单元和房号） */
    public static final String[] houselouhao = {"号楼", "栋", "幢", "座", "无楼号"};
    /** 单元之后的字（unitCompany） */
    public static final String[] housedanyuan = {"单元", "无单元"};
    /** 楼层 */
    public static final String[] houselouceng = numbered(1, 40, "层");

    /** 时（00-23） */
    public static final String[] hours = numbered(0, 23, "");
    /** 分（00-59） */
    public static final String[] minutes = numbered(0, 59, "");

    // ---------------- 家门口电视（频道、节目单） ----------------
    // 图片暂用系统图标占位；网址为各频道、节目的公开页面。

    private static final int IMG_A = android.R.drawable.ic_media_play;
    /**
     * IMG_A, IMG_B and IMG_C are ids from the platform's android.R.drawable, so they resolve
     * without app resources. Every int array in the media groups below is built only from these
     * three ids.
     */
    private static final int IMG_B = android.R.drawable.ic_menu_slideshow;
    private static final int IMG_C = android.R.drawable.ic_menu_gallery;

    /** 央视频道 */
    public static final String[] centraltvtxt = {"CCTV-1 综合", "CCTV-2 财经", "CCTV-3 综艺", "CCTV-4 中文国际",
            "CCTV-5 体育", "CCTV-6 电影", "CCTV-7 国防军事", "CCTV-8 电视剧", "CCTV-9 纪录", "CCTV-10 科教",
            "CCTV-11 戏曲", "CCTV-12 社会与法", "CCTV-13 新闻", "CCTV-14 少儿", "CCTV-15 音乐"};
    /**
     * Parallel to centraltvtxt: both arrays hold 15 entries, and index i of this array is the page
     * for channel i in the other. A channel must therefore be added or removed in both arrays at
     * the same position.
     */
    public static final String[] centraltvurl = {"https://tv.cctv.com/live/cctv1/", "https://tv.cctv.com/live/cctv2/",
            "https://tv.cctv.com/live/cctv3/", "https://tv.cctv.com/live/cctv4/", "https://tv.cctv.com/live/cctv5/",
            "https://tv.cctv.com/live/cctv6/", "https://tv.cctv.com/live/cctv7/", "https://tv.cctv.com/live/cctv8/",
            "https://tv.cctv.com/live/cctvjilu/", "https://tv.cctv.com/live/cctv10/", "https://tv.cctv.com/live/cctv11/",
            "https://tv.cctv.com/live/cctv12/", "https://tv.cctv.com/live/cctv13/", "https://tv.cctv.com/live/cctvchild/",
            "https://tv.cctv.com/live/cctv15/"};

    /** 地方卫视 */
    public static final String[] areatvtxt = {"北京卫视", "东方卫视", "浙江卫视", "江苏卫视", "湖南卫视", "广东卫视"};
    /**
     * Parallel to areatvtxt, with six entries each, matched by index.
     */
    public static final String[] areatvurl = {"https://www.brtn.cn/", "https://www.kankanews.com/",
            "https://www.cztv.com/", "https://www.jstv.com/", "https://www.mgtv.com/", "https://www.gdtv.cn/"};
    /**
     * Six icons, the same length as areatvtxt and areatvurl, cycling A, B, C twice.
     */
    public static final int[] tvimgs = {IMG_A, IMG_B, IMG_C, IMG_A, IMG_B, IMG_C};

    /** 电视剧：轮播、热播、经典 */
    public static final int[] pagertvimgs = {IMG_A, IMG_B, IMG_C};
    /**
     * pagertvimgs, pagertvtitle and pagertvurl describe the three pager pages by shared index. The
     * same three-array pattern repeats for the entertainment and finance pagers.
     */
    public static final String[] pagertvtitle = {"热播剧场", "经典重温", "新剧抢先看"};
    public static final String[] pagertvurl = {"https://tv.cctv.com/cctv8/", "https://tv.cctv.com/yxg/", "https://tv.cctv.com/"};
    /**
     * tv_hotimgs, tv_hottitle and tv_hoturl form one four-entry list read by index, as do the
     * three tv_classics arrays below.
     */
    public static final int[] tv_hotimgs = {IMG_A, IMG_B, IMG_C, IMG_A};
    public static final String[] tv_hottitle = {"电视剧频道", "热播剧场", "黄金档", "午间剧场"};
    public static final String[] tv_hoturl = {"https://tv.cctv.com/cctv8/", "https://tv.cctv.com/yxg/",
            "https://tv.cctv.com/", "https://tv.cctv.com/live/cctv8/"};
    public static final int[] tv_classicsimgs = {IMG_B, IMG_C, IMG_A, IMG_B};
    public static final String[] tv_classicstitle = {"经典剧场", "名著改编", "怀旧剧场", "戏曲大观"};
    public static final String[] tv_classicsurl = {"https://tv.cctv.com/yxg/", "https://tv.cctv.com/",
            "https://tv.cctv.com/cctv8/", "https://tv.cctv.com/cctv11/"};

    /** 电影：轮播简介、最新、热门、经典 */
    public static final String[] movie_pagerintro = {"电影推荐一", "电影推荐二", "电影推荐三", "电影推荐四", "电影推荐五"};
    /**
     * The movie_new arrays add an intro line to the icon, title and page, giving four parallel
     * arrays of four entries each. The movie_hot arrays follow the same layout.
     */
    public static final int[] movie_newimgs = {IMG_A, IMG_B, IMG_C, IMG_A};
    public static final String[] movie_newtitle = {"最新上线", "院线同步", "新片速递", "首播影片"};
    public static final String[] movie_newintro = {"新片合集", "院线热映", "本周新片", "首播推荐"};
    public static final String[] movie_newurl = {"https://www.1905.com/", "https://www.1905.com/film/",
            "https://tv.cctv.com/cctv6/", "https://tv.cctv.com/live/cctv6/"};
    public static final int[] movie_hotimgs = {IMG_B, IMG_C, IMG_A, IMG_B};
    public static final String[] movie_hottitle = {"热门电影", "口碑佳片", "动作大片", "喜剧电影"};
    public static final String[] movie_hotintro = {"大家都在看", "高分推荐", "精彩动作", "轻松一刻"};
    public static final String[] movie_hoturl = {"https://www.1905.com/film/", "https://www.1905.com/",
            "https://tv.cctv.com/cctv6/", "https://tv.cctv.com/live/cctv6/"};
    /**
     * This group mixes prefixes: movie_classicsimgs, movie_hotclassicstitle, movie_classicsintro
     * and movie_classicsurl are the four arrays of one four-entry list.
     */
    public static final int[] movie_classicsimgs = {IMG_C, IMG_A, IMG_B, IMG_C};
    public static final String[] movie_hotclassicstitle = {"经典电影", "老电影", "获奖影片", "纪录电影"};
    public static final String[] movie_classicsintro = {"百看不厌", "怀旧时光", "获奖佳作", "真实影像"};
    public static final String[] movie_classicsurl = {"https://www.1905.com/", "https://tv.cctv.com/cctv6/",
            "https://www.1905.com/film/", "https://tv.cctv.com/cctv9/"};

    /** 娱乐：轮播、娱乐、明星、影视 */
    public static final int[] pageryuleimgs = {IMG_A, IMG_B, IMG_C};
    public static final String[] pageryuletitle = {"综艺精选", "明星动态", "影视资讯"};
    public static final String[] pageryuleurl = {"https://tv.cctv.com/cctv3/", "https://ent.cctv.com/", "https://www.1905.com/"};
    /**
     * The yule_yule, yule_star and yule_yingshi groups each consist of three four-entry arrays
     * (icon, title and page) that share one index.
     */
    public static final int[] yule_yuleimgs = {IMG_A, IMG_B, IMG_C, IMG_A};
    public static final String[] yule_yuletitle = {"综艺频道", "晚会", "音乐", "戏曲"};
    public static final String[] yule_yuleurl = {"https://tv.cctv.com/cctv3/", "https://tv.cctv.com/",
            "https://tv.cctv.com/cctv15/", "https://tv.cctv.com/cctv11/"};
    public static final int[] yule_starimgs = {IMG_B, IMG_C, IMG_A, IMG_B};
    public static final String[] yule_startitle = {"明星访谈", "星闻速递", "幕后故事", "红毯时刻"};
    public static final String[] yule_starurl = {"https://ent.cctv.com/", "https://ent.cctv.com/",
            "https://www.1905.com/", "https://www.1905.com/film/"};
    public static final int[] yule_yingshiimgs = {IMG_C, IMG_A, IMG_B, IMG_C};
    public static final String[] yule_yingshititle = {"影视资讯", "新片预告", "影评", "片场探班"};
    public static final String[] yule_yingshiurl = {"https://www.1905.com/", "https://www.1905.com/film/",
            "https://www.1905.com/", "https://tv.cctv.com/cctv6/"};

    /** 财经：轮播、精华、公司 */
    public static final int[] pagerbusinessimgs = {IMG_A, IMG_B, IMG_C};
    public static final String[] pagerbusinesstitle = {"财经频道", "经济半小时", "交易时间"};
    public static final String[] pagerbusinessurl = {"https://tv.cctv.com/cctv2/", "https://tv.cctv.com/live/cctv2/",
            "https://jingji.cctv.com/"};
    /**
     * business_essence and business_company follow the same icon, title and page layout, with four
     * entries each.
     */
    public static final int[] business_essenceimgs = {IMG_A, IMG_B, IMG_C, IMG_A};
    public static final String[] business_essencetitle = {"财经新闻", "理财", "股市", "楼市"};
    public static final String[] business_essenceurl = {"https://jingji.cctv.com/", "https://jingji.cctv.com/",
            "https://tv.cctv.com/cctv2/", "https://tv.cctv.com/live/cctv2/"};
    public static final int[] business_companyimgs = {IMG_B, IMG_C, IMG_A, IMG_B};
    public static final String[] business_companytitle = {"公司访谈", "创业故事", "品牌", "商业观察"};
    public static final String[] business_companyurl = {"https://jingji.cctv.com/", "https://tv.cctv.com/cctv2/",
            "https://jingji.cctv.com/", "https://tv.cctv.com/live/cctv2/"};

    /**
     * Builds labels from "from" to "to" inclusive, so the array has to - from + 1 items and item i
     * stands for from + i. For example, houselouceng[0] is floor 1, while hours[0] is hour 0.
     * Because the method is static, the field initialisers can call it while the class loads.
     */
    private static String[] numbered(int from, int to, String suffix) {
        String[] ret = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            // Zero padding applies only when the suffix is empty and the number is below 10. For
            // example, numbered(0, 59, "") gives "00" to "59", but numbered(1, 40, "层") gives "1层"
            // to "40层".
            ret[i - from] = (suffix.isEmpty() && i < 10 ? "0" + i : String.valueOf(i)) + suffix;
        }
        return ret;
    }
}
