/*
 * Holds three Universal Image Loader display configurations, built once in an eagerly created
 * singleton. Two static helpers turn an image id into a full-size or thumbnail request URL.
 */
package com.valrevan.ebao.support;

import android.text.TextUtils;

import com.valrevan.ebao.sengong.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片展示参数
 */
public class ImageDisplayOptions {
    private ImageDisplayOptions() {
        // Running the builders here means the option fields are filled before getInstance can
        // return the instance.
        initDisplayImageOptions();
    }

    public static final ImageDisplayOptions options = new ImageDisplayOptions();

    public static ImageDisplayOptions getInstance() {
        return options;
    }

    public DisplayImageOptions defaultImageDisplayOptions;
    public DisplayImageOptions selectImageDisplayOptions;
    public DisplayImageOptions informationPhotoOptions;

    protected void initDisplayImageOptions() {
        // Uses the same placeholder while loading, for an empty URI and on failure, and caches in
        // memory and on disk.
        defaultImageDisplayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.hospital_list_defaultpic)
                .showImageForEmptyUri(R.drawable.hospital_list_defaultpic)
                .showImageOnFail(R.drawable.hospital_list_defaultpic)
                .cacheInMemory(true).cacheOnDisk(true)
                .build();

        // No placeholders here, and EXIF orientation is honoured so photos display as they were
        // taken.
        selectImageDisplayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .considerExifParams(true)
                .cacheOnDisk(true).build();

        informationPhotoOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.drawable.list_default)
                .showImageForEmptyUri(R.drawable.list_default)
                .showImageOnFail(R.drawable.list_default)
                .considerExifParams(true).cacheOnDisk(true).build();

    }

    /**
     * 获取大图URL
     */
    public static String getImageUrl(String image_id) {
        // An empty id, or the literal text null in any letter case, gives an empty string instead
        // of a URL containing it. Otherwise an id such as 42 replaces the {image_id} token in the
        // path template.
        if (TextUtils.isEmpty(image_id) || "null".equalsIgnoreCase(image_id)) {
            return "";
        }
        return "http://app-server.example:8888/ebao123/common/image/{image_id}.htm".replace("{image_id}", image_id);
    }


    /**
     * 获取图片缩略图URL
     */
    public static String getThumbUrl(String image_id) {
        // Same rule as getImageUrl, applied to the thumbnail path template.
        if (TextUtils.isEmpty(image_id) || "null".equalsIgnoreCase(image_id)) {
            return "";
        }
        return "http://app-server.example:8888/ebao123/common/thumbimage/{image_id}.htm".replace("{image_id}", image_id);
    }

}
