/*
 * Builds the view and animations of one notice for an Activity or Dialog host, following the
 * fields of a ToastStyle, and passes itself to the ToastManager singleton from show and hide.
 * make() is the only way in, and it rejects a null host, text or style. The view is built lazily:
 * the first getView call creates a full-width FrameLayout container and places inside it a
 * RelativeLayout holding an optional icon and the text. The host is kept as an Object, and each
 * builder resolves a Context from it, either the Activity itself or the Dialog's context.
 * Configuration and both animations are also resolved on first request and then cached.
 */
package com.zentera.vehiclenetwork.ui.thirdwidget.toast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentera.vehiclenetwork.ui.widget.DisplayUtil;
import com.zentera.vehiclenetwork.util.DrawableFactory;
import com.zentera.vehiclenetwork.util.TextStyler;

// 按照样式构建提示视图，显示和移除交由ToastManager处理
public final class CustomToast {
    /**
     * Never null, since the constructor rejects it; shown as-is unless the style supplies
     * textString or textResId.
     */
    private final CharSequence text;
    /**
     * Final and set to null in the only constructor, so getView always builds the container and
     * isCustomViewShown is always false.
     */
    private final View customView;
    private final ToastStyle style;
    /**
     * Null until setConfiguration is called, or until getConfiguration falls back to the style's
     * own configuration.
     */
    private ToastConfiguration configuration = null;
    private View.OnClickListener onClickListener;

    /**
     * An Activity or a Dialog; any other type leaves every derived context or window null.
     * clearActivity sets it to null, after which isAttached is false and no new animation is
     * built.
     */
    private Object activity;
    /**
     * Optional parent; when it is null, measureView takes its width from the window's decor view
     * instead.
     */
    private ViewGroup viewGroup;
    /**
     * Built by getView on first use; having a parent is what isContainerShown treats as shown.
     */
    private FrameLayout croutonView;

    private Animation inAnimation;
    private Animation outAnimation;

    private LifecycleCallback lifecycleCallback = null;

    private CustomToast(Object activity, CharSequence text, ToastStyle style, ViewGroup viewGroup) {
        if (activity == null || text == null || style == null) {
            throw new IllegalArgumentException("Null parameters are not accepted");
        }
        this.activity = activity;
        this.text = text;
        this.style = style;
        this.viewGroup = viewGroup;
        this.customView = null;
    }

    /**
     * Outer container: full width, height wrapping its content, and clickable only if
     * onClickListener is non-null when it is built.
     */
    private FrameLayout createContainerLayout(Resources resources) {
        Context context = null;
        if (activity instanceof Activity) {
            context = (Activity) activity;
        } else if (activity instanceof Dialog) {
            context = ((Dialog) activity).getContext();
        }

        FrameLayout frameLayout = new FrameLayout(context);
        if (onClickListener != null) {
            frameLayout.setOnClickListener(onClickListener);
        }
        frameLayout.setLayoutParams(
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT)
        );

        //Add a background image if provided
        if (style.backgroundResId != 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(resources, style.backgroundResId);
            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            // Tiling repeats the bitmap on both axes instead of stretching it across the
            // container.
            if (style.tileBackground) {
                drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            }

            frameLayout.setBackgroundDrawable(drawable);
        }

        return frameLayout;
    }

    //对外的接口
    public static CustomToast make(Object activity, CharSequence text, ToastStyle style, ViewGroup viewGroup) {
        return new CustomToast(activity, text, style, viewGroup);
    }

    //设置文字阴影
    private void applyShadow(Resources resources, TextView textView) {
        // Only reached when shadowColorResId is non-zero; radius and offsets come straight from
        // the style.
        int shadowColor = resources.getColor(style.shadowColorResId);
        textView.setShadowLayer(style.shadowRadius, style.shadowDx, style.shadowDy, shadowColor);
    }
    /**
     * The whole toast text becomes one span built from string, so string is handed to TextLinkSpan
     * rather than displayed; the visible words are always the toast's text.
     */
    private void applyClickableText(TextView textView, String string) {
        if (text != null) {
            Spannable spannableString = new SpannableString(text);
            spannableString.setSpan(
                    new TextLinkSpan(textView.getContext(), string),
                    0,
                    spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }
    }

    //按照style中的属性一步一步设置布局的各种参数
    private RelativeLayout createLayout(Resources resources) {
        Context croutonContext = null;
        if (activity instanceof Activity) {
            croutonContext = (Activity) activity;
        } else if (activity instanceof Dialog) {
            croutonContext = ((Dialog) activity).getContext();
        }

        RelativeLayout relativeLayout = new RelativeLayout(croutonContext);


        // Height and width prefer a dimension resource when its id is positive, and otherwise use
        // the pixel values. The height becomes only a minimum, so longer text can make the layout
        // taller.
        int croutonHeight;
        if (style.heightResId > 0) {
            croutonHeight = resources.getDimensionPixelSize(style.heightResId);
        } else {
            croutonHeight = style.heightPx;
        }

        int croutonWidth;
        if (style.widthResId > 0) {
            croutonWidth = resources.getDimensionPixelSize(style.widthResId);
        } else {
            croutonWidth = style.widthPx;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        // A width of 0 means full width: with widthResId and widthPx both 0, params.width becomes
        // MATCH_PARENT (-1). Only the left, right and top margins come from the style.
        params.width = croutonWidth == 0 ? FrameLayout.LayoutParams.MATCH_PARENT : croutonWidth;
        params.leftMargin = style.marginLeft;
        params.rightMargin = style.marginRight;
        params.topMargin = style.marginTop;

        relativeLayout.setMinimumHeight(croutonHeight);
        // The background is a stroked border in strokeColor whose width is one design unit scaled
        // by DisplayUtil.
        Drawable drawable = DrawableFactory.createStrokedDrawable(croutonContext, style.strokeColor, 0, 0, DisplayUtil.scaleByDesign(croutonContext, 1));
        relativeLayout.setBackgroundDrawable(drawable);
        relativeLayout.setLayoutParams(params);

        int padding = style.paddingPx;
        // A positive paddingResId overrides paddingPx, and the one value pads all four sides.
        if (style.paddingResId > 0) {
            padding = resources.getDimensionPixelSize(style.paddingResId);
        }
        relativeLayout.setPadding(padding, padding, padding, padding);

        ImageView croutonImageView = null;
        // The icon is created and added before the text because the text's RIGHT_OF rule refers to
        // the icon's id.
        if (style.iconDrawable != null || style.iconResId != 0) {
            croutonImageView = createIconView();
            relativeLayout.addView(croutonImageView, croutonImageView.getLayoutParams());
        }

        TextView textView = createTextView(resources);
        textView.setIncludeFontPadding(false);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (croutonImageView != null) {
            textParams.addRule(RelativeLayout.RIGHT_OF, croutonImageView.getId());
        }
        // CENTER_IN_PARENT is added with or without an icon, so the text is centered in the
        // layout.
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(textView, textParams);

        return relativeLayout;
    }

    private TextView createTextView(Resources resource) {
        Context croutonContext = null;
        if (activity instanceof Activity) {
            croutonContext = (Activity) activity;
        } else if (activity instanceof Dialog) {
            croutonContext = ((Dialog) activity).getContext();
        }

        TextView textView = new TextView(croutonContext);
        // Id 257 for the text and 256 for the icon keep the two children distinct inside the
        // RelativeLayout.
        textView.setId(257);

        // Text source in order of priority: textString, then the textResId string, then the plain
        // toast text. The first two also attach the clickable span.
        if (style.textString != null) {
            applyClickableText(textView, style.textString);
        } else if (style.textResId != 0) {
            applyClickableText(textView, resource.getString(style.textResId));
        } else {
            textView.setText(text);
        }

        textView.setGravity(Gravity.CENTER);

        // A textColor of -1 marks it as unset, letting textColorResId apply; with neither set the
        // TextView keeps its default color.
        if (style.textColor != -1) {
            textView.setTextColor(style.textColor);
        } else if (style.textColorResId != 0) {
            textView.setTextColor(resource.getColor(style.textColorResId));
        }

        TextStyler.applyTextStyle(textView, style.textStyle, 255);

        if (style.shadowColorResId != 0) {
            applyShadow(resource, textView);
        }

        // Applied last, so the appearance's color, size and style replace those set above.
        if (style.textAppearanceResId != 0) {
            textView.setTextAppearance(croutonContext, style.textAppearanceResId);
        }

        return textView;
    }

    private boolean isContainerShown() {
        return croutonView != null && croutonView.getParent() != null;
    }

    private boolean isCustomViewShown() {
        return customView != null && customView.getParent() != null;
    }

    private void measureView() {
        // Measures the toast view with its width capped at the parent's measured width, or the
        // decor view's when no viewGroup is given, and its height unconstrained. This gives it a
        // natural size before AnimationFactory uses it.
        View v = getView();

        Window window = null;
        if (activity instanceof Activity) {
            window = ((Activity) activity).getWindow();
        } else if (activity instanceof Dialog) {
            window = ((Dialog) activity).getWindow();
        }

        int screenWidth;
        if (viewGroup != null) {
            screenWidth = viewGroup.getMeasuredWidth();
        } else {
            screenWidth = window.getDecorView().getMeasuredWidth();
        }

        int widthSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(widthSpec, heightSpec);
    }

    private void createCroutonView() {
        Context croutonContext = null;
        if (activity instanceof Activity) {
            croutonContext = (Activity) activity;
        } else if (activity instanceof Dialog) {
            croutonContext = ((Dialog) activity).getContext();
        }

        // Resources come from the host's context, so any resource ids in the style resolve against
        // it.
        Resources resources = croutonContext.getResources();

        croutonView = createContainerLayout(resources);
        RelativeLayout croutonLayout = createLayout(resources);
        croutonView.addView(croutonLayout);
    }

    private ImageView createIconView() {
        Context croutonContext = null;
        if (activity instanceof Activity) {
            croutonContext = (Activity) activity;
        } else if (activity instanceof Dialog) {
            croutonContext = ((Dialog) activity).getContext();
        }

        ImageView croutonImageView = new ImageView(croutonContext);
        croutonImageView.setId(256);
        croutonImageView.setAdjustViewBounds(true);
        croutonImageView.setScaleType(style.iconScaleType);

        if (style.iconDrawable != null) {
            croutonImageView.setImageDrawable(style.iconDrawable);
        }

        // When both iconDrawable and iconResId are set, the resource is applied second and
        // replaces the drawable.
        if (style.iconResId != 0) {
            croutonImageView.setImageResource(style.iconResId);
        }

        // layoutParams
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        imageParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        croutonImageView.setLayoutParams(imageParams);

        return croutonImageView;
    }

    /**
     * set configuration
     * @param config ToastConfiguration
     * @return CustomToast
     */
    public CustomToast setConfiguration(ToastConfiguration config) {
        // Replaces the style's configuration for this toast; returns this so it can be chained
        // after make().
        this.configuration = config;
        return this;
    }

    /**
     * show CustomToast
     */
    public void show() {
        ToastManager.getInstance().display(this);
    }

    /**
     * hide CustomToast
     */
    public void hide() {
        ToastManager.getInstance().remove(this);
    }

    /**
     * Get the in animation of this object
     * @return Animation
     */
    public Animation getInAnimation() {
        Context context = null;
        if (getActivity() instanceof Activity) {
            context = (Context) getActivity();
        } else if (getActivity() instanceof Dialog) {
            context = ((Dialog) getActivity()).getContext();
        }
        // Built once. A positive inAnimResId loads that animation from resources; otherwise the
        // view is measured and AnimationFactory builds one from it. With the host cleared and
        // nothing cached, this returns null.
        if (inAnimation == null && activity != null) {
            if (getConfiguration().inAnimResId > 0) {
                inAnimation = AnimationUtils.loadAnimation(context, getConfiguration().inAnimResId);
            } else {
                measureView();
                inAnimation = AnimationFactory.createInAnimation(getView());
            }
        }
        return inAnimation;
    }

    /**
     * Get the out animation of this object
     * @return Animation
     */
    public Animation getOutAnimation() {
        Context context = null;
        if (getActivity() instanceof Activity) {
            context = (Context) getActivity();
        } else if (getActivity() instanceof Dialog) {
            context = ((Dialog) getActivity()).getContext();
        }
        // Same caching as the in animation, but the factory path does not measure the view first.
        if (outAnimation == null && activity != null) {
            if (getConfiguration().outAnimResId > 0) {
                outAnimation = AnimationUtils.loadAnimation(context, getConfiguration().outAnimResId);
            } else {
                outAnimation = AnimationFactory.createOutAnimation(getView());
            }
        }
        return outAnimation;
    }

    boolean isAttached() {
        return activity != null && (isContainerShown() || isCustomViewShown());
    }

    void clearActivity() {
        this.activity = null;
    }

    void clearViewGroup() {
        this.viewGroup = null;
    }

    void clearLifecycleCallback() {
        this.lifecycleCallback = null;
    }

    LifecycleCallback getLifecycleCallback() {
        return lifecycleCallback;
    }

    ToastStyle getStyle() {
        return style;
    }

    ToastConfiguration getConfiguration() {
        // Falls back to the style's configuration on the first call and keeps it; a later
        // setConfiguration still replaces it.
        if (configuration == null) {
            configuration = getStyle().configuration;
        }
        return configuration;
    }

    Object getActivity() {
        return activity;
    }

    ViewGroup getViewGroup() {
        return viewGroup;
    }

    CharSequence getText() {
        return text;
    }

    /**
     * Get the view of this object
     * @return View
     */
    View getView() {
        View view;

        // Builds the container on the first call and returns the same one afterwards.
        if (customView != null) {
            view = customView;
        } else {
            if (croutonView == null) {
                createCroutonView();
            }
            view = croutonView;
        }

        return view;
    }

    @Override
    public String toString() {
        return "CustomToast{" +
                "text=" + text +
                ", style=" + style +
                ", configuration=" + configuration +
                ", customView=" + customView +
                ", onClickListener=" + onClickListener +
                ", activity=" + activity +
                ", viewGroup=" + viewGroup +
                ", croutonView=" + croutonView +
                ", inAnimation=" + inAnimation +
                ", outAnimation=" + outAnimation +
                ", lifecycleCallback=" + lifecycleCallback +
                '}';
    }
}
