/*
 * Builds a feeding-plan editor screen with a title bar, hour and minute wheel pickers, a feed
 * count label and seven weekday buttons, each of which toggles its own selected look when tapped.
 * onCreate binds the views after setContentView, and each day keeps its on/off state only in its
 * button's view tag. Cancel closes the screen.
 */
package com.belsato.cloudbirds.ac.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.cloudbirds.ui.other.picker.WheelPicker;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class FeedingPlanActivity extends AppCompatActivity {
    private Button btFriday;
    private Button btMonday;
    private Button btSaturday;
    private Button btSunday;
    private Button btThursday;
    private Button btTuesday;
    private Button btWednesday;
    private TextView cancelTv;
    private WheelPicker hourWheelPicker;
    private WheelPicker minuteWheelPicker;
    private RelativeLayout numberLayout;
    private TextView numberTv;
    private TextView saveTv;
    /**
     * Starts at 0 and is formatted into numberTv with the several string by initView.
     */
    private int feedNumber = 0;
    /**
     * Holds the seven day buttons in week order starting with Monday, filled by initDateDay.
     */
    private List<Button> btDate = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_plan);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).navigationBarColorInt(Color.BLACK).autoDarkModeEnable(true).init();
        // setContentView has to come before these calls, because each of them looks up views with
        // findViewById.
        initTitelView();
        initView();
        initWheelPicker();
        initDateDay();
    }

    private void initTitelView() {
        TitleView titleView = findViewById(R.id.title_tv);
        titleView.onData(R.string.regular_feeding);
        titleView.onBack(this);
    }

    private void initView() {
        this.cancelTv = findViewById(R.id.cancel_tv);
        this.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FeedingPlanActivity.this.onCancelClick(view);
            }
        });
        this.saveTv = findViewById(R.id.save_tv);
        this.saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FeedingPlanActivity.onSaveClick(view);
            }
        });
        this.numberTv = findViewById(R.id.number_tv);
        this.numberTv.setText(String.format(getString(R.string.several), this.feedNumber));
        this.numberLayout = findViewById(R.id.number_layout);
    }

    /**
     * Closes the screen without setting a result, so the caller receives nothing back.
     */
    private void onCancelClick(View v) {
        finish();
    }

    private static void onSaveClick(View v) {
    }

    private void initWheelPicker() {
        this.hourWheelPicker = findViewById(R.id.hour_wheelpicker);
        this.minuteWheelPicker = findViewById(R.id.minute_wheelpicker);
        this.hourWheelPicker.setMin(0);
        this.minuteWheelPicker.setMin(0);
        this.hourWheelPicker.setMax(24);
        this.minuteWheelPicker.setMax(60);
    }

    /**
     * Binds the seven day buttons, records them in btDate, and gives each one a click handler that
     * forwards its own button to setButtonSelect, so every day toggles on its own.
     */
    private void initDateDay() {
        this.btMonday = findViewById(R.id.bt_Mon);
        this.btTuesday = findViewById(R.id.bt_Tue);
        this.btWednesday = findViewById(R.id.bt_Wednes);
        this.btThursday = findViewById(R.id.bt_Thurs);
        this.btFriday = findViewById(R.id.bt_Fri);
        this.btSaturday = findViewById(R.id.bt_Satur);
        this.btSunday = findViewById(R.id.bt_Sun);
        this.btDate.add(this.btMonday);
        this.btDate.add(this.btTuesday);
        this.btDate.add(this.btWednesday);
        this.btDate.add(this.btThursday);
        this.btDate.add(this.btFriday);
        this.btDate.add(this.btSaturday);
        this.btDate.add(this.btSunday);
        this.btMonday.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FeedingPlanActivity.this.onMondayClick(view);
            }
        });
        this.btTuesday.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FeedingPlanActivity.this.onTuesdayClick(view);
            }
        });
        this.btWednesday.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FeedingPlanActivity.this.onWednesdayClick(view);
            }
        });
        this.btThursday.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FeedingPlanActivity.this.onThursdayClick(view);
            }
        });
        this.btFriday.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FeedingPlanActivity.this.onFridayClick(view);
            }
        });
        this.btSaturday.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FeedingPlanActivity.this.onSaturdayClick(view);
            }
        });
        this.btSunday.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FeedingPlanActivity.this.onSundayClick(view);
            }
        });
    }

    /**
     * Each day handler ignores the clicked view and passes its own field, which refers to the same
     * button.
     */
    private void onMondayClick(View v) {
        setButtonSelect(this.btMonday);
    }

    private void onTuesdayClick(View v) {
        setButtonSelect(this.btTuesday);
    }

    private void onWednesdayClick(View v) {
        setButtonSelect(this.btWednesday);
    }

    private void onThursdayClick(View v) {
        setButtonSelect(this.btThursday);
    }

    private void onFridayClick(View v) {
        setButtonSelect(this.btFriday);
    }

    private void onSaturdayClick(View v) {
        setButtonSelect(this.btSaturday);
    }

    private void onSundayClick(View v) {
        setButtonSelect(this.btSunday);
    }

    // Toggles a day button between selected (tag 1) and unselected (tag 0)
    private void setButtonSelect(Button btDate) {
        // Each day button needs a tag from the layout, since a null tag would throw here. Example:
        // a layout tag "0" becomes Integer 1 on the first tap; "1" does not equal "0", so the
        // second tap sets 0 and restores the plain look. Comparing as strings lets both String and
        // Integer tags work.
        if (btDate.getTag().toString().equals("0")) {
            btDate.setTag(1);
            btDate.setTextColor(getResources().getColor(R.color.zc_cloud));
            btDate.setBackground(getResources().getDrawable(R.drawable.shape_protection_btn_press));
            return;
        }
        btDate.setTag(0);
        btDate.setTextColor(getResources().getColor(R.color.default_text));
        btDate.setBackground(getResources().getDrawable(R.drawable.shape_protection_button));
    }
}
