/*
 * Shows one image full screen from the imgPath extra, loaded by Glide with disk caching turned
 * off. It uses GIF decoding when the path ends in gif or GIF. On creation it sets black status and
 * navigation bars and posts an Opera.NewsImgLargen(true) event through EventBus2 for other
 * listeners. The back view closes the screen.
 */
package com.belsato.cloudbirds.ac;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.Opera;
import com.gyf.immersionbar.ImmersionBar;

public class BannerLargenAC extends AppCompatActivity implements View.OnClickListener {
    ImageView iv_large;
    String path;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_banner_largen);
        iv_large = findViewById(R.id.iv_large);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.BLACK)
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init();
        // The event is posted once, at creation.
        EventBus2.getDefault(this).post(new Opera.NewsImgLargen(true));

        findViewById(R.id.newsimg_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Bundle extras = getIntent().getExtras();
        path = extras.getString("imgPath");
        // An empty or missing imgPath loads nothing and leaves the view blank.
        if (!TextUtils.isEmpty(path)) {
            // The suffix check matches only these two spellings, so a path ending in Gif goes
            // through the static-image branch.
            if (path.endsWith("gif") || path.endsWith("GIF")) {
                Glide.with(this).asGif().load(path).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_large);
            }else {
                Glide.with(this).load(path).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_large);
            }
        }

    }

    @Override
    public void onClick(View v) {
    }
}
