/*
 * Abstract RelativeLayout that, in every constructor, replaces its children with the
 * feedad_ad_view_content layout and caches the buttons, labels, shutter, renderer surfaces and
 * click surface it contains. Subclasses supply the placement id, the visible-area percentage and
 * the display configuration, and they reach the cached views through the getters. The two display
 * flags start with the volume control not force-hidden and the loading indicator shown. Setting a
 * shutter drawable both stores it and shows it on the shutter view.
 */
package com.zalnenor.android.min;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.zalnenor.android.AdViewConfig;
import com.zalnenor.android.R;

public abstract class NativeAd2 extends RelativeLayout implements AdViewConfig {

    /**
     * All view fields below are assigned once in init from the inflated layout, and each stays
     * null for any id the layout lacks.
     */
    private ToggleButton btnMute;
    private View btnMore;
    private TextView btnMoreText;

    private TextView countdown;
    private View progressBar;
    private ImageView shutter;
    private View btnSkip;
    private TextView skipText;

    private View skipContainer;
    // Containers for the renderer
    private TextureView textureView;
    private ImageView imageView;

    // Click surface
    private View primaryClickSurface;

    private View rendererContainer;

    /**
     * Defaults are set in init; they change only through their setters.
     */
    private boolean forceHideVolumeControl;
    private boolean showLoadingIndicator;

    /**
     * Stays null until setShutterDrawable is called; init does not set it.
     */
    private Drawable shutterDrawable;

    public NativeAd2(@NonNull Context context) {
        super(context);
        init();
    }

    public NativeAd2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NativeAd2(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NativeAd2(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Clears any children already present. The layout is then inflated with this view as root,
        // so its views become this layout's children and the lookups below search them. The casts
        // throw ClassCastException if an id names a view of another type.
        this.removeAllViews();

        // Inflate the ad view content into this layout
        View inflated = View.inflate(getContext(), R.layout.feedad_ad_view_content, this);

        // Setup views from inflated layout
        btnMute = (ToggleButton) inflated.findViewById(R.id.vb_btn_mute);
        btnMore = inflated.findViewById(R.id.vb_btn_more);
        btnMoreText = (TextView) inflated.findViewById(R.id.vb_btn_more_text);
        countdown = (TextView) inflated.findViewById(R.id.vb_countdown);
        progressBar = inflated.findViewById(R.id.progress);
        shutter = (ImageView) inflated.findViewById(R.id.vb_shutter);
        btnSkip = inflated.findViewById(R.id.vb_btn_skip);
        skipText = (TextView) inflated.findViewById(R.id.vb_skip_text);
        skipContainer = inflated.findViewById(R.id.vb_skip_container);

        // Two separate renderer targets, a TextureView and an ImageView, both exposed through
        // getters.
        textureView = (TextureView) inflated.findViewById(R.id.vb_video_renderer);
        imageView = (ImageView) inflated.findViewById(R.id.vb_image_renderer);

        primaryClickSurface = inflated.findViewById(R.id.vb_primary_click_surface);

        rendererContainer = inflated.findViewById(R.id.vb_renderer_container);
        forceHideVolumeControl = false;

        showLoadingIndicator = true;
    }

    public View getBtnMore() {
        return btnMore;
    }

    public TextView getBtnMoreText() {
        return btnMoreText;
    }

    public ToggleButton getBtnMute() {
        return btnMute;
    }

    public View getBtnSkip() {
        return btnSkip;
    }

    public TextView getCountdown() {
        return countdown;
    }

    public ImageView getImageView() {
        return imageView;
    }

    @NonNull
    public abstract String getPlacementId();

    public View getPrimaryClickSurface() {
        return primaryClickSurface;
    }

    public View getProgressBar() {
        return progressBar;
    }

    public View getRendererContainer() {
        return rendererContainer;
    }

    public abstract float getVisibleAreaPercentage();

    public ImageView getShutter() {
        return shutter;
    }

    public Drawable getShutterDrawable() {
        return shutterDrawable;
    }

    public abstract void setDisplayConfiguration(AdConfig adConfig);

    public View getSkipContainer() {
        return skipContainer;
    }

    public TextView getSkipText() {
        return skipText;
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public boolean isForceHideVolumeControl() {
        return forceHideVolumeControl;
    }

    public boolean isShowLoadingIndicator() {
        return showLoadingIndicator;
    }

    public void setForceHideVolumeControl(boolean forceHideVolumeControl) {
        this.forceHideVolumeControl = forceHideVolumeControl;
    }

    /**
     * Part of AdViewConfig; only stores the flag, which isShowLoadingIndicator reads back.
     */
    @Override
    public void setShowLoadingIndicator(boolean showLoadingIndicator) {
        this.showLoadingIndicator = showLoadingIndicator;
    }

    /**
     * Needs init to have run, which every constructor does, since it uses the shutter view; a null
     * drawable clears the shutter image.
     */
    @Override
    public void setShutterDrawable(Drawable shutterDrawable) {
        this.shutterDrawable = shutterDrawable;
        this.shutter.setImageDrawable(shutterDrawable);
    }

    /**
     * Appends the view's tag object to the default description, giving "(null)" when no tag is
     * set.
     */
    @Override
    public String toString() {
        return super.toString() + " (" + getTag() + ")";
    }
}
