package com.eltetia.cloud.homestep;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.eltetia.cloud.AppTestCase;
import com.eltetia.cloud.R;
import com.eltetia.cloud.ui.activity.MainActivity;
import com.eltetia.cloud.ui.activity.homestep.shopfloorbusiness.SFHomeBusinessActivity;

import org.junit.Test;

import java.io.IOException;

/**
 * Job 58: buying from a hidden local merchant (隐形商家). Held at the platform's audit: a shop that has just opened
 * is not offered to buyers until the platform approves it, so a buyer nearby finds no merchant to order from.
 */
public class HiddenMerchantBuyTest extends AppTestCase {

    @Test
    public void aShopAwaitingItsAuditIsNotOfferedToBuyers() throws IOException {
        MainActivity merchant = registerAndLogin(newPhone(), "abc12345");
        OpenHiddenMerchantTest.submitShop(OpenHiddenMerchantTest.openShopForm(merchant), "隐形小卖部");

        MainActivity buyer = Outdoor.registerAnother(newPhone(), "abc12345");
        Outdoor.open(buyer);
        SFHomeBusinessActivity merchants = OpenHiddenMerchantTest.merchantsHome(buyer);
        TextView tip = merchants.findViewById(R.id.nocontent_tip);
        waitUntil("the merchants near me", () -> "暂无数据".equals(tip.getText().toString()));
        assertEquals(View.VISIBLE, merchants.findViewById(R.id.nocontent_rela).getVisibility());
        assertEquals(View.GONE, merchants.findViewById(R.id.xlist_sfbusiness).getVisibility());
    }
}
