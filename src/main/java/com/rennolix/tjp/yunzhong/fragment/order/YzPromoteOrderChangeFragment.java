/*
 * Shows the promotion order channels from YzUtils.getPromoteOrderChannel as one row of selectable
 * tags in a grid. The names are loaded in onFragmentCreate, the grid is sized from them in
 * findFragmentViewById, and the SearchChannelAdapter is attached in onFragmentActivityCreated, so
 * these steps depend on that order. A tapped tag becomes the adapter's selection, and its position
 * and name go to the listener set with setChannelChangeCallback, if there is one. setChannelChange
 * lets other code move the selection.
 */
package com.rennolix.tjp.yunzhong.fragment.order;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.search.SearchChannelAdapter;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.yunzhong.YzUtils;

import java.util.ArrayList;
import java.util.List;

public class YzPromoteOrderChangeFragment extends BaseProjectFragment {

    private List<String> channels = new ArrayList<>();
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private SearchChannelAdapter searchChannelAdapter;
    private ChannelChangeCallback channelChangeCallback;

    /**
     * The tag is selected in the adapter first, then the optional listener is called.
     */
    private SearchChannelAdapter.ConnectCallback callback = new SearchChannelAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, String channel) {
            setChannelChange(position);
            if (null != channelChangeCallback) {
                channelChangeCallback.channelChange(position, channel);
            }
        }
    };

    @Override
    public void onFragmentCreate() {
        // Replaces the empty starting list. It has to run before the grid is sized from
        // channels.size().
        channels = YzUtils.getPromoteOrderChannel(getContext());
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public void post(Object o) {

    }

    @Override
    public void post() {

    }

    @Override
    public int setFragmentContentView() {
        return R.layout.search_channel_fragment;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        // One column per channel keeps every tag in a single row; three channels give three
        // columns.
        gridLayoutManager = new GridLayoutManager(getContext(), channels.size());
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void setFragmentListener() {


    }

    @Override
    public void onFragmentActivityCreated() {
        searchChannelAdapter = new SearchChannelAdapter(getContext(), channels, callback);
        recyclerView.setAdapter(searchChannelAdapter);
    }

    /**
     * channelChange's return value is not read by this fragment.
     */
    public interface ChannelChangeCallback {
        String channelChange(int id, String name);
    }

    /**
     * Gives out the fragment's own list, not a copy.
     */
    public List<String> getChannels() {
        return channels;
    }

    public void setChannelChangeCallback(ChannelChangeCallback channelChangeCallback) {
        this.channelChangeCallback = channelChangeCallback;
    }

    /**
     * Does nothing until onFragmentActivityCreated has created the adapter, and the requested
     * index is not remembered.
     */
    public void setChannelChange(int tagId) {
        if (null != searchChannelAdapter) {
            searchChannelAdapter.setTagId(tagId);
        }
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }
}
