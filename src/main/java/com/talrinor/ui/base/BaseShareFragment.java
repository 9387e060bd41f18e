/*
 * Provides the same Umeng sharing for fragments, built on BaseFragment's activity field. The
 * three-argument uMengShare registers the WEIXIN handlers, limits the config to four platforms,
 * sets the launcher icon and content-plus-url text, then opens the share panel. The four-argument
 * overload also registers an SMS handler, lists SMS in place of TENCENT, and posts straight to the
 * given platform without the panel. addWXPlatform is protected so subclasses can reuse or override
 * it. It uses getActivity() while the share methods use the activity field, so both need the
 * fragment to be attached. Its own setShareContent(content) calls are always overwritten by the
 * content-plus-url text that both callers set afterwards.
 */
package com.talrinor.ui.base;

import com.talrinor.R;
import com.talrinor.ui.share.CoalSocializeConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

public class BaseShareFragment extends BaseFragment {
	protected UMSocialService mController = UMServiceFactory
			.getUMSocialService("快住有房");

	private UMImage mUMImgBitmap = null;

	protected void uMengShare(String titile, String content, String url) {
		addWXPlatform(titile, content, url);
		SocializeConfig socializeConfig = CoalSocializeConfig
				.getSocialConfig(activity);
		socializeConfig.setPlatforms(SHARE_MEDIA.TENCENT, SHARE_MEDIA.SINA,
				SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);

		mUMImgBitmap = new UMImage(activity, R.drawable.ic_launcher);
		mController.setConfig(socializeConfig);
		mController.setShareMedia(mUMImgBitmap);
		mController.setShareContent(
				content + url);
		mController.openShare(activity, false);
	}

	/**
	 * Shares directly to plamt; the SMS handler registered here is why SMS can appear in the
	 * platform list.
	 */
	protected void uMengShare(String titile, String content, String url,
			SHARE_MEDIA plamt) {
		addWXPlatform(titile, content, url);
		// 添加短信
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
		SocializeConfig socializeConfig = CoalSocializeConfig
				.getSocialConfig(activity);
		socializeConfig.setPlatforms(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SMS);

		mUMImgBitmap = new UMImage(activity, R.drawable.ic_launcher);
		mController.setConfig(socializeConfig);
		mController.setShareMedia(mUMImgBitmap);
		mController.setShareContent(
				content + url);
		// Both callbacks are empty, so the outcome of the post, including its eCode, is never
		// reported to the caller.
		mController.postShare(activity, plamt, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {

			}
		});
	}

	protected void addWXPlatform(String titile, String content, String url) {
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";

		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(getActivity(), appId, appSecret);
		wxHandler.addToSocialSDK();
		wxHandler.setTitle(titile);
		// Unlike the activity version, the chat handler also gets the target url.
		wxHandler.setTargetUrl(url);
		mController.setShareContent(content);
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(getActivity(), appId,
				appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		wxCircleHandler.setTitle(titile);
		wxCircleHandler.setTargetUrl(url);
		mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.TENCENT);
		mController.setShareContent(content);
	}

}
