/*
 * Shows a list of countries, one row per Friends entry with its name and code. A click reports the
 * row position to a CityItemClickListener, and the caller reads the matching entry back through
 * getDatas.
 */
package com.belsato.cloudbirds.ui.adapter.old;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belsato.cloudbirds.R;
import com.belsato.own.md.old.Friends;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {

    protected LayoutInflater mInflater;
    protected Context mContext;
    protected List<Friends> mDatas;

    public interface CityItemClickListener {
        void itemClick(int pos);
    }

    private CityItemClickListener myFriendItemInterface;

    /**
     * Rows bound before this is called get no click handler until they are bound again, because
     * onBindViewHolder attaches it only when the listener is non-null.
     */
    public void setMyFriendItemInterface(CityItemClickListener myFriendItemInterface) {
        this.myFriendItemInterface = myFriendItemInterface;
    }

    public CityAdapter(Context context, List<Friends> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;

        mInflater = LayoutInflater.from(context);
    }

    public List<Friends> getDatas() {
        return mDatas;
    }

    /**
     * Swaps the list without notifying; the caller must call a notify method, which the returned
     * this lets it chain.
     */
    public CityAdapter setDatas(List<Friends> mDatas) {
        this.mDatas = mDatas;
        return this;
    }


    @NonNull
    @Override
    public CityAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_city, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // A null entry returns early, leaving the recycled row's old text and click handler in
        // place.
        if (mDatas == null || mDatas.get(position) == null) {
            return;
        }
        Friends mFriends = mDatas.get(position);

        holder.tv_country_name.setText(mFriends.getCountryname());
        holder.tv_country_code.setText(mFriends.getCountrycode());

        if (myFriendItemInterface != null) {
            // The click handler is set on the content view, not on itemView, so taps outside it
            // are not reported.
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time; if items are inserted or removed
                    // without a full rebind, it can point at a different entry.
                    myFriendItemInterface.itemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, which matches the null guard in onBindViewHolder.
        return mDatas != null ? mDatas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_country_name;
        TextView tv_country_code;
        ImageView avatar;
        View content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_country_name = itemView.findViewById(R.id.tv_country_name);
            tv_country_code = itemView.findViewById(R.id.tv_country_code);
            content = itemView.findViewById(R.id.content);
        }
    }

}
