/*
 * Collects the thirty-three required views of the four-cell live screen into final fields so a
 * fragment can reach each one by name. inflate creates the tree and forwards its root to bind.
 * bind finds each id under the root in declaration order and throws a NullPointerException naming
 * the first id that is absent, so a returned binding never holds a null field. The views come in
 * two control sets, one whose ids carry hp and one without, plus four FourLiveView cells. The
 * binding only stores them and leaves showing or hiding each set to its caller.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixroto.live.view.FourLiveView;

import com.belsato.cloudbirds.live.R;

/**
 * Binds live_four_device_live_fragment: four devices live at once, two rows of two, with the portrait and landscape menus.
 */
public final class LiveFourDeviceLiveFragmentBinding implements ViewBinding {
  /**
   * Root held privately and exposed through getRoot(); bind's cast requires it to be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * Looked up by id like every other field; bind does not check that the FourLiveView cells are
   * its descendants, only that they exist somewhere under the root.
   */
  @NonNull
  public final FrameLayout flLiveContainer;

  @NonNull
  public final LinearLayout llFlv;

  /**
   * Row containers and cells are each found from the root independently, so moving a cell to
   * another row in the layout needs no change here.
   */
  @NonNull
  public final LinearLayout llFlvTop;

  /**
   * flv1 to flv4 are the custom FourLiveView type; a layout that declares one of these ids with a
   * different view class makes the generic lookup's assignment fail with a ClassCastException.
   */
  @NonNull
  public final FourLiveView flv1;

  @NonNull
  public final FourLiveView flv2;

  @NonNull
  public final LinearLayout llFlvBottom;

  @NonNull
  public final FourLiveView flv3;

  @NonNull
  public final FourLiveView flv4;

  @NonNull
  public final FrameLayout flHpPage;

  @NonNull
  public final FrameLayout flMenuLayout;

  @NonNull
  public final LinearLayout llItemHp;

  @NonNull
  public final LinearLayout llRight;

  /**
   * The controls without hp in their ids (ivSpBack through ivPtzRight) and those with it
   * (ivHpVoice through ivHpBack) are all required, so the layout must contain both sets at once
   * even if only one is shown.
   */
  @NonNull
  public final ImageView ivSpBack;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final ImageView ivTalk;

  @NonNull
  public final ImageView ivPtzUp;

  @NonNull
  public final ImageView ivPtzDown;

  @NonNull
  public final ImageView ivPtzLeft;

  @NonNull
  public final ImageView ivPtzRight;

  @NonNull
  public final LinearLayout llHpBottomLayout;

  @NonNull
  public final ImageView ivHpVoice;

  @NonNull
  public final ImageView ivHpTalk;

  @NonNull
  public final ImageView ivHpSp;

  @NonNull
  public final LinearLayout llHpTalking;

  @NonNull
  public final LinearLayout llHpPtz;

  /**
   * hpPtz and spPtz are the only RelativeLayout fields besides none of the others; spPtz is
   * declared right after hpPtz but comes last in the constructor.
   */
  @NonNull
  public final RelativeLayout hpPtz;

  @NonNull
  public final RelativeLayout spPtz;

  @NonNull
  public final ImageView ivHpPtzUp;

  @NonNull
  public final ImageView ivHpPtzDown;

  @NonNull
  public final ImageView ivHpPtzLeft;

  @NonNull
  public final ImageView ivHpPtzRight;

  @NonNull
  public final ImageView ivHpBack;

  /**
   * The parameter order differs from the field and lookup order: spPtz comes last, after ivHpBack.
   * Because hpPtz and spPtz share a type, swapping them in the call in bind would still compile
   * and would cross the two fields without any error.
   */
  private LiveFourDeviceLiveFragmentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout titleContainer, @NonNull FrameLayout flLiveContainer, @NonNull LinearLayout llFlv, @NonNull LinearLayout llFlvTop, @NonNull FourLiveView flv1, @NonNull FourLiveView flv2, @NonNull LinearLayout llFlvBottom, @NonNull FourLiveView flv3, @NonNull FourLiveView flv4, @NonNull FrameLayout flHpPage, @NonNull FrameLayout flMenuLayout, @NonNull LinearLayout llItemHp, @NonNull LinearLayout llRight, @NonNull ImageView ivSpBack, @NonNull ImageView ivVoice, @NonNull ImageView ivTalk, @NonNull ImageView ivPtzUp, @NonNull ImageView ivPtzDown, @NonNull ImageView ivPtzLeft, @NonNull ImageView ivPtzRight, @NonNull LinearLayout llHpBottomLayout, @NonNull ImageView ivHpVoice, @NonNull ImageView ivHpTalk, @NonNull ImageView ivHpSp, @NonNull LinearLayout llHpTalking, @NonNull LinearLayout llHpPtz, @NonNull RelativeLayout hpPtz, @NonNull ImageView ivHpPtzUp, @NonNull ImageView ivHpPtzDown, @NonNull ImageView ivHpPtzLeft, @NonNull ImageView ivHpPtzRight, @NonNull ImageView ivHpBack, @NonNull RelativeLayout spPtz) {
    this.rootView = rootView;
    this.titleContainer = titleContainer;
    this.flLiveContainer = flLiveContainer;
    this.llFlv = llFlv;
    this.llFlvTop = llFlvTop;
    this.flv1 = flv1;
    this.flv2 = flv2;
    this.llFlvBottom = llFlvBottom;
    this.flv3 = flv3;
    this.flv4 = flv4;
    this.flHpPage = flHpPage;
    this.flMenuLayout = flMenuLayout;
    this.llItemHp = llItemHp;
    this.llRight = llRight;
    this.ivSpBack = ivSpBack;
    this.ivVoice = ivVoice;
    this.ivTalk = ivTalk;
    this.ivPtzUp = ivPtzUp;
    this.ivPtzDown = ivPtzDown;
    this.ivPtzLeft = ivPtzLeft;
    this.ivPtzRight = ivPtzRight;
    this.llHpBottomLayout = llHpBottomLayout;
    this.ivHpVoice = ivHpVoice;
    this.ivHpTalk = ivHpTalk;
    this.ivHpSp = ivHpSp;
    this.llHpTalking = llHpTalking;
    this.llHpPtz = llHpPtz;
    this.hpPtz = hpPtz;
    this.spPtz = spPtz;
    this.ivHpPtzUp = ivHpPtzUp;
    this.ivHpPtzDown = ivHpPtzDown;
    this.ivHpPtzLeft = ivHpPtzLeft;
    this.ivHpPtzRight = ivHpPtzRight;
    this.ivHpBack = ivHpBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFourDeviceLiveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from the file are not resolved
    // against a container and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFourDeviceLiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of the inflater call; the root is attached by hand below, which
    // requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.live_four_device_live_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFourDeviceLiveFragmentBinding bind(@NonNull View rootView) {
    // id always names the view currently being looked up; a break leaves it pointing at the
    // missing one for the message at the end.
    int id;
    missingId: {
      // Lookups run in declaration order, so with several ids absent only the earliest is
      // reported; for example, title_container is named before fl_live_container.
      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.fl_live_container;
      FrameLayout flLiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (flLiveContainer == null) {
        break missingId;
      }

      id = R.id.ll_flv;
      LinearLayout llFlv = ViewBindings.findChildViewById(rootView, id);
      if (llFlv == null) {
        break missingId;
      }

      id = R.id.ll_flv_top;
      LinearLayout llFlvTop = ViewBindings.findChildViewById(rootView, id);
      if (llFlvTop == null) {
        break missingId;
      }

      id = R.id.flv1;
      FourLiveView flv1 = ViewBindings.findChildViewById(rootView, id);
      if (flv1 == null) {
        break missingId;
      }

      id = R.id.flv2;
      FourLiveView flv2 = ViewBindings.findChildViewById(rootView, id);
      if (flv2 == null) {
        break missingId;
      }

      id = R.id.ll_flv_bottom;
      LinearLayout llFlvBottom = ViewBindings.findChildViewById(rootView, id);
      if (llFlvBottom == null) {
        break missingId;
      }

      id = R.id.flv3;
      FourLiveView flv3 = ViewBindings.findChildViewById(rootView, id);
      if (flv3 == null) {
        break missingId;
      }

      id = R.id.flv4;
      FourLiveView flv4 = ViewBindings.findChildViewById(rootView, id);
      if (flv4 == null) {
        break missingId;
      }

      id = R.id.fl_hp_page;
      FrameLayout flHpPage = ViewBindings.findChildViewById(rootView, id);
      if (flHpPage == null) {
        break missingId;
      }

      id = R.id.fl_menu_layout;
      FrameLayout flMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (flMenuLayout == null) {
        break missingId;
      }

      id = R.id.ll_item_hp;
      LinearLayout llItemHp = ViewBindings.findChildViewById(rootView, id);
      if (llItemHp == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.iv_sp_back;
      ImageView ivSpBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSpBack == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.iv_talk;
      ImageView ivTalk = ViewBindings.findChildViewById(rootView, id);
      if (ivTalk == null) {
        break missingId;
      }

      id = R.id.iv_ptz_up;
      ImageView ivPtzUp = ViewBindings.findChildViewById(rootView, id);
      if (ivPtzUp == null) {
        break missingId;
      }

      id = R.id.iv_ptz_down;
      ImageView ivPtzDown = ViewBindings.findChildViewById(rootView, id);
      if (ivPtzDown == null) {
        break missingId;
      }

      id = R.id.iv_ptz_left;
      ImageView ivPtzLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivPtzLeft == null) {
        break missingId;
      }

      id = R.id.iv_ptz_right;
      ImageView ivPtzRight = ViewBindings.findChildViewById(rootView, id);
      if (ivPtzRight == null) {
        break missingId;
      }

      id = R.id.ll_hp_bottom_layout;
      LinearLayout llHpBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llHpBottomLayout == null) {
        break missingId;
      }

      id = R.id.iv_hp_voice;
      ImageView ivHpVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivHpVoice == null) {
        break missingId;
      }

      id = R.id.iv_hp_talk;
      ImageView ivHpTalk = ViewBindings.findChildViewById(rootView, id);
      if (ivHpTalk == null) {
        break missingId;
      }

      id = R.id.iv_hp_sp;
      ImageView ivHpSp = ViewBindings.findChildViewById(rootView, id);
      if (ivHpSp == null) {
        break missingId;
      }

      id = R.id.ll_hp_talking;
      LinearLayout llHpTalking = ViewBindings.findChildViewById(rootView, id);
      if (llHpTalking == null) {
        break missingId;
      }

      id = R.id.ll_hp_ptz;
      LinearLayout llHpPtz = ViewBindings.findChildViewById(rootView, id);
      if (llHpPtz == null) {
        break missingId;
      }

      id = R.id.hp_ptz;
      RelativeLayout hpPtz = ViewBindings.findChildViewById(rootView, id);
      if (hpPtz == null) {
        break missingId;
      }

      // spPtz is looked up here, between hpPtz and iv_hp_ptz_up, yet passed last to the
      // constructor; keep both places in step when adding a view.
      id = R.id.sp_ptz;
      RelativeLayout spPtz = ViewBindings.findChildViewById(rootView, id);
      if (spPtz == null) {
        break missingId;
      }

      id = R.id.iv_hp_ptz_up;
      ImageView ivHpPtzUp = ViewBindings.findChildViewById(rootView, id);
      if (ivHpPtzUp == null) {
        break missingId;
      }

      id = R.id.iv_hp_ptz_down;
      ImageView ivHpPtzDown = ViewBindings.findChildViewById(rootView, id);
      if (ivHpPtzDown == null) {
        break missingId;
      }

      id = R.id.iv_hp_ptz_left;
      ImageView ivHpPtzLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivHpPtzLeft == null) {
        break missingId;
      }

      id = R.id.iv_hp_ptz_right;
      ImageView ivHpPtzRight = ViewBindings.findChildViewById(rootView, id);
      if (ivHpPtzRight == null) {
        break missingId;
      }

      id = R.id.iv_hp_back;
      ImageView ivHpBack = ViewBindings.findChildViewById(rootView, id);
      if (ivHpBack == null) {
        break missingId;
      }

      // The argument list follows the constructor, not the lookup order, so spPtz is the final
      // argument. This line is reached only after all thirty-three lookups succeeded.
      return new LiveFourDeviceLiveFragmentBinding((FrameLayout) rootView, titleContainer, flLiveContainer, llFlv, llFlvTop, flv1, flv2, llFlvBottom, flv3, flv4, flHpPage, flMenuLayout, llItemHp, llRight, ivSpBack, ivVoice, ivTalk, ivPtzUp, ivPtzDown, ivPtzLeft, ivPtzRight, llHpBottomLayout, ivHpVoice, ivHpTalk, ivHpSp, llHpTalking, llHpPtz, hpPtz, ivHpPtzUp, ivHpPtzDown, ivHpPtzLeft, ivHpPtzRight, ivHpBack, spPtz);
    }
    // Converts the failing numeric id into its resource name and aborts with a
    // NullPointerException; for example, a missing iv_talk gives a message ending in :id/iv_talk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
