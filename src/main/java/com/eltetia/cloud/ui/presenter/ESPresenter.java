/*
 * Presenter that adds no members of its own to ESContract.
 */
package com.eltetia.cloud.ui.presenter;

import com.eltetia.cloud.ui.presenter.contract.ESContract;

public class ESPresenter extends ESContract {
}
