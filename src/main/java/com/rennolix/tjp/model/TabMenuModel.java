/*
 * Holds one tab's id, label, the icon resources for its normal and selected states and a type
 * string, plus a fragment attached later; only the fragment can change after construction.
 */
package com.rennolix.tjp.model;

import com.rennolix.tjp.base.BaseFragment;

/**
 * One entry of the bottom tab bar; the fragment is created on first selection.
 */
public class TabMenuModel {

    private int id;

    private String name;

    private int iconNormal;

    private int iconSelected;

    private String tabType;

    /**
     * The constructor does not set it, so getFragment returns null until setFragment is called.
     */
    private BaseFragment fragment;

    public TabMenuModel(int id, String name, int iconNormal, int iconSelected, String tabType) {
        this.id = id;
        this.name = name;
        this.iconNormal = iconNormal;
        this.iconSelected = iconSelected;
        this.tabType = tabType;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIconNormal() {
        return iconNormal;
    }

    public int getIconSelected() {
        return iconSelected;
    }

    public String getTabType() {
        return tabType;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
