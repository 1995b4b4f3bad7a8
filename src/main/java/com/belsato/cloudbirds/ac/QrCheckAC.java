/*
 * Draws the code for the SSID_PWD extra at the screen's width. Once laid out, it places the code
 * over the small code's rectangle and animates it for 300 ms to its own place. A tap on the root
 * closes the page with no window transition.
 */
package com.belsato.cloudbirds.ac;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.own.box.QrCodeGenerator;

/**
 * The Wi-Fi QR code shown to the camera, enlarged to the screen's width: it grows out of the small
 * code's place and size (extras locationX, locationY, width, height) and a tap closes it.
 */
public class QrCheckAC extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_check);
        ImageView ivQr = findViewById(R.id.iv_qr_check);
        String ssidPwd = getIntent().getStringExtra("SSID_PWD");
        if (!TextUtils.isEmpty(ssidPwd)) {
            // With an empty or missing extra the image stays blank, but the grow animation still
            // runs.
            ivQr.setImageBitmap(QrCodeGenerator.createQrCode(ssidPwd, getResources().getDisplayMetrics().widthPixels, Color.BLACK));
        }
        int fromX = getIntent().getIntExtra("locationX", 0);
        int fromY = getIntent().getIntExtra("locationY", 0);
        int fromWidth = getIntent().getIntExtra("width", 0);
        // Posting waits for layout, because before it the view's width is still zero.
        ivQr.post(() -> {
            if (fromWidth <= 0 || ivQr.getWidth() <= 0) {
                return;
            }
            int[] location = new int[2];
            ivQr.getLocationOnScreen(location);
            // Example: a 270 px small code and a 1080 px view give 0.25, so the view starts at a
            // quarter of its size.
            float scale = (float) fromWidth / ivQr.getWidth();
            // A top-left pivot keeps the scaled view's corner on its translated origin, the small
            // code's corner.
            ivQr.setPivotX(0f);
            ivQr.setPivotY(0f);
            ivQr.setScaleX(scale);
            ivQr.setScaleY(scale);
            ivQr.setTranslationX(fromX - location[0]);
            ivQr.setTranslationY(fromY - location[1]);
            ivQr.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(300L).start();
        });
        findViewById(R.id.qr_check_root).setOnClickListener(v -> finish());
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
