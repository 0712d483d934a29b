package com.eltetia.cloud.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 公告（招聘、求职、二手、寻人等）用到的选项表（二手物品的分类表在 noticesecondhand.NoticeUtils）。
 * 各表的下标就是发给服务器的编号，顺序不能随意改动。
 */
public class NoticeUtils {

    /** 博客标签类型 */
    public static final String[] labeltype = {"生活", "美食", "旅游", "情感", "搞笑", "教育", "健康", "科技", "体育", "娱乐"};

    /** 寻人启事类型 */
    public static final String[] types = {"走失老人", "走失儿童", "离家出走", "其他"};

    /** 行业 */
    public static final String[] industry = {"互联网/IT", "金融", "教育培训", "医疗健康", "房地产/建筑", "制造业",
            "餐饮/酒店", "零售/批发", "物流/运输", "文化/传媒", "政府/事业单位", "其他"};

    /** 工作经验（筛选用，第 0 项不限） */
    public static final String[] workexperience = {"不限", "应届生", "1年以下", "1-3年", "3-5年", "5-10年", "10年以上"};

    /** 工作经验（填写用） */
    public static final String[] workexperience1 = {"应届生", "1年以下", "1-3年", "3-5年", "5-10年", "10年以上"};

    /** 学历 */
    public static final String[] education = {"不限", "初中及以下", "高中", "中专/中技", "大专", "本科", "硕士", "博士"};

    /** 工作性质 */
    public static final String[] jobstype = {"全职", "兼职", "实习"};

    /** 期望薪资 */
    public static final String[] hopemony = {"面议", "1000-2000元", "2000-3000元", "3000-5000元", "5000-8000元",
            "8000-12000元", "12000-20000元", "20000元以上"};

    /** 职位大类 */
    public static final String[] allpostion = {"销售", "客服", "餐饮", "酒店", "家政保洁", "普工/技工", "司机/物流",
            "行政/文员", "财务", "人事", "IT/互联网", "教育培训", "医疗护理", "美容美发", "其他"};

    /** 各大类下的职位，与 allpostion 一一对应 */
    public static final String[][] postion = {
            {"销售代表", "销售经理", "电话销售", "房产经纪人", "导购"},
            {"客服专员", "客服主管", "售后服务", "电话客服"},
            {"服务员", "厨师", "厨师助理", "面点师", "传菜员", "收银员"},
            {"前台", "客房服务员", "大堂经理", "保安"},
            {"保洁", "保姆", "月嫂", "育婴师", "钟点工"},
            {"普工", "电工", "焊工", "木工", "维修工", "装配工"},
            {"司机", "快递员", "送餐员", "仓库管理员", "搬运工"},
            {"行政专员", "文员", "前台接待", "助理"},
            {"会计", "出纳", "财务经理", "审计"},
            {"人事专员", "招聘专员", "人事经理", "培训专员"},
            {"软件工程师", "前端开发", "测试工程师", "运维工程师", "产品经理", "设计师"},
            {"教师", "家教", "幼教", "培训讲师"},
            {"护士", "医生", "护工", "药剂师"},
            {"美发师", "美容师", "化妆师", "美甲师"},
            {"其他职位"}
    };

    /** 公司性质 */
    public static final String[] companynature = {"民营企业", "国有企业", "外资企业", "合资企业", "股份制企业",
            "事业单位", "政府机关", "个体经营", "其他"};

    /** 公司规模 */
    public static final String[] companysize = {"20人以下", "20-99人", "100-499人", "500-999人", "1000-9999人", "10000人以上"};

    /** 职位福利 */
    public static final String[] walare = {"五险一金", "包吃", "包住", "年底双薪", "周末双休", "带薪年假",
            "加班补助", "餐补", "交通补助", "话补", "节日福利", "定期体检"};

    /** 个人亮点 */
    public static final String[] mylight = {"吃苦耐劳", "沟通能力强", "责任心强", "学习能力强", "团队合作",
            "有驾照", "形象好", "经验丰富", "抗压能力强"};

    /** 二手物品问题说明 */
    public static final String[] problemtype = {"无拆修", "无进水", "屏幕完好", "功能正常", "有划痕", "电池老化"};

    /** 全部快递方式（"编号,运费" 里的编号；添加快递页的"更多"列出它们），前几项即常用的 expressaompany */
    public static final String[] alldeliveryname = {"顺丰速运", "中通快递", "圆通速递", "申通快递", "韵达快递",
            "EMS", "京东物流", "百世快递", "邮政快递包裹", "德邦快递", "极兔速递", "同城配送", "上门自提", "其他"};

    /** 常用快递公司（添加快递页的格子，编号同 alldeliveryname） */
    public static final String[] expressaompany = {"顺丰速运", "中通快递", "圆通速递", "申通快递", "韵达快递",
            "EMS", "京东物流", "百世快递"};

    /**
     * 按出生日期算周岁
     *
     * @param birthDay 以 yyyy-MM-dd 开头的日期
     */
    public int getAge(String birthDay) {
        Date birth;
        try {
            birth = new SimpleDateFormat("yyyy-M-d").parse(birthDay);
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
        Calendar b = Calendar.getInstance();
        b.setTime(birth);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < b.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == b.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
}
