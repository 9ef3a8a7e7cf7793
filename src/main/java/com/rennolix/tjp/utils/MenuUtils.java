/*
 * Maps tab page codes and home category models to new fragment instances. One shared MenuUtils
 * keeps a static Context, which buildMineFragmentByChannel reads to choose which "mine" fragment
 * to build. Every build call returns a fresh fragment, so callers must cache fragments themselves
 * if they want reuse.
 */
package com.rennolix.tjp.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseFragment;
import com.rennolix.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.rennolix.tjp.fragment.college.EssayListBaseFragment;
import com.rennolix.tjp.fragment.home.HomeCategoryFragment;
import com.rennolix.tjp.fragment.home.IndexFragment;
import com.rennolix.tjp.fragment.menu.CommunityFragment;
import com.rennolix.tjp.fragment.menu.HomeFragment;
import com.rennolix.tjp.fragment.menu.MineFragment;
import com.rennolix.tjp.fragment.menu.ShopFragment;
import com.rennolix.tjp.yunzhong.fragment.YzMineFragment;

public class MenuUtils {

    public static final String HOME_TAB = "homeTab";    //首页
    public static final String SHOP_TAB = "shopTab";    //云店
    public static final String COMMUNITY_TAB = "communityTab";    //社区频道
    public static final String COLLEGE_TAB = "collegeTab";    //云中学院
    public static final String MINE_TAB = "mineTab";    //我

    /**
     * Static, so it is shared by every caller and holds the Context passed to the first
     * getInstance call.
     */
    private static Context context;

    private static MenuUtils instance;

    @SuppressLint("CommitPrefEdits")
    private MenuUtils(Context context){
        MenuUtils.context = context;

    }
    /**
     * Creates the single instance on first use. Later calls ignore their context argument and
     * return the instance built with the first one.
     */
    public static MenuUtils getInstance(Context context){
        if(instance == null){
            instance = new MenuUtils(context);
        }
        return instance;

    }

    /**
     * Returns a new fragment for one of the five tab codes, or null for any other code. A null
     * pageCode throws NullPointerException from the String switch.
     */
    public BaseFragment buildTabMenuFragment(String pageCode){
        BaseFragment baseFragment = null;
        switch (pageCode){
            case HOME_TAB:
                baseFragment = new HomeFragment();
                break;
            case SHOP_TAB:
                baseFragment = new ShopFragment();
                break;
            case COMMUNITY_TAB:
                baseFragment = new CommunityFragment();
                break;
            case COLLEGE_TAB:
                baseFragment = new EssayListBaseFragment();
                break;
            case MINE_TAB:
                baseFragment = buildMineFragmentByChannel();
                break;
        }

        return baseFragment;
    }

    public BaseFragment buildMineFragmentByChannel(){
        BaseFragment baseFragment = null;
        // MineFragment is chosen when TjpUtils.bynLogin reports true or the login_channel string
        // resource parses to a non-zero integer. Only channel 0 without that login gives
        // YzMineFragment. The resource must hold an integer, or parseInt throws
        // NumberFormatException.
        if(TjpUtils.bynLogin(context)||
                Integer.parseInt(context.getString(R.string.login_channel))!=0){
            baseFragment = new MineFragment();
        }else{
            baseFragment = new YzMineFragment();
        }
        return baseFragment;
    }

    public BaseFragment buildHomeChildFragment(BynCategoryModelV3 category){
        BaseFragment baseFragment = null;
        // An id of -1 marks the all-categories entry. The category object only selects the
        // fragment class and is not handed to the fragment here.
        if(category.getId()== -1){
            //首页全部分类
            baseFragment = new IndexFragment();
        }else{
            baseFragment = new HomeCategoryFragment();
        }
        return baseFragment;
    }


}
