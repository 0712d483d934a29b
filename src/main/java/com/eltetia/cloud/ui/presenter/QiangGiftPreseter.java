/*
 * Empty subclass of QiangGiftContract; it adds no members of its own.
 */
package com.eltetia.cloud.ui.presenter;

import com.eltetia.cloud.ui.presenter.contract.QiangGiftContract;

public class QiangGiftPreseter extends QiangGiftContract {
}
