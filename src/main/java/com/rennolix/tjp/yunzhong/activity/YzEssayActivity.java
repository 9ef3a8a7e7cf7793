/*
 * Shows a fixed layout under a white system bar with a title and a back button that closes the
 * screen. It declares no web content, no fields and no request form, so the layout alone supplies
 * the content.
 */
package com.rennolix.tjp.yunzhong.activity;

import android.view.View;

import com.rennolix.tjp.R;
import com.rennolix.tjp.base.BaseProjectFragmentActivity;

import okhttp3.FormBody;

/**
 * <p>功能描述：新手引导Activity</p>
 */
public class YzEssayActivity extends BaseProjectFragmentActivity {

	@Override
	public void setContentView() {
		setContentView(R.layout.yz_essay_activity);
	}

	@Override
	public void findViewById() {
		setSysTitleColor(R.color.white, true);
		setTitleView("新手引导");
	}

	@Override
	public void setListener() {
		setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finishActivity();
			}
		});
	}

	@Override
	public FormBody.Builder getFormBody() {
		return null;
	}

	@Override
	protected boolean isFullScreen() {
		return false;
	}

	@Override
	protected boolean isTitleView() {
		return true;
	}

	@Override
	protected boolean isIntentAnimation() {
		return true;
	}
}
