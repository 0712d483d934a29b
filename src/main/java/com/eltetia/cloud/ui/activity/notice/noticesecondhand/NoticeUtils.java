/*
 * Builds static lookup tables for second-hand listing categories: one first-level list, a
 * second-level list for each first-level entry, and a third level derived from the second when the
 * class loads. The parameter tables repeat one shared template of titles and options, so every
 * category and every computer/tablet subcategory offers identical choices. Static fields
 * initialize from top to bottom, so each derived table must stay below the arrays it reads.
 */
package com.eltetia.cloud.ui.activity.notice.noticesecondhand;

/**
 * 二手物品的分类表：一级、二级、三级分类，以及各类物品的参数（成色等）。
 * 下标就是发给服务器的编号（usedSort1/2/3），顺序不能随意改动。
 */
public class NoticeUtils {

    /** 二手一级分类（与二手首页的图标一一对应） */
    public static final String[] alltype = {"手机", "数码", "电脑平板", "家用电器", "家具家居", "服饰鞋包", "母婴用品",
            "图书音像", "运动户外", "美妆护肤", "乐器", "宠物用品", "车辆", "票务卡券", "其他"};

    /** 二手二级分类，与 alltype 一一对应 */
    public static final String[][] secendtype = {
            {"苹果", "华为", "小米", "OPPO", "vivo", "荣耀", "三星", "一加", "魅族", "realme", "中兴", "联想", "诺基亚", "索尼", "其他"},
            {"相机", "耳机", "音箱", "智能手表", "游戏机", "其他数码"},
            {"笔记本", "台式机", "平板电脑", "显示器", "电脑配件", "其他"},
            {"电视", "冰箱", "洗衣机", "空调", "厨房电器", "生活电器"},
            {"沙发", "床", "桌椅", "柜子", "家纺", "装饰摆件"},
            {"女装", "男装", "鞋", "箱包", "配饰"},
            {"童车", "童装", "玩具", "奶粉辅食", "孕妇用品"},
            {"图书", "教材", "音像", "杂志"},
            {"健身器材", "球类", "户外装备", "自行车"},
            {"护肤", "彩妆", "香水", "美容仪器"},
            {"吉他", "钢琴", "电子琴", "其他乐器"},
            {"宠物食品", "宠物用具", "宠物玩具"},
            {"电动车", "摩托车", "汽车", "汽车用品"},
            {"演出票", "电影票", "购物卡", "优惠券"},
            {"其他物品"}
    };

    /** 二手三级分类：[一级][二级][三级] */
    public static final String[][][] thirdtype = buildThirdType();

    /**
     * Runs while thirdtype is being initialized and reads secendtype. It works only because
     * secendtype is declared above thirdtype; reordering them would make it read null.
     */
    private static String[][][] buildThirdType() {
        String[][][] ret = new String[secendtype.length][][];
        for (int i = 0; i < secendtype.length; i++) {
            ret[i] = new String[secendtype[i].length][];
            for (int j = 0; j < secendtype[i].length; j++) {
                // Each second-level name gets three entries: the name plus "整机", the name plus
                // "配件", and "其他". For example, thirdtype[0][0] is {"苹果整机", "苹果配件", "其他"}.
                ret[i][j] = new String[]{secendtype[i][j] + "整机", secendtype[i][j] + "配件", "其他"};
            }
        }
        return ret;
    }

    /** 二手物品参数的分组标题 */
    private static final String[] BASE_TITLES = {"成色", "购买渠道", "保修情况"};
    /** 二手物品参数的选项，与 BASE_TITLES 一一对应 */
    private static final String[][] BASE_TAGS = {
            {"全新", "九成新", "八成新", "七成新及以下"},
            {"官方", "电商", "实体店", "其他"},
            {"在保", "过保"}
    };

    /** 各类二手物品参数的分组标题（按一级分类，部分分类有偏移） */
    public static final String[][] basetypeall = repeat(BASE_TITLES, 16);

    /** 各类二手物品参数的选项，与 basetypeall 对应 */
    public static final String[][][] basetypes = repeat(BASE_TAGS, 16);

    /** 电脑平板的参数分组标题（按二级分类） */
    public static final String[][] padcomptype = repeat(new String[]{"成色", "内存", "存储", "保修情况"}, 6);

    /**
     * Must stay above padtype through padtype6. If it were declared lower, repeat would copy a
     * null into every slot.
     */
    private static final String[][] PAD_TAGS = {
            {"全新", "九成新", "八成新", "七成新及以下"},
            {"4G", "8G", "16G", "32G及以上"},
            {"128G", "256G", "512G", "1T及以上"},
            {"在保", "过保"}
    };
    /** 电脑平板各二级分类下，按三级分类的参数选项 */
    public static final String[][][] padtype = repeat(PAD_TAGS, 3);
    /**
     * Each padtypeN is its own outer array, but all of them point at the same PAD_TAGS rows.
     */
    public static final String[][][] padtype2 = repeat(PAD_TAGS, 3);
    public static final String[][][] padtype3 = repeat(PAD_TAGS, 3);
    public static final String[][][] padtype4 = repeat(PAD_TAGS, 3);
    public static final String[][][] padtype5 = repeat(PAD_TAGS, 3);
    public static final String[][][] padtype6 = repeat(PAD_TAGS, 3);

    /**
     * Every slot of the result refers to the same row object, so writing into one slot's array
     * changes every slot.
     */
    private static String[][] repeat(String[] row, int n) {
        String[][] ret = new String[n][];
        for (int i = 0; i < n; i++) ret[i] = row;
        return ret;
    }

    /**
     * Same sharing as the one-dimensional overload: n slots that all reference one table.
     */
    private static String[][][] repeat(String[][] row, int n) {
        String[][][] ret = new String[n][][];
        for (int i = 0; i < n; i++) ret[i] = row;
        return ret;
    }

}
