package com.eltetia.cloud.http.bean;

import java.io.Serializable;

/**
 * 中奖名单里的奖品（PrizeWinnersResponse.prizeData）
 */
public class PrizesBean implements Serializable {
}
