/*
 * Spreads a fixed set of camera video views across RecyclerView pages, each page a grid of tiles,
 * and keeps lookup maps from camera index to each camera's video view, loading overlay and tile.
 * setNvrType has to run first to create the maps and one IPCVideoView per camera. setNowMode then
 * picks the grid size, empties the loading map and asks the RecyclerView to rebind. Each bind
 * attaches the page's video views to its tiles and records the loading and tile views under camera
 * index page times tiles per page plus slot, and once the loading map covers every camera it
 * passes the mode and video views to OnModeChange. Taps reach ItemClickHandler, which rebuilds the
 * camera index from the current mode and currentPagePosition, adjusts selection, may toggle
 * between ONE and lastMode, and reports to OnClickItemListener. Loading visibility updates are
 * posted to the main thread.
 */
package com.ixroto.live.adapter.nvr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belsato.cloudbirds.live.R;
import com.ixroto.live.view.VideoScaleLayout;
import com.sdk.debug.LogUtils;
import com.sdk.media.IPCVideoView;

import java.util.HashMap;

/**
 * Pages a set of camera views across a RecyclerView, one grid of nowMode tiles per page; slot k of
 * page p shows camera p times tiles per page plus k.
 */
public class PageAdapter extends RecyclerView.Adapter<PageAdapter.PageViewHolder> {
    /**
     * Defaults to sixteen cameras, but no video views or maps exist until setNvrType runs, so
     * before that call this default only affects getItemCount and the loops that count cameras.
     */
    private NvrType nvrType = NvrType.SIXTEEN;
    /**
     * The value here drives getItemCount, getItemViewType, the case taken in onBindViewHolder and
     * every slot-to-camera calculation in selectFirstVideo and ItemClickHandler.
     */
    private Mode nowMode = Mode.NONE;
    /**
     * Only changed through setLastMode; a double tap in ONE mode returns to this mode.
     */
    private Mode lastMode = Mode.NONE;
    /**
     * All three maps are keyed by camera index, 0 to camera count minus 1. Textures are created
     * once per setNvrType; loading and layout views are stored as pages bind.
     */
    private HashMap<Integer, IPCVideoView> textureViewHashMap;
    /**
     * Its size is what the end of onBindViewHolder compares with the camera count to decide that
     * every camera has a slot in the current mode. setNowMode empties it, so the count starts
     * again from zero after each accepted mode change.
     */
    private HashMap<Integer, LinearLayout> loadingHashMap;
    /**
     * Read by setVideoSelect, selectFirstVideo, updateCameraState and the tap handlers. Unlike the
     * loading map it survives mode changes, so a key can still point at a tile from an earlier
     * grid until a bind in the new mode writes the same key again.
     */
    private HashMap<Integer, VideoScaleLayout> videoScaleLayoutHashMap;
    /**
     * Used only to construct the IPCVideoView instances in setNvrType; page layouts are inflated
     * with the parent's context in onCreateViewHolder instead.
     */
    private Context context;
    /**
     * Given the mode and the whole video view map each time a bind finds the loading map holding
     * at least as many keys as there are cameras.
     */
    private OnModeChange onModeChange;
    private OnClickItemListener onClickItemListener;
    private OnLoadingStateListener onLoadingStateListener;
    /**
     * Null until the adapter is attached to a RecyclerView.
     */
    private RecyclerView recyclerView;
    /**
     * Page in view, set by the caller. Click handlers and selectFirstVideo add page times tiles
     * per page to a slot number, so it must follow the paging or they address the wrong camera.
     */
    private int currentPagePosition;

    /**
     * Returns the list recorded by onAttachedToRecyclerView; if the adapter is attached to more
     * than one list, the latest attach wins because the field is simply overwritten.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Number of cameras; setNvrType creates one TextureCameraView per camera.
     */
    public enum NvrType {
        /**
         * Each value is a camera count. setNowMode compares mode tile counts against it, but only
         * for FOUR, EIGHT and NINE; the loops in the selection methods run from 0 to this value
         * minus 1.
         */
        FOUR(4), EIGHT(8), NINE(9), SIXTEEN(16), THIRTY_TWO(32);
        /**
         * Read directly as nvrType.value inside the adapter and as adapter.nvrType.value from
         * ItemClickHandler, as well as through getValue.
         */
        private int value;
        NvrType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Tiles per page. The value is also the view type and the divisor for the page count. NONE is
     * the starting value and has no layout.
     */
    public enum Mode {
        /**
         * Every value except NONE has a matching layout case in onCreateViewHolder and a matching
         * multiplier case in selectFirstVideo, onSingleClick and onDoubleClick, so adding a mode
         * means adding a case in each of those places and in onBindViewHolder.
         */
        NONE(0), ONE(1), FOUR(4), SIX(6), EIGHT(8), NINE(9), THIRDTEEN(13), SIXTEEN(16);
        private int value;
        Mode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Only stores the context; no maps or video views exist until setNvrType is called.
     */
    public PageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Must run before setNowMode, any bind or getTextureCameraView, because the maps are created
     * here. Calling it again drops every bound loading and layout view and builds a new
     * TextureCameraView for each index from 0 to value minus 1.
     */
    public void setNvrType(NvrType nvrType) {
        this.nvrType = nvrType;
        // New maps replace the old ones rather than being cleared, so any map a caller took
        // earlier from getVideoScaleLayoutHashMap keeps pointing at the old object and stops
        // receiving updates.
        textureViewHashMap = new HashMap<>();
        loadingHashMap = new HashMap<>();
        videoScaleLayoutHashMap = new HashMap<>();
        // Fills keys 0 through value minus 1, for example 0 to 7 for EIGHT. Neither nowMode nor
        // the RecyclerView is touched here, so pages already on screen keep the previous video
        // views until something triggers a rebind.
        for(int i=0; i < nvrType.value; i++) {
            textureViewHashMap.put(i, new IPCVideoView(context));

        }
    }

    public NvrType getNvrType() {
        return nvrType;
    }

    /**
     * Returns the live map, not a copy; it is the same object the bind code writes into, until the
     * next setNvrType swaps in a new one.
     */
    public HashMap<Integer, VideoScaleLayout> getVideoScaleLayoutHashMap() {
        return videoScaleLayoutHashMap;
    }

    /**
     * Looks up the video view created for a camera index; any index at or above the camera count
     * gives null, because only 0 to count minus 1 were filled.
     */
    public IPCVideoView getTextureCameraView(int index) {
        return textureViewHashMap.get(index);
    }

    /**
     * Clears the selection on every other camera and sets position to isSelect. Every index from 0
     * to the camera count minus 1 needs a bound layout, or the lookup returns null.
     */
    public void setVideoSelect(int position, boolean isSelect) {
        // The loop deselects every other index first and position gets isSelect last, so passing
        // false leaves no camera selected at all.
        for(int i=0;i<nvrType.value;i++) {
            if(i == position) {
                continue;
            }
            getVideoScaleLayoutHashMap().get(i).setSelect(false);
        }
        getVideoScaleLayoutHashMap().get(position).setSelect(isSelect);
    }

    /**
     * Selects the first camera on the page in view, page times tiles per page. For example, page 2
     * in FOUR mode is camera 8. With NONE the index stays 0.
     */
    public void selectFirstVideo() {
        int index = 0;
        switch (getNowMode()) {
            case ONE:
                index = getCurrentPagePosition();
                break;
            case FOUR:
                index = getCurrentPagePosition()*4;
                break;
            case SIX:
                index = getCurrentPagePosition()*6;
                break;
            case EIGHT:
                index = getCurrentPagePosition()*8;
                break;
            case NINE:
                index = getCurrentPagePosition()*9;
                break;
            case THIRDTEEN:
                index = getCurrentPagePosition()*13;
                break;
            case SIXTEEN:
                index = getCurrentPagePosition()*16;
                break;
        }
        // Unlike setVideoSelect, this loop skips indices that have no tile yet, so it tolerates
        // pages that have not been bound.
        for(int i=0;i<nvrType.value;i++) {
            if(i == index || getVideoScaleLayoutHashMap().get(i) == null) {
                continue;
            }
            getVideoScaleLayoutHashMap().get(i).setSelect(false);
        }
        // Selection is applied after the loop; the loop skips index itself, so the order only
        // matters for readability, but the tile at index is the one currently stored under that
        // key, which may come from an earlier mode until this page rebinds.
        getVideoScaleLayoutHashMap().get(index).setSelect(true);
    }

    public void setOnLoadingStateListener(OnLoadingStateListener onLoadingStateListener) {
        this.onLoadingStateListener = onLoadingStateListener;
    }

    /**
     * A listener set after binding is first called on the next bind that finds the loading map
     * complete; earlier completed binds are not replayed.
     */
    public void setOnModeChange(OnModeChange onModeChange) {
        this.onModeChange = onModeChange;
    }

    public int getCurrentPagePosition() {
        return currentPagePosition;
    }

    /**
     * The value is used as is in the page-times-tiles arithmetic with no bounds check, so it has
     * to be a page of the current mode, 0 to getItemCount minus 1; for example, in NINE mode with
     * 16 cameras only pages 0 and 1 exist.
     */
    public void setCurrentPagePosition(int currentPagePosition) {
        this.currentPagePosition = currentPagePosition;
    }

    /**
     * The lookup and the change run on the main thread, so the render callback may call this.
     * An index that is not bound when the task runs, such as after setNowMode clears the map, is
     * skipped.
     */
    public void updateLoadingVisibility(int cameraIndex, int visibility) {
        // A new Handler bound to the main Looper is made on every call, so the caller's thread
        // does not matter; tasks posted this way run later in the order they were posted.
        new Handler(Looper.getMainLooper()).post(() -> {
            LinearLayout loading = loadingHashMap.get(cameraIndex);
            if(loading != null) {
                loading.setVisibility(visibility);
            }
        });
    }

    /**
     * Every state hides the loading view. States 2 and 3 also replace the tile background, and
     * other states leave the background as it is.
     */
    public void updateCameraState(int cameraIndex, int state) {
        // Only the loading change is posted; the background switch below runs at once on the
        // calling thread, so this method touches views directly and belongs on the main thread
        // like any other Android view change.
        updateLoadingVisibility(cameraIndex, View.GONE);
        switch (state) {
            case 2:
                // The tile comes from videoScaleLayoutHashMap under the camera index; the
                // background set here stays on that tile object across later binds, since nothing
                // in this adapter resets it.
                videoScaleLayoutHashMap.get(cameraIndex).setBackgroundResource(R.mipmap.ic_camera_offline_bg);
                break;
            case 3:
                videoScaleLayoutHashMap.get(cameraIndex).setBackgroundResource(R.mipmap.ic_no_video);
                break;
        }
    }

    /**
     * Ignores a repeat of the current mode. For FOUR, EIGHT and NINE it also ignores any mode with
     * more tiles than cameras, such as SIX on a four-camera type. SIXTEEN and THIRTY_TWO accept
     * every mode.
     */
    public void setNowMode(Mode nowMode) {
        // Re-selecting the current mode neither clears the loading map nor calls
        // notifyDataSetChanged, so it does not by itself cause OnModeChange to fire again.
        if(this.nowMode == nowMode) {
            return;
        }
        // Each limit compares the mode's tile count with the type's camera count; for example,
        // NINE cameras with SIXTEEN mode gives 16 > 9, so the call returns and the previous mode
        // stays in force.
        if(nvrType == NvrType.FOUR) {
            if(nowMode.value > 4) {
                return;
            }
        } else if (nvrType == NvrType.EIGHT) {
            if(nowMode.value > 8) {
                return;
            }
        } else if (nvrType == NvrType.NINE) {
            if(nowMode.value > 9) {
                return;
            }
        }
        // The mode is stored before the map is cleared and the notify is sent, so the binds that
        // follow read the new value in getItemCount, getItemViewType and onBindViewHolder.
        this.nowMode = nowMode;
        // Emptied so the size check at the end of onBindViewHolder waits until the new mode's
        // pages have all bound. videoScaleLayoutHashMap is not cleared and keeps old entries until
        // the new pages overwrite them.
        loadingHashMap.clear();
        // A full data-set change carries no per-item detail, so RecyclerView recounts pages with
        // getItemCount under the new mode and binds the pages it shows again.
        notifyDataSetChanged();
    }

    public Mode getLastMode() {
        return lastMode;
    }

    /**
     * The adapter itself never calls this. Storing ONE here makes a double tap in ONE mode leave
     * the mode unchanged, because onDoubleClick only switches away from ONE when lastMode differs
     * from ONE.
     */
    public void setLastMode(Mode lastMode) {
        this.lastMode = lastMode;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /**
     * ItemClickHandler reads the listener through this getter on every tap, so replacing the
     * listener takes effect for tiles that were bound earlier.
     */
    public OnClickItemListener getOnClickItemListener() {
        return onClickItemListener;
    }

    /**
     * Read at tap time by ItemClickHandler, so a tile computes its camera with whatever mode is
     * current when it is tapped, not the mode it was bound under.
     */
    public Mode getNowMode() {
        return nowMode;
    }

    @Override
    public PageAdapter.PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view types 1, 4, 6, 8, 9, 13 and 16 inflate a layout. Any other type, including
        // NONE's 0, leaves itemView null, which RecyclerView.ViewHolder does not accept.
        View itemView = null;
        // RecyclerView calls this only when it has no spare holder of the same view type, so
        // inflation happens once per page holder that is created, not on every bind.
        switch (viewType) {
            case 1:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.live_nvr_one_page_item, parent, false);
                break;
            case 4:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.live_nvr_four_page_item, parent, false);
                break;
            case 6:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.live_nvr_six_page_item, parent, false);
                break;
            case 13:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.live_nvr_thirteen_page_item, parent, false);
                break;
            case 16:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.live_nvr_sixteen_page_item, parent, false);
                break;
            case 8:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.live_nvr_eight_page_item, parent, false);
                break;
            case 9:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.live_nvr_nine_page_item, parent, false);
                break;
            default:
                break;
        }
        LogUtils.e("PageViewHolder:nowMode" + nowMode);
        // The holder keeps only the inflated root; onBindViewHolder finds every tile and loading
        // view again with findViewById on each bind instead of caching them.
        PageViewHolder pageViewHolder = new PageViewHolder(itemView);
        return pageViewHolder;
    }

    @Override
    public void onBindViewHolder(PageAdapter.PageViewHolder holder, int position) {
        // Each bind redoes three things per tile: a new ItemClickHandler with the tile's slot, the
        // matching video view added to the tile, and the loading and tile views stored under the
        // camera index. nowMode chooses the case, and it matches the holder's layout because
        // getItemViewType returns the same mode value.
        switch (nowMode) {
            // One camera per page, keyed by the page position itself. The handler gets slot 0, and
            // onClick adds currentPagePosition.
            case ONE: {
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.one_layout))
                        .setOnClickListener(new ItemClickHandler(this, 0));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.one_layout)).addTextureCameraView(textureViewHashMap.get(position));

                // Keys equal page numbers, so with 16 cameras there are 16 pages and the loading
                // map reaches 16 keys, completing the check below, only after page 15 has bound.
                loadingHashMap.put(position, (LinearLayout) holder.itemView.findViewById(R.id.one_loading));
                videoScaleLayoutHashMap.put(position, (VideoScaleLayout) holder.itemView.findViewById(R.id.one_layout));
                break;
            }
            // Slot k of page p is camera p*4 + k in all three maps; for example, page 2 slot 1 is
            // camera 9. Handlers keep only the slot, and the page offset is added when a tile is
            // tapped.
            case FOUR: {
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.one_layout))
                        .setOnClickListener(new ItemClickHandler(this, 0));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.two_layout))
                        .setOnClickListener(new ItemClickHandler(this, 1));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.three_layout))
                        .setOnClickListener(new ItemClickHandler(this, 2));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.four_layout))
                        .setOnClickListener(new ItemClickHandler(this, 3));

                ((VideoScaleLayout) holder.itemView.findViewById(R.id.one_layout)).addTextureCameraView(textureViewHashMap.get(position * 4));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.two_layout)).addTextureCameraView(textureViewHashMap.get(position * 4 + 1));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.three_layout)).addTextureCameraView(textureViewHashMap.get(position * 4 + 2));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.four_layout)).addTextureCameraView(textureViewHashMap.get(position * 4 + 3));

                // Four keys per page; with 16 cameras there are four pages, so the map first holds
                // 16 keys when the fourth page to bind has been recorded.
                loadingHashMap.put(position*4, (LinearLayout) holder.itemView.findViewById(R.id.one_loading));
                loadingHashMap.put(position*4 + 1, (LinearLayout) holder.itemView.findViewById(R.id.two_loading));
                loadingHashMap.put(position*4 + 2, (LinearLayout) holder.itemView.findViewById(R.id.three_loading));
                loadingHashMap.put(position*4 + 3, (LinearLayout) holder.itemView.findViewById(R.id.four_loading));

                // The tile map gets the same keys as the loading map, which is what
                // setVideoSelect, selectFirstVideo, updateCameraState and the tap handlers look
                // up.
                videoScaleLayoutHashMap.put(position*4, (VideoScaleLayout) holder.itemView.findViewById(R.id.one_layout));
                videoScaleLayoutHashMap.put(position*4 + 1, (VideoScaleLayout) holder.itemView.findViewById(R.id.two_layout));
                videoScaleLayoutHashMap.put(position*4 + 2, (VideoScaleLayout) holder.itemView.findViewById(R.id.three_layout));
                videoScaleLayoutHashMap.put(position*4 + 3, (VideoScaleLayout) holder.itemView.findViewById(R.id.four_layout));

                break;
            }
            case SIX: {
                // the last page has no cameras for the fifth and sixth slot
                if(position*6 + 4 >= nvrType.value) {
                    // INVISIBLE rather than GONE keeps the hidden tiles' space in the layout, so
                    // the remaining four tiles keep the positions and sizes they have on full
                    // pages.
                    holder.itemView.findViewById(R.id.five_layout).setVisibility(View.INVISIBLE);
                    holder.itemView.findViewById(R.id.six_layout).setVisibility(View.INVISIBLE);
                } else {
                    // The tiles are restored here because a holder hidden for the last page can be
                    // recycled for another page.
                    holder.itemView.findViewById(R.id.five_layout).setVisibility(View.VISIBLE);
                    // Only the fifth slot's index is tested and the sixth follows it; with 16
                    // cameras, page 2 tests 16, so both are hidden, while its first four slots
                    // show cameras 12 to 15.
                    holder.itemView.findViewById(R.id.six_layout).setVisibility(View.VISIBLE);
                }

                ((VideoScaleLayout) holder.itemView.findViewById(R.id.one_layout))
                        .setOnClickListener(new ItemClickHandler(this, 0));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.two_layout))
                        .setOnClickListener(new ItemClickHandler(this, 1));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.three_layout))
                        .setOnClickListener(new ItemClickHandler(this, 2));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.four_layout))
                        .setOnClickListener(new ItemClickHandler(this, 3));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.five_layout))
                        .setOnClickListener(new ItemClickHandler(this, 4));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.six_layout))
                        .setOnClickListener(new ItemClickHandler(this, 5));


                ((VideoScaleLayout) holder.itemView.findViewById(R.id.one_layout)).addTextureCameraView(textureViewHashMap.get(position * 6));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.two_layout)).addTextureCameraView(textureViewHashMap.get(position * 6 + 1));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.three_layout)).addTextureCameraView(textureViewHashMap.get(position * 6 + 2));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.four_layout)).addTextureCameraView(textureViewHashMap.get(position * 6 + 3));

                // Only slots one to four are always bound; slots five and six depend on the check
                // below.
                loadingHashMap.put(position*6, (LinearLayout) holder.itemView.findViewById(R.id.one_loading));
                loadingHashMap.put(position*6 + 1, (LinearLayout) holder.itemView.findViewById(R.id.two_loading));
                loadingHashMap.put(position*6 + 2, (LinearLayout) holder.itemView.findViewById(R.id.three_loading));
                loadingHashMap.put(position*6 + 3, (LinearLayout) holder.itemView.findViewById(R.id.four_loading));

                // On a page whose fifth and sixth slots are empty, the keys written stop at the
                // fourth slot, so no key beyond the last camera is added and the size check at the
                // end counts only real cameras.
                videoScaleLayoutHashMap.put(position*6, (VideoScaleLayout) holder.itemView.findViewById(R.id.one_layout));
                videoScaleLayoutHashMap.put(position*6 + 1, (VideoScaleLayout) holder.itemView.findViewById(R.id.two_layout));
                videoScaleLayoutHashMap.put(position*6 + 2, (VideoScaleLayout) holder.itemView.findViewById(R.id.three_layout));
                videoScaleLayoutHashMap.put(position*6 + 3, (VideoScaleLayout) holder.itemView.findViewById(R.id.four_layout));

                // Slots five and six get cameras only while the fifth slot's index is below the
                // camera count. With 16 cameras, page 0 checks 4 and page 1 checks 10, so both are
                // bound. Page 2 checks 16 and is skipped, matching the tiles hidden above.
                if(position*6 + 4 < nvrType.value) {
                    ((VideoScaleLayout) holder.itemView.findViewById(R.id.five_layout)).addTextureCameraView(textureViewHashMap.get(position * 6 + 4));
                    ((VideoScaleLayout) holder.itemView.findViewById(R.id.six_layout)).addTextureCameraView(textureViewHashMap.get(position * 6 + 5));

                    loadingHashMap.put(position * 6 + 4, (LinearLayout) holder.itemView.findViewById(R.id.five_loading));
                    loadingHashMap.put(position * 6 + 5, (LinearLayout) holder.itemView.findViewById(R.id.six_loading));

                    videoScaleLayoutHashMap.put(position * 6 + 4, (VideoScaleLayout) holder.itemView.findViewById(R.id.five_layout));
                    videoScaleLayoutHashMap.put(position * 6 + 5, (VideoScaleLayout) holder.itemView.findViewById(R.id.six_layout));
                }

                break;
            }
            // Every page fills all eight slots with no visibility check; with 16 cameras pages 0
            // and 1 hold cameras 0 to 7 and 8 to 15, and with 32 cameras there are four pages.
            case EIGHT: {
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.one_layout))
                        .setOnClickListener(new ItemClickHandler(this, 0));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.two_layout))
                        .setOnClickListener(new ItemClickHandler(this, 1));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.three_layout))
                        .setOnClickListener(new ItemClickHandler(this, 2));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.four_layout))
                        .setOnClickListener(new ItemClickHandler(this, 3));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.five_layout))
                        .setOnClickListener(new ItemClickHandler(this, 4));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.six_layout))
                        .setOnClickListener(new ItemClickHandler(this, 5));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.seven_layout))
                        .setOnClickListener(new ItemClickHandler(this, 6));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.eight_layout))
                        .setOnClickListener(new ItemClickHandler(this, 7));

                ((VideoScaleLayout) holder.itemView.findViewById(R.id.one_layout)).addTextureCameraView(textureViewHashMap.get(position * 8));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.two_layout)).addTextureCameraView(textureViewHashMap.get(position * 8 + 1));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.three_layout)).addTextureCameraView(textureViewHashMap.get(position * 8 + 2));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.four_layout)).addTextureCameraView(textureViewHashMap.get(position * 8 + 3));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.five_layout)).addTextureCameraView(textureViewHashMap.get(position * 8 + 4));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.six_layout)).addTextureCameraView(textureViewHashMap.get(position * 8 + 5));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.seven_layout)).addTextureCameraView(textureViewHashMap.get(position * 8 + 6));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.eight_layout)).addTextureCameraView(textureViewHashMap.get(position * 8 + 7));

                // Eight keys per page; with 32 cameras the fourth page to bind brings the loading
                // map to 32 keys and completes the check at the end of the method.
                loadingHashMap.put(position*8, (LinearLayout) holder.itemView.findViewById(R.id.one_loading));
                loadingHashMap.put(position*8 + 1, (LinearLayout) holder.itemView.findViewById(R.id.two_loading));
                loadingHashMap.put(position*8 + 2, (LinearLayout) holder.itemView.findViewById(R.id.three_loading));
                loadingHashMap.put(position*8 + 3, (LinearLayout) holder.itemView.findViewById(R.id.four_loading));
                loadingHashMap.put(position*8 + 4, (LinearLayout) holder.itemView.findViewById(R.id.five_loading));
                loadingHashMap.put(position*8 + 5, (LinearLayout) holder.itemView.findViewById(R.id.six_loading));
                loadingHashMap.put(position*8 + 6, (LinearLayout) holder.itemView.findViewById(R.id.seven_loading));
                loadingHashMap.put(position*8 + 7, (LinearLayout) holder.itemView.findViewById(R.id.eight_loading));

                videoScaleLayoutHashMap.put(position*8, (VideoScaleLayout) holder.itemView.findViewById(R.id.one_layout));
                videoScaleLayoutHashMap.put(position*8 + 1, (VideoScaleLayout) holder.itemView.findViewById(R.id.two_layout));
                videoScaleLayoutHashMap.put(position*8 + 2, (VideoScaleLayout) holder.itemView.findViewById(R.id.three_layout));
                videoScaleLayoutHashMap.put(position*8 + 3, (VideoScaleLayout) holder.itemView.findViewById(R.id.four_layout));
                videoScaleLayoutHashMap.put(position*8 + 4, (VideoScaleLayout) holder.itemView.findViewById(R.id.five_layout));
                videoScaleLayoutHashMap.put(position*8 + 5, (VideoScaleLayout) holder.itemView.findViewById(R.id.six_layout));
                videoScaleLayoutHashMap.put(position*8 + 6, (VideoScaleLayout) holder.itemView.findViewById(R.id.seven_layout));
                videoScaleLayoutHashMap.put(position*8 + 7, (VideoScaleLayout) holder.itemView.findViewById(R.id.eight_layout));

                break;
            }
            case NINE: {
                // the last page has no cameras for the eighth and ninth slot
                if(position*9 + 7 >= nvrType.value) {
                    // For nine cameras there is one page, which tests 7; since 7 is below 9 both
                    // tiles stay visible and the page shows cameras 0 to 8.
                    holder.itemView.findViewById(R.id.eight_layout).setVisibility(View.INVISIBLE);
                    holder.itemView.findViewById(R.id.nine_layout).setVisibility(View.INVISIBLE);
                } else {
                    // The tiles are restored here because a holder hidden for the last page can be
                    // recycled for another page.
                    holder.itemView.findViewById(R.id.eight_layout).setVisibility(View.VISIBLE);
                    // With 16 cameras, page 1 tests 16 and hides the eighth and ninth tiles, so
                    // its grid keeps seven visible tiles in the same positions as on page 0.
                    holder.itemView.findViewById(R.id.nine_layout).setVisibility(View.VISIBLE);
                }

                ((VideoScaleLayout) holder.itemView.findViewById(R.id.one_layout))
                        .setOnClickListener(new ItemClickHandler(this, 0));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.two_layout))
                        .setOnClickListener(new ItemClickHandler(this, 1));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.three_layout))
                        .setOnClickListener(new ItemClickHandler(this, 2));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.four_layout))
                        .setOnClickListener(new ItemClickHandler(this, 3));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.five_layout))
                        .setOnClickListener(new ItemClickHandler(this, 4));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.six_layout))
                        .setOnClickListener(new ItemClickHandler(this, 5));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.seven_layout))
                        .setOnClickListener(new ItemClickHandler(this, 6));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.eight_layout))
                        .setOnClickListener(new ItemClickHandler(this, 7));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.nine_layout))
                        .setOnClickListener(new ItemClickHandler(this, 8));

                ((VideoScaleLayout) holder.itemView.findViewById(R.id.one_layout)).addTextureCameraView(textureViewHashMap.get(position * 9));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.two_layout)).addTextureCameraView(textureViewHashMap.get(position * 9 + 1));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.three_layout)).addTextureCameraView(textureViewHashMap.get(position * 9 + 2));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.four_layout)).addTextureCameraView(textureViewHashMap.get(position * 9 + 3));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.five_layout)).addTextureCameraView(textureViewHashMap.get(position * 9 + 4));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.six_layout)).addTextureCameraView(textureViewHashMap.get(position * 9 + 5));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.seven_layout)).addTextureCameraView(textureViewHashMap.get(position * 9 + 6));

                // Only slots one to seven are always bound; slots eight and nine depend on the
                // check below.
                loadingHashMap.put(position*9, (LinearLayout) holder.itemView.findViewById(R.id.one_loading));
                loadingHashMap.put(position*9 + 1, (LinearLayout) holder.itemView.findViewById(R.id.two_loading));
                loadingHashMap.put(position*9 + 2, (LinearLayout) holder.itemView.findViewById(R.id.three_loading));
                loadingHashMap.put(position*9 + 3, (LinearLayout) holder.itemView.findViewById(R.id.four_loading));
                loadingHashMap.put(position*9 + 4, (LinearLayout) holder.itemView.findViewById(R.id.five_loading));
                loadingHashMap.put(position*9 + 5, (LinearLayout) holder.itemView.findViewById(R.id.six_loading));
                loadingHashMap.put(position*9 + 6, (LinearLayout) holder.itemView.findViewById(R.id.seven_loading));

                videoScaleLayoutHashMap.put(position*9, (VideoScaleLayout) holder.itemView.findViewById(R.id.one_layout));
                videoScaleLayoutHashMap.put(position*9 + 1, (VideoScaleLayout) holder.itemView.findViewById(R.id.two_layout));
                videoScaleLayoutHashMap.put(position*9 + 2, (VideoScaleLayout) holder.itemView.findViewById(R.id.three_layout));
                videoScaleLayoutHashMap.put(position*9 + 3, (VideoScaleLayout) holder.itemView.findViewById(R.id.four_layout));
                videoScaleLayoutHashMap.put(position*9 + 4, (VideoScaleLayout) holder.itemView.findViewById(R.id.five_layout));
                videoScaleLayoutHashMap.put(position*9 + 5, (VideoScaleLayout) holder.itemView.findViewById(R.id.six_layout));
                videoScaleLayoutHashMap.put(position*9 + 6, (VideoScaleLayout) holder.itemView.findViewById(R.id.seven_layout));

                // With 16 cameras, page 0 checks 7 and binds all nine slots to cameras 0 to 8.
                // Page 1 checks 16 and skips them, leaving cameras 9 to 15 in its first seven slots.
                if(position*9 + 7 < nvrType.value) {
                    ((VideoScaleLayout) holder.itemView.findViewById(R.id.eight_layout)).addTextureCameraView(textureViewHashMap.get(position * 9 + 7));
                    ((VideoScaleLayout) holder.itemView.findViewById(R.id.nine_layout)).addTextureCameraView(textureViewHashMap.get(position * 9 + 8));

                    // Slots eight and nine are recorded together; with 16 cameras page 0 adds nine
                    // keys and page 1 adds seven, reaching 16.
                    loadingHashMap.put(position * 9 + 7, (LinearLayout) holder.itemView.findViewById(R.id.eight_loading));
                    loadingHashMap.put(position * 9 + 8, (LinearLayout) holder.itemView.findViewById(R.id.nine_loading));

                    videoScaleLayoutHashMap.put(position * 9 + 7, (VideoScaleLayout) holder.itemView.findViewById(R.id.eight_layout));
                    videoScaleLayoutHashMap.put(position * 9 + 8, (VideoScaleLayout) holder.itemView.findViewById(R.id.nine_layout));
                }

                break;
            }
            case THIRDTEEN: {

                // a page with no camera for the fourth slot only uses the first three slots
                if(position * 13 + 3 >= nvrType.value) {
                    // The fourth slot's index alone decides for slots four to thirteen, so a page
                    // shows either its first three tiles or all thirteen, never a count in
                    // between.
                    holder.itemView.findViewById(R.id.four_layout).setVisibility(View.INVISIBLE);
                    holder.itemView.findViewById(R.id.five_layout).setVisibility(View.INVISIBLE);
                    holder.itemView.findViewById(R.id.six_layout).setVisibility(View.INVISIBLE);
                    holder.itemView.findViewById(R.id.seven_layout).setVisibility(View.INVISIBLE);
                    holder.itemView.findViewById(R.id.eight_layout).setVisibility(View.INVISIBLE);
                    holder.itemView.findViewById(R.id.nine_layout).setVisibility(View.INVISIBLE);
                    holder.itemView.findViewById(R.id.ten_layout).setVisibility(View.INVISIBLE);
                    holder.itemView.findViewById(R.id.eleven_layout).setVisibility(View.INVISIBLE);
                    holder.itemView.findViewById(R.id.twelve_layout).setVisibility(View.INVISIBLE);
                    holder.itemView.findViewById(R.id.thirteen_layout).setVisibility(View.INVISIBLE);
                } else {
                    // The tiles are restored here because a holder hidden for the last page can be
                    // recycled for another page.
                    holder.itemView.findViewById(R.id.four_layout).setVisibility(View.VISIBLE);
                    holder.itemView.findViewById(R.id.five_layout).setVisibility(View.VISIBLE);
                    holder.itemView.findViewById(R.id.six_layout).setVisibility(View.VISIBLE);
                    holder.itemView.findViewById(R.id.seven_layout).setVisibility(View.VISIBLE);
                    holder.itemView.findViewById(R.id.eight_layout).setVisibility(View.VISIBLE);
                    holder.itemView.findViewById(R.id.nine_layout).setVisibility(View.VISIBLE);
                    holder.itemView.findViewById(R.id.ten_layout).setVisibility(View.VISIBLE);
                    holder.itemView.findViewById(R.id.eleven_layout).setVisibility(View.VISIBLE);
                    holder.itemView.findViewById(R.id.twelve_layout).setVisibility(View.VISIBLE);
                    holder.itemView.findViewById(R.id.thirteen_layout).setVisibility(View.VISIBLE);
                }

                ((VideoScaleLayout) holder.itemView.findViewById(R.id.one_layout))
                        .setOnClickListener(new ItemClickHandler(this, 0));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.two_layout))
                        .setOnClickListener(new ItemClickHandler(this, 1));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.three_layout))
                        .setOnClickListener(new ItemClickHandler(this, 2));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.four_layout))
                        .setOnClickListener(new ItemClickHandler(this, 3));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.five_layout))
                        .setOnClickListener(new ItemClickHandler(this, 4));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.six_layout))
                        .setOnClickListener(new ItemClickHandler(this, 5));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.seven_layout))
                        .setOnClickListener(new ItemClickHandler(this, 6));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.eight_layout))
                        .setOnClickListener(new ItemClickHandler(this, 7));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.nine_layout))
                        .setOnClickListener(new ItemClickHandler(this, 8));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.ten_layout))
                        .setOnClickListener(new ItemClickHandler(this, 9));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.eleven_layout))
                        .setOnClickListener(new ItemClickHandler(this, 10));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.twelve_layout))
                        .setOnClickListener(new ItemClickHandler(this, 11));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.thirteen_layout))
                        .setOnClickListener(new ItemClickHandler(this, 12));


                ((VideoScaleLayout) holder.itemView.findViewById(R.id.one_layout)).addTextureCameraView(textureViewHashMap.get(position * 13));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.two_layout)).addTextureCameraView(textureViewHashMap.get(position * 13 + 1));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.three_layout)).addTextureCameraView(textureViewHashMap.get(position * 13 + 2));

                // Slots one to three are always bound; on page 1 they hold cameras 13, 14 and 15.
                loadingHashMap.put(position*13, (LinearLayout) holder.itemView.findViewById(R.id.one_loading));
                loadingHashMap.put(position*13 + 1, (LinearLayout) holder.itemView.findViewById(R.id.two_loading));
                loadingHashMap.put(position*13 + 2, (LinearLayout) holder.itemView.findViewById(R.id.three_loading));

                // The first three slots are stored unconditionally; with 16 cameras, page 0 stores
                // thirteen keys and page 1 adds the three here, reaching 16.
                videoScaleLayoutHashMap.put(position*13, (VideoScaleLayout) holder.itemView.findViewById(R.id.one_layout));
                videoScaleLayoutHashMap.put(position*13 + 1, (VideoScaleLayout) holder.itemView.findViewById(R.id.two_layout));
                videoScaleLayoutHashMap.put(position*13 + 2, (VideoScaleLayout) holder.itemView.findViewById(R.id.three_layout));

                // With 16 cameras, page 0 checks 3 and binds all thirteen slots to cameras 0 to 12.
                // Page 1 checks 16 and binds only the three slots above.
                if(position * 13 + 3 < nvrType.value) {
                    ((VideoScaleLayout) holder.itemView.findViewById(R.id.four_layout)).addTextureCameraView(textureViewHashMap.get(position * 13 + 3));
                    ((VideoScaleLayout) holder.itemView.findViewById(R.id.five_layout)).addTextureCameraView(textureViewHashMap.get(position * 13 + 4));
                    ((VideoScaleLayout) holder.itemView.findViewById(R.id.six_layout)).addTextureCameraView(textureViewHashMap.get(position * 13 + 5));
                    ((VideoScaleLayout) holder.itemView.findViewById(R.id.seven_layout)).addTextureCameraView(textureViewHashMap.get(position * 13 + 6));
                    ((VideoScaleLayout) holder.itemView.findViewById(R.id.eight_layout)).addTextureCameraView(textureViewHashMap.get(position * 13 + 7));
                    ((VideoScaleLayout) holder.itemView.findViewById(R.id.nine_layout)).addTextureCameraView(textureViewHashMap.get(position * 13 + 8));
                    ((VideoScaleLayout) holder.itemView.findViewById(R.id.ten_layout)).addTextureCameraView(textureViewHashMap.get(position * 13 + 9));
                    ((VideoScaleLayout) holder.itemView.findViewById(R.id.eleven_layout)).addTextureCameraView(textureViewHashMap.get(position * 13 + 10));
                    ((VideoScaleLayout) holder.itemView.findViewById(R.id.twelve_layout)).addTextureCameraView(textureViewHashMap.get(position * 13 + 11));
                    ((VideoScaleLayout) holder.itemView.findViewById(R.id.thirteen_layout)).addTextureCameraView(textureViewHashMap.get(position * 13 + 12));

                    loadingHashMap.put(position * 13 + 3, (LinearLayout) holder.itemView.findViewById(R.id.four_loading));
                    loadingHashMap.put(position * 13 + 4, (LinearLayout) holder.itemView.findViewById(R.id.five_loading));
                    loadingHashMap.put(position * 13 + 5, (LinearLayout) holder.itemView.findViewById(R.id.six_loading));
                    loadingHashMap.put(position * 13 + 6, (LinearLayout) holder.itemView.findViewById(R.id.seven_loading));
                    loadingHashMap.put(position * 13 + 7, (LinearLayout) holder.itemView.findViewById(R.id.eight_loading));
                    loadingHashMap.put(position * 13 + 8, (LinearLayout) holder.itemView.findViewById(R.id.nine_loading));
                    loadingHashMap.put(position * 13 + 9, (LinearLayout) holder.itemView.findViewById(R.id.ten_loading));
                    loadingHashMap.put(position * 13 + 10, (LinearLayout) holder.itemView.findViewById(R.id.eleven_loading));
                    loadingHashMap.put(position * 13 + 11, (LinearLayout) holder.itemView.findViewById(R.id.twelve_loading));
                    loadingHashMap.put(position * 13 + 12, (LinearLayout) holder.itemView.findViewById(R.id.thirteen_loading));

                    videoScaleLayoutHashMap.put(position * 13 + 3, (VideoScaleLayout) holder.itemView.findViewById(R.id.four_layout));
                    videoScaleLayoutHashMap.put(position * 13 + 4, (VideoScaleLayout) holder.itemView.findViewById(R.id.five_layout));
                    videoScaleLayoutHashMap.put(position * 13 + 5, (VideoScaleLayout) holder.itemView.findViewById(R.id.six_layout));
                    videoScaleLayoutHashMap.put(position * 13 + 6, (VideoScaleLayout) holder.itemView.findViewById(R.id.seven_layout));
                    videoScaleLayoutHashMap.put(position * 13 + 7, (VideoScaleLayout) holder.itemView.findViewById(R.id.eight_layout));
                    videoScaleLayoutHashMap.put(position * 13 + 8, (VideoScaleLayout) holder.itemView.findViewById(R.id.nine_layout));
                    videoScaleLayoutHashMap.put(position * 13 + 9, (VideoScaleLayout) holder.itemView.findViewById(R.id.ten_layout));
                    videoScaleLayoutHashMap.put(position * 13 + 10, (VideoScaleLayout) holder.itemView.findViewById(R.id.eleven_layout));
                    videoScaleLayoutHashMap.put(position * 13 + 11, (VideoScaleLayout) holder.itemView.findViewById(R.id.twelve_layout));
                    videoScaleLayoutHashMap.put(position * 13 + 12, (VideoScaleLayout) holder.itemView.findViewById(R.id.thirteen_layout));

                }

                break;
            }
            // Slot k of page p is camera p*16 + k; with 32 cameras, page 1 holds cameras 16 to 31.
            case SIXTEEN: {
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.one_layout))
                        .setOnClickListener(new ItemClickHandler(this, 0));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.two_layout))
                        .setOnClickListener(new ItemClickHandler(this, 1));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.three_layout))
                        .setOnClickListener(new ItemClickHandler(this, 2));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.four_layout))
                        .setOnClickListener(new ItemClickHandler(this, 3));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.five_layout))
                        .setOnClickListener(new ItemClickHandler(this, 4));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.six_layout))
                        .setOnClickListener(new ItemClickHandler(this, 5));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.seven_layout))
                        .setOnClickListener(new ItemClickHandler(this, 6));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.eight_layout))
                        .setOnClickListener(new ItemClickHandler(this, 7));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.nine_layout))
                        .setOnClickListener(new ItemClickHandler(this, 8));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.ten_layout))
                        .setOnClickListener(new ItemClickHandler(this, 9));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.eleven_layout))
                        .setOnClickListener(new ItemClickHandler(this, 10));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.twelve_layout))
                        .setOnClickListener(new ItemClickHandler(this, 11));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.thirteen_layout))
                        .setOnClickListener(new ItemClickHandler(this, 12));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.fourteen_layout))
                        .setOnClickListener(new ItemClickHandler(this, 13));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.fiveteen_layout))
                        .setOnClickListener(new ItemClickHandler(this, 14));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.sixteen_layout))
                        .setOnClickListener(new ItemClickHandler(this, 15));

                ((VideoScaleLayout) holder.itemView.findViewById(R.id.one_layout)).addTextureCameraView(textureViewHashMap.get(position * 16));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.two_layout)).addTextureCameraView(textureViewHashMap.get(position * 16 + 1));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.three_layout)).addTextureCameraView(textureViewHashMap.get(position * 16 + 2));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.four_layout)).addTextureCameraView(textureViewHashMap.get(position * 16 + 3));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.five_layout)).addTextureCameraView(textureViewHashMap.get(position * 16 + 4));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.six_layout)).addTextureCameraView(textureViewHashMap.get(position * 16 + 5));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.seven_layout)).addTextureCameraView(textureViewHashMap.get(position * 16 + 6));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.eight_layout)).addTextureCameraView(textureViewHashMap.get(position * 16 + 7));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.nine_layout)).addTextureCameraView(textureViewHashMap.get(position * 16 + 8));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.ten_layout)).addTextureCameraView(textureViewHashMap.get(position * 16 + 9));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.eleven_layout)).addTextureCameraView(textureViewHashMap.get(position * 16 + 10));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.twelve_layout)).addTextureCameraView(textureViewHashMap.get(position * 16 + 11));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.thirteen_layout)).addTextureCameraView(textureViewHashMap.get(position * 16 + 12));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.fourteen_layout)).addTextureCameraView(textureViewHashMap.get(position * 16 + 13));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.fiveteen_layout)).addTextureCameraView(textureViewHashMap.get(position * 16 + 14));
                ((VideoScaleLayout) holder.itemView.findViewById(R.id.sixteen_layout)).addTextureCameraView(textureViewHashMap.get(position * 16 + 15));

                // Sixteen keys per page; with 16 cameras the single page fills the loading map on
                // its first bind and OnModeChange fires at once, while with 32 cameras this
                // happens when the second page binds.
                loadingHashMap.put(position*16, (LinearLayout) holder.itemView.findViewById(R.id.one_loading));
                loadingHashMap.put(position*16 + 1, (LinearLayout) holder.itemView.findViewById(R.id.two_loading));
                loadingHashMap.put(position*16 + 2, (LinearLayout) holder.itemView.findViewById(R.id.three_loading));
                loadingHashMap.put(position*16 + 3, (LinearLayout) holder.itemView.findViewById(R.id.four_loading));
                loadingHashMap.put(position*16 + 4, (LinearLayout) holder.itemView.findViewById(R.id.five_loading));
                loadingHashMap.put(position*16 + 5, (LinearLayout) holder.itemView.findViewById(R.id.six_loading));
                loadingHashMap.put(position*16 + 6, (LinearLayout) holder.itemView.findViewById(R.id.seven_loading));
                loadingHashMap.put(position*16 + 7, (LinearLayout) holder.itemView.findViewById(R.id.eight_loading));
                loadingHashMap.put(position*16 + 8, (LinearLayout) holder.itemView.findViewById(R.id.nine_loading));
                loadingHashMap.put(position*16 + 9, (LinearLayout) holder.itemView.findViewById(R.id.ten_loading));
                loadingHashMap.put(position*16 + 10, (LinearLayout) holder.itemView.findViewById(R.id.eleven_loading));
                loadingHashMap.put(position*16 + 11, (LinearLayout) holder.itemView.findViewById(R.id.twelve_loading));
                loadingHashMap.put(position*16 + 12, (LinearLayout) holder.itemView.findViewById(R.id.thirteen_loading));
                loadingHashMap.put(position*16 + 13, (LinearLayout) holder.itemView.findViewById(R.id.fourteen_loading));
                loadingHashMap.put(position*16 + 14, (LinearLayout) holder.itemView.findViewById(R.id.fiveteen_loading));
                loadingHashMap.put(position*16 + 15, (LinearLayout) holder.itemView.findViewById(R.id.sixteen_loading));

                videoScaleLayoutHashMap.put(position*16, (VideoScaleLayout) holder.itemView.findViewById(R.id.one_layout));
                videoScaleLayoutHashMap.put(position*16 + 1, (VideoScaleLayout) holder.itemView.findViewById(R.id.two_layout));
                videoScaleLayoutHashMap.put(position*16 + 2, (VideoScaleLayout) holder.itemView.findViewById(R.id.three_layout));
                videoScaleLayoutHashMap.put(position*16 + 3, (VideoScaleLayout) holder.itemView.findViewById(R.id.four_layout));
                videoScaleLayoutHashMap.put(position*16 + 4, (VideoScaleLayout) holder.itemView.findViewById(R.id.five_layout));
                videoScaleLayoutHashMap.put(position*16 + 5, (VideoScaleLayout) holder.itemView.findViewById(R.id.six_layout));
                videoScaleLayoutHashMap.put(position*16 + 6, (VideoScaleLayout) holder.itemView.findViewById(R.id.seven_layout));
                videoScaleLayoutHashMap.put(position*16 + 7, (VideoScaleLayout) holder.itemView.findViewById(R.id.eight_layout));
                videoScaleLayoutHashMap.put(position*16 + 8, (VideoScaleLayout) holder.itemView.findViewById(R.id.nine_layout));
                videoScaleLayoutHashMap.put(position*16 + 9, (VideoScaleLayout) holder.itemView.findViewById(R.id.ten_layout));
                videoScaleLayoutHashMap.put(position*16 + 10, (VideoScaleLayout) holder.itemView.findViewById(R.id.eleven_layout));
                videoScaleLayoutHashMap.put(position*16 + 11, (VideoScaleLayout) holder.itemView.findViewById(R.id.twelve_layout));
                videoScaleLayoutHashMap.put(position*16 + 12, (VideoScaleLayout) holder.itemView.findViewById(R.id.thirteen_layout));
                videoScaleLayoutHashMap.put(position*16 + 13, (VideoScaleLayout) holder.itemView.findViewById(R.id.fourteen_layout));
                videoScaleLayoutHashMap.put(position*16 + 14, (VideoScaleLayout) holder.itemView.findViewById(R.id.fiveteen_layout));
                videoScaleLayoutHashMap.put(position*16 + 15, (VideoScaleLayout) holder.itemView.findViewById(R.id.sixteen_layout));
                break;
            }
            // NONE and any other unmatched mode add nothing to the three maps and attach no video
            // views.
            default:
                break;
        }
        LogUtils.e("onBindViewHolder:" + "position" + position);
        // all loading views are bound once every camera has a slot
        if(loadingHashMap.size() >= nvrType.value) {
            if(onModeChange != null) {
                // Once the map holds every camera, this fires on each later bind too, so the
                // listener can run several times per mode. With 16 cameras in SIX mode, pages 0
                // and 1 add 6 keys each and page 2 adds 4, so the count reaches 16 only after the
                // last page binds.
                onModeChange.onModeChange(nowMode, textureViewHashMap);
            }
            LogUtils.e("onBindViewHolder:" + "nowMode" + nowMode);
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The super call runs first, then the list is stored for getRecyclerView.
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        // Pages needed to show every camera, rounded up. With 16 cameras, SIX gives ceil(16/6) =
        // 3, NINE gives 2, THIRDTEEN gives 2 and ONE gives 16.
        return (int) Math.ceil((double) nvrType.value / nowMode.value);
    }

    @Override
    public int getItemViewType(int position) {
        // Every page shares one view type, the mode's value, which must match a case in
        // onCreateViewHolder. A mode change changes the type, so RecyclerView inflates the new
        // grid instead of reusing old holders.
        return nowMode.getValue();
    }

    /**
     * Carries no fields of its own; binding looks every tile up from itemView. As a non-static
     * inner class, each holder also keeps a reference to its adapter.
     */
    public class PageViewHolder extends RecyclerView.ViewHolder {
        public PageViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Tap and double-tap target for one tile. position is the slot given at bind time; the camera
     * index is rebuilt on every tap from the adapter's current mode and currentPagePosition.
     */
    public static class ItemClickHandler implements VideoScaleLayout.OnClickListener {
        /**
         * Kept so that mode, page, tile map and listener are read from the adapter at tap time
         * instead of being captured when the tile was bound.
         */
        private PageAdapter adapter;
        /**
         * Slot within the page, from 0 to tiles per page minus 1, for example 0 to 12 for
         * THIRDTEEN; it is fixed at bind time, while the page part of the camera index is added on
         * each tap.
         */
        private int position;

        public ItemClickHandler(PageAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onSingleClick(View view) {
            // Camera index is slot plus page times tiles per page; for example, FOUR, page 1, slot
            // 2 gives 6. ONE adds the page number alone.
            int pos = 0;
            // With NONE no case matches and pos stays 0, the same fallback selectFirstVideo uses.
            switch (adapter.getNowMode()) {
                case ONE:
                    pos = position + adapter.getCurrentPagePosition();
                    break;
                case FOUR:
                    pos = position + adapter.getCurrentPagePosition()*4;
                    break;
                case SIX:
                    pos = position + adapter.getCurrentPagePosition()*6;
                    break;
                case EIGHT:
                    pos = position + adapter.getCurrentPagePosition()*8;
                    break;
                case NINE:
                    pos = position + adapter.getCurrentPagePosition()*9;
                    break;
                case THIRDTEEN:
                    pos = position + adapter.getCurrentPagePosition()*13;
                    break;
                case SIXTEEN:
                    pos = position + adapter.getCurrentPagePosition()*16;
                    break;
            }
            // Every other camera is deselected here, and selecting pos itself is left to the
            // listener. A camera index with no bound layout yet is skipped.
            for(int i=0;i<adapter.nvrType.value;i++) {
                if(i == pos || adapter.getVideoScaleLayoutHashMap().get(i) == null) {
                    continue;
                }
                adapter.getVideoScaleLayoutHashMap().get(i).setSelect(false);
            }
            // A click listener must be set before any tile can be tapped.
            adapter.getOnClickItemListener().onSingleTap(view, pos);
        }

        @Override
        public void onDoubleClick(View view) {
            // pos is computed under the mode in effect before the toggle below, so the listener
            // gets the camera that was tapped.
            int pos = 0;
            // Same slot-plus-page arithmetic as onSingleClick; for example, SIX, page 2, slot 3
            // gives 15.
            switch (adapter.getNowMode()) {
                case ONE:
                    pos = position + adapter.getCurrentPagePosition();
                    break;
                case FOUR:
                    pos = position + adapter.getCurrentPagePosition()*4;
                    break;
                case SIX:
                    pos = position + adapter.getCurrentPagePosition()*6;
                    break;
                case EIGHT:
                    pos = position + adapter.getCurrentPagePosition()*8;
                    break;
                case NINE:
                    pos = position + adapter.getCurrentPagePosition()*9;
                    break;
                case THIRDTEEN:
                    pos = position + adapter.getCurrentPagePosition()*13;
                    break;
                case SIXTEEN:
                    pos = position + adapter.getCurrentPagePosition()*16;
                    break;
            }
            // A double tap switches any grid to ONE, and switches ONE back to lastMode. setNowMode
            // can still ignore the change, and an accepted change rebinds every page.
            if(adapter.getNowMode() != Mode.ONE) {
                // Switching to ONE does not store the previous grid in lastMode, so the grid a
                // later double tap returns to is whatever the caller last stored with setLastMode.
                adapter.setNowMode(Mode.ONE);
            } else {
                // When lastMode is ONE the mode stays ONE and only the listener below is told
                // about the double tap.
                if(adapter.getLastMode() != Mode.ONE) {
                    adapter.setNowMode(adapter.getLastMode());
                }
            }
            // The listener runs after any mode change has been applied, so getNowMode already
            // returns the new mode while pos still names the tapped camera. currentPagePosition is
            // not changed here, so the caller has to move it to the page that matches the new
            // paging.
            adapter.getOnClickItemListener().onDoubleTap(view, pos);
        }
    }

    /**
     * The position given to both callbacks is a camera index, slot plus page times tiles per page,
     * not a slot number or a page number.
     */
    public interface OnClickItemListener {
        public void onSingleTap(View view, int position);
        public void onDoubleTap(View view, int position);
    }

    public interface OnLoadingStateListener {
        public void onTextureReady(IPCVideoView miniGLTextureView, int cameraIndex);
    }

    /**
     * The map passed is the adapter's own textureViewHashMap keyed by camera index, so changes a
     * listener makes to it are seen by the adapter.
     */
    public interface OnModeChange {
        public void onModeChange(Mode mode, HashMap<Integer, IPCVideoView> textureCameraViewHashMap);
    }
}
