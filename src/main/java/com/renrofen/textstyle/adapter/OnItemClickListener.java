/*
 * Callback the adapter calls with a row's position once that row is selected.
 */
package com.renrofen.textstyle.adapter;

public interface OnItemClickListener {
    void onItemClick(int position);
}
