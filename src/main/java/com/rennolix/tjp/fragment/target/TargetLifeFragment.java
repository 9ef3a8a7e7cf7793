/*
 * Variant of the web screen that loads the address given in argument "3". The address is
 * URL-decoded as UTF-8 and passed through BynUtils.getHttpsUrl. The back key steps back through
 * web history before it closes the screen.
 */
package com.rennolix.tjp.fragment.target;

import android.view.KeyEvent;

import com.rennolix.tjp.biyingniao.BynUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class TargetLifeFragment extends TargetWebFragment {

	/**
	 * Left empty, so targetType1 stays null and the parent's title comes from argument "2" or the
	 * fixed label.
	 */
	@Override
	public void onFragmentCreate() {

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike the parent, this does not check keyCode, so every key is handled as back.
		if (mAgentWeb != null) {
			// back() already navigates one step when history exists
			if (!mAgentWeb.back()) {
				finishActivity();
			}
		}else {
			finishActivity();
		}
		return false;
	}

	@Override
	public String getUrl() {
		String url = getArguments().getString("3");
        try {
        	url = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return BynUtils.getHttpsUrl(url);
	}

}
