package com.eltetia.cloud.utils;

/**
 * 按银行卡号开头（发卡行识别码）给出发卡银行
 */
public class BankUtils {

    /** 卡号前缀，与 BANK_NAMES 一一对应 */
    private static final String[][] BINS = {
            {"622202", "622208", "621226", "621225", "620200"},
            {"622848", "622845", "622846", "622841"},
            {"621700", "436742", "622700", "622280"},
            {"601382", "621661", "456351", "621785"},
            {"622588", "621483", "622580", "410062"},
            {"622262", "622260"},
            {"621799", "621098", "622150", "622188"},
            {"622909", "622908"},
            {"622521"},
    };
    private static final String[] BANK_NAMES = {
            "工商银行", "农业银行", "建设银行", "中国银行", "招商银行",
            "交通银行", "邮政储蓄银行", "兴业银行", "浦发银行"
    };

    /**
     * @param cardNumber 卡号（至少 6 位）
     * @return 银行名称，查不到时为 "未知银行"
     */
    public static String getDetailNameOfBank(String cardNumber) {
        if (cardNumber == null) {
            return "未知银行";
        }
        String num = cardNumber.replace(" ", "");
        for (int i = 0; i < BINS.length; i++) {
            for (String bin : BINS[i]) {
                if (num.startsWith(bin)) {
                    return BANK_NAMES[i];
                }
            }
        }
        return "未知银行";
    }
}
