/*
 * Shows a privacy policy web page in a WebView under a bold title bar, choosing the page by
 * whether the device locale is Chinese. onCreate runs three setup steps in order: initComponent
 * binds the views and configures the WebView and its two clients, initHtmlCode picks the address,
 * and loadHtmlCode loads it. Loading therefore relies on both earlier steps. Back presses walk the
 * WebView history before closing the screen. Links with non-web schemes are handed to other apps,
 * and page file uploads go through the system content chooser, whose result comes back in
 * onActivityResult and is passed to the stored upload callback.
 */
package com.belsato.cloudbirds.ac;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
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
import com.belsato.own.box.LocaleChecker;
import com.gyf.immersionbar.ImmersionBar;

public class PushPrivacyAC extends AppCompatActivity {

    /**
     * Bound in initComponent; the back, load and setup code all read it, so none of them may run
     * before onCreate has called initComponent.
     */
    private CustomWebView acWebContent;
    /**
     * Address chosen by initHtmlCode and read only by loadHtmlCode.
     */
    private String strHtml;

    /**
     * Request code for the chooser started in openFileInput; onActivityResult ignores any result
     * that does not carry it.
     */
    protected static final int REQUEST_CODE_FILE_PICKER = 51426;

    /**
     * Pending single-URI upload callback, held until a chooser result arrives and then cleared.
     */
    protected ValueCallback<Uri> mFileUploadCallbackFirst;
    /**
     * Pending URI-array upload callback set through onShowFileChooser; onActivityResult answers it
     * with the picked URIs or null and then clears it.
     */
    protected ValueCallback<Uri[]> mFileUploadCallbackSecond;

    protected String mUploadableFileTypes = "image/*";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature request has to come before setContentView, which follows below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.WHITE)
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init();
        setContentView(R.layout.ac_web);
        this.initComponent();
        this.initHtmlCode();
        this.loadHtmlCode();
    }

    @Override
    public void onBackPressed() {
        // Each back press first steps back one page in the WebView history; only when no earlier
        // page is left does the activity itself close.
        if(acWebContent.canGoBack()) {
            acWebContent.goBack();
            return;
        }

        super.onBackPressed();
    }

    private void initComponent() {
        final TitleView svAcProVipWebTitle = (TitleView) this.findViewById(R.id.acWebTitle);
        this.acWebContent = (CustomWebView) this.findViewById(R.id.acWebContent);

        svAcProVipWebTitle.onData(R.string.me_privacy_policy);
        svAcProVipWebTitle.onBack(this);
        svAcProVipWebTitle.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        svAcProVipWebTitle.getBackView().setImageResource(R.mipmap.add_dev_back);


        // JavaScript is on so scripted pages run; the cache mode set below makes each load go to
        // the network instead of the cache.
        this.acWebContent.getSettings().setJavaScriptEnabled(true);
        this.acWebContent.getSettings().setSupportZoom(false);
        this.acWebContent.getSettings().setBuiltInZoomControls(true);
        this.acWebContent.getSettings().setUseWideViewPort(true);
        this.acWebContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The text autosizing layout only exists from KitKat, so older releases keep the default
        // layout algorithm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.acWebContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        this.acWebContent.getSettings().setLoadWithOverviewMode(true);
        this.acWebContent.getSettings().setAllowFileAccess(true);
        this.acWebContent.getSettings().setDefaultTextEncodingName("utf-8");
        this.acWebContent.getSettings().setGeolocationEnabled(true);

        // Raises the minimum font size by 8 over the current setting, e.g. a minimum of 8 becomes
        // 16.
        this.acWebContent.getSettings().setMinimumFontSize(this.acWebContent.getSettings().getMinimumFontSize()+8);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists from Lollipop; NEVER_ALLOW blocks http resources inside
            // https pages.
            this.acWebContent.getSettings().setMixedContentMode(this.acWebContent.getSettings().MIXED_CONTENT_NEVER_ALLOW);
        }
        this.acWebContent.setWebViewClient(new PrivacyWebViewClient());
        this.acWebContent.setWebChromeClient(new FileChooserChromeClient());
    }

    /**
     * Opens the system content chooser for a page upload. Any callback still pending from an
     * earlier request is first answered with null so that page is not left waiting, then replaced;
     * a null argument just empties that slot. onShowFileChooser passes only the array form, so the
     * single slot ends up null.
     */
    protected void openFileInput(final ValueCallback<Uri> fileUploadCallbackFirst, final ValueCallback<Uri[]> fileUploadCallbackSecond, final boolean allowMultiple) {
        if(mFileUploadCallbackFirst != null) {
            mFileUploadCallbackFirst.onReceiveValue(null);
        }
        mFileUploadCallbackFirst = fileUploadCallbackFirst;

        if(mFileUploadCallbackSecond != null) {
            mFileUploadCallbackSecond.onReceiveValue(null);
        }
        mFileUploadCallbackSecond = fileUploadCallbackSecond;

        // GET_CONTENT with CATEGORY_OPENABLE limits the choices to content that can be opened as a
        // stream.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);

        // With multi-select the picker may return several items, which arrive as ClipData rather
        // than as a single data URI.
        if (allowMultiple) {
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }

        i.setType(mUploadableFileTypes);

        // createChooser always shows the app picker; the result returns to onActivityResult under
        // REQUEST_CODE_FILE_PICKER.
        startActivityForResult(Intent.createChooser(i, "选择文件"), REQUEST_CODE_FILE_PICKER);
    }

    private void initHtmlCode() {
        // A Chinese locale gets the Chinese policy page; any other locale gets the English one.
        this.strHtml = LocaleChecker.isChineseLocale()? "https://www.mob.com/about/policy":"https://www.mob.com/about/policy/en";
    }

    private void loadHtmlCode() {
        this.acWebContent.loadUrl(this.strHtml);
    }

    /**
     * Keeps web links inside the WebView and hands other schemes to external apps.
     */
    private class PrivacyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Any url beginning with "http", which covers "https", gets the default handling and
            // loads here. Anything else, e.g. "tel:123", is started as an ACTION_VIEW intent.
            if (url.startsWith("http") || url.startsWith("https")) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            // If no app handles the scheme, the exception is swallowed and the tap does nothing.
            // Returning true either way keeps the WebView from loading it.
            try {
                PushPrivacyAC.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException ignored) {
            }

            return true;

        }
    }

    /**
     * Routes page file inputs to openFileInput.
     */
    private class FileChooserChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A page input in MODE_OPEN_MULTIPLE turns on multi-select in the chooser.
                boolean allowMultiple = (fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE);

                openFileInput(null, filePathCallback, allowMultiple);

                // Returning true tells the WebView this activity now owns filePathCallback and
                // will answer it; false lets the WebView drop the request itself.
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == REQUEST_CODE_FILE_PICKER) {
            // Process file
            if(resultCode == Activity.RESULT_OK) {
                // On success the single callback wins if both are set; the array callback gets
                // either one URI from the data string or one URI per ClipData item.
                if(data != null) {
                    // Handle first callback
                    if(mFileUploadCallbackFirst != null) {
                        mFileUploadCallbackFirst.onReceiveValue(data.getData());
                        mFileUploadCallbackFirst = null;
                    }
                    // Handle second callback
                    else if(mFileUploadCallbackSecond != null) {
                        Uri[] dataUris = null;

                        try {
                            // A single pick fills the data URI, while multi picks usually fill
                            // ClipData instead, so the data string is tried first. Example: three
                            // images selected give a clip of 3 items and an array of 3 URIs.
                            if(data.getDataString() != null) {
                                dataUris = new Uri[] { Uri.parse(data.getDataString()) };
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    if(data.getClipData() != null) {
                                        final int numSelectedFiles = data.getClipData().getItemCount();

                                        dataUris = new Uri[numSelectedFiles];

                                        for(int i = 0; i < numSelectedFiles; i++) {
                                            dataUris[i] = data.getClipData().getItemAt(i).getUri();
                                        }
                                    }
                                }
                            }
                        }
                        catch (Exception ignored) {
                        }
                        // If parsing throws or neither source has URIs, dataUris stays null and
                        // the page receives null, which a WebView treats as a cancelled choice.
                        mFileUploadCallbackSecond.onReceiveValue(dataUris);
                        // Cleared so a later chooser request does not answer a callback that was
                        // already used.
                        mFileUploadCallbackSecond = null;
                    }
                }
            } else {
                // Cancel or any other non-OK result answers the pending callback with null so the
                // page's file input resets and can be used again.
                if(mFileUploadCallbackFirst != null) {
                    mFileUploadCallbackFirst.onReceiveValue(null);
                    mFileUploadCallbackFirst = null;
                } else if(mFileUploadCallbackSecond != null) {
                    mFileUploadCallbackSecond.onReceiveValue(null);
                    mFileUploadCallbackSecond = null;
                }
            }
        }
    }
}
