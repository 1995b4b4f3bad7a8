/*
 * Shows a popup listing channels numbered 1 to channelCount in a RecyclerView, colors the selected
 * channel differently, and on a row tap passes that channel's number to channeItemClick and then
 * dismisses. Dragging the list turns off dismissal by outside taps. A Timer turns it back on two
 * seconds after the last drag or idle scroll event. Dismissing the popup cancels any pending
 * timer. setViewByType changes the highlighted channel and redraws the rows. channeItemClick must
 * be assigned before any row is tapped, since the click handler calls it directly.
 */
package com.belsato.cloudbirds.ui.other.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsato.cloudbirds.R;

import java.util.Timer;
import java.util.TimerTask;

import razerdp.basepopup.BasePopupWindow;

public class TFChannelPopup extends BasePopupWindow {
    private Context mContext;
    private RecyclerView channerRecyclerview;
    private int channelCount = 0;
    /**
     * Holds a channel number that starts at 1, so the default of 1 highlights the first row.
     */
    private int selectChannel = 1;
    private TFChannelAdapter tfChannelAdapter;
    /**
     * Timer and timer task that re-enable outside dismiss after a delay
     */
    public Timer timer;
    public TimerTask timerTask;

    public TFChannelPopup(Context context, int channelCount) {
        super(context);
        this.mContext = context;
        // Fixes the row count for the popup's lifetime, because getItemCount returns this field.
        this.channelCount = channelCount;
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popu_tf_channer);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        channerRecyclerview = (RecyclerView) contentView.findViewById(R.id.channer_recyclerview);
        channerRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        tfChannelAdapter = new TFChannelAdapter();
        channerRecyclerview.setAdapter(tfChannelAdapter);
        channerRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Both idle and dragging cancel any pending timer before starting a new one, so
                // only one two-second timer is pending at a time.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    canceSideDismissTimer();
                    startSideDismissTimer(2*1000);
                }
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Only dragging turns off outside dismissal. After a drag, outside taps are
                    // ignored until a timer runs two seconds without being restarted.
                    setOutSideDismiss(false);
                    canceSideDismissTimer();
                    startSideDismissTimer(2*1000);
                }
            }

        });

        setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Stops a pending timer so it cannot change outside dismissal after the
                        // popup has closed.
                        canceSideDismissTimer();
                    }
                }
        );
    }

    /**
     * Takes a channel number that starts at 1, matching chanNum in bindItem. The null check skips
     * the redraw when onViewCreated has not built the adapter yet.
     */
    public void setViewByType(int chainNum) {
        selectChannel = chainNum;
        if (tfChannelAdapter != null) {
            tfChannelAdapter.notifyDataSetChanged();
        }
    }

    class TFChannelAdapter extends RecyclerView.Adapter {

        public TFChannelAdapter() {
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((TFChannelViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return inflateItemView(parent, viewType);
        }

        public TFChannelViewHolder inflateItemView(ViewGroup parent, int viewType) {
            View personView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tf_channel, parent, false);
            return new TFChannelViewHolder(personView);
        }

        public void bindItem(TFChannelViewHolder holder, int position) {
            // Turns the zero-based position into a channel number, so position 2 is shown as the
            // resource text followed by 3.
            int chanNum = position + 1;
            holder.channelTv.setText(mContext.getResources().getString(R.string.md_botton_channel) + chanNum);
            if(selectChannel == chanNum){
                holder.channelTv.setTextColor(mContext.getResources().getColor(R.color.zc_cloud));
            }else {
                holder.channelTv.setTextColor(mContext.getResources().getColor(R.color.white));
            }
            // Hides the divider on the last row only. For example, with channelCount 4, position 3
            // has no line.
            if(position == channelCount-1){
                holder.channelLine.setVisibility(View.GONE);
            }else {
                holder.channelLine.setVisibility(View.VISIBLE);
            }
            holder.channelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the channel number before dismissing the popup.
                    channeItemClick.onItemClick(chanNum);
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return channelCount;
        }


        public class TFChannelViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout channelLayout;
            private TextView channelTv;
            private TextView channelLine;

            public TFChannelViewHolder(@NonNull View itemView) {
                super(itemView);
                channelLayout = (LinearLayout) itemView.findViewById(R.id.channel_layout);
                channelTv = (TextView) itemView.findViewById(R.id.channel_tv);
                channelLine = (TextView) itemView.findViewById(R.id.channel_line);

                // With more than 4 channels, the list height is set to 65*5 = 325 pixels so the
                // rows scroll. Every holder constructor reapplies the same value.
                if (channelCount>4){
                    ViewGroup.LayoutParams params = channerRecyclerview.getLayoutParams();
                    int height = 65*5;
                    params.height = height;
                    channerRecyclerview.setLayoutParams(params);
                }

            }
        }
    }
    /**
     *
     * @param time milliseconds, 2 seconds for 2*1000, and so on
     */
    public void startSideDismissTimer(int time) {
        // The task runs once, after time milliseconds, on the Timer's own thread.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                setOutSideDismiss(true);
            }
        };
        // Each call creates a new Timer. Callers here run canceSideDismissTimer first so the
        // earlier one is stopped.
        timer = new Timer();
        timer.schedule(timerTask, time);
    }

    /**
     * cancel timer and timer task
     */
    public void canceSideDismissTimer() {
        // Nulling both fields makes repeated calls do nothing once the timer has been cancelled.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Receives the tapped channel number, which starts at 1.
     */
    public interface ChannelClickListener {
        void onItemClick(int chanNum);
    }

    public ChannelClickListener channeItemClick;
}
