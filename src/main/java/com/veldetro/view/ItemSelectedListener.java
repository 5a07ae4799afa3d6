/*
 * Callback receiving the index of the chosen overlay item.
 */
package com.veldetro.view;

public interface ItemSelectedListener {
    public void onItemSelected(int index);
}
