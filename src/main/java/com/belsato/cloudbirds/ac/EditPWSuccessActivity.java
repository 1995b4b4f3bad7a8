/*
 * Shows the ac_ed_pw_success layout, whose single button just closes the activity.
 */
package com.belsato.cloudbirds.ac;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belsato.cloudbirds.R;
import androidx.appcompat.app.AppCompatActivity;

public class EditPWSuccessActivity extends AppCompatActivity {
    Button bt_net_connect_sure;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ed_pw_success);
        bt_net_connect_sure = findViewById(R.id.bt_net_connect_sure);
        bt_net_connect_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set, so a caller that started this for a result gets
                // RESULT_CANCELED.
                finish();
            }
        });
    }
}
