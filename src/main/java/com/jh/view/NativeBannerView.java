package com.jh.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A native ad laid out as a banner: the ad's media on the left, its title and text in the middle
 * and its call-to-action button on the right.
 */
public class NativeBannerView extends LinearLayout {

    public interface OnRenderCallback {
        void onRenderFail(String msg);

        void onRenderSuccess(NativeBannerView nativeBannerView);
    }

    private final Builder builder;
    private TextView titleView;
    private TextView descView;
    private Button callToActionView;

    private NativeBannerView(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    /** Lays the parts out; an ad without a title fails. */
    public void render(OnRenderCallback callback) {
        if (TextUtils.isEmpty(builder.title)) {
            callback.onRenderFail("no title");
            return;
        }
        Context context = getContext();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        View media = builder.mediaView;
        if (media == null) {
            media = new View(context);
            media.setBackgroundColor(Color.GRAY);
        }
        if (media.getParent() != null) {
            ((ViewGroup) media.getParent()).removeView(media);
        }
        int mediaW = builder.mediaW > 0 ? builder.mediaW : (int) (100 * getResources().getDisplayMetrics().density);
        addView(media, new LayoutParams(mediaW, builder.ratio > 0 ? (int) (mediaW / builder.ratio) : mediaW));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(builder.title);
        descView = new TextView(context);
        descView.setTextColor(Color.DKGRAY);
        descView.setText(builder.desc);
        texts.addView(titleView);
        texts.addView(descView);
        addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        callToActionView = new Button(context);
        callToActionView.setText(TextUtils.isEmpty(builder.ctaText) ? "Open" : builder.ctaText);
        addView(callToActionView);
        callback.onRenderSuccess(this);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getDescView() {
        return descView;
    }

    public Button getCallToActionView() {
        return callToActionView;
    }

    public static class Builder {
        private View mediaView;
        private String title;
        private String desc;
        private String ctaText;
        private float ratio;
        private int mediaW;

        /** 1 renders the ad's media view, 0 its media URL; render tells them apart by the view. */
        public Builder setRenderType(int renderType) {
            return this;
        }

        /** The ad network's own layout; the banner lays its parts out itself. */
        public Builder setNativeAdLayout(ViewGroup nativeAdLayout) {
            return this;
        }

        public Builder setMediaView(View mediaView) {
            this.mediaView = mediaView;
            return this;
        }

        /** Render type 0 names its media by URL; nothing is fetched, a plain block stands in. */
        public Builder setMediaUrl(String mediaUrl) {
            return this;
        }

        public Builder setMediaW(int mediaW) {
            this.mediaW = mediaW;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setCtaText(String ctaText) {
            this.ctaText = ctaText;
            return this;
        }

        /** The banner has one arrangement: media on the left. */
        public Builder setMediaLayoutType(int mediaLayoutType) {
            return this;
        }

        /** The banner has one arrangement: the media's size is fixed by its width and ratio. */
        public Builder setFixType(int fixType) {
            return this;
        }

        /** The media's width over its height. */
        public Builder setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public NativeBannerView build(Context context) {
            return new NativeBannerView(context, this);
        }
    }
}
