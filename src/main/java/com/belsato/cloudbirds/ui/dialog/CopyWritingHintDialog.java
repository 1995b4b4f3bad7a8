/*
 * Bottom-anchored, full-width dialog that lists hint strings, rendered as HTML, in a RecyclerView
 * under a title. The two-argument constructor picks a fixed set of hint resources from the
 * camera's device type. show can replace that list with a caller-supplied one. The inner adapter
 * reads the outer hints field each time it counts or binds rows, so it always shows whichever list
 * is current. dismiss closes the dialog and drops the reference.
 */
package com.belsato.cloudbirds.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsato.cloudbirds.R;
import com.belsato.own.box.DeviceTypeChecker;
import com.belsato.own.md.mate.CameraMate;
import com.google.zxing.activity.GGGGUtil;

import java.util.ArrayList;
import java.util.List;

public class CopyWritingHintDialog {

    private Context context;
    private Dialog dialog;
    private CopyWritingHintAdapter adapter;

    /**
     * Starts empty, so the no-argument constructor, or a null mate, yields an empty list unless
     * show passes its own hints.
     */
    private List<String> hints = new ArrayList<>();

    public CopyWritingHintDialog(){

    }
    /**
     * Three cases: a GGGG type whose did also matches DeviceTypeChecker gives 3 hints, including
     * the low variant; any other GGGG type gives 3; every other type gives 5 hints, mixing wifi
     * and 4g strings.
     */
    public CopyWritingHintDialog(Context context, CameraMate mate){
        if(mate!=null){
            String dev_type = mate.dev_type;
            String did = mate.did;
            // The combined check must come first, because the plain GGGG check in the next branch
            // would also accept these devices.
            if(GGGGUtil.isGGGGType(dev_type) && DeviceTypeChecker.isMatch(did, dev_type)){
                hints.add(context.getString(R.string.situation_4g_hint1));
                hints.add(context.getString(R.string.situation_4glow_hint1));
                hints.add(context.getString(R.string.situation_4g_hint3));
            }else if(GGGGUtil.isGGGGType(dev_type)){
                hints.add(context.getString(R.string.situation_4g_hint1));
                hints.add(context.getString(R.string.situation_4g_hint2));
                hints.add(context.getString(R.string.situation_4g_hint3));
            }else{
                hints.add(context.getString(R.string.situation_4g_hint2));
                hints.add(context.getString(R.string.situation_wifi_hint1));
                hints.add(context.getString(R.string.situation_wifi_hint2));
                hints.add(context.getString(R.string.situation_wifi_hint3));
                hints.add(context.getString(R.string.situation_4g_hint3));
            }
        }
    }

    /**
     * A null hints argument keeps the list built by the constructor; a non-null one replaces it
     * outright, even if it is empty.
     */
    public void show(Context context, String title, List<String> hints){
        this.context = context;
        if(hints!=null){
            this.hints = hints;
        }
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_copywriting_hint);
        // The window is pinned to the bottom edge and stretched to full width before show, so it
        // opens at that position.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width= WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);

        TextView titleTv = dialog.findViewById(R.id.title_tv);
        ImageView close = dialog.findViewById(R.id.close_iv);
        RecyclerView itemRecycler = dialog.findViewById(R.id.item_recycler);
        // A new adapter is made on each show, and it reads this.hints, which was assigned just
        // above.
        adapter = new CopyWritingHintAdapter();
        itemRecycler.setLayoutManager(new LinearLayoutManager(context));
        itemRecycler.setAdapter(adapter);
        close.setOnClickListener(this::onCloseClick);

        titleTv.setText(title);

        dialog.show();
    }

    private void onCloseClick(View view){
        dismiss();
    }

    /**
     * dialog is set to null, so extra calls, including the close button after an outside dismiss,
     * do nothing.
     */
    public void dismiss(){
        if(dialog!=null){
            dialog.dismiss();
            dialog = null;
        }
    }

    class CopyWritingHintAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindHolder((CopyWritingHintViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // The null check only matters if a caller assigns null directly; show never stores a
            // null list.
            if(hints!=null){
                return hints.size();
            }
            return 0;
        }

        public CopyWritingHintViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_copywriting_hint, parent, false);
            return new CopyWritingHintViewHolder(view);
        }

        public void bindHolder(CopyWritingHintViewHolder holder, int position) {
            // The size check keeps an empty list from being indexed; position comes from
            // getItemCount, so it stays in range.
            if(hints!=null&&hints.size()>0){
                String content = hints.get(position);
                // Each hint is parsed with Html.fromHtml, so string resources may carry inline
                // markup that shows as styled text.
                holder.contentTv.setText(Html.fromHtml(content));
            }
        }

        public class CopyWritingHintViewHolder extends RecyclerView.ViewHolder {

            public TextView contentTv;

            public CopyWritingHintViewHolder(View viewItem) {
                super(viewItem);
                contentTv = viewItem.findViewById(R.id.content_tv);
            }
        }

    }

}
