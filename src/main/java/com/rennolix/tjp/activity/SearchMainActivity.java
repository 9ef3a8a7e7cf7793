/*
 * Runs a search screen: typing in the search box fetches keyword suggestions into a list, and
 * submitting a keyword records it in search history and hands it to the results step. Edits flow
 * through afterTextChanged to getSearchSuggest, whose success callback passes the JSON data to
 * initSearchSuggestView. Tapping a suggestion goes back through search like a typed query. The
 * shared isAfterTextChanged flag gates that lookup: searchDone, recoverSearch and onPause clear it
 * so text set by code or a paused screen fetches nothing, and onResume sets it again. Subclasses
 * can replace the page fragment, the keyboard auto-show and the post-search action.
 */
package com.rennolix.tjp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.search.SearchSuggestAdapter;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;
import com.rennolix.tjp.biyingniao.model.BynBaseModel;
import com.rennolix.tjp.biyingniao.utils.BynHttpCallback;
import com.rennolix.tjp.biyingniao.utils.search.v3.BynSearchUtilsV3;
import com.rennolix.tjp.db.SearchHistoryDao;
import com.rennolix.tjp.db.SearchHistoryDaoImp;
import com.rennolix.tjp.fragment.search.SearchMallFragment;
import com.rennolix.tjp.utils.SoftKeyboardUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

public class SearchMainActivity extends BaseProjectFragmentActivity{

    private ImageButton backBtn,emptyBtn;
    private TextView searchBtn;
    private EditText searchEd;
    private RecyclerView suggestRecyclerView;
    private LinearLayoutManager linearLayoutManager;

    private List<String> keyWords;
    private SearchHistoryDao searchHistoryDao;
    private List<String> searchSuggest;
    private SearchSuggestAdapter searchSuggestAdapter;
    /**
     * Gson target type for the suggestion JSON; the anonymous TypeToken subclass keeps the
     * List<String> element type that a plain List.class would lose.
     */
    private Type type = new TypeToken<List<String>>() {}.getType();
    /**
     * When false, afterTextChanged does nothing, so setText calls made by this class do not
     * trigger a suggestion request.
     */
    private boolean isAfterTextChanged = true;
    /**
     * Starts empty so getParentSearchValue can trim it before any search has run.
     */
    private String searchValue = "";
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (autoShowInput()){
            // searchEd is dereferenced here, so it must already be bound by the time
            // super.onCreate returns.
            showSoftInputFromWindow(this,searchEd);
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.search_main_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white,true);
        searchHistoryDao = new SearchHistoryDaoImp(this);
        backBtn = findViewById(R.id.backBtn);
        searchBtn = findViewById(R.id.searchBtn);
        searchEd = findViewById(R.id.searchEd);
        emptyBtn = findViewById(R.id.emptyBtn);
        suggestRecyclerView = findViewById(R.id.suggestRecyclerView);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        suggestRecyclerView.setLayoutManager(linearLayoutManager);
        fragmentManager = getSupportFragmentManager();
        // The transaction is committed even when no fragment is added, so it never stays open.
        fragmentTransaction = fragmentManager.beginTransaction();
        // A recreated activity keeps the page that the fragment manager restored.
        if (fragmentManager.findFragmentById(R.id.mainView) == null) {
            fragmentTransaction.add(R.id.mainView,getPageFragment());
        }
        fragmentTransaction.commit();
    }

    @Override
    public void setListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftKeyboardUtil.hideSoftKeyboard(SearchMainActivity.this);
                finishActivity();
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(searchEd.getText().toString().trim(),true);
            }
        });
        emptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEd.setText("");
                emptySearchValue();
            }
        });
        searchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed text decides visibility, so a box holding only spaces keeps the clear
                // button hidden.
                if (TextUtils.isEmpty(searchEd.getText().toString().trim())){
                    emptyBtn.setVisibility(View.INVISIBLE);
                }else{
                    emptyBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isAfterTextChanged){
                    // An empty box goes to initSearchSuggestView with an empty string, which just
                    // hides the list without a network call.
                    if (TextUtils.isEmpty(searchEd.getText().toString().trim())){
                        initSearchSuggestView(searchEd.getText().toString().trim());
                    }else{
                        getSearchSuggest(searchEd.getText().toString().trim());
                    }
                }
            }
        });
        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; any other action returns false
                // and gets default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SoftKeyboardUtil.hideSoftKeyboard(SearchMainActivity.this);
                    search(searchEd.getText().toString().trim(),true);
                    return true;
                }
                return false;
            }
        });
    }

    //是否自动显示输入框 默认True
    protected boolean autoShowInput(){
        return true;
    }

    protected Fragment getPageFragment(){
        return new SearchMallFragment();
    }

    public void setAfterTextChanged(boolean afterTextChanged) {
        isAfterTextChanged = afterTextChanged;
    }

    /**
     * Turns the watcher off before setText so restoring a keyword does not open the suggestion
     * list; the cursor goes to the trimmed length, so for "abc " it sits at 3, before the trailing
     * space.
     */
    protected void recoverSearch(String keywords){
        setAfterTextChanged(false);
        searchEd.setText(keywords);
        searchEd.setSelection(searchEd.getText().toString().trim().length());
    }

    /**
     * Empty or null keywords only show a toast; otherwise the keyword is added to history only
     * when no matching row exists, so repeated searches do not duplicate it, and it then continues
     * with keyword type 1.
     */
    public void search(String keywords,boolean needClear) {
        if (TextUtils.isEmpty(keywords)){
            showToast("请先输入关键词");
        }else{
            keyWords = searchHistoryDao.querySearchHistoryByKeyWords(keywords);
            if (keyWords==null||keyWords.size()==0){
                searchHistoryDao.insertSearchHistory(keywords);
            }
            searchDone(1,keywords,needClear);
        }
    }

    /**
     * Clears the watcher flag before writing the box, so needClear rewriting the text fetches no
     * suggestions; the flag stays off until onResume.
     */
    protected void searchDone(int keywordsType, String keywords, boolean needClear){
        SoftKeyboardUtil.hideSoftKeyboard(this);
        searchValue = keywords;
        setAfterTextChanged(false);
        if (needClear){
            searchEd.setText(keywords);
            searchEd.setSelection(searchEd.getText().toString().trim().length());
        }
        suggestRecyclerView.setVisibility(View.GONE);
        searchDoneAction(keywordsType,keywords);
    }

    /**
     * Packs the keyword type under key "0" and the keyword under key "1" for
     * GoodsListBySearchActivity; subclasses override this to keep results on this screen instead.
     */
    protected void searchDoneAction(int keywordsType, String keywords){
        Map<String,Object> map = new HashMap<>();
        map.put("0",keywordsType);
        map.put("1",keywords);
        jumpActivity(GoodsListBySearchActivity.class,false,map);
    }

    public String getParentSearchValue(){
        return searchValue.trim();
    }

    /**
     * Public hook called by the clear button after the box is emptied; the base class does nothing
     * here.
     */
    public void emptySearchValue(){

    }

    @Override
    public FormBody.Builder getFormBody() {
        return null;
    }

    @SuppressLint("CheckResult")
    private void getSearchSuggest(String key){
        BynSearchUtilsV3.getInstance(this).getSearchSuggestByKeyWord(key, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String code, BynBaseModel model) {
                initSearchSuggestView(model.data);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailureCallback(int code, String message) {

            }

            @Override
            public void onSuccessCallback(String response) {

            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initSearchSuggestView(String json){
        // A suggestion list is shown only when it parses non-empty and the box is still non-empty,
        // so a reply arriving after the box was cleared does not reopen it.
        if (TextUtils.isEmpty(json)){
            suggestRecyclerView.setVisibility(View.GONE);
            return;
        }
        searchSuggest = gson.fromJson(json,type);
        if (searchSuggest!=null&&searchSuggest.size()!=0&&!TextUtils.isEmpty(searchEd.getText().toString().trim())){
            suggestRecyclerView.setVisibility(View.VISIBLE);
            // The adapter is built once and later replies swap its models, so the RecyclerView
            // keeps the same adapter.
            if (searchSuggestAdapter==null){
                searchSuggestAdapter = new SearchSuggestAdapter(SearchMainActivity.this,searchSuggest,callback);
                suggestRecyclerView.setAdapter(searchSuggestAdapter);
            }else{
                searchSuggestAdapter.setModels(searchSuggest);
                searchSuggestAdapter.notifyDataSetChanged();
            }
        }else{
            suggestRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the list first, then searches with needClear true so the tapped text replaces what was
     * typed.
     */
    private void searchByKeyWord(String keyWord){
        suggestRecyclerView.setVisibility(View.GONE);
        search(keyWord,true);
    }

    private SearchSuggestAdapter.ConnectCallback callback = new SearchSuggestAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, String keyWord) {
            searchByKeyWord(keyWord);
        }
    };

    @Override
    protected void onPause() {
        // Hiding the list and clearing the flag before pausing stops the screen from returning
        // with stale suggestions.
        if (suggestRecyclerView!=null&&suggestRecyclerView.getVisibility()==View.VISIBLE){
            suggestRecyclerView.setVisibility(View.GONE);
        }
        setAfterTextChanged(false);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setAfterTextChanged(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press only closes an open suggestion list and the next one finishes;
        // every key returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (suggestRecyclerView.getVisibility() ==View.GONE){
                finishActivity();
            }else{
                suggestRecyclerView.setVisibility(View.GONE);
            }
            return false;
        }
        return false;
    }

    /** EditText获取焦点并显示软键盘 */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // ALWAYS_VISIBLE asks the window to show the keyboard when it gains focus, in addition to
        // the focus request above.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
