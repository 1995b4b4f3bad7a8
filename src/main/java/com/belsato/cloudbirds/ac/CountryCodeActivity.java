/*
 * Shows a country list with a side index bar and returns the tapped entry to the caller. onCreate
 * builds one shared mDatas list from AppState's country string arrays, choosing the Chinese or
 * English set by locale. The adapter, SuspensionDecoration and IndexBar all hold that same list,
 * so it is filled in place and then each view is refreshed. A tap returns the chosen Friends
 * object as the "country" extra with RESULT_OK and closes the screen.
 */
package com.belsato.cloudbirds.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.adapter.old.CityAdapter;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.old.index.IndexBar;
import com.belsato.cloudbirds.ui.old.index.SuspensionDecoration;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.own.box.AppState;
import com.belsato.own.box.LocaleChecker;
import com.belsato.own.md.old.Friends;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeActivity extends AppCompatActivity implements CityAdapter.CityItemClickListener {

    private static final String INDEX_STRING_TOP = "";
    private static final int REQ_GET_FRIENDS = 0;
    private static final int REQ_DEL_FRIENDS = 1;

    private RecyclerView mRv;
    private IndexBar mIndexBar;
    private TextView mTvSideBarHint;
    private LinearLayoutManager mManager;
    private ProgressDialogMesg dialogMesg;
    private EditText et_search_friend;
    private InputMethodManager imm;
    private TextView tv_search_friend;

    private CountryAdapter mAdapter;
    /**
     * Final and filled in place because the adapter, decoration and index bar all keep references
     * to this same list; replacing it would leave them showing the old one.
     */
    private final ArrayList<Friends> mDatas = new ArrayList<>();
    private SuspensionDecoration mDecoration;
    private static final String TAG = "CountryCode";
    private View mViewNeedOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friends);

        TitleView titleView = this.findViewById(R.id.acCountryTitle);
        titleView.onData(R.string.login_region);
        titleView.onBack(this);

        mRv = findViewById(R.id.rv);
        mManager = new LinearLayoutManager(this);

        mRv.setLayoutManager(mManager);

        // The adapter receives the list while it is still empty; setDatas and notifyDataSetChanged
        // below redraw it once the entries are added.
        mAdapter = new CountryAdapter(this, mDatas);
        mAdapter.setMyFriendItemInterface(this);
        mRv.setAdapter(mAdapter);

        mDecoration = new SuspensionDecoration(this, mDatas);

        mRv.addItemDecoration(mDecoration);

        mTvSideBarHint = findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = findViewById(R.id.indexBar);//IndexBar

        // Entries are "a-b-c" strings; the third part is used only when isChinese is true
        boolean isChinese = LocaleChecker.isChinese();
        if (isChinese) {
            for (int i = 0; i < AppState.countriesCn.length; i++) {
                String[] mess = AppState.countriesCn[i].split("-");
                // In this branch the ternary always yields mess[2], so every countriesCn entry
                // must split into at least three parts or the array access throws.
                Friends parentAccountInfo = new Friends(mess[0], mess[1], isChinese ? mess[2] : AppState.countryCodes[i]);
                mDatas.add(parentAccountInfo);
            }
        } else {
            for (int i = 0; i < AppState.countriesEn.length; i++) {
                String[] mess = AppState.countriesEn[i].split("-");
                // Here the third value always comes from countryCodes[i], so countryCodes must
                // have at least as many entries as countriesEn, and each entry must split into at
                // least two parts.
                Friends parentAccountInfo = new Friends(mess[0], mess[1], isChinese ? mess[2] : AppState.countryCodes[i]);
                mDatas.add(parentAccountInfo);
            }
        }
        mAdapter.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
        // The index bar needs the layout manager so that a touched letter can scroll the list;
        // invalidate runs last, after the source data is set.
        mIndexBar.setHintTextView(mTvSideBarHint)
                .setRealIndex(true)
                .setLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setSourceDatas(mDatas)//设置数据
                .invalidate();

        mDecoration.setmDatas(mDatas);
    }

    @Override
    public void itemClick(int position) {
        // The adapter position indexes mDatas directly, because the adapter was built on this same
        // list with no filtering or reordering.
        final Friends country = mDatas.get(position);
        Intent intent = new Intent();
        // putExtra compiles only for types such as Parcelable or Serializable, so Friends travels
        // to the caller as one of these.
        intent.putExtra("country", country);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Changes only the row layout to item_city_swipe; binding and the click callback come from
     * CityAdapter.
     */
    private class CountryAdapter extends CityAdapter {
        public CountryAdapter(Context context, List<Friends> mData) {
            super(context, mData);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(mInflater.inflate(R.layout.item_city_swipe, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_GET_FRIENDS && resultCode == RESULT_OK) {

        } else if (requestCode == REQ_DEL_FRIENDS && resultCode == RESULT_OK) {
            if (data != null) {
                data.getBooleanExtra("isRefresh", false);
            }
        }
    }
}
