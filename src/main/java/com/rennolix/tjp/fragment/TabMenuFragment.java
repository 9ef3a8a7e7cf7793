/*
 * Drives a bottom bar of five menu tabs. onFragmentCreate builds the tab list and makes entry 0
 * the current model. findFragmentViewById binds five clickable containers and five icons, and
 * setFragmentListener then attaches clicks, which needs those views bound first. A click maps its
 * view id to an index, and switchTabMenuView lets the registered callback decide whether the
 * switch happens before the icons are redrawn. For each of the five tabs, the list index, the
 * digit in the view ids and the switch cases must agree.
 */
package com.rennolix.tjp.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.model.TabMenuModel;

import java.util.ArrayList;
import java.util.List;

public class TabMenuFragment extends BaseProjectFragment implements View.OnClickListener {

    //tab下的菜单
    private LinearLayout menuLin0, menuLin1, menuLin2, menuLin3, menuLin4;
    /**
     * Icons 0 to 4 pair with the list entry of the same index; for example, menuIcon2 shows the
     * drawables of tabMenuModelList.get(2).
     */
    private ImageView menuIcon0, menuIcon1, menuIcon2, menuIcon3, menuIcon4;

    //菜单列表及选中的菜单
    private List<TabMenuModel> tabMenuModelList;
    /**
     * Last tab handed to the callback, or entry 0 after creation; it changes even when the
     * callback refuses the switch.
     */
    private TabMenuModel tabMenuModel;

    //菜单点击响应接口
    private MenuChangeCallback menuChangeCallback;

    /**
     * 初始化Fragment
     *
     */
    @Override
    public void onFragmentCreate() {

        tabMenuModelList = new ArrayList<>();
        // Each entry holds its index, a label, two drawable ids and a string key;
        // switchTabMenuView reads the drawables back through getIconNormal and getIconSelected, so
        // the order here must follow the menuLin and menuIcon numbering.
        tabMenuModelList.add(new TabMenuModel(0, "首页"
                , R.drawable.icon_tabbar_index
                , R.drawable.icon_tabbar_index_select, "homeTab"));
        tabMenuModelList.add(new TabMenuModel(1, "购物"
                , R.drawable.icon_tabbar_stop
                , R.drawable.icon_tabbar_stop_select, "shopTab"));
        tabMenuModelList.add(new TabMenuModel(2, "社区"
                , R.drawable.icon_tabbar_community
                , R.drawable.icon_tabbar_community_select, "communityTab"));
        tabMenuModelList.add(new TabMenuModel(3, "商学院"
                , R.drawable.icon_tabbar_college
                , R.drawable.icon_tabbar_college_select, "collegeTab"));
        tabMenuModelList.add(new TabMenuModel(4, "我的"
                , R.drawable.icon_tabbar_mine
                , R.drawable.icon_tabbar_mine_select, "mineTab"));

        // Tab 0 stays the stored selection until a click changes it.
        setTabMenuModel(tabMenuModelList.get(0));
    }

    /**
     * 用于findViewById
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {

        menuLin0 = view.findViewById(R.id.menuLin0);
        menuLin1 = view.findViewById(R.id.menuLin1);
        menuLin2 = view.findViewById(R.id.menuLin2);
        menuLin3 = view.findViewById(R.id.menuLin3);
        menuLin4 = view.findViewById(R.id.menuLin4);

        menuIcon0 = view.findViewById(R.id.menuIcon0);
        menuIcon1 = view.findViewById(R.id.menuIcon1);
        menuIcon2 = view.findViewById(R.id.menuIcon2);
        menuIcon3 = view.findViewById(R.id.menuIcon3);
        menuIcon4 = view.findViewById(R.id.menuIcon4);

    }

    /**
     * 关于Listener的设置
     */
    @Override
    public void setFragmentListener() {

        // All five containers share this fragment as their listener, so onClick tells them apart
        // by view id; the fields are still null unless findFragmentViewById ran first.
        menuLin0.setOnClickListener(this);
        menuLin1.setOnClickListener(this);
        menuLin2.setOnClickListener(this);
        menuLin3.setOnClickListener(this);
        menuLin4.setOnClickListener(this);
    }

    @Override
    public void onFragmentActivityCreated() {


    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object result) {

    }

    @Override
    public void onClick(View v) {
        // Ids other than the five containers fall through and do nothing.
        switch (v.getId()) {
            case R.id.menuLin0:
                switchTabMenuView(0);
                break;
            case R.id.menuLin1:
                switchTabMenuView(1);
                break;
            case R.id.menuLin2:
                switchTabMenuView(2);
                break;
            case R.id.menuLin3:
                switchTabMenuView(3);
                break;
            case R.id.menuLin4:
                switchTabMenuView(4);
                break;
        }
    }

    /**
     * 点击菜单设置选中状态
     */
    private void switchTabMenuView(int menuSelected) {
        // With no registered callback, a click has no effect: the stored model and the icons both
        // stay as they were.
        boolean menuChange = false;
        if (menuChangeCallback != null) {
            // The model is stored before the callback is asked, so a callback reading
            // getTabMenuModel already sees the new tab, and the model stays stored even if the
            // callback returns false.
            setTabMenuModel(tabMenuModelList.get(menuSelected));
            menuChange = menuChangeCallback.menuChange(menuSelected, tabMenuModelList.get(menuSelected));
        }
        // Icons are redrawn only when the callback accepts; for example, clicking tab 3 sets icon
        // 3 to its selected drawable and icons 0, 1, 2 and 4 to their normal ones.
        if (menuChange) {
            switch (menuSelected) {
                case 0:
                    menuIcon0.setImageResource(tabMenuModelList.get(0).getIconSelected());
                    menuIcon1.setImageResource(tabMenuModelList.get(1).getIconNormal());
                    menuIcon2.setImageResource(tabMenuModelList.get(2).getIconNormal());
                    menuIcon3.setImageResource(tabMenuModelList.get(3).getIconNormal());
                    menuIcon4.setImageResource(tabMenuModelList.get(4).getIconNormal());
                    break;
                case 1:
                    menuIcon0.setImageResource(tabMenuModelList.get(0).getIconNormal());
                    menuIcon1.setImageResource(tabMenuModelList.get(1).getIconSelected());
                    menuIcon2.setImageResource(tabMenuModelList.get(2).getIconNormal());
                    menuIcon3.setImageResource(tabMenuModelList.get(3).getIconNormal());
                    menuIcon4.setImageResource(tabMenuModelList.get(4).getIconNormal());
                    break;
                case 2:
                    menuIcon0.setImageResource(tabMenuModelList.get(0).getIconNormal());
                    menuIcon1.setImageResource(tabMenuModelList.get(1).getIconNormal());
                    menuIcon2.setImageResource(tabMenuModelList.get(2).getIconSelected());
                    menuIcon3.setImageResource(tabMenuModelList.get(3).getIconNormal());
                    menuIcon4.setImageResource(tabMenuModelList.get(4).getIconNormal());
                    break;
                case 3:
                    menuIcon0.setImageResource(tabMenuModelList.get(0).getIconNormal());
                    menuIcon1.setImageResource(tabMenuModelList.get(1).getIconNormal());
                    menuIcon2.setImageResource(tabMenuModelList.get(2).getIconNormal());
                    menuIcon3.setImageResource(tabMenuModelList.get(3).getIconSelected());
                    menuIcon4.setImageResource(tabMenuModelList.get(4).getIconNormal());
                    break;
                case 4:
                    menuIcon0.setImageResource(tabMenuModelList.get(0).getIconNormal());
                    menuIcon1.setImageResource(tabMenuModelList.get(1).getIconNormal());
                    menuIcon2.setImageResource(tabMenuModelList.get(2).getIconNormal());
                    menuIcon3.setImageResource(tabMenuModelList.get(3).getIconNormal());
                    menuIcon4.setImageResource(tabMenuModelList.get(4).getIconSelected());
                    break;
            }
        }

    }

    /**
     * Layout resource handed to the base fragment; findFragmentViewById expects it to hold the ten
     * menuLin and menuIcon ids.
     */
    @Override
    public int setFragmentContentView() {
        return R.layout.menu_view;
    }

    /**
     * Returns false for both the title-view and intent-animation switches of the base fragment.
     */
    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    /**
     * Return true to accept the switch and have the icons redrawn, or false to leave the icons
     * unchanged; the index runs from 0 to 4, and the model is the matching list entry.
     */
    public interface MenuChangeCallback {
        boolean menuChange(int menuSelected, TabMenuModel tabMenuModel);
    }

    public void setMenuChangeCallback(MenuChangeCallback menuChangeCallback) {
        this.menuChangeCallback = menuChangeCallback;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes affect the tabs this fragment uses.
     */
    public List<TabMenuModel> getTabMenuModelList() {
        return tabMenuModelList;
    }

    public TabMenuModel getTabMenuModel() {
        return tabMenuModel;
    }

    public void setTabMenuModel(TabMenuModel tabMenuModel) {
        this.tabMenuModel = tabMenuModel;
    }
}
