/*
 * Shows a full-screen splash ad from the com.qq.e SDK, taking the app ID, the ad position ID and
 * an ADParam from the launching Intent. onCreate checks the IDs, inflates a layout found by name,
 * asks for any missing runtime permissions on Android 6+, then calls fetchSplashAD. fetchSplashAD
 * builds a SplashAD whose listener drives the rest: a failed load and a dismissal both hand
 * control to SplashManager.onEnterMainActivity, while present, click and exposure update the
 * ADParam and report through ADManager.onADTJ. The listener and the lifecycle share two flags:
 * mJumpActivity, set by a click, and notGoPause, cleared once the page pauses.
 */
package com.norneVio.ADAgents;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.SplashManager;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class GDTSplashActivity extends Activity{
	
	// 开发者的appid、开屏广告位ID，由启动Intent传入
	private String APPID = "";
	private String SplashPosID = "";
	private static final String TAG = "GDTSplashActivity";
	/**
	 * The %d receives the remaining seconds rounded to the nearest whole number, so 2600 ms shows
	 * as "3 点击跳过" and 400 ms as "0 点击跳过".
	 */
	private static final String SKIP_TEXT = "%d 点击跳过";

	private ViewGroup container;
	private TextView skipView;
	private SplashAD splashAD;
	// 拉取开屏广告的超时时间，0表示使用SDK默认的超时时长
	private static final int FETCH_AD_TIME_OUT = 0;
	private ADParam mADParam = null;
	/**
	 * Set only in onADClicked. Once it is true, onResume leaves the page and onADDismissed skips
	 * its own gotoMainActivity call.
	 */
	private boolean mJumpActivity = false;
	
	// 页面进入onPause后置为false，倒计时结束时不再跳转
	private boolean notGoPause = true;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// 广告场景全屏展示。
		WindowManager.LayoutParams attr = getWindow().getAttributes();
		// The window attributes are applied before super.onCreate, so the navigation bar is hidden
		// from the first frame the ad is shown.
		attr.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		getWindow().setAttributes(attr);
		super.onCreate(savedInstanceState);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Intent intent = getIntent();
		APPID = intent.getStringExtra("appid");
		SplashPosID = intent.getStringExtra("code");
		mADParam = (ADParam)intent.getSerializableExtra("adparam");
		
		SSLSocketFactory.getSocketFactory().setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER); 
		
		// A null or empty ID marks the ADParam as failed and closed and hands off to
		// SplashManager, then returns before any layout is set, so no views exist and no ad is
		// requested.
		if(APPID==null || APPID.length() == 0 || SplashPosID == null || SplashPosID.length() == 0){
			if (mADParam!=null)
			{
				mADParam.openFail();
				mADParam.setStatusClosed();
			}
			SplashManager.getInstance().onEnterMainActivity(this);
			return;
		}
		
		// Resources are looked up by name in the host package, so the layout and both ids must
		// exist there under exactly these names; getIdentifier returns 0 when a name is not found.
		int resID = getResources().getIdentifier("gdt_activity_splash", "layout", getPackageName());
		int idContainer = getResources().getIdentifier("splash_container", "id", getPackageName());
		int idSkip = getResources().getIdentifier("skip_view", "id", getPackageName());

		this.setContentView(resID);
		container = this.findViewById(idContainer);
		skipView = findViewById(idSkip);
		// The permission request runs asynchronously and its result is not awaited; the ad fetch
		// on the next line starts at once either way.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			checkAndRequestPermission();
		}
		fetchSplashAD(this, container, skipView, APPID, SplashPosID, FETCH_AD_TIME_OUT);
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void checkAndRequestPermission() {
		List<String> lackedPermission = new ArrayList<String>();
		if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
		}

		if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}

		if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
		}

		// requestPermissions is called with request code 1024, and only when at least one of the
		// three permissions is missing.
		if (lackedPermission.size() != 0) {
			// 请求所缺少的权限
			String[] requestPermissions = new String[lackedPermission.size()];
			lackedPermission.toArray(requestPermissions);
			requestPermissions(requestPermissions, 1024);
		}
	}

	/**
	 * 拉取开屏广告。
	 *
	 * @param activity      展示广告的activity
	 * @param adContainer   展示广告的大容器
	 * @param skipContainer 自定义的跳过按钮：传入该view给SDK后，SDK会自动给它绑定点击跳过事件。
	 * @param appId         应用ID
	 * @param posId         广告位ID
	 * @param fetchDelay    拉取广告的超时时长，设为0表示使用广点通SDK默认的超时时长。
	 */

	private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
							   String appId, String posId, int fetchDelay) {
		// The SDK receives skipContainer and binds the skip click to it itself. All later page
		// flow comes from the callbacks of this listener.
		splashAD = new SplashAD(activity, skipContainer, appId, posId, new SplashADListener() {
			/**
			 * 广告关闭
			 */
			@Override
			public void onADDismissed() {
				// After a click, onResume has already taken the exit path, so the dismissal only
				// logs.
				if (!mJumpActivity)
				{
					gotoMainActivity();
				}
				Log.d(TAG,"mJumpActivity3"+mJumpActivity);
			}
			/**
			 * 拉取广告失败
			 */
			@Override
			public void onNoAD(AdError error) {
				Log.i(TAG, String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", error.getErrorCode(),
						error.getErrorMsg()));
				// A failed load is reported with (0, 0) and a successful present with (0, 1),
				// before the ADParam is updated.
				ADManager.getInstance().onADTJ(mADParam, 0, 0);
				if (mADParam!=null)
				{
					mADParam.openFail();
					mADParam.setStatusClosed();
				}
				SplashManager.getInstance().onEnterMainActivity(GDTSplashActivity.this);
			}

			/**
			 * 广告成功展示
			 */
			@Override
			public void onADPresent() {
				 Log.i(TAG, "SplashADPresent");
				 ADManager.getInstance().onADTJ(mADParam, 0, 1);
				 if (mADParam!=null)
				 {
					 mADParam.openSuccess();
				 }
			}

			/**
			 * 广告被点击
			 */
			@Override
			public void onADClicked() {
				Log.i(TAG, "SplashADClicked");
				mJumpActivity = true;
				ADManager.getInstance().onADTJ(mADParam, 2, 1);
				if (mADParam!=null)
				{
					mADParam.onClicked();
				}
			}

			@Override
			public void onADTick(long millisUntilFinished) {
				Log.i(TAG, "SplashADTick " + millisUntilFinished + "ms");
				// The label is rewritten on every tick. The exit condition is then checked against
				// the new text.
				skipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
				//倒计时结束，跳转
				String status = skipView.getText().toString();
				// Example: 400 ms remaining gives "0 点击跳过" and 400 % 1000 = 400 < 500. The page
				// then leaves only if the ad was clicked and onPause has not run since.
				if (status.contains(String.valueOf(0)) && millisUntilFinished % 1000 < 500 && mJumpActivity && notGoPause) {
					Log.d(TAG, "End of countdown!");
					gotoMainActivity();
				}
			}

			@Override
			public void onADExposure() {
				Log.i(TAG, "SplashADExposure");
				ADManager.getInstance().onADTJ(mADParam, 1, 1);
			}

			@Override
			public void onADLoaded(long expireTimestamp) {
			}
		}, fetchDelay);
		splashAD.fetchAndShowIn(adContainer);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e(TAG, "onResume");
		// When the user comes back after clicking the ad, the splash is not shown again and
		// control passes on at once.
		if (mJumpActivity)
		{
			gotoMainActivity();
		}
	}

	/**
	 * Marks the ADParam closed and hands the activity to SplashManager. It does not call finish
	 * itself.
	 */
	private void gotoMainActivity() {
		if (mADParam!=null)
		{
			mADParam.setStatusClosed();
		}
		SplashManager.getInstance().onEnterMainActivity(this);
	}

	@Override
	protected void onPause() {
		// Nothing in this class sets the flag back to true, so after the first pause the countdown
		// can no longer trigger the exit.
		notGoPause = false;
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back and Home, so these keys cannot leave the splash. The other
		// keys get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK||keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


}
