/*
 * Shows the regular-feeding screen with a title bar, an empty-plan placeholder, a plan list and an
 * add row; tapping the add row opens FeedingPlanActivity.
 */
package com.belsato.cloudbirds.ac.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.gyf.immersionbar.ImmersionBar;

public class RegularFeedingSetActivity extends AppCompatActivity {
    private LinearLayout addPlanLayout;
    private LinearLayout noPlanLayout;
    private RecyclerView planRecycle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout is set before initTitelView and initView, because both find their views in it.
        setContentView(R.layout.activity_regular_feed);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).navigationBarColorInt(Color.BLACK).autoDarkModeEnable(true).init();
        initTitelView();
        initView();
    }

    private void initTitelView() {
        TitleView titleView = findViewById(R.id.title_tv);
        titleView.onData(R.string.regular_feeding);
        titleView.onBack(this);
    }

    private void initView() {
        this.addPlanLayout = findViewById(R.id.add_plan_layout);
        this.noPlanLayout = findViewById(R.id.no_plan_layout);
        this.planRecycle = findViewById(R.id.plan_recycle);
        this.addPlanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RegularFeedingSetActivity.this.onAddPlanClick(view);
            }
        });
    }

    private void onAddPlanClick(View v) {
        gotoAddFeedingPlan();
    }

    /**
     * Starts the editor with no extras and not for a result, so nothing returns here when it
     * closes.
     */
    private void gotoAddFeedingPlan() {
        startActivity(new Intent(this, FeedingPlanActivity.class));
    }
}
