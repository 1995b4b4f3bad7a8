/*
 * Builds full-screen image pages for a ViewPager from VideoMate paths, loading web addresses or
 * local files through the Glide RequestManager it is given. Each page is a view inflated in
 * instantiateItem, which also serves as the page's key; destroyItem removes it. Because
 * getItemPosition returns POSITION_NONE, each data change rebuilds every page.
 */
package com.belsato.cloudbirds.ui.adapter.old;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.belsato.cloudbirds.R;
import com.belsato.own.md.mate.VideoMate;

import java.io.File;
import java.util.List;

/**
 * Provides pager views showing the images of the given VideoMate paths.
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private final List<VideoMate> paths;
    private final View.OnClickListener listener;

    private final RequestManager mGlide;


    public PhotoPagerAdapter(RequestManager glide, List<VideoMate> paths, View.OnClickListener listener) {

        this.listener = listener;
        this.paths = paths;
        this.mGlide = glide;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.__picker_picker_item_pager, container, false);
        ImageView imageView = view.findViewById(R.id.iv_pager);
        // For a null entry, the view is returned without being added to the container;
        // isViewFromObject still matches it, so the page stays blank.
        if (paths == null || paths.get(position) == null) return view;

        String path = paths.get(position).getPath();

        Uri uri = null;
        // Any path that starts with "http", including https, is parsed as a URL; anything else is
        // treated as a local file path.
        if (path.startsWith("http")) {
            uri = Uri.parse(path);
        } else {
            uri = Uri.fromFile(new File(path));
        }

        // Shows a thumbnail at 0.1 of full size first, then the image scaled to fit 800×800. The
        // default banner appears while loading and when loading fails.
        mGlide.load(uri)
                .thumbnail(0.1f) //显示原图的10%
                .dontAnimate() //去掉显示动画
                .dontTransform() //不做变换
                .override(800, 800)
                .placeholder(R.mipmap.banner_default)
                .error(R.mipmap.banner_default)
                .into(imageView);

        imageView.setOnClickListener(listener);
        container.addView(view);
        return view;
    }

    /**
     * 获取当前窗体界面数
     */
    @Override
    public int getCount() {
        // The list must not be null here, even though instantiateItem checks for null.
        return paths.size();
    }

    /**
     * 判断是否由对象生成界面
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Treating every page as gone makes notifyDataSetChanged destroy and rebuild every page,
        // so a changed path list is always redrawn.
        return POSITION_NONE;
    }
}
