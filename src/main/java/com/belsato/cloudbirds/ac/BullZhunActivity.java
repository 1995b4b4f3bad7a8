/*
 * Lets the user drag a square marker over a 16:9 calibration image taken from the static
 * BallCalibration.JZBitmap. While dragging, the crosshair is hidden and a crop of the image under
 * the marker appears, from which the position is worked out. Pressing OK posts an Opera.ADJUST
 * event carrying the marker position as whole percentages (0–100) of its travel range, then
 * finishes. Screen size is shared through MainAC statics. Both static bitmaps are recycled and
 * cleared when this activity is destroyed, so they must be set again before each launch. EventBus2
 * registration is made in onCreate and removed in onDestroy.
 */
package com.belsato.cloudbirds.ac;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.Opera;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BullZhunActivity extends AppCompatActivity {
    /**
     * Taken from MainAC's cached values when present; only screenWidth is used for layout, and
     * each 16:9 area is its width × 9 / 16.
     */
    int screenWidth;
    int screenHeight;
    ImageView zhunxing_j;
    ImageView previewView;// 预览 控件
    RelativeLayout yidong;// 移动 控件
    RelativeLayout rl_jtv;// previewView容器
    RelativeLayout ll_tip_pic;
    /**
     * Built from dimension resources in onCreate and used only by fuwei to centre the marker.
     */
    int panelWidth = 0;
    int panelHeight = 0;
    /**
     * Marker position as whole percentages of the drag range; fuwei sets both to 50, and each drag
     * step with an image recomputes them.
     */
    int adjustX;
    int adjustY;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity overrides setRequestedOrientation below with an empty body, so this call
        // changes nothing.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ac_gub_zhun);
        TitleView titleView = (TitleView)findViewById(R.id.acTitle);
        titleView.onData(R.string.liandong,true,false);
        titleView.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.getBackView().setImageResource(R.mipmap.add_dev_back);
        titleView.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The first screen to measure the display stores its size in MainAC; later launches reuse
        // the stored size instead of measuring again.
        if (MainAC.getScreenWidthW() == 0) {
            screenWidth = dm.widthPixels;
            MainAC.setScreenWidthW(dm.widthPixels);
        } else {
            screenWidth = MainAC.getScreenWidthW();
        }
        if (MainAC.getScreenHeightH() == 0) {
            screenHeight = dm.heightPixels;
            MainAC.setScreenHeightH(dm.heightPixels);
        } else {
            screenHeight = MainAC.getScreenHeightH();
        }
        EventBus2.getInstance(this).register(this);
        ll_tip_pic = findViewById(R.id.ll_tip_pic);
        zhunxing_j = findViewById(R.id.zhunxing_j);
        previewView = findViewById(R.id.jtv);
        yidong = findViewById(R.id.yidong);
        panelHeight = (int) getResources().getDimension(R.dimen.dp_50) + (int) getResources().getDimension(R.dimen.live_k_b_margin) * 2;
        panelWidth = (int) getResources().getDimension(R.dimen.dp_50) + (int) getResources().getDimension(R.dimen.dp_40);
        LinearLayout.LayoutParams b_params = (LinearLayout.LayoutParams) ll_tip_pic.getLayoutParams();
        // 16:9 height from the width, in integer maths: a 1080 px width gives 1080 × 9 / 16 = 607.
        b_params.height = screenWidth * 9 / 16;
        ll_tip_pic.setLayoutParams(b_params);
        TextView OKdo = findViewById(R.id.OKdo);
        rl_jtv = (RelativeLayout)findViewById(R.id.rl_jtv);
        OKdo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast to short holds because both values stay within 0–100.
                EventBus2.getInstance(BullZhunActivity.this).post(new Opera.ADJUST((short)adjustX,(short)adjustY));
                finish();
            }
        });

        // The same 16:9 height is given to both images and to the drag limits, so marker margins
        // line up with image coordinates.
        if(BallCalibration.JZBitmap!=null) {
            ImageView qjbt = findViewById(R.id.qjbt);
            qjbt.setImageBitmap(BallCalibration.JZBitmap);
            RelativeLayout.LayoutParams b_params1 = (RelativeLayout.LayoutParams) qjbt.getLayoutParams();
            b_params1.height = screenWidth * 9 / 16;
            qjbt.setLayoutParams(b_params1);
        }
        if(BallCalibration.JZQJBitmap!=null) {
            ImageView qjbt = findViewById(R.id.QJ_bm);
            qjbt.setImageBitmap(BallCalibration.JZQJBitmap);
            RelativeLayout.LayoutParams b_params1 = (RelativeLayout.LayoutParams)qjbt.getLayoutParams();
            b_params1.height = screenWidth * 9 / 16;
            qjbt.setLayoutParams(b_params1);
        }

        TextView wzdl = findViewById(R.id.wzdl);
        wzdl.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                RelativeLayout tip_rl = findViewById(R.id.tip_rl);
                tip_rl.setVisibility(View.GONE);
            }
        });
        fuwei();
        yidong.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw screen coordinates are used so the offsets stay valid while the marker's own
                // layout moves under the finger.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                        // Dropping the alignment rules lets leftMargin and topMargin alone place
                        // the marker from the top-left corner.
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        // Storing the finger's distance from the current margins keeps the marker
                        // from jumping to put its corner under the finger.
                        touchOffsetX = x - layoutParams.leftMargin;
                        touchOffsetY = y - layoutParams.topMargin;
                        zhunxing_j.setVisibility(View.GONE);
                        previewView.setVisibility(View.VISIBLE);
                        rl_jtv.setVisibility(View.VISIBLE);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                        int minview = (int) getResources().getDimension(R.dimen.dp_50);
                        int maxsmall = (int) getResources().getDimension(R.dimen.dp_5);
                        int maxbig = (int) getResources().getDimension(R.dimen.live_k_b_margin);
                        // Each axis is accepted only strictly inside its range: x between -dp_5
                        // and maxx, y between 0 and maxy. Past an edge, the previous margin is
                        // kept, so the marker stops at that edge.
                        int tempx = x - touchOffsetX;
                        int maxx = screenWidth - minview - maxbig * 2;
                        int maxy = screenWidth * 9 / 16 - minview;
                        int tempy = y - touchOffsetY;
                        if (-maxsmall < tempx && tempx < maxx) {
                            layoutParams.leftMargin = tempx;
                        }
                        if (tempy > 0 && tempy < maxy) {
                            layoutParams.topMargin = tempy;
                        }
                        v.setLayoutParams(layoutParams);
                        int newLeft = layoutParams.leftMargin;
                        int newTop = layoutParams.topMargin;
                        Bitmap pick = BallCalibration.JZBitmap;
                        if(pick!=null){
                            int piWidth = pick.getWidth();
                            int piHeight = pick.getHeight();
                            // Left margin runs from -maxsmall to maxx and maps to 0–1; top margin
                            // runs from 0 to maxy. For example, with maxsmall 10 and maxx 890, a
                            // left margin of 440 gives 450 / 900 = 0.5, and adjustX becomes 50.
                            float k_lv = (float) (newLeft + maxsmall) / (float) (maxx + maxsmall);
                            float k_bh = (float) newTop / (float) maxy;
                            // The crop origin is scaled to the bitmap size minus the crop size.
                            // The jin checks below pin it so origin plus minview never runs past
                            // the bitmap edge, which createBitmap would reject.
                            int k_l =(int)((piWidth - minview) * k_lv);
                            int k_b = (int)((piHeight - minview) * k_bh);
                            int jin = k_l + minview;
                            int jin2 = k_b + minview;
                            if (jin > piWidth) {
                                k_l = BallCalibration.JZBitmap.getWidth() - minview;
                            }else {
                                k_l = (int) ((piWidth - minview) * k_lv);
                            }
                            if (jin2 > piHeight) {
                                k_b = BallCalibration.JZBitmap.getHeight() - minview;
                            }else {
                                k_b = (int) ((piHeight - minview) * k_bh);
                            }
                            // A new minview-square crop is created on every move event and shown
                            // in the preview.
                            Bitmap defaultBitmap = Bitmap.createBitmap(BallCalibration.JZBitmap, k_l, k_b, minview, minview);
                            previewView.setImageBitmap(defaultBitmap);
                            // Percentages are truncated, not rounded, so 0.999 gives 99.
                            adjustX = (int) (k_lv * 100);
                            adjustY = (int) (k_bh * 100);
                        }
                        break;
                    }
                    // Lifting the finger shows the crosshair again and hides the preview; the
                    // margins and adjust values from the last move are kept for OK.
                    case MotionEvent.ACTION_UP:
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                        zhunxing_j.setVisibility(View.VISIBLE);
                        previewView.setVisibility(View.GONE);
                        rl_jtv.setVisibility(View.GONE);
                        break;
                }
                // Returning true for every action consumes the whole gesture, so MOVE and UP
                // events keep arriving at this listener.
                return true;
            }
        });
    }
    /**
     * Centres the marker and resets both percentages to 50. For example, with screenWidth 1080 and
     * panelHeight 150, leftMargin is (1080 − 150) / 2 = 465. topMargin also adds dp_20 below the
     * tip area.
     */
    public void fuwei() {
        int panelX = (screenWidth  - panelHeight) / 2;
        int panelY = (screenWidth  * 9 /16  - panelWidth) / 2;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) yidong.getLayoutParams();
        int tip_height = (int) getResources().getDimension(R.dimen.dp_20);
        layoutParams.leftMargin = panelX;
        layoutParams.topMargin = panelY + tip_height;
        yidong.setLayoutParams(layoutParams);
        adjustX = 50;
        adjustY = 50;
    }
    private int touchOffsetX = 0;
    private int touchOffsetY = 0;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealADJUST(Opera.ADJUST data) {
    }

    /**
     * Every orientation request made through this method is dropped without calling super,
     * including the one made in onCreate.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        //忽略所有方向设置请求
    }

    @Override
    protected void onDestroy() {
        // Both shared bitmaps are recycled and the fields nulled, so another screen must set them
        // again before this one is reopened.
        if(BallCalibration.JZBitmap!=null){
            BallCalibration.JZBitmap.recycle();
            BallCalibration.JZBitmap =null;
        }
        if(BallCalibration.JZQJBitmap!=null){
            BallCalibration.JZQJBitmap.recycle();
            BallCalibration.JZQJBitmap =null;
        }
        EventBus2.getInstance(this).unregister(this);
        super.onDestroy();
    }
}
