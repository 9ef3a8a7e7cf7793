// Stand-in for the customviewlibs base fragment (com.jfc.app.customviewlibs), written from the project's calls.
package com.jfc.app.customviewlibs.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * Runs the fragment hooks in a fixed order: onFragmentCreate from onCreate; layout, title bar,
 * findFragmentViewById and setFragmentListener from onCreateView; onFragmentActivityCreated last.
 */
public abstract class BaseParentsFragment extends Fragment {

    /** The view built from setFragmentContentView(), with the error frame on top when isErrorView(). */
    protected View root_view;
    /** A progress dialog a subclass may show; the base only reads it. */
    protected Dialog customProDialog;
    private FrameLayout errorViewFrame;

    public abstract void onFragmentCreate();

    public abstract int setFragmentContentView();

    public abstract void findFragmentViewById(View root, Bundle savedInstanceState);

    public abstract void setFragmentListener();

    public abstract void onFragmentActivityCreated();

    protected abstract boolean isTitleView();

    protected abstract boolean isIntentAnimation();

    /**
     * When true, a hidden frame with its own id lies over the content, as a container for an error page.
     */
    public boolean isErrorView() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onFragmentCreate();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(setFragmentContentView(), container, false);
        if (isErrorView()) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            frame.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            errorViewFrame = new FrameLayout(inflater.getContext());
            errorViewFrame.setId(View.generateViewId());
            errorViewFrame.setVisibility(View.GONE);
            frame.addView(errorViewFrame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            root_view = frame;
        } else {
            errorViewFrame = null;
            root_view = content;
        }
        if (isTitleView()) {
            onFindTitleView();
        }
        findFragmentViewById(root_view, savedInstanceState);
        setFragmentListener();
        return root_view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onFragmentActivityCreated();
    }

    /**
     * Called from onCreateView when isTitleView() is true, once root_view exists.
     */
    protected void onFindTitleView() {
    }

    public View getRoot_view() {
        return root_view;
    }

    public View getErrorViewFrame() {
        return errorViewFrame;
    }

    public void visibilityErrorViewFrame(int visibility) {
        if (errorViewFrame != null) {
            errorViewFrame.setVisibility(visibility);
        }
    }

    public void showToast(String msg) {
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
            animate(activity);
        }
    }

    public void jumpActivity(Class<?> cls) {
        start(new Intent(getActivity(), cls), false);
    }

    public void jumpActivity(Class<?> cls, boolean isFinish, Map<String, ?> extras) {
        Intent intent = new Intent(getActivity(), cls);
        if (extras != null) {
            for (Map.Entry<String, ?> entry : extras.entrySet()) {
                BaseParentsFragmentActivity.putExtra(intent, entry.getKey(), entry.getValue());
            }
        }
        start(intent, isFinish);
    }

    public void jumpActivity(Class<?> cls, boolean isFinish, String key, Object value) {
        Intent intent = new Intent(getActivity(), cls);
        BaseParentsFragmentActivity.putExtra(intent, key, value);
        start(intent, isFinish);
    }

    /**
     * Started through the fragment, so the result comes back to this fragment's onActivityResult.
     */
    public void onStartActivityForResult(int requestCode, Class<?> cls) {
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
        animate(getActivity());
    }

    private void start(Intent intent, boolean isFinish) {
        startActivity(intent);
        Activity activity = getActivity();
        if (isFinish && activity != null) {
            activity.finish();
        }
        animate(activity);
    }

    private void animate(Activity activity) {
        if (activity != null && isIntentAnimation()) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
