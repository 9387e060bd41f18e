/*
 * Gives activities a share action that opens the Umeng share panel for a title, text and link.
 * uMengShare first calls addWXPlatform to register two WEIXIN handlers, one for chats and one set
 * to the circle, which carry the title and, for the circle, the link. It then applies
 * CoalSocializeConfig's config limited to four platforms, sets the launcher icon as the image and
 * opens the panel. The setShareContent calls inside addWXPlatform are overwritten by the later
 * content-plus-url text. mController lives as long as the activity and keeps state between calls.
 */
package com.talrinor.ui.base;

import com.talrinor.R;
import com.talrinor.ui.share.CoalSocializeConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;

public class BaseShareActivity extends BaseActivity {
	protected UMSocialService mController = UMServiceFactory
			.getUMSocialService("快住有房");
	private UMImage mUMImgBitmap = null;

	protected void uMengShare(String titile, String content, String url) {
		addWXPlatform(titile, content, url);
		SocializeConfig socializeConfig = CoalSocializeConfig
				.getSocialConfig(this);
		socializeConfig.setPlatforms(SHARE_MEDIA.TENCENT, SHARE_MEDIA.SINA,
				SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);

		mUMImgBitmap = new UMImage(this, R.drawable.ic_launcher);
		mController.setConfig(socializeConfig);
		mController.setShareMedia(mUMImgBitmap);
		// The url is appended with no separator: content "abc" and url "xyz" give "abcxyz".
		mController.setShareContent(content
				+ url);
		mController.openShare(this, false);
	}

	private void addWXPlatform(String titile, String content, String url) {
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";

		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(getApplicationContext(), appId,
				appSecret);
		wxHandler.addToSocialSDK();
		wxHandler.setTitle(titile);
		mController.setShareContent(content);
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(getApplicationContext(),
				appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		wxCircleHandler.setTitle(titile);
		wxCircleHandler.setTargetUrl(url);

		// setPlatformOrder is applied to the config that getConfig returns at this point, before
		// uMengShare sets the new one.
		mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.TENCENT);
		mController.setShareContent(content);

	}
}
