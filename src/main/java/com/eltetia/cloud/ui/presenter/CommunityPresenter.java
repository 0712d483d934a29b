/*
 * Presenter for the community screen that adds no members to CommunityContract.
 */
package com.eltetia.cloud.ui.presenter;

import com.eltetia.cloud.ui.presenter.contract.CommunityContract;

public class CommunityPresenter extends CommunityContract {
}
