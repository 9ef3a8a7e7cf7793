/*
 * Shows a fixed row of three essay channels (all, video, text) as tabs. onFragmentCreate fills the
 * channel list before the views are set up, and findFragmentViewById uses its size as the grid's
 * span count. onFragmentActivityCreated attaches the adapter. A tap highlights the chosen tab
 * through setTagId and then passes its position and name to any ChannelChangeCallback that has
 * been registered.
 */
package com.rennolix.tjp.fragment.college;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.essay.EssayChannelAdapter;
import com.rennolix.tjp.adapter.search.SearchChannelAdapter;
import com.rennolix.tjp.base.BaseProjectFragment;

import java.util.ArrayList;
import java.util.List;

public class EssayChannelFragment extends BaseProjectFragment {

    private RecyclerView recyclerView;

    public static final String ESSAY_ALL = "全部";

    public static final String ESSAY_VIDEO = "视频";

    public static final String ESSAY_TEXT = "图文";

    /**
     * Filled in onFragmentCreate in the order all, video, text, so positions 0, 1 and 2 match the
     * ESSAY_ constants.
     */
    private List<String> channels = new ArrayList<>();

    private GridLayoutManager gridLayoutManager;

    private EssayChannelAdapter essayChannelAdapter;

    private ChannelChangeCallback channelChangeCallback;

    @Override
    public int setFragmentContentView() {
        return R.layout.essay_channel_fragment;
    }

    @Override
    public void onFragmentCreate() {
        channels.add(ESSAY_ALL);
        channels.add(ESSAY_VIDEO);
        channels.add(ESSAY_TEXT);
    }

    @Override
    public void findFragmentViewById(View rootView, Bundle savedInstanceState) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // Span count equals the channel count, 3, so all tabs sit in one row. GridLayoutManager
        // rejects a span count below 1, so the list must be filled before this line runs.
        gridLayoutManager = new GridLayoutManager(getContext(), channels.size());
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void onFragmentActivityCreated() {
        essayChannelAdapter = new EssayChannelAdapter(getContext(), channels, callback);
        recyclerView.setAdapter(essayChannelAdapter);
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    /**
     * Returns the fragment's own list, not a copy.
     */
    public List<String> getChannels() {
        return channels;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    /**
     * The tapped tab is highlighted first, then the listener is told. With no listener set, only
     * the highlight changes.
     */
    private SearchChannelAdapter.ConnectCallback callback = new SearchChannelAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int itemPostion, String channelName) {
            setChannelChange(itemPostion);
            if (channelChangeCallback != null) {
                channelChangeCallback.channelChange(itemPostion, channelName);
            }
        }
    };

    public void setChannelChangeCallback(ChannelChangeCallback channelChangeCallback) {
        this.channelChangeCallback = channelChangeCallback;
    }

    /**
     * Does nothing until onFragmentActivityCreated has created the adapter.
     */
    public void setChannelChange(int tagId) {
        if(essayChannelAdapter != null) essayChannelAdapter.setTagId(tagId);
    }

    public interface ChannelChangeCallback {
        /**
         * The returned String is not used by this fragment.
         */
        String channelChange(int tagId, String channelName);
    }
}
