/*
 * Presenter with no members of its own; all behaviour is inherited from MoreContract.
 */
package com.eltetia.cloud.ui.presenter;

import com.eltetia.cloud.ui.presenter.contract.MoreContract;

public class MorePresenter extends MoreContract {
}
