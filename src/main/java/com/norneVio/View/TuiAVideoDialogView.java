/*
 * Shows an ad page full screen inside a dialog that hosts a WebView. showAD loads the URL, shows
 * the dialog and reports onADPresent. Links the page opens go through overrideUrlLoading, which
 * loads http and https in place and hands other schemes to external apps. The close button first
 * steps back through the web history and dismisses only once it cannot, or once the first recorded
 * URL is reached. Every dismissal, including cancleAD, reports onADClosed through the dismiss
 * listener, and the back logic and the WebViewClient callbacks share the refresh and error flags.
 */
package com.norneVio.View;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.norneVio.ADAgents.R;

public class TuiAVideoDialogView extends Dialog{

    private WebView mWebview                    = null;
    private String mWebUrl                      = null;
    /**
     * The first URL seen by shouldOverrideUrlLoading. Reaching it again while going back makes the
     * close button dismiss instead.
     */
    private String mWebUrlCheckGoBack           = "";
    private boolean isFirstUrlLoad          = true;
    /**
     * Set when going back, so that onPageFinished reloads the page it lands on, once.
     */
    private boolean isNeedRefresh           = false;
    /**
     * Set to 1 after a main-frame load error and back to 0 whenever a load starts through
     * overrideUrlLoading. A nonzero value suppresses the refresh after going back.
     */
    private int isOnWebError                = 0;

    // callback listener
    public interface DialogVideoADListener {
        void onADLoaded(TuiAVideoDialogView adView);
        void onADError(TuiAVideoDialogView adView, int errCode, String errString);
        void onADPresent(TuiAVideoDialogView adView);
        void onADClosed(TuiAVideoDialogView adView);
        void onADClicked(TuiAVideoDialogView adView);
    }
    private DialogVideoADListener mListener = null;

    private Context mContext        = null;
    private Activity mActivity      = null;

    public TuiAVideoDialogView(Context context) {
        super(context);
        mContext = context;
        // The context must be an Activity; any other Context makes this cast throw.
        mActivity = (Activity) mContext;
        initView();
    }

    private void initView() {

        // 拦截首次按下的返回键，其他按键不拦截
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Both the press and the release of a single tap carry repeat count 0, so a normal
                // back tap is consumed and never reaches the dialog's own back handling. Only the
                // close button ends the ad.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Must come before setContentView, since window features cannot be requested after content
        // is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.video_dialog_tuia);
        if(null != getWindow()){
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(params);
            // Removing the background drawable drops the default dialog frame, so the layout fills
            // the whole window.
            getWindow().setBackgroundDrawable(null);
        }

        ImageView closeButton = findViewById(R.id.btn_video_close);
        mWebview = findViewById(R.id.tuia_video_web);
        initWebViewSettings(mWebview);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only when webViewGoBackIfCan reports that no back step was taken.
                if(!webViewGoBackIfCan(mWebview)){
                    dismiss();
                }
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != mListener) {
                    mListener.onADClosed(TuiAVideoDialogView.this);
                }
            }
        });
    }

    private void initWebViewSettings(WebView aWebView) {
        WebSettings settings = aWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setDomStorageEnabled(true);
        // Pages are always fetched anew rather than from cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 5.0 以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load http subresources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Sends page navigations through MyWebViewClient, which applies overrideUrlLoading and
        // keeps the error and refresh flags.
        aWebView.setWebViewClient(new MyWebViewClient());
    }

    public void setAdListener(DialogVideoADListener listener) {
        mListener = listener;
    }

    public void showAD(String url) {
        Log.d("TuiAAgent", "showAD");
        // The load starts before the dialog becomes visible. onADPresent fires right after show,
        // without waiting for the page to load.
        overrideUrlLoading(mWebview, url);
        mWebUrl = url;
        show();
        if (null != mListener) {
            mListener.onADPresent(TuiAVideoDialogView.this);
        }
    }

    private boolean webViewGoBackIfCan(WebView webview){
        boolean isCanGoBack = false;
        if (webview != null
                && webview.canGoBack()) {
            //判断当前界面是否是客服界面
            if(webview.getUrl().startsWith("https://tuia.qiyukf.com")){
                Log.d("TuiAAgent", "isKefu");
                webview.getSettings().setJavaScriptEnabled(false);
                overrideUrlLoading(webview, webview.getUrl());
                webview.getSettings().setJavaScriptEnabled(true);
                isNeedRefresh = true;
                webview.goBack();
                return true;
            } else {
                isNeedRefresh = true;
                webview.goBack();
                isCanGoBack = true;
            }
        }
        Log.d("TuiAAgent", "mWebUrlCheckGoBack:"+mWebUrlCheckGoBack+" webview.getUrl:"+webview.getUrl());
        // If the current URL equals the first recorded one, the method reports false, so the
        // caller dismisses the dialog.
        if(mWebUrlCheckGoBack.equals(webview.getUrl())){
            isCanGoBack = false;
        }
        Log.d("TuiAAgent", "isCanGoBack:"+isCanGoBack);
        return isCanGoBack;
    }

    private String myLastUrl(WebView webview) {
        WebBackForwardList webBackForwardList = webview.copyBackForwardList();
        if (webBackForwardList == null || webBackForwardList.getSize() == 0
                ) {
            return null;
        } else {
            // Reads the entry one step behind the current index, the page a back step would show.
            WebHistoryItem webHistoryItem = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1);
            if (webHistoryItem != null) {
                return webHistoryItem.getUrl();
            } else {
                return null;
            }
        }
    }

    private boolean overrideUrlLoading(WebView view, String url) {
        isOnWebError = 0;
        if (null != url && url.length() > 0) {
            // Any scheme other than http or https, for example tel:123, goes to the system as a
            // browsable VIEW intent. Clearing the component and selector leaves only the URI to
            // choose the receiving app.
            if ((!url.startsWith("http:")) && (!url.startsWith("https:"))) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    intent.setSelector(null);
                }
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.d("TuiAAgent", "no app opens url:" + url);
                }
                // True is returned even when no app handles the URI, so the WebView never tries to
                // load the non-web scheme itself.
                return true;
            } else {
                view.loadUrl(url);
                return true;
            }
        }
        // A null or empty URL loads nothing. Returned from shouldOverrideUrlLoading, this false
        // lets the WebView handle the navigation itself.
        return false;
    }

    /**
     * 取消展示广告，关闭dialog
     */
    public void cancleAD() {
        dismiss();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            isOnWebError = 0;
            Log.d("TuiAAgent", "shouldOverrideUrlLoading,url:" + url);
            // Only the first navigation this client sees is recorded as the start URL for the back
            // check.
            if(isFirstUrlLoad){
                mWebUrlCheckGoBack = url;
                isFirstUrlLoad = false;
            }
            return overrideUrlLoading(mWebview, url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri requesturi = request.getUrl();
            isOnWebError = 0;
            Log.d("TuiAAgent", "shouldOverrideUrlLoading,url:" + requesturi.toString());
            if(isFirstUrlLoad){
                mWebUrlCheckGoBack = requesturi.toString();
                isFirstUrlLoad = false;
            }
            return overrideUrlLoading(view, requesturi.toString());
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after a back step and reloads the page the history landed on, once, unless an
            // error was recorded. Clearing the flag stops the reload's own finish from starting
            // another reload.
            if(isOnWebError == 0 && isNeedRefresh){
                Log.d("TuiAAgent", "Web Refresh");
                overrideUrlLoading(view ,view.getUrl());
                isNeedRefresh = false;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            isOnWebError = 1;
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Subresource failures are ignored. Main-frame failures set the flag and are passed on
            // to the older callback.
            if (request.isForMainFrame()) {
                isOnWebError = 1;
                onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        }
    }


    public static int dpToPx(float dp) {
        // Uses the system display density; at density 2.0, 12.5 dp gives 25 px after rounding.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
