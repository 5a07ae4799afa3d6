/*
 * Holds the fixed settings of one tab: a tag, an icon resource, a background resource and the
 * Intent the tab opens, all set once in the constructor and never changed. Getters expose the tag,
 * icon and intent; bgResId is stored but has no getter.
 */
package com.veldetro.view;

import android.content.Intent;

public class TabItem {
    /**
     * 标签的id
     */
    private String tag;

    /**
     * 标签图标
     */
    private int iconResId;

    /**
     * 标签背景
     */
    private int bgResId;

    /**
     * 标签打开的界面
     */
    private Intent intent;

    public TabItem(String tag, int iconResId, int bgResId, Intent intent) {
        this.tag = tag;
        this.iconResId = iconResId;
        this.bgResId = bgResId;
        this.intent = intent;
    }

    public String getTag() {
        return tag;
    }

    public int getIconResId() {
        return iconResId;
    }

    public Intent getIntent() {
        return intent;
    }
}
