/*
 * Shows the user's promotion poster fetched from the Yz user service and lets the user copy its QR
 * code link. init stores the response in yzPosterModel and shows its single image in the base
 * pager at the size the server reports. copyPosterUrl reads that same field, so it only works
 * after the fetch has succeeded.
 */
package com.rennolix.tjp.yunzhong.activity;

import com.rennolix.tjp.activity.MyPosterActivity;
import com.rennolix.tjp.biyingniao.BynUtils;
import com.rennolix.tjp.yunzhong.model.YzBaseModel;
import com.rennolix.tjp.yunzhong.model.user.YzPosterModel;
import com.rennolix.tjp.yunzhong.utils.YzHttpCallback;
import com.rennolix.tjp.yunzhong.utils.user.YzUserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>功能描述：我的推广海报Activity</p>
 */
public class YzMyPosterActivity extends MyPosterActivity {

	private YzPosterModel yzPosterModel;

	@Override
	protected void init() {
		YzUserUtils.getInstance(this).getUserPoster(new YzHttpCallback() {

			@Override
			public void onSuccessCallback(String result, YzBaseModel yzBaseModel) {
				yzPosterModel = gson.fromJson(yzBaseModel.data, YzPosterModel.class);
				// The base pager takes a list, so the one poster image becomes a one-element list.
				List<String> images = new ArrayList<>();
				images.add(yzPosterModel.getImage_url());
				initViewPager(images, yzPosterModel.getWidth(), yzPosterModel.getHeight());
			}

			@Override
			public void onFailureCallback(int code, String message) {
				showToast(message);
			}

			@Override
			public void onAuthorizationFailureCallback() {}

			@Override
			public void onComplete() {}

			@Override
			public void onSuccessCallback(String result) {}
		});
	}

	@Override
	protected void copyPosterUrl() {
		// The model is still null before the fetch succeeds or after it fails, so the copy is
		// refused with a message.
		if (yzPosterModel == null) {
			showToast("暂无海报数据");
			return;
		}

		// The QR code URL is copied, not the image URL, and the success toast appears only when
		// copyRecommend returns true.
		if (BynUtils.copyRecommend(this, yzPosterModel.getQr_code_url())) {
			showToast("复制成功");
		}
	}
}
