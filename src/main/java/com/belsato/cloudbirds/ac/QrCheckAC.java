package com.belsato.cloudbirds.ac;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.own.box.QrCodeGenerator;

/**
 * The set-up QR code (the "SSID_PWD" text) enlarged to the screen's width, for the camera to
 * read; a tap closes it.
 */
public class QrCheckAC extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_check);
        ImageView ivQr = findViewById(R.id.iv_qr_check);
        String content = getIntent().getStringExtra("SSID_PWD");
        if (!TextUtils.isEmpty(content)) {
            Bitmap bitmap = QrCodeGenerator.createQrCode(content, getResources().getDisplayMetrics().widthPixels, Color.BLACK);
            ivQr.setImageBitmap(bitmap);
        }
        ivQr.setOnClickListener(v -> {
            finish();
            overridePendingTransition(0, 0);
        });
    }
}
