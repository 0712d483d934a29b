/*
 * Adds nothing to StoreRoomContract; every member comes from that parent.
 */
package com.eltetia.cloud.ui.presenter;

import com.eltetia.cloud.ui.presenter.contract.StoreRoomContract;

public class StoreRoomPresenter extends StoreRoomContract {
}
