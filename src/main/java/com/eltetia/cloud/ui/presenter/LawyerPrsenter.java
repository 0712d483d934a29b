/*
 * Presenter with no members of its own; all behaviour is inherited from LawyerContract.
 */
package com.eltetia.cloud.ui.presenter;

import com.eltetia.cloud.ui.presenter.contract.LawyerContract;

public class LawyerPrsenter extends LawyerContract {
}
