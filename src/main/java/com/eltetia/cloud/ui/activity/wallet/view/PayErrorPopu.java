/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.eltetia.cloud.ui.activity.wallet.view;

public class PayErrorPopu {

}
