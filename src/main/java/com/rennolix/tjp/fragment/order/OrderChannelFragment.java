/*
 * Shows the order channels as one row of selectable tags and passes each tap to an optional
 * listener. Channels are loaded in onFragmentCreate, used to size the grid in findFragmentViewById
 * and bound to the adapter in onFragmentActivityCreated, so that order is needed. A tap goes from
 * the adapter through the inner callback, which highlights the tag first and then forwards it.
 */
package com.rennolix.tjp.fragment.order;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.adapter.search.SearchChannelAdapter;
import com.rennolix.tjp.base.BaseProjectFragment;
import com.rennolix.tjp.utils.TjpUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderChannelFragment extends BaseProjectFragment {
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private SearchChannelAdapter searchChannelAdapter;
    protected List<String> channels = new ArrayList<>();
    private ChannelChangeCallback channelChangeCallback;

    /**
     * Tap handler given to the adapter: it selects the tapped tag before notifying the listener,
     * so the highlight changes even when no listener is set, and it ignores the String the
     * listener returns.
     */
    private SearchChannelAdapter.ConnectCallback callback = new SearchChannelAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int tagId, String tagName) {
            setChannelChange(tagId);
            if (channelChangeCallback != null) {
                channelChangeCallback.channelChange(tagId, tagName);
            }
        }
    };

    @Override
    public int setFragmentContentView() {
        return R.layout.search_channel_fragment;

    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public void onFragmentCreate() {
        // Replaces the initial empty list; findFragmentViewById reads its size, so this must run
        // first.
        channels = TjpUtils.getOrderChannel(getContext());
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        // The span count equals the number of channels, so all channels share one row; 4 channels
        // give 4 columns. An empty list gives a span count of 0, which GridLayoutManager rejects,
        // so at least one channel is required.
        gridLayoutManager = new GridLayoutManager(getContext(), channels.size());
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void onFragmentActivityCreated() {
        // Needs recyclerView from findFragmentViewById; until this runs, setChannelChange finds no
        // adapter and does nothing.
        searchChannelAdapter = new SearchChannelAdapter(getContext(), channels, callback);
        recyclerView.setAdapter(searchChannelAdapter);
    }

    public List<String> getChannels() {
        return channels;
    }

    public void setChannelChangeCallback(ChannelChangeCallback callback) {
        this.channelChangeCallback = callback;
    }

    /**
     * Lets a host select a tag from outside; unlike a tap, this does not call
     * channelChangeCallback itself, and a call made before the adapter exists is dropped rather
     * than remembered.
     */
    public void setChannelChange(int position) {
        if (searchChannelAdapter != null) {
            searchChannelAdapter.setTagId(position);
        }
    }

    /**
     * Receives the tapped tag's id and name.
     */
    public interface ChannelChangeCallback {
        String channelChange(int position, String value);
    }

}
