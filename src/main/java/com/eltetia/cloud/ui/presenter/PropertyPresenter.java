/*
 * Empty subclass of PropertyContract; it declares nothing beyond what it inherits.
 */
package com.eltetia.cloud.ui.presenter;

import com.eltetia.cloud.ui.presenter.contract.PropertyContract;

public class PropertyPresenter extends PropertyContract {
}
