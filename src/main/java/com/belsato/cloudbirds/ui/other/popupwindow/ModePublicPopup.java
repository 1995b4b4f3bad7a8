/*
 * Shows a popup list of mode labels and reports which one the user taps. The constructor fills
 * contentList and total according to ModeType, then inflates the layout. onViewCreated attaches
 * the adapter and a scroll listener. Rows are numbered from 1: setViewByType stores the number to
 * highlight, and a tap sends position+1 (plus 3 in mini mode) to itemClick and then dismisses the
 * popup. While the list is being dragged, tapping outside does not close the popup; a Timer turns
 * outside dismissal back on 2000 ms after the latest scroll state change.
 */
package com.belsato.cloudbirds.ui.other.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsato.cloudbirds.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import razerdp.basepopup.BasePopupWindow;

/**
 * <p>
 * desc   : 模式选择
 * </p>
 */

public class ModePublicPopup extends BasePopupWindow {
    private Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Row count that getItemCount returns. For CARDCHANNEL it comes from the constructor argument,
     * and with the two-argument constructor it stays 0, so no rows are built. QUALITY, LINGHTING
     * and switchMini overwrite it with the size of their own list.
     */
    private int total;
    /**
     * Row number to highlight, counted from 1. It is compared with position+1, so 0 highlights no
     * row.
     */
    private int selectIndext = 0;//选中目标
    private PopupPubliceAdapter popupPubliceAdapter;
    private LinearLayout itemLayout;
    private List<String> contentList = new ArrayList<>();
    public Timer timer;
    public TimerTask timerTask;
    private RecyclerView itemRecyclerview;
    /**
     * Set by switchMini. When true, the ids that setViewByType receives and that taps report are
     * offset by 3, so they run from 4 upward.
     */
    private Boolean isMiniUI = false;
    public enum ModeType {
        QUALITY, LINGHTING, CARDCHANNEL
    }

    private ModeType modeType;

    public ModePublicPopup(Context context, int total,ModeType modeType) {
        super(context);
        this.mContext = context;
        this.total = total;
        this.modeType = modeType;
        mInflater = LayoutInflater.from(context);
        // onSetContentList reads mContext, modeType and total, so those fields are assigned first.
        onSetContentList();
        setContentView(onCreateContentView());
    }

    public ModePublicPopup(Context context, ModeType modeType) {
        super(context);
        this.mContext = context;
        this.modeType = modeType;
        mInflater = LayoutInflater.from(context);
        onSetContentList();
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_public_mode);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        itemLayout=contentView.findViewById(R.id.item_layout);
        itemRecyclerview = contentView.findViewById(R.id.item_recyclerview);
        itemRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        popupPubliceAdapter = new PopupPubliceAdapter();
        itemRecyclerview.setAdapter(popupPubliceAdapter);
        itemRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);//当RecyclerView滑动时的回调方法
                // Each state change cancels any pending timer before scheduling a new one, so only
                // one Timer exists at a time and the 2000 ms delay restarts from the latest scroll
                // change.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    canceSideDismissTimer();
                    startSideDismissTimer(2000);
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    setOutSideDismiss(false);
                    canceSideDismissTimer();
                    startSideDismissTimer(2000);
                }
            }
        });

        setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                canceSideDismissTimer();
            }
        });
    }

    public void setViewByType(int type) {
        if (isMiniUI){
            // In mini mode ids start at 4. For example, type 4 gives selectIndext 1, which
            // highlights the first row.
            selectIndext = type-3;
        }else {
            selectIndext = type;
        }
        // The adapter exists only after onViewCreated, so an earlier call only stores the index,
        // and that index is used at the first bind.
        if (null != popupPubliceAdapter) {
            popupPubliceAdapter.notifyDataSetChanged();
        }
    }

    public void setViewBackground(){
        if (itemLayout!=null){
            itemLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.popu_bg));
        }
    }
    private void onSetContentList() {
        // For CARDCHANNEL the labels are the channel string followed by 1 to total, for example "…
        // 1" and "… 2" when total is 2.
        switch (modeType) {
            case QUALITY:
                contentList.add(mContext.getString(R.string.md_bottom_quality_hd));
                contentList.add(mContext.getString(R.string.md_bottom_quality));
                total=2;
                break;
            case CARDCHANNEL:
                for (int i = 0; i < total; i++) {
                    contentList.add(mContext.getString(R.string.md_botton_channel) + " " + (i + 1));
                }
                break;
            case LINGHTING:
                contentList.add(mContext.getString(R.string.ac_light_ray_j));
                contentList.add(mContext.getString(R.string.ac_light_color_j));
                contentList.add(mContext.getString(R.string.ac_light_auto_j));
                total=3;
                break;
        }
    }

    /**
     * Replaces the labels with two entries but does not notify the adapter. A list that is already
     * shown refreshes only when setViewByType calls notifyDataSetChanged.
     */
    public void switchMini(){
        if (contentList!=null){
            contentList.clear();
            contentList.add(mContext.getString(R.string.auto));
            contentList.add(mContext.getString(R.string.recode_setting_off));
            total=2;
            isMiniUI = true;
        }
    }

    class PopupPubliceAdapter extends RecyclerView.Adapter<PopupPubliceAdapter.PopupPubliceHolder> {

        @Override
        public void onBindViewHolder(PopupPubliceAdapter.PopupPubliceHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public PopupPubliceAdapter.PopupPubliceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public PopupPubliceAdapter.PopupPubliceHolder createHolder(ViewGroup parent, int viewType) {
            return new PopupPubliceAdapter.PopupPubliceHolder(mInflater.inflate(R.layout.item_popup_mode, parent, false));
        }

        public void bindHolder(PopupPubliceAdapter.PopupPubliceHolder holder, final int position) {
            // The highlight colour depends on the mode: LINGHTING uses one colour and every other
            // type uses a second colour. Rows that are not selected are white.
            if (position + 1 == selectIndext) {
                if (modeType==ModeType.LINGHTING){
                    holder.nameTv.setTextColor(mContext.getResources().getColor(R.color.cloud_jin));
                }else {
                    holder.nameTv.setTextColor(mContext.getResources().getColor(R.color.zc_cloud));
                }
            } else {
                holder.nameTv.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            // The divider is hidden only on the last row, so no line appears under the end of the
            // list.
            if (position== total -1){
                holder.lineView.setVisibility(View.GONE);
            }else {
                holder.lineView.setVisibility(View.VISIBLE);
            }
            if (null != contentList)
                holder.nameTv.setText(contentList.get(position));
            // A new listener is attached on every bind, so the captured position always matches
            // the row the holder currently shows.
            holder.itemView.setOnClickListener((View view) -> {
                handleItemClick(position, view);
            });
        }

        private void handleItemClick(int position, View view) {
            if (isMiniUI){
                // Mini rows report position+4. For example, the first row sends 4, which matches
                // the subtraction in setViewByType. The caller must assign itemClick before the
                // user can tap.
                itemClick.onItemClick(position + 1 + 3);
                dismiss();
            }else {
                itemClick.onItemClick(position + 1);
                dismiss();
            }

        }

        @Override
        public int getItemCount() {
            return total;
        }

        public class PopupPubliceHolder extends RecyclerView.ViewHolder {
            private TextView nameTv;
            private View lineView;

            public PopupPubliceHolder(View itemView) {
                super(itemView);
                nameTv = itemView.findViewById(R.id.name_tv);
                lineView = itemView.findViewById(R.id.line_view);
                // Runs once per created holder. When there are more than 4 rows, the list height
                // is fixed at 325 pixels, and the rows scroll inside it.
                if (total > 4) {
                    //条目多于4个时固定列表高度
                    if (itemRecyclerview != null) {
                        ViewGroup.LayoutParams layoutParams = itemRecyclerview.getLayoutParams();
                        layoutParams.height = 325;
                        itemRecyclerview.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

    public interface ItemClickListener {
        /**
         * Receives the row id counted from 1, offset by 3 when the popup is in mini mode.
         */
        void onItemClick(int targetId);
    }

    public ModePublicPopup.ItemClickListener itemClick;

    /**
     * The delay is in milliseconds, as Timer.schedule expects. The task runs on the Timer's own
     * thread and calls setOutSideDismiss(true) when it fires.
     */
    public void startSideDismissTimer(final int outSeconds) {
        timerTask = new TimerTask() {
            public void run() {
                setOutSideDismiss(true);
            }
        };
        timer = new Timer();
        int TIME = outSeconds;//自动消失时间
        timer.schedule(timerTask, TIME);
    }

    /**
     * Cancels and clears both the task and the timer so a new pair can be created. It is also
     * called from the dismiss listener so that no timer outlives the popup.
     */
    public void canceSideDismissTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
