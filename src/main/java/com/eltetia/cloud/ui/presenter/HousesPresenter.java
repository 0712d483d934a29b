/*
 * Presenter with no members of its own; all behaviour is inherited from HousesContract.
 */
package com.eltetia.cloud.ui.presenter;

import com.eltetia.cloud.ui.presenter.contract.HousesContract;

public class HousesPresenter extends HousesContract {
}
