/*
 * Shows the product manual in a web view, picking the Chinese or English manual site from the
 * device locale. onCreate styles the system bars, sets up the title and web view, then builds and
 * loads the manual URL, keeping every link inside the same view.
 */
package com.belsato.cloudbirds.ac;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.old.CustomWebView;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.own.box.LocaleChecker;
import com.gyf.immersionbar.ImmersionBar;

public class Product_Introduction extends AppCompatActivity {

    private CustomWebView acWebContent;
    private String strHtml;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ac_web);
        initComponent();
        initHtmlCode();
        loadHtmlCode();
    }

    private boolean isZh() {
        return LocaleChecker.isChinese();
    }

    private void initComponent() {
        // White status bar and black navigation bar, with content laid out to fit the system
        // windows.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.WHITE)
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init();

        TitleView acWebTitle = findViewById(R.id.acWebTitle);
        acWebContent = findViewById(R.id.acWebContent);

        acWebTitle.onData(R.string.use_book);
        acWebTitle.onBack(this);

        acWebContent.getSettings().setJavaScriptEnabled(true);
        acWebContent.getSettings().setSupportZoom(true);
        acWebContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        acWebContent.getSettings().setBuiltInZoomControls(true);
        acWebContent.getSettings().setUseWideViewPort(true);
        acWebContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        acWebContent.getSettings().setLoadWithOverviewMode(true);
        // Starts at 100 percent scale, with pinch zoom enabled just above.
        acWebContent.setInitialScale(100);

        acWebContent.setWebViewClient(new IntroWebViewClient());
    }

    private void initHtmlCode() {
        // The locale also picks the language parameter in the query string.
        if (isZh())
            strHtml = "http://manual-cn.vendor.example/manual.php?language=1";
        else
            strHtml = "http://manual-en.vendor.example/manual.php?language=2";
    }

    private void loadHtmlCode() {
        acWebContent.loadUrl(strHtml);
    }

    /**
     * Static because it needs nothing from the activity; it keeps all link clicks in this web
     * view.
     */
    private static class IntroWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
