/*
 * Declares an empty public class with no fields or methods.
 */
package com.eltetia.cloud.ui.adapter;

public class CommentItemAdapter  {
}
