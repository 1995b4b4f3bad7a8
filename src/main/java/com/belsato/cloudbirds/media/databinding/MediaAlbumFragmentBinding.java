/*
 * Gives typed access to the views of the media_album_fragment screen: cancel and OK buttons, a
 * device panel with its list and close view, a delete row, the main recycler and two nested
 * empty-state bindings. inflate produces the LinearLayout root and passes it to bind, which checks
 * eleven children in a fixed order and builds the object only if all are present. The nested
 * empty-picture and empty-video bindings are created inside that walk, so their own checks run
 * partway through the sequence. Once constructed, every public field is non-null.
 */
package com.belsato.cloudbirds.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.media.R;

public final class MediaAlbumFragmentBinding implements ViewBinding {
    public final AppCompatButton btnListCancel;
    public final AppCompatButton btnListOk;
    public final LinearLayout ellDevice;
    public final ImageView ivDel;
    public final RecyclerView listDevice;
    public final LinearLayout llDel;
    /**
     * llEmptyPic and llEmptyVideo are bindings over included layouts rather than raw views, so
     * their images are reached as llEmptyPic.ivEmptyPic and llEmptyVideo.ivEmptyVideo.
     */
    public final MediaAlbumEmptyPicItemBinding llEmptyPic;
    public final MediaAlbumEmptyVideoItemBinding llEmptyVideo;
    public final RecyclerView recycler;
    private final LinearLayout rootView;
    public final TextView tvDel;
    public final View vCloseDevice;

    private MediaAlbumFragmentBinding(LinearLayout rootView, AppCompatButton btnListCancel, AppCompatButton btnListOk, LinearLayout ellDevice, ImageView ivDel, RecyclerView listDevice, LinearLayout llDel, MediaAlbumEmptyPicItemBinding llEmptyPic, MediaAlbumEmptyVideoItemBinding llEmptyVideo, RecyclerView recycler, TextView tvDel, View vCloseDevice) {
        this.rootView = rootView;
        this.btnListCancel = btnListCancel;
        this.btnListOk = btnListOk;
        this.ellDevice = ellDevice;
        this.ivDel = ivDel;
        this.listDevice = listDevice;
        this.llDel = llDel;
        this.llEmptyPic = llEmptyPic;
        this.llEmptyVideo = llEmptyVideo;
        this.recycler = recycler;
        this.tvDel = tvDel;
        this.vCloseDevice = vCloseDevice;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static MediaAlbumFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false returns the fragment's own LinearLayout rather than
     * parent, which bind needs for its root cast; when attachToParent is true the view is added by
     * hand and parent must be non-null.
     */
    public static MediaAlbumFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.media_album_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MediaAlbumFragmentBinding bind(View rootView) {
        // Lookups run btn_list_cancel, btn_list_ok, ell_device, iv_del, list_device, ll_del,
        // ll_empty_pic, ll_empty_video, recycler, tv_del, v_close_device; each failing branch
        // copies its numbered id into id, so the thrown message names the first absent view. If
        // ell_device is missing, id takes id3 and the later views are never searched.
        int id = R.id.btn_list_cancel;
        AppCompatButton btnListCancel = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_list_cancel);
        if (btnListCancel != null) {
            int id2 = R.id.btn_list_ok;
            AppCompatButton btnListOk = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.btn_list_ok);
            if (btnListOk != null) {
                int id3 = R.id.ell_device;
                LinearLayout ellDevice = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ell_device);
                if (ellDevice != null) {
                    int id4 = R.id.iv_del;
                    ImageView ivDel = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_del);
                    if (ivDel != null) {
                        int id5 = R.id.list_device;
                        RecyclerView listDevice = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.list_device);
                        if (listDevice != null) {
                            int id6 = R.id.ll_del;
                            LinearLayout llDel = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_del);
                            if (llDel != null) {
                                int id7 = R.id.ll_empty_pic;
                                // ll_empty_pic is fetched as a plain View because it is wrapped by
                                // MediaAlbumEmptyPicItemBinding.bind rather than cast; that call
                                // throws its own NullPointerException for a missing iv_empty_pic
                                // before ll_empty_video or anything after it is looked up.
                                View llEmptyPic = ViewBindings.findChildViewById(rootView, R.id.ll_empty_pic);
                                if (llEmptyPic != null) {
                                    MediaAlbumEmptyPicItemBinding binding = MediaAlbumEmptyPicItemBinding.bind(llEmptyPic);
                                    int id8 = R.id.ll_empty_video;
                                    View llEmptyVideo = ViewBindings.findChildViewById(rootView, R.id.ll_empty_video);
                                    if (llEmptyVideo != null) {
                                        MediaAlbumEmptyVideoItemBinding binding2 = MediaAlbumEmptyVideoItemBinding.bind(llEmptyVideo);
                                        int id9 = R.id.recycler;
                                        RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler);
                                        if (recycler != null) {
                                            int id10 = R.id.tv_del;
                                            TextView tvDel = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_del);
                                            if (tvDel != null) {
                                                int id11 = R.id.v_close_device;
                                                // v_close_device is kept as a plain View, so any
                                                // widget type can carry that ID without a cast
                                                // failure.
                                                View vCloseDevice = ViewBindings.findChildViewById(rootView, R.id.v_close_device);
                                                if (vCloseDevice != null) {
                                                    // The root is cast to LinearLayout only after every
                                                    // lookup passes, so a root of another type that
                                                    // still holds all eleven children fails here with
                                                    // ClassCastException.
                                                    return new MediaAlbumFragmentBinding((LinearLayout) rootView, btnListCancel, btnListOk, ellDevice, ivDel, listDevice, llDel, binding, binding2, recycler, tvDel, vCloseDevice);
                                                }
                                                id = id11;
                                            } else {
                                                id = id10;
                                            }
                                        } else {
                                            id = id9;
                                        }
                                    } else {
                                        id = id8;
                                    }
                                } else {
                                    id = id7;
                                }
                            } else {
                                id = id6;
                            }
                        } else {
                            id = id5;
                        }
                    } else {
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // Reached only from a failed lookup; getResourceName turns the stored id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
