/*
 * Shows the privacy policy page in a web view, choosing a Chinese or English page from the device
 * locale. onCreate sets up the view and its clients, builds the page URL and loads it, in that
 * order. Links open inside the same web view. When the page asks for a file, PolicyChromeClient
 * starts a system picker through openFileInput and onActivityResult returns the chosen URIs to the
 * waiting callback, which is then cleared.
 */
package com.belsato.cloudbirds.ac;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.old.CustomWebView;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.own.app.Power;
import com.belsato.own.box.LocaleChecker;

public class PrivacyPolicyActivity extends AppCompatActivity {

    private CustomWebView acWebContent;
    private String strHtml;

    /**
     * Pending single-URI file callback; the shown code always passes null for it, so only the
     * array callback below is filled.
     */
    protected ValueCallback<Uri> mFileUploadCallbackFirst;
    /**
     * Pending callback from onShowFileChooser; null when no file request is waiting.
     */
    protected ValueCallback<Uri[]> mFileUploadCallbackSecond;
    /**
     * Request code that lets onActivityResult pick out the file picker's result.
     */
    protected static final int REQUEST_CODE_FILE_PICKER = 51426;
    protected String mUploadableFileTypes = "image/*";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ac_web);
        initComponent();
        initHtmlCode();
        loadHtmlCode();
    }

    private boolean isZh() {
        return LocaleChecker.isChinese();
    }

    /**
     * Finishes at once instead of stepping back through the web view's history.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    private void initComponent() {
        TitleView acWebTitle = findViewById(R.id.acWebTitle);
        acWebContent = findViewById(R.id.acWebContent);

        acWebTitle.onData(R.string.me_privacy_policy);
        acWebTitle.onBack(this);
        acWebTitle.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        acWebTitle.getBackView().setImageResource(R.mipmap.add_dev_back);

        acWebContent.getSettings().setJavaScriptEnabled(true);
        acWebContent.getSettings().setSupportZoom(false);
        acWebContent.getSettings().setBuiltInZoomControls(true);
        acWebContent.getSettings().setUseWideViewPort(true);
        // Cache is skipped so the policy is fetched fresh on every visit.
        acWebContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            acWebContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        acWebContent.getSettings().setLoadWithOverviewMode(true);
        acWebContent.getSettings().setAllowFileAccess(true);
        acWebContent.getSettings().setDefaultTextEncodingName("utf-8");
        acWebContent.getSettings().setGeolocationEnabled(true);
        int minFontSize = acWebContent.getSettings().getMinimumFontSize();
        // Raises the minimum font size 8 points above the web view's default.
        acWebContent.getSettings().setMinimumFontSize(minFontSize + 8);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content stays blocked from Lollipop on; the call does not exist on earlier
            // versions.
            acWebContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        acWebContent.setWebViewClient(new PolicyWebViewClient());
        acWebContent.setWebChromeClient(new PolicyChromeClient());
    }

    /**
     * Any callback still waiting gets null first so an earlier page request is not left without an
     * answer, then the new callbacks are stored and the picker starts with a chooser titled in
     * Chinese.
     */
    protected void openFileInput(final ValueCallback<Uri> fileUploadCallbackFirst, final ValueCallback<Uri[]> fileUploadCallbackSecond, final boolean allowMultiple) {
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
        // Multiple selection is only requested when the page's chooser mode allows it.
        if (allowMultiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        intent.setType(mUploadableFileTypes);
        startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_CODE_FILE_PICKER);
    }

    private void initHtmlCode() {
        // The locale decides between the Chinese and English policy file under the same base URL.
        if (isZh()){
            strHtml = Power.Url.PRIVACY_POLICY + "/PrivacyPolicy_birds_Cn.html";
        } else {
            strHtml = Power.Url.PRIVACY_POLICY + "/PrivacyPolicy-birds.html";
        }

    }

    private void loadHtmlCode() {
        acWebContent.loadUrl(strHtml);
    }

    private class PolicyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same web view rather than an external browser.
            view.loadUrl(url);
            return true;
        }
    }

    private class PolicyChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Below Lollipop it returns false so the web view treats the request as not handled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final boolean allowMultiple = fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE;
                openFileInput(null, filePathCallback, allowMultiple);
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // On success a single pick arrives as getDataString and becomes a one-element array; a
        // multi-pick arrives as ClipData and becomes an array of its item count, for example three
        // items give three URIs. If neither is present, or reading throws, null is delivered.
        if (requestCode == REQUEST_CODE_FILE_PICKER) {
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    if (mFileUploadCallbackFirst != null) {
                        mFileUploadCallbackFirst.onReceiveValue(intent.getData());
                        mFileUploadCallbackFirst = null;
                    } else if (mFileUploadCallbackSecond != null) {
                        Uri[] dataUris = null;

                        try {
                            if (intent.getDataString() != null) {
                                dataUris = new Uri[]{Uri.parse(intent.getDataString())};
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    if (intent.getClipData() != null) {
                                        final int numSelectedFiles = intent.getClipData().getItemCount();

                                        dataUris = new Uri[numSelectedFiles];

                                        for (int i = 0; i < numSelectedFiles; i++) {
                                            dataUris[i] = intent.getClipData().getItemAt(i).getUri();
                                        }
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }

                        mFileUploadCallbackSecond.onReceiveValue(dataUris);
                        mFileUploadCallbackSecond = null;
                    }
                }
            } else {
                // A cancelled or failed pick answers the waiting callback with null so the page
                // can ask again.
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
