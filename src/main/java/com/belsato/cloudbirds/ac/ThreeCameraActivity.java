package com.belsato.cloudbirds.ac;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.own.md.mate.CameraMate;
import com.ixroto.base.extra.ExtraKt;

/**
 * The older version's three-lens live page, of which only its handlers are in the tree (the
 * simulated lag notice, {@code ThreeCameraLagListener}, and the OSD time of the live info,
 * {@code ThreeCameraOsdTimeListener} and its twin {@code ThreeCameraOsdTimeListener2}): this class
 * holds only the state they use. Its page is the current {@link com.ixroto.live.LiveActivity} (see
 * {@link LiveOpener}); nothing starts this one.
 */
public class ThreeCameraActivity extends AppCompatActivity {
    /** The camera's 4G data is limited: the page simulates a lagging stream. */
    boolean isLimitSpeed;
    /** A simulated lag is on. */
    boolean onLaggingStatus;
    /** The page plays a recording, where no lag notice is shown. */
    boolean isPlayBackStartPlay;
    /** The live stream has sent its first second of frames. */
    boolean videoDataIsCome;
    /** The stream's speed in KB/s, as the live info tells it each second. */
    int kbs2;
    /** The three lenses' loading marks. */
    View oneLoading;
    View twoLoading;
    View threeLoading;
    /** The lag notice, upright and in landscape. */
    View networkLagLayout;
    View networkLagLandLayout;
    /** The OSD time shown over the first two lenses. */
    TextView oneOsdTimeTv;
    TextView twoOsdTimeTv;
    CameraMate cameraMate;

    /** The camera's OSD seconds as the shown date and time. */
    String osdSwitch(int second) {
        return ExtraKt.osdSwitch(second);
    }
}
