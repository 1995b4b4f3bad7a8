/*
 * Hosts an in-app web page: the support page by default, or the URL passed as the "gggg_url"
 * extra. A "title" extra switches the header text and makes back and the header's back button
 * leave the screen instead of stepping back through page history. A layout listener sizes a bottom
 * spacer to the soft keyboard's height so the page can scroll above it. File inputs in the page
 * open the system content picker through `FileChooserChromeClient`, and the picked URIs return to
 * the page in `onActivityResult`.
 */
package com.belsato.cloudbirds.ac;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.old.CustomWebView;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.own.app.Power;
import com.belsato.own.box.LogUtil2;
import com.gyf.immersionbar.ImmersionBar;

public class HelpAndFeedback extends AppCompatActivity {
    private CustomWebView acWebContent;

    private LinearLayout bottomLayout;

    /**
     * When empty or missing, `initHtmlCode` builds the support URL instead.
     */
    private String gggg_url;

    private String strHtml;

    /**
     * Non-null only when the caller passed a "title" extra. Its text is never shown; only whether
     * it is present is used.
     */
    private String title = null;

    private int keyboardHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Must run before `setContentView`, because Android rejects window feature requests after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ac_web);

        Intent intent = getIntent();
        if (intent != null) {
            gggg_url = intent.getStringExtra("gggg_url");
            title = intent.getStringExtra("title");
        }
        // `initComponent` needs `title` from the intent, and `loadHtmlCode` needs the URL that
        // `initHtmlCode` has just built, so this order matters.
        initComponent();
        initHtmlCode();
        loadHtmlCode();
        getKeyboardHeight();
    }

    /** 布局树监听,获取系统软键盘的高度 */
    private void getKeyboardHeight() {
        View view = getWindow().getDecorView();
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                view.getWindowVisibleDisplayFrame(rect);
                int rootHeight = view.getHeight();
                // Worked example: a 2000 px root with the visible frame ending at 1200 gives 800,
                // which is above 2000 / 3 ≈ 666, so the spacer opens at 800 px. A frame ending at
                // 1950 gives 50 and hides it.
                keyboardHeight = rootHeight - rect.bottom;
                if (keyboardHeight > view.getHeight() / 3) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams linearParams = bottomLayout.getLayoutParams();
                    // 底部占位高度设为软键盘高度
                    linearParams.height = keyboardHeight;
                    bottomLayout.setLayoutParams(linearParams);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
                LogUtil2.log("屏幕高度：" + view.getHeight() + " :keyboard  " + keyboardHeight);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Steps back in web history only on the default help page. With a title set, back leaves
        // the activity at once.
        if (acWebContent.canGoBack() && title == null) {//是否存在上一页
            acWebContent.goBack();//退到上一页
        } else {
            super.onBackPressed();//退出当前Activity
        }
    }

    private void initComponent() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.WHITE)
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init();
        TitleView acWebTitle = (TitleView) findViewById(R.id.acWebTitle);
        acWebContent = (CustomWebView) findViewById(R.id.acWebContent);

        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        bottomLayout.setVisibility(View.GONE);

        if (title != null) {
            // A "title" extra selects the exclusive-service header. Otherwise the help header is
            // used. The two trailing flags differ between the two headers.
            acWebTitle.onData(R.string.ac_exclusive_kefu, true, false);
        } else {
            acWebTitle.onData(R.string.fm_me_help,true,true);
        }
        acWebTitle.onBack(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (acWebContent.canGoBack() && title == null) {//是否存在上一页
                    acWebContent.goBack();//退到上一页
                } else {
                    finish();
                }
            }
        });
        acWebTitle.onClose(this);

        // JavaScript is on for the hosted page. Zoom is turned off, while wide viewport and
        // overview mode fit the page to the screen width.
        acWebContent.getSettings().setJavaScriptEnabled(true);
        acWebContent.getSettings().setSupportZoom(false);
        acWebContent.getSettings().setBuiltInZoomControls(true);
        acWebContent.getSettings().setUseWideViewPort(true);

        //H5缓存
        acWebContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        acWebContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        acWebContent.getSettings().setLoadWithOverviewMode(true);
        acWebContent.getSettings().setAllowFileAccess(false);

        acWebContent.getSettings().setDefaultTextEncodingName("utf-8");
        //设置允许定位
        acWebContent.getSettings().setGeolocationEnabled(true);
        //设置默认缩放100%
        acWebContent.setInitialScale(100);
        //判断是否是21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, a secure page may not load insecure sub-resources.
            acWebContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        acWebContent.setWebViewClient(new InPageWebViewClient());
        acWebContent.setWebChromeClient(new FileChooserChromeClient());
    }

    /**
     * MIME filter for the picker, so only images can be chosen by default.
     */
    protected String mUploadableFileTypes = "image/*";

    /**
     * At most one of these two callbacks is pending at a time. The first takes a single Uri and
     * the second an array. The shown chooser path always passes null for the first.
     */
    protected ValueCallback<Uri> mFileUploadCallbackFirst;

    protected ValueCallback<Uri[]> mFileUploadCallbackSecond;

    /**
     * Distinguishes the picker's result from any other activity result.
     */
    protected static final int REQUEST_CODE_FILE_PICKER = 51426;

    //解决H5选择文件的兼容性问题
    private class FileChooserChromeClient extends WebChromeClient {
        // For Android => 5.0
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The page's multiple attribute becomes `EXTRA_ALLOW_MULTIPLE` in `openFileInput`.
                final boolean allowMultiple = fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE;
                openFileInput(null, filePathCallback, allowMultiple);
                return true;
            }
            return false;
        }
    }

    protected void openFileInput(ValueCallback<Uri> fileUploadCallbackFirst,
            ValueCallback<Uri[]> fileUploadCallbackSecond, boolean allowMultiple) {
        // Any earlier pending callback is first answered with null so the page's previous request
        // is finished before a new one replaces it.
        if (mFileUploadCallbackFirst != null) {
            mFileUploadCallbackFirst.onReceiveValue(null);
        }
        mFileUploadCallbackFirst = fileUploadCallbackFirst;

        if (mFileUploadCallbackSecond != null) {
            mFileUploadCallbackSecond.onReceiveValue(null);
        }
        mFileUploadCallbackSecond = fileUploadCallbackSecond;


        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        if (allowMultiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }

        intent.setType(mUploadableFileTypes);
        startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_CODE_FILE_PICKER);
    }

    private static class InPageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (view != null && url != null) {
                view.loadUrl(url);
            }
            return true;
        }
    }

    private void initHtmlCode() {
        if (TextUtils.isEmpty(gggg_url)) {
            String language = getResources().getConfiguration().locale.getLanguage();
            // Example: with language "en" the URL becomes `SUPPORT` + "?appkey=" + the package
            // name + "&lang=en".
            strHtml = Power.Url.SUPPORT + "?appkey=" + getBaseContext().getPackageName() + "&lang=" + language;
        } else {
            strHtml = gggg_url;
        }
    }

    private void loadHtmlCode() {
        acWebContent.loadUrl(strHtml);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CODE_FILE_PICKER) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    // The single-Uri callback gets `getData()` directly. The array callback is
                    // filled below.
                    if (mFileUploadCallbackFirst != null) {
                        mFileUploadCallbackFirst.onReceiveValue(intent.getData());
                        mFileUploadCallbackFirst = null;
                    } else if (mFileUploadCallbackSecond != null) {
                        Uri[] dataUris = null;
                        try {
                            // A single pick arrives as the data string. A multiple pick arrives as
                            // `ClipData`, copied item by item. Any exception leaves the array null
                            // or partly filled.
                            if (intent.getDataString() != null) {
                                dataUris = new Uri[]{Uri.parse(intent.getDataString())};
                            } else {
                                if (intent.getClipData() != null) {
                                    final int numSelectedFiles = intent.getClipData().getItemCount();
                                    dataUris = new Uri[numSelectedFiles];

                                    for (int i = 0; i < numSelectedFiles; i++) {
                                        dataUris[i] = intent.getClipData().getItemAt(i).getUri();
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                        // Null here, when neither source had a result, tells the page that no file
                        // was chosen.
                        mFileUploadCallbackSecond.onReceiveValue(dataUris);
                        mFileUploadCallbackSecond = null;
                    }
                }
            } else {
                // A cancelled or failed pick answers the pending callback with null and clears it,
                // so the page can open the chooser again.
                if (mFileUploadCallbackFirst != null) {
                    mFileUploadCallbackFirst.onReceiveValue(null);
                    mFileUploadCallbackFirst = null;
                } else if (mFileUploadCallbackSecond != null) {
                    mFileUploadCallbackSecond.onReceiveValue(null);
                    mFileUploadCallbackSecond = null;
                }
            }
        }
    }
}
