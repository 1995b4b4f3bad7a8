/*
 * Shows a web page in an AgentWeb view, taking its address and title from the launching intent's
 * "loadurl" and "loadtitle" extras. A WebBridge is exposed to the page's JavaScript under the name
 * "webkit". The bridge is built only after AgentWeb exists, because it takes that instance along
 * with this activity and vType. Each lifecycle callback then forwards both to the bridge and to
 * AgentWeb's web lifecycle.
 */
package com.belsato.cloudbirds.ac;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.own.box.WebBridge;
import com.belsato.own.box.Prefs;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

public class BannerWebAC extends AppCompatActivity {
    /**
     * Read from the Prefs key "adk_type" (default 2) in onCreate and handed to the WebBridge; this
     * class does nothing else with it.
     */
    private int vType = 0;
    AgentWeb mAgentWeb;
    String loadUrl;
    String loadTitle;
    TitleView titleView;
    LinearLayout llCon;
    WebBridge bannerWebInterface;
    /**
     * shouldOverrideUrlLoading only defers to the parent client, and onPageStarted is left empty
     * without calling super, so page starts trigger nothing here.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }
    };
    /**
     * Received page titles go only to the parent client; the title bar keeps the intent's
     * loadTitle and is not updated from the page.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_banner_web);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.WHITE)
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init();
        loadUrl = getIntent().getStringExtra("loadurl");
        loadTitle = getIntent().getStringExtra("loadtitle");
        vType = Prefs.getInt("adk_type", 2);
        llCon = (LinearLayout) findViewById(R.id.ll_banner_top);
        titleView = (TitleView) findViewById(R.id.acBannerTitle);
        titleView.onData(loadTitle);
        titleView.onBack(this);
        // AgentWeb is placed inside llCon with match_parent size (-1, -1) in both directions, and
        // go() starts loading loadUrl at once.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(llCon, new LinearLayout.LayoutParams(-1, -1)) //传入AgentWeb的父控件
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(mWebChromeClient) //设置WebChromeClient对象
                .setWebViewClient(mWebViewClient)      //设置WebViewClient对象
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)// 参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都可以刷新
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()//创建AgentWeb
                .ready()//设置 WebSettings
                .go(loadUrl); //WebView载入该url地址的页面并显示

        // The bridge can only be created here, after mAgentWeb is assigned, and it is registered
        // before any page script could call it as "webkit".
        bannerWebInterface = new WebBridge(mAgentWeb, this, vType);
        //Java和JS交互  webkit 即 JS接口类 中的 对象
        mAgentWeb.getJsInterfaceHolder().addJavaObject("webkit", bannerWebInterface);
    }

    @Override
    protected void onResume() {
        // On resume the bridge resumes before the WebView does; onPause reverses this by pausing
        // the WebView first and the bridge last.
        bannerWebInterface.resume();
        mAgentWeb.getWebLifeCycle().onResume();//恢复
        super.onResume();
    }

    @Override
    protected void onPause() {
        mAgentWeb.getWebLifeCycle().onPause(); //暂停
        super.onPause();
        bannerWebInterface.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        bannerWebInterface.stop();
    }

    @Override
    protected void onDestroy() {
        // The bridge is destroyed and released while the WebView still exists; AgentWeb's WebView
        // is torn down after that.
        bannerWebInterface.destroy();
        bannerWebInterface.release();
        mAgentWeb.getWebLifeCycle().onDestroy();//销毁
        super.onDestroy();
    }
}
