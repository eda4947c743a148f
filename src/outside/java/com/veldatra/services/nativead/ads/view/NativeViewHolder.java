/*
 * Binds native ad content into a caller-supplied layout and loads its images. The constructor
 * looks up each view by the id the binder gives, checks its type and keeps it; the public setters
 * then fill text, rating and images, and each setter does nothing when its view was not bound.
 * Images go through Glide or Universal Image Loader, chosen once by the useGlide flag. Glide load
 * failures, and exceptions thrown while starting a Glide load, are reported to the log callback as
 * an image-load-failed event bundle. The Universal Image Loader singleton is initialised here if
 * it is not yet, which is what lets the non-Glide path pass its isInited checks.
 */
package com.veldatra.services.nativead.ads.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.glide.Glide;
import com.glide.RequestBuilder;
import com.glide.RequestManager;
import com.glide.load.DataSource;
import com.glide.load.engine.GlideException;
import com.glide.request.RequestListener;
import com.glide.request.target.Target;
import com.veldatra.ads.MomentoLogCallback;
import com.veldatra.services.common.EventUtil;
import com.veldatra.services.common.UrlAction;
import com.veldatra.services.log.ADLog;
import com.veldatra.services.nativead.ContextChecker;
import com.veldatra.services.nativead.common.NativeViewBinder;
import com.universalimageloader.core.DisplayImageOptions;
import com.universalimageloader.core.ImageLoader;
import com.universalimageloader.core.ImageLoaderConfiguration;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class NativeViewHolder {

    private View mRootView;

    private ImageView mLogoImageView;

    private ImageView mMainImageView;

    private TextView mTextViewTitle;

    private TextView mTextTextView;

    private TextView mCtaTextView;

    private RatingBar mRatingBar;

    private ImageView mAdInfoView;

    /**
     * Fixed at construction; main, logo and ad info loads all branch on it.
     */
    private boolean isUseGlide;

    private MomentoLogCallback logCallback;

    /**
     * Holds the URL actually loaded, which may be rewritten by getLogoUrlParameterFromDsp; the
     * Glide failure listener reads this field when it reports.
     */
    private String logoImageUrl;

    private String mainImageUrl;

    /**
     * Package-private, so holders are created only from this package. Views are resolved in a
     * fixed order: CTA, icon, main image, text, title, rating, ad info.
     */
    NativeViewHolder(View v, NativeViewBinder viewBinder, boolean useGlide, MomentoLogCallback logCallback) {
        mRootView = v;
        // Runs before the binder null check, so the image loader singleton is initialised even
        // when the constructor then throws.
        ImageLoader instance = ImageLoader.getInstance();
        if (!instance.isInited()) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                    v.getContext()).build();
            instance.init(config);
        }
        View cta = null;
        if (viewBinder == null) {
            throw new NullPointerException("NativeViewBinder is Null");
        }
        // An id of -1 means the layout has no such view; the field stays null and its setter
        // becomes a no-op.
        if (viewBinder.getCtaId() != -1) {
            cta = v.findViewById(viewBinder.getCtaId());
            if (cta instanceof TextView) {
                mCtaTextView = (TextView) cta;
            } else {
                ADLog.e("cta not button");
                // Returning here skips every later lookup and the assignments of isUseGlide and
                // logCallback, so those keep their defaults (false and null) and images use
                // Universal Image Loader with no failure logging. The same holds for each early
                // return below.
                return;
            }
        }
        if (viewBinder.getIconId() != -1) {
            cta = v.findViewById(viewBinder.getIconId());
            if (cta instanceof ImageView) {
                mLogoImageView = (ImageView) cta;
            } else {
                ADLog.e("logo view is must imageView");
                return;
            }
        }
        if (viewBinder.getMainId() != -1) {
            cta = v.findViewById(viewBinder.getMainId());
            if (cta instanceof ImageView) {
                mMainImageView = (ImageView) cta;
            } else {
                ADLog.e("main view is must imageView");
                return;
            }
        }
        if (viewBinder.getTextId() != -1) {
            cta = v.findViewById(viewBinder.getTextId());
            if (cta instanceof TextView) {
                mTextTextView = (TextView) cta;
            } else {
                ADLog.e("text view is must TextView");
                return;
            }
        }
        if (viewBinder.getTitleId() != -1) {
            cta = v.findViewById(viewBinder.getTitleId());
            if (cta instanceof TextView) {
                mTextViewTitle = (TextView) cta;
            } else {
                ADLog.e("title is must TextView");
                return;
            }
        }
        if (viewBinder.getRatingBarId() != -1) {
            cta = v.findViewById(viewBinder.getRatingBarId());
            if (cta instanceof RatingBar) {
                mRatingBar = (RatingBar) cta;
            } else {
                ADLog.e("rating is must RatingBar");
                return;
            }
        }
        if (viewBinder.getAdInfoId() != -1) {
            // findViewById gives null when the id is not in the layout, which makes setAdInfoUrl
            // return at once.
            mAdInfoView = (ImageView) v.findViewById(viewBinder.getAdInfoId());
        }

        if (mCtaTextView != null) {
            // A non-clickable view does not consume the touch, so a tap on the CTA reaches the
            // parent view instead.
            mCtaTextView.setClickable(false);
        }

        this.isUseGlide = useGlide;
        this.logCallback = logCallback;
    }

    public View getRootLayout() {
        return mRootView;
    }

    /**
     * A null main view returns before the URL is stored, so mainImageUrl keeps its earlier value.
     */
    public void setMainImg(String imgUrl) {
        ADLog.d("load main image");
        ADLog.d(imgUrl);
        if (mMainImageView == null) {
            return;
        }
        mainImageUrl = imgUrl;

        if (isUseGlide) {
            try {
                if (mRootView != null) {
                    final Context context = mRootView.getContext();
                    // Loads are skipped without logging when ContextChecker rejects the context.
                    if (ContextChecker.isValid(context)) {
                        RequestManager requestManager = Glide.with(context);
                        // Requests on a paused RequestManager would not start, so they are resumed
                        // before this load is queued.
                        if (requestManager.isPaused()) {
                            requestManager.resumeRequests();
                        }
                        requestManager.load(mainImageUrl).addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                logImageLoadFailure("main", mainImageUrl, e);
                                // Returning false lets Glide carry on with its normal failure
                                // handling for the target after the event is logged.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(mMainImageView);
                    }
                }
            } catch (Exception e) {
                // Catches exceptions thrown while building or starting the request, as opposed to
                // failures reported later through the listener.
                logImageLoadFailure("main", mainImageUrl, e);
            }
        } else {
            // This path has no failure listener, so its load errors are never sent to logCallback.
            if (ImageLoader.getInstance().isInited())
                ImageLoader.getInstance().displayImage(mainImageUrl, mMainImageView);
        }
    }

    public void setLogoImg(String imgUrl) {
        ADLog.d("load icon image");
        ADLog.d(imgUrl);
        if (mLogoImageView == null) {
            return;
        }
        // The URL passes through getLogoUrlParameterFromDsp before it is stored and loaded, so
        // both the loader and failure events see the rewritten value.
        logoImageUrl = getLogoUrlParameterFromDsp(imgUrl);

        if (isUseGlide) {
            try {
                if (mRootView != null) {
                    final Context context = mRootView.getContext();
                    if (ContextChecker.isValid(context)) {
                        RequestManager requestManager = Glide.with(context);
                        if (requestManager.isPaused()) {
                            requestManager.resumeRequests();
                        }
                        requestManager.load(logoImageUrl).addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                logImageLoadFailure("logo", logoImageUrl, e);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(mLogoImageView);
                    }
                }
            } catch (Exception e) {
                logImageLoadFailure("logo", logoImageUrl, e);
            }
        } else {
            if (ImageLoader.getInstance().isInited())
                ImageLoader.getInstance().displayImage(logoImageUrl, mLogoImageView);
        }

    }

    public void setTitle(String text) {
        if (mTextViewTitle != null) {
            // Null and empty titles both show a fixed placeholder string instead of blank text.
            mTextViewTitle.setText(TextUtils.isEmpty(text) ? "제목 없음" : text);
        }
    }

    public void setText(String text) {
        if (mTextTextView != null) {
            mTextTextView.setText(TextUtils.isEmpty(text) ? "내용 없음" : text);
        }
    }

    public void setCta(String text) {
        if (mCtaTextView != null) {
            mCtaTextView.setVisibility(View.VISIBLE);
            // The CTA is made visible on every call, even if the layout hid it, and an empty label
            // falls back to a fixed default.
            mCtaTextView.setText(TextUtils.isEmpty(text) ? "내용보기 \u25b6\ufe0f" : text);
        }
    }

    public void setRating(float rating) {
        if (mRatingBar != null) {
            mRatingBar.setRating(rating);

        }
    }

    /**
     * The image load is delayed by 1000 ms on both paths: a posted runnable for Glide, and
     * delayBeforeLoading for ImageLoader. Both show the momento_ad drawable for an empty or failed
     * image. Unless adInfoHidden is set, the view is made visible whatever the load result.
     */
    public void setAdInfoUrl(final String adInfoClickUrl, final String adInfoImg, boolean adInfoHidden) {

        if (mAdInfoView == null) {
            return;
        }

        if (isUseGlide) {

            // The handler is bound to the main looper, so the delayed Glide call runs on the UI
            // thread whatever thread calls this method; mRootView and its context are read when
            // the runnable fires, 1000 ms later.
            Handler handler = new Handler(Looper.getMainLooper());

            handler.postDelayed(() -> {
                try {
                    if (mRootView != null) {
                        final Context context = mRootView.getContext();

                        if (ContextChecker.isValid(context)) {

                            RequestManager requestManager = Glide.with(context);

                            if (requestManager.isPaused()) {
                                requestManager.resumeRequests();
                            }

                            requestManager.load(adInfoImg)
                                    .addListener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            logImageLoadFailure("adInfo", adInfoImg, e);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            return false;
                                        }
                                    })
                                    .placeholder(com.veldatra.ads.R.drawable.momento_ad)
                                    .error(com.veldatra.ads.R.drawable.momento_ad)
                                    .into(mAdInfoView);
                        }
                    }
                } catch (Exception e) {
                    logImageLoadFailure("adInfo", adInfoImg, e);
                }
            }, 1000);
        } else {

            // resetViewBeforeLoading(false) keeps whatever image the view already shows during the
            // 1000 ms delay.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(com.veldatra.ads.R.drawable.momento_ad)
                    .showImageOnFail(com.veldatra.ads.R.drawable.momento_ad)
                    .resetViewBeforeLoading(false)
                    .delayBeforeLoading(1000)
                    .build();

            if (ImageLoader.getInstance().isInited())
                ImageLoader.getInstance().displayImage(adInfoImg, mAdInfoView, options);
        }

        mAdInfoView.setOnClickListener(null);
        if (!TextUtils.isEmpty(adInfoClickUrl)) {
            mAdInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Open failures are only logged at debug level; the tap has no other
                        // effect.
                        new UrlAction().landingBrowser(mRootView.getContext(), Uri.parse(adInfoClickUrl));
                    } catch (Exception e) {
                        ADLog.d(e.getMessage());
                    }
                }
            });
        } else {
            // 광고 인포용 이미지 클릭용 url이 없으면 부모를 눌러줍니다.
            mAdInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((View) view.getParent()).performClick();
                }
            });
        }

        // Visibility is applied at once, while the image arrives at least 1000 ms later, so a
        // visible view shows its previous content or nothing until then.
        mAdInfoView.setVisibility(adInfoHidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Does nothing without a callback. A null exception or null message gives an empty
     * failed_message; the image URL is split into bundle entries by EventUtil.getSlicedUrl, and
     * the event is sent with the source tag "native".
     */
    private void logImageLoadFailure(String target, String imgUrl, Exception e) {
        if (logCallback == null) {
            return;
        }
        String message = e != null && e.getMessage() != null ? e.getMessage() : "";

        Bundle bundle = new Bundle();
        bundle.putString("event_name", "mmt_image_load_failed");
        bundle.putString("failed_message", EventUtil.getParamValue(message));
        bundle.putString("target", target);
        bundle.putAll(EventUtil.getSlicedUrl(imgUrl));
        logCallback.onAdLogging(bundle, "native");
    }

    private String getLogoUrlParameterFromDsp(String logoImageUrl) {
        try {
            if (logoImageUrl.contains("criteo")) {
                return URLDecoder.decode(Uri.parse(logoImageUrl).getQueryParameter("u"), "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            ADLog.e("getLogoUrlParameterFromDsp", e);
        } catch (NullPointerException e) {
            ADLog.e("getLogoUrlParameterFromDsp", e);
        }
        return logoImageUrl;
    }
}
