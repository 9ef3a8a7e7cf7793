/*
 * Shows one content page chosen by an integer type passed in the launching intent, placing the
 * matching fragment into R.id.mainView. onCreate reads the type, a serializable payload and a
 * title from the intent, and initView switches on the type. Type 13 converts the payload into
 * TargetType13 and routes by its path to a coupon page, a mall page or a life page. Life pages
 * first fetch their URL over the network, by the v3 or the older request depending on the path
 * prefix. Fragment references kept in fields let onKeyDown hand the back key to the page that is
 * showing.
 */
package com.rennolix.tjp.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.model.platforms.BynPlatformsInfoModel;
import com.rennolix.tjp.biyingniao.model.platforms.BynPlatformsModel;
import com.rennolix.tjp.biyingniao.model.target.TargetType1;
import com.rennolix.tjp.biyingniao.model.target.TargetType13;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.life.BynLifeUtils;
import com.rennolix.tjp.biyingniao.utils.life.v3.BynLifeUtilsV3;
import com.rennolix.tjp.fragment.coupon.CouponIndexFragment;
import com.rennolix.tjp.fragment.target.Target99GoodsFragment;
import com.rennolix.tjp.fragment.target.TargetAlbumGoodsFragment;
import com.rennolix.tjp.fragment.target.TargetCostEffectiveGoodsFragment;
import com.rennolix.tjp.fragment.target.TargetGoodsInfoFragment;
import com.rennolix.tjp.fragment.target.TargetJdGoodsFragment;
import com.rennolix.tjp.fragment.target.TargetLifeFragment;
import com.rennolix.tjp.fragment.target.TargetMallFragment;
import com.rennolix.tjp.fragment.target.TargetPddGoodsFragment;
import com.rennolix.tjp.fragment.target.TargetTbGoodsMaterialFragment;
import com.rennolix.tjp.fragment.target.TargetWebFragment;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

/**
 * 跳转公共页
 */
public class TargetActivity extends BaseProjectFragmentActivity {

    /**
     * Assigned in findViewById and used by every method that adds a fragment.
     */
    private FragmentManager fragmentManager;
    /**
     * Replaced by a fresh transaction before each add, and each is committed straight away.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Intent extra "0", and 0 when the extra is absent, which matches no case in initView, so no
     * fragment is added.
     */
    private int target_type;
    /**
     * Intent extra "1", passed on unchanged under key "1" by most cases; type 13 reads it as
     * TargetType13.
     */
    private Object target;
    private String title = "";
    /**
     * Kept only so onKeyDown can forward the back key to this fragment.
     */
    private TargetMallFragment targetMallFragment;
    private TargetWebFragment targetWebFragment;
    private TargetLifeFragment targetLifeFragment;
    /**
     * A single Bundle shared by whichever path builds fragment arguments; key "1" holds the
     * payload, "2" the title and "3" the URL of life pages.
     */
    private Bundle bundle = new Bundle();
    private Type type = new TypeToken<List<BynPlatformsModel>>() {
    }.getType();

    /**
     * Base-class hooks: the page is not full screen, has no base title view, and uses the intent
     * transition animation.
     */
    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The extras are read before super.onCreate, so the fields already hold them during the
        // base class's own setup.
        target_type = intent.getIntExtra("0", 0);
        target = intent.getSerializableExtra("1");
        title = intent.getStringExtra("2");
        super.onCreate(savedInstanceState);
        // initView runs after super.onCreate and needs fragmentManager, so findViewById must
        // already have assigned it by this point. A recreated activity keeps the fragment that
        // the fragment manager restored, and a restored web page still takes the back key.
        if (savedInstanceState == null) {
            initView();
        } else if (fragmentManager.findFragmentById(R.id.mainView) instanceof TargetWebFragment) {
            targetWebFragment = (TargetWebFragment) fragmentManager.findFragmentById(R.id.mainView);
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.target_activity);
    }

    @Override
    public void findViewById() {
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * Each case builds one fragment, fills the shared bundle and adds the fragment in a committed
     * transaction; a type with no case leaves the container empty.
     */
    private void initView() {
        switch (target_type) {
            case 1:
                targetWebFragment = new TargetWebFragment();
                bundle.putSerializable("1", (Serializable) target);
                bundle.putString("2", title);
                targetWebFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetWebFragment);
                fragmentTransaction.commit();
                break;
            case 2:
                TargetGoodsInfoFragment targetGoodsInfoFragment = new TargetGoodsInfoFragment();
                bundle.putSerializable("1", (Serializable) target);
                bundle.putString("2", title);
                targetGoodsInfoFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetGoodsInfoFragment);
                fragmentTransaction.commit();
                break;
            case 3:
                // Types 3 to 6 pass only the title and not the payload.
                TargetCostEffectiveGoodsFragment targetCostEffectiveGoodsFragment = new TargetCostEffectiveGoodsFragment();
                fragmentTransaction = fragmentManager.beginTransaction();
                bundle.putString("2", title);
                targetCostEffectiveGoodsFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.mainView, targetCostEffectiveGoodsFragment);
                fragmentTransaction.commit();
                break;
            case 4:
                Target99GoodsFragment target99GoodsFragment = new Target99GoodsFragment();
                bundle.putString("2", title);
                target99GoodsFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, target99GoodsFragment);
                fragmentTransaction.commit();
                break;
            case 5:
                TargetPddGoodsFragment targetPddGoodsFragment = new TargetPddGoodsFragment();
                bundle.putString("2", title);
                targetPddGoodsFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetPddGoodsFragment);
                fragmentTransaction.commit();
                break;
            case 6:
                TargetJdGoodsFragment targetJdGoodsFragment = new TargetJdGoodsFragment();
                bundle.putString("2", title);
                targetJdGoodsFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetJdGoodsFragment);
                fragmentTransaction.commit();
                break;
            case 7:
                TargetAlbumGoodsFragment targetAlbumGoodsFragment = new TargetAlbumGoodsFragment();
                bundle.putSerializable("1", (Serializable) target);
                bundle.putString("2", title);
                targetAlbumGoodsFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetAlbumGoodsFragment);
                fragmentTransaction.commit();
                break;
            case 10:
                TargetTbGoodsMaterialFragment targetTbGoodsMaterialFragment = new TargetTbGoodsMaterialFragment();
                bundle.putSerializable("1", (Serializable) target);
                bundle.putString("2", title);
                targetTbGoodsMaterialFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetTbGoodsMaterialFragment);
                fragmentTransaction.commit();
                break;
            case 13:
                // Type 13 with no payload adds nothing and leaves the page empty.
                if (target == null) {
                    return;
                }
                // Jackson maps the payload's fields onto TargetType13, so the payload may be any
                // object with matching properties, not only a TargetType13.
                TargetType13 targetType13 = new ObjectMapper().convertValue(target, TargetType13.class);
                if (targetType13.getPath().equals("coupon_index")) {
                    setCouponFragment();
                } else if (targetType13.getPath().equals("mall_index")) {
                    setMallFragment();
                } else {
                    // Only paths with the "v3-life" prefix use the id-based request; all others go
                    // to getUrl, whose path names are matched exactly in setWebFragment.
                    if(targetType13.getPath().startsWith("v3-life")){
                        getUrlV3(targetType13);
                    }else{
                        getUrl(targetType13);
                    }
                }
                break;
        }
    }

    /**
     * Shows a loading dialog, asks BynLifeUtils for the life coupon links and, on success, builds
     * the life page from them; onComplete closes the dialog.
     */
    private void getUrl(final TargetType13 targetType13) {
        showSweetDialogLoading("加载中...");
        BynLifeUtils.getInstance(this).getLifeCouponPromote(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, BynBaseModel baseModel) {
                // The response data is read as a map from short codes to URLs, and setWebFragment
                // picks one entry by the path's suffix.
                Map<String, String> map = gson.fromJson(baseModel.data, Map.class);
                setWebFragment(targetType13, map);
            }

            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                // On failure only a toast is shown and the activity stays open with an empty
                // container.
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {
                dismissInitSweetAlertDialog();
            }
        });
    }

    /**
     * Takes the id from the path, requests its promotion URL with the logged-in user id and phone,
     * and builds the life page from the reply.
     */
    private void getUrlV3(TargetType13 targetType13) {
        if(targetType13==null){
            showToast("数据错误");
            finishActivity();
            return;
        }
        String path = targetType13.getPath();
        if(TextUtils.isEmpty(path)){
            return;
        }
        // The id is the second "_"-separated part: "v3-life_25" splits to ["v3-life", "25"],
        // giving "25".
        String[] pathArr = path.split("_");
        // A path with no "_" returns before any request or dialog, leaving the container empty.
        if(pathArr.length<=1){
            return;
        }
        String id = pathArr[1];
        showSweetDialogLoading("加载中...");
        BynLifeUtilsV3.getInstance(this).getLifeCouponPromoteUrlById(id, getLoginUserId(),getUserPhone(), new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, BynBaseModel baseModel) {
                // The reply is read as BynPlatformsInfoModel, whose click URL setWebFragmentV3
                // checks.
                BynPlatformsInfoModel bynPlatformsInfoModel = gson.fromJson(baseModel.data, BynPlatformsInfoModel.class);
                setWebFragmentV3(bynPlatformsInfoModel);
            }

            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
                // Only failure code 30501 closes the activity; other failures keep it open after
                // the toast.
                if(code == 30501){
                    finishActivity();
                }
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {
                dismissInitSweetAlertDialog();
            }
        });
    }

    /**
     * The coupon page gets no arguments, unlike the other fragments.
     */
    private void setCouponFragment() {
        CouponIndexFragment couponIndexFragment = new CouponIndexFragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, couponIndexFragment);
        fragmentTransaction.commit();
    }

    /**
     * A missing reply or an empty click URL closes the activity with a toast instead of showing a
     * blank page.
     */
    private void setWebFragmentV3(BynPlatformsInfoModel bynPlatformsInfoModel) {
        if(bynPlatformsInfoModel==null|| TextUtils.isEmpty(bynPlatformsInfoModel.getClick_url())){
            showToast("参数错误");
            finishActivity();
            return;
        }
        targetLifeFragment = new TargetLifeFragment();
        bundle.putSerializable("1", (Serializable) target);
        bundle.putString("2", title);
        bundle.putString("3", bynPlatformsInfoModel.getClick_url());
        targetLifeFragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, targetLifeFragment);
        fragmentTransaction.commit();
    }

    /**
     * 跳转url
     *
     * @param targetType13
     * @param map
     */
    private void setWebFragment(TargetType13 targetType13, Map<String, String> map) {
        if(targetType13==null){
            showToast("数据错误");
            finishActivity();
            return;
        }
        // The life fragment is assigned before the switch, so onKeyDown forwards the back key to
        // it for every path, the default one included.
        targetLifeFragment = new TargetLifeFragment();
        // The path's suffix picks the map entry: "life_104" reads map.get("104"). A key absent
        // from the map stores null as the URL.
        switch (targetType13.getPath()) {
            case "life_101":
                bundle.putSerializable("1", (Serializable) target);
                bundle.putString("2", title);
                bundle.putString("3", map.get("101"));
                targetLifeFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetLifeFragment);
                fragmentTransaction.commit();
                break;
            case "life_102":
                bundle.putSerializable("1", (Serializable) target);
                bundle.putString("2", title);
                bundle.putString("3", map.get("102"));
                targetLifeFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetLifeFragment);
                fragmentTransaction.commit();
                break;
            case "life_104":
                bundle.putSerializable("1", (Serializable) target);
                bundle.putString("2", title);
                bundle.putString("3", map.get("104"));
                targetLifeFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetLifeFragment);
                fragmentTransaction.commit();
                break;
            case "life_106":
                bundle.putSerializable("1", (Serializable) target);
                bundle.putString("2", title);
                bundle.putString("3", map.get("106"));
                targetLifeFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetLifeFragment);
                fragmentTransaction.commit();
                break;
            case "life_120":
                bundle.putSerializable("1", (Serializable) target);
                bundle.putString("2", title);
                bundle.putString("3", map.get("120"));
                targetLifeFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetLifeFragment);
                fragmentTransaction.commit();
                break;
            case "life_122":
                bundle.putSerializable("1", (Serializable) target);
                bundle.putString("2", title);
                bundle.putString("3", map.get("122"));
                targetLifeFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetLifeFragment);
                fragmentTransaction.commit();
                break;
            case "life_123":
                bundle.putSerializable("1", (Serializable) target);
                bundle.putString("2", title);
                bundle.putString("3", map.get("123"));
                targetLifeFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetLifeFragment);
                fragmentTransaction.commit();
                break;
            // "life_000" does not use the fetched map; its URL is built locally by
            // getGasStationUrl.
            case "life_000":
                //加油站
                bundle.putSerializable("1", (Serializable) target);
                bundle.putString("2", title);
                bundle.putString("3", getGasStationUrl());
                targetLifeFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetLifeFragment);
                fragmentTransaction.commit();
                break;
            // Any other path still shows the life page, with an empty URL.
            default:
                //默认
                bundle.putSerializable("1", (Serializable) target);
                bundle.putString("2", title);
                bundle.putString("3", "");
                targetLifeFragment.setArguments(bundle);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.mainView, targetLifeFragment);
                fragmentTransaction.commit();
                break;
        }
    }

    /**
     * 加油站url
     */
    private String getGasStationUrl(){
        // Fills the gas_station_url format with three values in order: the app key, the app key
        // joined to the login user id by "_", and the user's phone.
        return String.format(getString(R.string.gas_station_url),getResources().getString(R.string.byn_app_key)
                ,getResources().getString(R.string.byn_app_key)+"_"+getLoginUserId(),getUserPhone());
    }

    private void setMallFragment() {
        // The mall URL is the yz_mall_url format filled with the yz_domain and yz_i resources.
        String url = String.format(getResources().getString(R.string.yz_mall_url)
                , getResources().getString(R.string.yz_domain), getResources().getString(R.string.yz_i));
        // The mall page receives a new TargetType1 carrying the built URL and title under key "1",
        // not the intent's payload.
        TargetType1 targetType1 = new TargetType1();
        targetType1.setUrl(url);
        targetType1.setTitle(title);
        targetMallFragment = new TargetMallFragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        bundle.putSerializable("1", targetType1);
        bundle.putString("2", title);
        targetMallFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.mainView, targetMallFragment);
        fragmentTransaction.commit();
    }

    /**
     * No form body is supplied to the base class from this activity.
     */
    @Override
    public FormBody.Builder getFormBody() {
        return null;
    }

    /**
     * The back key goes to the first non-null of the life, mall and web fragments and is consumed,
     * so that fragment decides what back does.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != targetLifeFragment) {
                targetLifeFragment.onKeyDown(keyCode, event);
                return true;
            }
            if (null != targetMallFragment) {
                targetMallFragment.onKeyDown(keyCode, event);
                return true;
            }
            if (null != targetWebFragment) {
                targetWebFragment.onKeyDown(keyCode, event);
                return true;
            }
            // Only when none of those fragments exist does back fall through to the default
            // handling that can close the activity.
            return super.onKeyDown(keyCode, event);
        } else {
            // Keys other than back return false without reaching the superclass.
            return false;
        }
    }

    /**
     * The fragments handle their own input, so no listeners are set here.
     */
    @Override
    public void setListener() {

    }
}
