/*
 * A RelativeLayout list item that paints a blurred, offset rounded-rectangle shadow behind its own
 * content and exposes an avatar image and its backdrop view. Only the two-argument constructor
 * reads shadow colour, corner radius, blur and offsets from styled attributes, switches to a
 * software layer and configures the paint. The other constructors keep the field defaults and
 * leave the paint without the shadow colour or blur filter. On every draw, the background is first
 * wrapped in an InsetDrawable shrunk by the padding, then the shadow is painted, then the normal
 * content. onFinishInflate looks up the avatar views once the layout's children exist.
 */
package com.miui.zeus.mimo.sdk.ad.reward.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.lib.util.ViewUtils;

import com.miui.zeus.mimo.sdk.R;

public class RewardTemplateRecyclerItemView extends RelativeLayout {
    private ImageView avatarImageView;
    private View avatarBgView;
    /**
     * Default shadow is black at alpha 38 of 255, about 15% opacity.
     */
    private int shadowColor = Color.argb(38, 0, 0, 0);
    private float shadowBlur = 30;
    private float shadowRadius = 0;
    private float shadowDx = 10;
    private float shadowDy = 20;
    /**
     * Fully set up only by the two-argument constructor; other constructors leave it with default
     * colour and no mask filter.
     */
    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RewardTemplateRecyclerItemView(Context context) {
        super(context);
    }

    public RewardTemplateRecyclerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each lookup passes the field's current value as fallback, so attributes missing from XML
        // keep the defaults above.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShadowRelativeLayout);
        if (ta != null) {
            shadowColor = ta.getColor(R.styleable.ShadowRelativeLayout_shadow_color, shadowColor);
            shadowRadius = ta.getDimension(R.styleable.ShadowRelativeLayout_shadow_radius, shadowRadius);
            shadowBlur = ta.getDimension(R.styleable.ShadowRelativeLayout_shadow_blur, shadowBlur);
            shadowDx = ta.getDimension(R.styleable.ShadowRelativeLayout_shadow_dx, shadowDx);
            shadowDy = ta.getDimension(R.styleable.ShadowRelativeLayout_shadow_dy, shadowDy);
            ta.recycle();
        }

        // BlurMaskFilter needs software rendering
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(shadowColor);
        // The blur radius is captured here once; later changes to shadowBlur do not reach the
        // paint.
        shadowPaint.setMaskFilter(new BlurMaskFilter(shadowBlur, BlurMaskFilter.Blur.NORMAL));
    }

    public RewardTemplateRecyclerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The flag only picks between two layout names; the cast requires the chosen layout's root to
     * be this class.
     */
    public static RewardTemplateRecyclerItemView inflate(Context context, boolean horizontal) {
        return (RewardTemplateRecyclerItemView) ViewUtils.inflate(context,
                ResourceUtils.getLayoutId(horizontal ? "mimo_reward_template_recycler_item_view_horizontal" :
                        "mimo_reward_template_recycler_item_view"));
    }

    public static RewardTemplateRecyclerItemView inflate(ViewGroup container, boolean horizontal) {
        return (RewardTemplateRecyclerItemView) ViewUtils.inflate(container,
                ResourceUtils.getLayoutId(horizontal ? "mimo_reward_template_recycler_item_view_horizontal" :
                        "mimo_reward_template_recycler_item_view"));
    }

    // Insets the background by the padding so the shadow drawn around it stays visible
    private boolean applyInsetPadding() {
        Drawable background = getBackground();
        // The instanceof check makes the wrapping happen once; without it every draw would nest
        // another InsetDrawable and shrink the background by the padding again. draw ignores the
        // returned flag.
        if (background != null && !(background instanceof InsetDrawable)) {
            setBackground(new InsetDrawable(background,
                    getPaddingLeft(),
                    getPaddingTop(),
                    getPaddingRight(),
                    getPaddingBottom()));
            return true;
        }
        return false;
    }

    /**
     * Padded content area shifted by the offsets, e.g. a 200x100 view with 20 px padding on each
     * side and dx 10, dy 20 gives (30,40)-(190,100).
     */
    private RectF getRectF() {
        return new RectF(
                getPaddingLeft() + shadowDx, getPaddingTop() + shadowDy,
                getWidth() - getPaddingRight() + shadowDx, getHeight() - getPaddingBottom() + shadowDy);
    }

    @Override
    public void draw(Canvas canvas) {
        applyInsetPadding();
        // Drawn before super.draw so the background and children paint over the shadow rather than
        // under it.
        canvas.drawRoundRect(getRectF(), shadowRadius, shadowRadius, shadowPaint);
        super.draw(canvas);
    }

    @Override
    public boolean isOpaque() {
        // Reported as not opaque because the shadow and inset margins leave translucent areas.
        return false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Both fields stay null, and the getters return null, until inflation has finished.
        avatarImageView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_avatar"));
        avatarBgView = ViewUtils.findView(this, ResourceUtils.getId("mimo_avatar_bg"));
    }

    public View getAvatarBgView() {
        return avatarBgView;
    }

    public ImageView getAvatarImageView() {
        return avatarImageView;
    }
}
