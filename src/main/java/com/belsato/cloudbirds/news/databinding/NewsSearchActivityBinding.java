/*
 * Holds typed references to the views of the news_search_activity layout, so callers reach each
 * child without doing their own id lookups. Callers can inflate the layout through either inflate
 * method, and both end in bind. They can also pass an already inflated root straight to bind. bind
 * resolves every required child id under the root in a fixed order and wraps the included ad
 * layout in its own NewsSearchAdLayoutBinding. It constructs the object only after every looked-up
 * view has been checked non-null, so the first missing id stops everything with a
 * NullPointerException naming that id. The root itself must be a LinearLayout, because bind casts
 * it.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.news.R;

/**
 * The constructor is private, so instances come only from bind. Each public field is final and
 * points into the tree whose root is rootView, so one binding stays tied to one inflated layout,
 * and each inflate call produces a fresh set of views and fields.
 */
public final class NewsSearchActivityBinding implements ViewBinding {
    /**
     * The top-level view, kept private and exposed only through getRoot. bind stores the argument
     * it was given here, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnLike;

    @NonNull
    public final Button btnNowTryIt;

    @NonNull
    public final TextView btnTime;

    @NonNull
    public final RelativeLayout clFreeSearchCountLayout;

    /**
     * etSearch and etSearchAi are two separate EditText fields, each bound to its own id. Nothing
     * in this class links their contents.
     */
    @NonNull
    public final EditText etSearch;

    @NonNull
    public final EditText etSearchAi;

    /**
     * Holds the nested binding for the included ad layout rather than a raw View. bind builds it
     * from the view with id i_search_ad_layout, so the children of that layout are reached through
     * that binding's own fields.
     */
    @NonNull
    public final NewsSearchAdLayoutBinding iSearchAdLayout;

    /**
     * ivAiBack and ivBack are declared as AppCompatImageView, while ivClose and ivIfYesClose are
     * plain ImageView. Each field type must be the class inflated under that id, or a supertype of
     * it, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final AppCompatImageView ivAiBack;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivIfYesClose;

    @NonNull
    public final LinearLayout llAccurate;

    @NonNull
    public final LinearLayout llAiFeedback;

    @NonNull
    public final LinearLayout llAverage;

    @NonNull
    public final LinearLayout llFirstLayout;

    @NonNull
    public final LinearLayout llHistoryLayout;

    @NonNull
    public final LinearLayout llHistoryTitle;

    @NonNull
    public final LinearLayout llHookBottom;

    @NonNull
    public final LinearLayout llNotAllowed;

    @NonNull
    public final LinearLayout llSearch;

    @NonNull
    public final LinearLayout llSearchAi;

    @NonNull
    public final LinearLayout llSearchResultLayout;

    @NonNull
    public final RadioButton rbLikeMsg;

    @NonNull
    public final RadioButton rbTimeMsg;

    /**
     * The group and the two radio buttons rbLikeMsg and rbTimeMsg are each found independently
     * under the root. bind only checks that all three exist; it does not check that the buttons
     * sit inside this group.
     */
    @NonNull
    public final RadioGroup rgMsgType;

    @NonNull
    public final RelativeLayout rlIfYesLayout;

    @NonNull
    public final RelativeLayout rlSearchAdLayout;

    /**
     * Only located here. This class attaches no adapter, so the list stays empty until a caller
     * sets one.
     */
    @NonNull
    public final RecyclerView rvMessageList;

    @NonNull
    public final TextView tvAlarmDesc;

    @NonNull
    public final TextView tvAlarmHint;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvEmptyMsg;

    /**
     * tvHistory1 to tvHistory10 are ten separate fields rather than an array or list, so code that
     * fills them must name each one. bind looks them up in the order 1, 10, 2 through 9.
     */
    @NonNull
    public final TextView tvHistory1;

    @NonNull
    public final TextView tvHistory10;

    @NonNull
    public final TextView tvHistory2;

    @NonNull
    public final TextView tvHistory3;

    @NonNull
    public final TextView tvHistory4;

    @NonNull
    public final TextView tvHistory5;

    @NonNull
    public final TextView tvHistory6;

    @NonNull
    public final TextView tvHistory7;

    @NonNull
    public final TextView tvHistory8;

    @NonNull
    public final TextView tvHistory9;

    @NonNull
    public final TextView tvMessageCount;

    @NonNull
    public final TextView tvNowTryIt;

    @NonNull
    public final TextView tvQianXun;

    @NonNull
    public final TextView tvResultCount;

    @NonNull
    public final TextView tvScorePercent;

    @NonNull
    public final TextView tvSearch;

    @NonNull
    public final TextView tvSearchAi;

    @NonNull
    public final TextView tvSearchTime;

    @NonNull
    public final TextView tvSureReport;

    @NonNull
    public final TextView tvTagHappyBaby;

    @NonNull
    public final TextView tvTagHappyPerson;

    @NonNull
    public final TextView tvTagOldMen;

    @NonNull
    public final TextView tvTagRoad;

    @NonNull
    public final TextView tvTagSmoking;

    @NonNull
    public final TextView tvTagSunDay;

    /**
     * Typed as plain View, so any view class used under view_line is accepted without a narrower
     * cast.
     */
    @NonNull
    public final View viewLine;

    /**
     * Called only from bind, after all lookups have passed. Parameter order must match the
     * argument order in bind exactly. Swapping two neighbours of the same type, such as tvHistory1
     * and tvHistory10, would still compile but would store the wrong views.
     */
    private NewsSearchActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLike,
            @NonNull Button btnNowTryIt, @NonNull TextView btnTime,
            @NonNull RelativeLayout clFreeSearchCountLayout, @NonNull EditText etSearch,
            @NonNull EditText etSearchAi, @NonNull NewsSearchAdLayoutBinding iSearchAdLayout,
            @NonNull AppCompatImageView ivAiBack, @NonNull AppCompatImageView ivBack,
            @NonNull ImageView ivClose, @NonNull ImageView ivIfYesClose,
            @NonNull LinearLayout llAccurate, @NonNull LinearLayout llAiFeedback,
            @NonNull LinearLayout llAverage, @NonNull LinearLayout llFirstLayout,
            @NonNull LinearLayout llHistoryLayout, @NonNull LinearLayout llHistoryTitle,
            @NonNull LinearLayout llHookBottom, @NonNull LinearLayout llNotAllowed,
            @NonNull LinearLayout llSearch, @NonNull LinearLayout llSearchAi,
            @NonNull LinearLayout llSearchResultLayout, @NonNull RadioButton rbLikeMsg,
            @NonNull RadioButton rbTimeMsg, @NonNull RadioGroup rgMsgType,
            @NonNull RelativeLayout rlIfYesLayout, @NonNull RelativeLayout rlSearchAdLayout,
            @NonNull RecyclerView rvMessageList, @NonNull TextView tvAlarmDesc,
            @NonNull TextView tvAlarmHint, @NonNull TextView tvCount, @NonNull TextView tvDate,
            @NonNull TextView tvDeviceName, @NonNull TextView tvEmptyMsg,
            @NonNull TextView tvHistory1, @NonNull TextView tvHistory10,
            @NonNull TextView tvHistory2, @NonNull TextView tvHistory3,
            @NonNull TextView tvHistory4, @NonNull TextView tvHistory5,
            @NonNull TextView tvHistory6, @NonNull TextView tvHistory7,
            @NonNull TextView tvHistory8, @NonNull TextView tvHistory9,
            @NonNull TextView tvMessageCount, @NonNull TextView tvNowTryIt,
            @NonNull TextView tvQianXun, @NonNull TextView tvResultCount,
            @NonNull TextView tvScorePercent, @NonNull TextView tvSearch,
            @NonNull TextView tvSearchAi, @NonNull TextView tvSearchTime,
            @NonNull TextView tvSureReport, @NonNull TextView tvTagHappyBaby,
            @NonNull TextView tvTagHappyPerson, @NonNull TextView tvTagOldMen,
            @NonNull TextView tvTagRoad, @NonNull TextView tvTagSmoking,
            @NonNull TextView tvTagSunDay, @NonNull View viewLine) {
        // Plain assignments with no null checks; the non-null guarantee comes from bind, the only
        // caller.
        this.rootView = rootView;
        this.btnLike = btnLike;
        this.btnNowTryIt = btnNowTryIt;
        this.btnTime = btnTime;
        this.clFreeSearchCountLayout = clFreeSearchCountLayout;
        this.etSearch = etSearch;
        this.etSearchAi = etSearchAi;
        // Stores the wrapper binding built in bind, not the included view itself.
        this.iSearchAdLayout = iSearchAdLayout;
        this.ivAiBack = ivAiBack;
        this.ivBack = ivBack;
        this.ivClose = ivClose;
        this.ivIfYesClose = ivIfYesClose;
        this.llAccurate = llAccurate;
        this.llAiFeedback = llAiFeedback;
        this.llAverage = llAverage;
        this.llFirstLayout = llFirstLayout;
        this.llHistoryLayout = llHistoryLayout;
        this.llHistoryTitle = llHistoryTitle;
        this.llHookBottom = llHookBottom;
        this.llNotAllowed = llNotAllowed;
        this.llSearch = llSearch;
        this.llSearchAi = llSearchAi;
        this.llSearchResultLayout = llSearchResultLayout;
        this.rbLikeMsg = rbLikeMsg;
        this.rbTimeMsg = rbTimeMsg;
        this.rgMsgType = rgMsgType;
        this.rlIfYesLayout = rlIfYesLayout;
        this.rlSearchAdLayout = rlSearchAdLayout;
        this.rvMessageList = rvMessageList;
        this.tvAlarmDesc = tvAlarmDesc;
        this.tvAlarmHint = tvAlarmHint;
        this.tvCount = tvCount;
        this.tvDate = tvDate;
        this.tvDeviceName = tvDeviceName;
        this.tvEmptyMsg = tvEmptyMsg;
        this.tvHistory1 = tvHistory1;
        this.tvHistory10 = tvHistory10;
        this.tvHistory2 = tvHistory2;
        this.tvHistory3 = tvHistory3;
        this.tvHistory4 = tvHistory4;
        this.tvHistory5 = tvHistory5;
        this.tvHistory6 = tvHistory6;
        this.tvHistory7 = tvHistory7;
        this.tvHistory8 = tvHistory8;
        this.tvHistory9 = tvHistory9;
        this.tvMessageCount = tvMessageCount;
        this.tvNowTryIt = tvNowTryIt;
        this.tvQianXun = tvQianXun;
        this.tvResultCount = tvResultCount;
        this.tvScorePercent = tvScorePercent;
        this.tvSearch = tvSearch;
        this.tvSearchAi = tvSearchAi;
        this.tvSearchTime = tvSearchTime;
        this.tvSureReport = tvSureReport;
        this.tvTagHappyBaby = tvTagHappyBaby;
        this.tvTagHappyPerson = tvTagHappyPerson;
        this.tvTagOldMen = tvTagOldMen;
        this.tvTagRoad = tvTagRoad;
        this.tvTagSmoking = tvTagSmoking;
        this.tvTagSunDay = tvTagSunDay;
        this.viewLine = viewLine;
    }

    /**
     * Satisfies ViewBinding with the narrower LinearLayout return type, so callers get a
     * LinearLayout without a cast. Every call returns the same instance stored by bind.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. Layout parameters declared on the layout's root
     * element are therefore not applied until the caller adds the root to a container.
     */
    @NonNull
    public static NewsSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsSearchActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout parameters for the
        // root from parent while leaving the add to the next step. A true attachToParent therefore
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.news_search_activity, parent, false);
        // Attaching here rather than through the inflater keeps root as the value passed to bind.
        // With attach set to true, inflate would return parent instead, and bind would search the
        // parent's tree.
        if (attachToParent) {
            parent.addView(root);
        }
        // Every inflate path ends here, so an incomplete layout fails the same way whether it was
        // inflated by this class or elsewhere.
        return bind(root);
    }

    /**
     * Lookups run in text order of the id names, and each step stores its resource id in id before
     * searching. The labeled block lets any failure jump past the constructor to the shared error
     * path while id still names the view that was not found. Example: if btn_like, btn_now_try_it,
     * btn_time and cl_free_search_count_layout are found but et_search is not, id holds
     * R.id.et_search when the break runs.
     */
    @NonNull
    public static NewsSearchActivityBinding bind(@NonNull View rootView) {
        // Declared outside the block so the code after it can read the id of the failed lookup.
        int id;
        // The labeled block works as a forward jump. Completing the block normally always returns
        // from inside it, so reaching the code after it means some lookup returned null.
        missingId: {
            id = R.id.btn_like;
            // findChildViewById searches the descendants of rootView and returns null when nothing
            // carries the id. The result is assigned to the declared type without a check, so a
            // view of an unrelated class under this id fails with ClassCastException rather than
            // the missing-id error.
            TextView btnLike = ViewBindings.findChildViewById(rootView, id);
            if (btnLike == null) {
                break missingId;
            }

            id = R.id.btn_now_try_it;
            Button btnNowTryIt = ViewBindings.findChildViewById(rootView, id);
            if (btnNowTryIt == null) {
                break missingId;
            }

            id = R.id.btn_time;
            TextView btnTime = ViewBindings.findChildViewById(rootView, id);
            if (btnTime == null) {
                break missingId;
            }

            id = R.id.cl_free_search_count_layout;
            RelativeLayout clFreeSearchCountLayout = ViewBindings.findChildViewById(rootView, id);
            if (clFreeSearchCountLayout == null) {
                break missingId;
            }

            id = R.id.et_search;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.et_search_ai;
            EditText etSearchAi = ViewBindings.findChildViewById(rootView, id);
            if (etSearchAi == null) {
                break missingId;
            }

            id = R.id.i_search_ad_layout;
            // Typed as View because only its presence is checked here; the typed wrapper is made
            // from it on the next step.
            View iSearchAdLayout = ViewBindings.findChildViewById(rootView, id);
            if (iSearchAdLayout == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so any exception thrown by the nested bind is
            // raised before iv_ai_back and later ids are checked.
            NewsSearchAdLayoutBinding binditSearchAdLayout = NewsSearchAdLayoutBinding.bind(iSearchAdLayout);

            id = R.id.iv_ai_back;
            AppCompatImageView ivAiBack = ViewBindings.findChildViewById(rootView, id);
            if (ivAiBack == null) {
                break missingId;
            }

            id = R.id.iv_back;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_if_yes_close;
            ImageView ivIfYesClose = ViewBindings.findChildViewById(rootView, id);
            if (ivIfYesClose == null) {
                break missingId;
            }

            id = R.id.ll_accurate;
            LinearLayout llAccurate = ViewBindings.findChildViewById(rootView, id);
            if (llAccurate == null) {
                break missingId;
            }

            id = R.id.ll_ai_feedback;
            LinearLayout llAiFeedback = ViewBindings.findChildViewById(rootView, id);
            if (llAiFeedback == null) {
                break missingId;
            }

            id = R.id.ll_average;
            LinearLayout llAverage = ViewBindings.findChildViewById(rootView, id);
            if (llAverage == null) {
                break missingId;
            }

            id = R.id.ll_first_layout;
            LinearLayout llFirstLayout = ViewBindings.findChildViewById(rootView, id);
            if (llFirstLayout == null) {
                break missingId;
            }

            id = R.id.ll_history_layout;
            LinearLayout llHistoryLayout = ViewBindings.findChildViewById(rootView, id);
            if (llHistoryLayout == null) {
                break missingId;
            }

            id = R.id.ll_history_title;
            LinearLayout llHistoryTitle = ViewBindings.findChildViewById(rootView, id);
            if (llHistoryTitle == null) {
                break missingId;
            }

            id = R.id.ll_hook_bottom;
            LinearLayout llHookBottom = ViewBindings.findChildViewById(rootView, id);
            if (llHookBottom == null) {
                break missingId;
            }

            id = R.id.ll_not_allowed;
            LinearLayout llNotAllowed = ViewBindings.findChildViewById(rootView, id);
            if (llNotAllowed == null) {
                break missingId;
            }

            id = R.id.ll_search;
            LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
            if (llSearch == null) {
                break missingId;
            }

            id = R.id.ll_search_ai;
            LinearLayout llSearchAi = ViewBindings.findChildViewById(rootView, id);
            if (llSearchAi == null) {
                break missingId;
            }

            id = R.id.ll_search_result_layout;
            LinearLayout llSearchResultLayout = ViewBindings.findChildViewById(rootView, id);
            if (llSearchResultLayout == null) {
                break missingId;
            }

            id = R.id.rb_like_msg;
            RadioButton rbLikeMsg = ViewBindings.findChildViewById(rootView, id);
            if (rbLikeMsg == null) {
                break missingId;
            }

            id = R.id.rb_time_msg;
            RadioButton rbTimeMsg = ViewBindings.findChildViewById(rootView, id);
            if (rbTimeMsg == null) {
                break missingId;
            }

            // Looked up after rb_like_msg and rb_time_msg only because of name order. The order
            // matters only for which id is reported when several are missing.
            id = R.id.rg_msg_type;
            RadioGroup rgMsgType = ViewBindings.findChildViewById(rootView, id);
            if (rgMsgType == null) {
                break missingId;
            }

            id = R.id.rl_if_yes_layout;
            RelativeLayout rlIfYesLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlIfYesLayout == null) {
                break missingId;
            }

            id = R.id.rl_search_ad_layout;
            RelativeLayout rlSearchAdLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlSearchAdLayout == null) {
                break missingId;
            }

            id = R.id.rv_message_list;
            RecyclerView rvMessageList = ViewBindings.findChildViewById(rootView, id);
            if (rvMessageList == null) {
                break missingId;
            }

            id = R.id.tv_alarm_desc;
            TextView tvAlarmDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmDesc == null) {
                break missingId;
            }

            id = R.id.tv_alarm_hint;
            TextView tvAlarmHint = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmHint == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_empty_msg;
            TextView tvEmptyMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyMsg == null) {
                break missingId;
            }

            id = R.id.tv_history_1;
            TextView tvHistory1 = ViewBindings.findChildViewById(rootView, id);
            if (tvHistory1 == null) {
                break missingId;
            }

            // Sorted as text, tv_history_10 falls between tv_history_1 and tv_history_2. If both
            // 10 and 2 are missing, the error names tv_history_10.
            id = R.id.tv_history_10;
            TextView tvHistory10 = ViewBindings.findChildViewById(rootView, id);
            if (tvHistory10 == null) {
                break missingId;
            }

            id = R.id.tv_history_2;
            TextView tvHistory2 = ViewBindings.findChildViewById(rootView, id);
            if (tvHistory2 == null) {
                break missingId;
            }

            id = R.id.tv_history_3;
            TextView tvHistory3 = ViewBindings.findChildViewById(rootView, id);
            if (tvHistory3 == null) {
                break missingId;
            }

            id = R.id.tv_history_4;
            TextView tvHistory4 = ViewBindings.findChildViewById(rootView, id);
            if (tvHistory4 == null) {
                break missingId;
            }

            id = R.id.tv_history_5;
            TextView tvHistory5 = ViewBindings.findChildViewById(rootView, id);
            if (tvHistory5 == null) {
                break missingId;
            }

            id = R.id.tv_history_6;
            TextView tvHistory6 = ViewBindings.findChildViewById(rootView, id);
            if (tvHistory6 == null) {
                break missingId;
            }

            id = R.id.tv_history_7;
            TextView tvHistory7 = ViewBindings.findChildViewById(rootView, id);
            if (tvHistory7 == null) {
                break missingId;
            }

            id = R.id.tv_history_8;
            TextView tvHistory8 = ViewBindings.findChildViewById(rootView, id);
            if (tvHistory8 == null) {
                break missingId;
            }

            id = R.id.tv_history_9;
            TextView tvHistory9 = ViewBindings.findChildViewById(rootView, id);
            if (tvHistory9 == null) {
                break missingId;
            }

            id = R.id.tv_message_count;
            TextView tvMessageCount = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageCount == null) {
                break missingId;
            }

            id = R.id.tv_now_try_it;
            TextView tvNowTryIt = ViewBindings.findChildViewById(rootView, id);
            if (tvNowTryIt == null) {
                break missingId;
            }

            id = R.id.tv_qian_xun;
            TextView tvQianXun = ViewBindings.findChildViewById(rootView, id);
            if (tvQianXun == null) {
                break missingId;
            }

            id = R.id.tv_result_count;
            TextView tvResultCount = ViewBindings.findChildViewById(rootView, id);
            if (tvResultCount == null) {
                break missingId;
            }

            id = R.id.tv_score_percent;
            TextView tvScorePercent = ViewBindings.findChildViewById(rootView, id);
            if (tvScorePercent == null) {
                break missingId;
            }

            id = R.id.tv_search;
            TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvSearch == null) {
                break missingId;
            }

            id = R.id.tv_search_ai;
            TextView tvSearchAi = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchAi == null) {
                break missingId;
            }

            id = R.id.tv_search_time;
            TextView tvSearchTime = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchTime == null) {
                break missingId;
            }

            id = R.id.tv_sure_report;
            TextView tvSureReport = ViewBindings.findChildViewById(rootView, id);
            if (tvSureReport == null) {
                break missingId;
            }

            id = R.id.tv_tag_happy_baby;
            TextView tvTagHappyBaby = ViewBindings.findChildViewById(rootView, id);
            if (tvTagHappyBaby == null) {
                break missingId;
            }

            id = R.id.tv_tag_happy_person;
            TextView tvTagHappyPerson = ViewBindings.findChildViewById(rootView, id);
            if (tvTagHappyPerson == null) {
                break missingId;
            }

            id = R.id.tv_tag_old_men;
            TextView tvTagOldMen = ViewBindings.findChildViewById(rootView, id);
            if (tvTagOldMen == null) {
                break missingId;
            }

            id = R.id.tv_tag_road;
            TextView tvTagRoad = ViewBindings.findChildViewById(rootView, id);
            if (tvTagRoad == null) {
                break missingId;
            }

            id = R.id.tv_tag_smoking;
            TextView tvTagSmoking = ViewBindings.findChildViewById(rootView, id);
            if (tvTagSmoking == null) {
                break missingId;
            }

            id = R.id.tv_tag_sun_day;
            TextView tvTagSunDay = ViewBindings.findChildViewById(rootView, id);
            if (tvTagSunDay == null) {
                break missingId;
            }

            id = R.id.view_line;
            // The last lookup; once it succeeds, every required view has been found.
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // The cast assumes the layout's root element is a LinearLayout. Any other root type
            // throws ClassCastException here, and only after all the child lookups have passed.
            // The arguments follow the constructor's parameter order one for one.
            return new NewsSearchActivityBinding((LinearLayout) rootView, btnLike, btnNowTryIt,
                    btnTime, clFreeSearchCountLayout, etSearch, etSearchAi, binditSearchAdLayout,
                    ivAiBack, ivBack, ivClose, ivIfYesClose, llAccurate, llAiFeedback, llAverage,
                    llFirstLayout, llHistoryLayout, llHistoryTitle, llHookBottom, llNotAllowed,
                    llSearch, llSearchAi, llSearchResultLayout, rbLikeMsg, rbTimeMsg, rgMsgType,
                    rlIfYesLayout, rlSearchAdLayout, rvMessageList, tvAlarmDesc, tvAlarmHint,
                    tvCount, tvDate, tvDeviceName, tvEmptyMsg, tvHistory1, tvHistory10, tvHistory2,
                    tvHistory3, tvHistory4, tvHistory5, tvHistory6, tvHistory7, tvHistory8,
                    tvHistory9, tvMessageCount, tvNowTryIt, tvQianXun, tvResultCount,
                    tvScorePercent, tvSearch, tvSearchAi, tvSearchTime, tvSureReport,
                    tvTagHappyBaby, tvTagHappyPerson, tvTagOldMen, tvTagRoad, tvTagSmoking,
                    tvTagSunDay, viewLine);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name of the form package:id/entry, which ends in id/et_search in the case
        // traced above.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means bind never hands back a partly filled binding.
        // The message carries the resolved name, so the failing id is visible without looking up
        // numbers.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
