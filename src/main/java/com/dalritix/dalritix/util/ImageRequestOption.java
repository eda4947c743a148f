/*
 * Static factories for Glide RequestOptions that load images as circular crops, center-cropped
 * squares or whole images fitted to the view, mostly with a placeholder shown while loading. Each
 * call builds a new options object.
 */
package com.dalritix.dalritix.util;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestOptions;

public class ImageRequestOption {

    /**
     * centerCrop fills the target first, and then circleCrop masks the result to a circle.
     */
    public static RequestOptions circleProfile(Drawable placeHolder) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(placeHolder);
        return options;
    }

    /**
     * Same transforms as circleProfile, but the placeholder is given as a resource id.
     */
    public static RequestOptions circleCenterProfile(int placeHolder) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(placeHolder);
        return options;
    }

    public static RequestOptions squareImage(Drawable placeHolder){
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeHolder);
        return options;
    }

    /** The whole image, not cropped (fit in the view), over the placeholder while it loads. */
    public static RequestOptions squareNotCenterCrop(Drawable placeHolder){
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .placeholder(placeHolder);
        return options;
    }

    /**
     * No placeholder is set, so nothing is shown in its place while the image loads.
     */
    public static RequestOptions circleCenterCrop(){
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop();
        return options;
    }

}
