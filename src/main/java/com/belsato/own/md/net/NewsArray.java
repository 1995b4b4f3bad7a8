/*
 * Wraps a paged news response whose data is a fastjson JSONArray and turns it into NewsBean
 * objects on demand.
 */
package com.belsato.own.md.net;

import com.alibaba.fastjson.JSONArray;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.md.old.NewsBean;

import java.util.ArrayList;

public class NewsArray {

    public int status;

    public JSONArray data;//news数据

    public int page;

    public String message;

    public int total;

    public static final int TYPE_DATA = 0;//正常
    public static final int TYPE_MORE = 1;//分页
    public static final int TYPE_END = 2;//结束
    public ArrayList<NewsBean> mates;

    /**
     * Rebuilds mates from data on every call and returns an empty list when data is null. Each
     * element is bound to NewsBean, logged and marked -1. When the static NewsBean.isPlayVideoPag
     * is set, entries with a null or empty video URL are dropped, so three items with one blank
     * URL give two.
     */
    public ArrayList<NewsBean> onMates() {
        if (data == null) {
            mates = new ArrayList<>();
        } else {
            int size = data.size();
            mates = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                NewsBean jsonObject = data.getObject(i, NewsBean.class);
                LogUtil2.logDebug("-->"+jsonObject.toString());
                jsonObject.setIsCheckOrVisi(-1);//初始化，全都非0非1
                if (NewsBean.isPlayVideoPag){//播放视频界面
                    if (jsonObject.getVideoUrl() != null && !jsonObject.getVideoUrl().isEmpty()){
                        mates.add(jsonObject);
                    }
                }else {//设备界面
                    mates.add(jsonObject);
                }
            }
        }
        return mates;
    }
}
