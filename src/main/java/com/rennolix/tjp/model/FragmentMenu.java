package com.rennolix.tjp.model;

import com.rennolix.tjp.base.BaseFragment;

/**
 * One page of a fragment host: its position, the tag it is built from, and the fragment once built.
 */
public class FragmentMenu {

    private int id;

    private String tag;

    private BaseFragment fragment;

    public FragmentMenu(int id, String tag, BaseFragment fragment) {
        this.id = id;
        this.tag = tag;
        this.fragment = fragment;
    }

    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
