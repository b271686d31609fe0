/*
 * Shows a native ad from the bytedance open ad SDK as a full-screen splash, building on
 * BaseSplashAgent, which supplies mAppId, mCodeId, mADParam, TAG, checkIDValid, timeOver, skipAD,
 * loadError, clickedAD and showAD. onCreate fixes the orientation from VigameLoader, binds the
 * views, wires the countdown-finish and skip handlers, checks the IDs, and initializes
 * ADHeadLineAPI. It then shows a cached ad-and-bitmap pair from ADHeadLineAPI, or else requests a
 * new ad through loadAD. loadAD, addAD(ad) and addAD(ad, bitmap) run in turn: the SDK returns the
 * ad, its first image is downloaded, and the views are filled and registered for clicks. A handler
 * message sent one second after onCreate starts the countdown.
 */
package com.norneVio.ADAgents;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.adhost.R;
import com.norneVio.ADManager;
import com.norneVio.BaseSplashAgent;
import com.norneVio.HeadlineNativeAD.TTCountDownView;
import com.norneVio.SplashManager;
import com.norneVio.utils.NormalLoadPictrue;
import com.libVigame.VigameLoader;

import java.util.List;
import java.util.Map;

/**
 * 开屏广告的开屏页面
 */

public class HeadlineNativeSplashActivity extends BaseSplashAgent {

	private TTCountDownView count_down_view;
	private RelativeLayout tt_native_splash_bg;

	private RelativeLayout rootContanier;
	private ImageView imgVertical;
	private ImageView imgCheck;

	private TextView appName;
	private ImageView imgAppIcon;
	private ImageView imgLandscape;

	/**
	 * Turns true once an ad has arrived. It decides whether the countdown end or a skip click
	 * reports openSuccess or openFail.
	 */
	private boolean isAdOpen = false;
	/**
	 * Read once in onCreate. It chooses both the requested image size and which views addAD fills.
	 */
	private boolean screenPortrait;
	private boolean isIn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//设置全屏
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		attr.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		getWindow().setAttributes(attr);
		super.onCreate(savedInstanceState);
		//根据屏幕方向设置横竖屏
		screenPortrait = VigameLoader.isScreenPortrait();
		if (screenPortrait) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.tt_native_splash);
		//init View
		tt_native_splash_bg = findViewById(R.id.tt_native_splash_bg);
		rootContanier = findViewById(R.id.tt_root_view);
		count_down_view = findViewById(R.id.countDownView);
		imgLandscape = findViewById(R.id.img_landscape_big);
		imgVertical = findViewById(R.id.img_vertical_big);
		imgCheck = findViewById(R.id.img_check_immediately);
		imgAppIcon = findViewById(R.id.img_app_icon);
		appName = findViewById(R.id.tv_app_name);

		count_down_view.setCountDownTimerListener(new TTCountDownView.CountDownTimerListener() {
			@Override
			public void onStartCount() {
				Log.d(TAG, "Start time Count");
			}

			@Override
			public void onFinishCount() {
				Log.d(TAG, "Countdown time finish");
				// When the countdown ends, the ADParam result is reported and the ADParam is
				// closed before timeOver runs; with no ADParam only timeOver runs.
				if (mADParam != null) {
					if (isAdOpen) {
						mADParam.openSuccess();
					} else {
						mADParam.openFail();
					}
					mADParam.setStatusClosed();
				}
				timeOver(mADParam);
			}
		});

		clickEvent();
		Log.i(TAG, "appId=" + mAppId + " codeId=" + mCodeId);

		// When checkIDValid returns false, the page returns before SDK init and before the handler
		// message is sent, so the countdown never starts.
		if (!checkIDValid()) {
			if (mADParam != null) {
				mADParam.setStatusClosed();
			}
			return;
		}
		// 初始化头条广告SDK
		ADHeadLineAPI.getInstance().init(this, mAppId);
		//已有缓存的广告时直接展示，否则重新加载
		if (mADParam != null && ADHeadLineAPI.getInstance().getNativeSplashAD(mADParam.getId()) != null) {
			// Each cached entry is passed to addAD. With more than one entry, each overwrites the
			// same image views, so the image of the last entry stays visible.
			for (Map.Entry<TTNativeAd, Bitmap> entry : ADHeadLineAPI.getInstance().getNativeSplashAD(mADParam.getId()).entrySet()) {
				addAD(entry.getKey(), entry.getValue());
			}
		} else {
			loadAD();
		}
		// The countdown starts one second after onCreate, whether or not the ad or its image has
		// arrived by then.
		handler.sendEmptyMessageDelayed(0, 1000);
		VigameLoader.hideVirtualButton(this);
	}

	private void loadAD() {
		AdSlot adSlot;
		//竖版宽度是690,高度690
		if (screenPortrait) {
			adSlot = new AdSlot.Builder()
					.setCodeId(mCodeId)
					.setSupportDeepLink(true)
					.setImageAcceptedSize(690, 690)
					.setNativeAdType(2)
					.build();
		}else {
			//横版宽度是690,高度388
			adSlot = new AdSlot.Builder()
					.setCodeId(mCodeId)
					.setSupportDeepLink(true)
					.setImageAcceptedSize(690, 388)
					.setNativeAdType(2)
					.build();
		}
		//创建TTAdNative对象,用于调用广告请求接口
		TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(this);
		//请求原生广告，对请求回来的广告做渲染处理
		ttAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
			@Override
			public void onError(int code, String message) {
				Log.e(TAG, "load natvie splash Ad error.Msg=" + message);
				loadError(mADParam);
			}

			@Override
			public void onNativeAdLoad(List<TTNativeAd> ads) {
				// A null or empty list, or a null first element, ends the page through
				// enterMainActivity(false), which reports openFail and finishes.
				if ((ads == null || ads.isEmpty() || ads.get(0) == null)){
					Log.e(TAG, "Ad data is null");
					enterMainActivity(false);
					return;
				}
				// isAdOpen becomes true here, before the image check below. When the first image
				// or its URL is missing, no view is filled and the page waits for the countdown.
				isAdOpen = true;
				Log.i(TAG, "natvie splash Ad load success");
				ADManager.getInstance().onADTJ(mADParam, 0, 1);
				TTNativeAd ttNativeAd = ads.get(0);

				if (ttNativeAd.getImageList() == null || ttNativeAd.getImageList().size() <= 0
						|| ttNativeAd.getImageList().get(0).getImageUrl() == null) {
					return;
				}
				addAD(ttNativeAd);
			}
		});
	}

	private void addAD(final TTNativeAd ttNativeAd){
		// Downloads the first image URL of the ad. If the download fails, the page ends with
		// openFail instead of showing the ad.
		new NormalLoadPictrue(this).getPicture(ttNativeAd.getImageList().get(0).getImageUrl(), new NormalLoadPictrue.PicLoadListener() {
			@Override
			public void onLoaded(Bitmap bitmap) {
				addAD(ttNativeAd, bitmap);
			}

			@Override
			public void onFail() {
				Log.e(TAG, "Ad picture is null");
				enterMainActivity(false);
			}
		});
	}

	/**
	 * Portrait fills the vertical image, the check button, the app icon and the app name;
	 * landscape fills only the landscape image. Both hide the background placeholder and register
	 * rootContanier as both container and clickable view, so a tap anywhere on it counts as a
	 * click.
	 */
	private void addAD(TTNativeAd ttNativeAd, Bitmap bitmap){
		if (screenPortrait){
			imgVertical.setImageBitmap(bitmap);
			imgCheck.setVisibility(View.VISIBLE);
			imgAppIcon.setImageBitmap(getAppIconBitmap());
			appName.setText(getAppName());
		}else {
			imgLandscape.setImageBitmap(bitmap);
		}
		isAdOpen = true;
		tt_native_splash_bg.setVisibility(View.INVISIBLE);
		ttNativeAd.registerViewForInteraction(rootContanier, rootContanier, new TTNativeAd.AdInteractionListener() {

			@Override
			public void onAdClicked(View view, TTNativeAd ad) {
				clickedAD(mADParam);
			}

			@Override
			public void onAdCreativeClick(View view, TTNativeAd ad) {
				clickedAD(mADParam);
			}

			@Override
			public void onAdShow(TTNativeAd ad) {
				showAD(mADParam);
			}
		});
	}



	/**
	 * Reports the result on the ADParam if there is one, hands off to SplashManager, and finishes
	 * this activity.
	 */
	private void enterMainActivity(boolean isSuccess) {
		if (mADParam!=null)
		{
			if (isSuccess) {
				mADParam.openSuccess();
			} else {
				mADParam.openFail();
			}
			mADParam.setStatusClosed();
		}
		SplashManager.getInstance().onEnterMainActivity(this);
		finish();
	}


	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The message content is ignored, so any message starts the countdown, unless a failure
			// has already finished the page. bringToFront keeps it above the ad image.
			super.handleMessage(msg);
			if (isFinishing()) return;
			count_down_view.start();
			count_down_view.bringToFront();
		}
	};

	/**
	 * A tap on the countdown view acts as a skip. It reports the ADParam result just as the
	 * countdown end does, then calls skipAD.
	 */
	public void clickEvent() {
		count_down_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mADParam != null) {
					if (isAdOpen) {
						mADParam.openSuccess();
					} else {
						mADParam.openFail();
					}
					mADParam.setStatusClosed();
				}
				skipAD(mADParam);
			}
		});
	}

	/**
	 * Returns the host app's own launcher icon as a Bitmap for the portrait header. It is looked
	 * up through PackageManager by this package name.
	 */
	private Bitmap getAppIconBitmap() {
		PackageManager pm = null;
		ApplicationInfo appInfo = null;
		try {
			pm = getPackageManager();
			appInfo = pm.getApplicationInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		Drawable d = pm.getApplicationIcon(appInfo);
		if (!(d instanceof BitmapDrawable)) {
			// An adaptive or vector icon is drawn into a bitmap of its own size.
			Bitmap drawn = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			d.setBounds(0, 0, drawn.getWidth(), drawn.getHeight());
			d.draw(new Canvas(drawn));
			return drawn;
		}
		return ((BitmapDrawable) d).getBitmap();
	}

	/**
	 * Returns the host app's label from PackageManager as a String, shown next to the icon in
	 * portrait.
	 */
	private String getAppName() {
		PackageManager pm = null;
		ApplicationInfo appInfo = null;
		try {
			pm = getPackageManager();
			appInfo = pm.getApplicationInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return pm.getApplicationLabel(appInfo).toString();
	}

}
