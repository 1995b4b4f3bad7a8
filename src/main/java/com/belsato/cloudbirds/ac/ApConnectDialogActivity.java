/*
 * Shows a two-button dialog that keeps the screen on while it is open. The left button only closes
 * it. The right button opens one of two next screens, chosen by the static type field, and then
 * closes. The static isstart flag is raised in onCreate and cleared in onDestroy, so other code
 * can check whether an instance currently exists.
 */
package com.belsato.cloudbirds.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;

public class ApConnectDialogActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tv_left;
    private TextView tv_right;
    /**
     * Static, so it belongs to the class rather than to one instance and can be read without a
     * reference to the activity.
     */
    public static boolean isstart = false;
    /**
     * Read only when the right button is pressed. A value of 1 opens the AP add flow (ApAddActivity) and any
     * other value opens ApConncetActivity1.
     */
    public static int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_connect_dialog);
        // Stops the display from sleeping only while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);

        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        isstart = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isstart = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_right:
                if (type == 1) {
                    startActivity(new Intent(ApConnectDialogActivity.this, com.ixroto.add.ApAddActivity.class));
                    // Finishing right after starting the next screen means pressing back there
                    // does not return to this dialog; the same holds in the other branch.
                    finish();
                } else {
                    startActivity(new Intent(ApConnectDialogActivity.this, ApConncetActivity1.class));
                    finish();
                }

                break;
        }
    }

}
