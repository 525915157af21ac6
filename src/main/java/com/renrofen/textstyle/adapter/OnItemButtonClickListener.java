/*
 * Callbacks from the adapter: a clicked mark's position, or a row's text.
 */
package com.renrofen.textstyle.adapter;

public interface OnItemButtonClickListener {
    void onItemButtonClick(int position);
    void onItemCopyClick(String value);
}
