/*
 * Empty subclass of PartnerBuyContract; it adds no members of its own.
 */
package com.eltetia.cloud.ui.presenter;

import com.eltetia.cloud.ui.presenter.contract.PartnerBuyContract;

public class PartnerBuyPresenter extends PartnerBuyContract {
}
