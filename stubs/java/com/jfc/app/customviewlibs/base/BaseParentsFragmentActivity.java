// Stand-in for the customviewlibs base activity (com.jfc.app.customviewlibs), written from the project's calls.
package com.jfc.app.customviewlibs.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.util.Map;

/**
 * Runs the screen hooks in a fixed order from onCreate and offers the jump, finish and toast
 * helpers that every activity of the project uses.
 */
public abstract class BaseParentsFragmentActivity extends AppCompatActivity {

    public abstract void setContentView();

    public abstract void findViewById();

    public abstract void setListener();

    protected abstract boolean isFullScreen();

    protected abstract boolean isTitleView();

    protected abstract boolean isIntentAnimation();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView();
        if (isTitleView()) {
            onFindTitleView();
        }
        findViewById();
        setListener();
    }

    /**
     * Called after setContentView when isTitleView() is true; subclasses look up the title bar here.
     */
    protected void onFindTitleView() {
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void finishActivity() {
        finish();
        animate();
    }

    public void jumpActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
        animate();
    }

    public void jumpActivity(Class<?> cls, boolean isFinish, Map<String, ?> extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            for (Map.Entry<String, ?> entry : extras.entrySet()) {
                putExtra(intent, entry.getKey(), entry.getValue());
            }
        }
        start(intent, isFinish);
    }

    public void jumpActivity(Class<?> cls, boolean isFinish, String key, Object value) {
        Intent intent = new Intent(this, cls);
        putExtra(intent, key, value);
        start(intent, isFinish);
    }

    public void jumpActivityAndFinish(Class<?> cls) {
        start(new Intent(this, cls), true);
    }

    /**
     * With clearTask the new activity starts a fresh task, so nothing stays below it.
     */
    public void jumpActivityAndFinish(Class<?> cls, boolean clearTask) {
        Intent intent = new Intent(this, cls);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        start(intent, true);
    }

    public void onStartActivityForResult(int requestCode, Class<?> cls) {
        startActivityForResult(new Intent(this, cls), requestCode);
        animate();
    }

    private void start(Intent intent, boolean isFinish) {
        startActivity(intent);
        if (isFinish) {
            finish();
        }
        animate();
    }

    private void animate() {
        if (isIntentAnimation()) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Puts value under key by its runtime type, so the receiver reads it with the matching getter.
     */
    static void putExtra(Intent intent, String key, Object value) {
        if (value == null || value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (int) (Integer) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (long) (Long) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (boolean) (Boolean) value);
        } else if (value instanceof Double) {
            intent.putExtra(key, (double) (Double) value);
        } else if (value instanceof Float) {
            intent.putExtra(key, (float) (Float) value);
        } else if (value instanceof Bundle) {
            intent.putExtra(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else {
            throw new IllegalArgumentException("Extra " + key + " of type " + value.getClass().getName()
                    + " is neither Serializable nor Parcelable");
        }
    }
}
