/*
 * Lays out up to five short text entries in a row with thin divider bars between them. The fourth
 * and fifth entries show fixed labels and pass their stored values to an OnElementClickListener
 * when tapped. setElements stores the values, rebuilds the row and posts a check that reads the
 * overflowed flag later on the UI thread; onMeasure sets that flag when the children's measured
 * widths reach the available width. On overflow, weighted mode shrinks wide entries in place
 * through equalizeWidths, and otherwise layoutVertical moves the second entry onto its own line
 * above a row of the rest.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.lib.util.ViewUtils;
import mimo.sdk.internal.core.impl.utils.screen.DimenUtils;

import java.util.Arrays;
import java.util.List;

public class MimoTemplateFiveElementsView extends LinearLayout {

    /**
     * Default colors are white with alpha 0x4D (77) for text and 0x33 (51) for dividers, the same
     * alphas setTextColor applies to a caller's color.
     */
    private int textColor = Color.parseColor("#4DFFFFFF");
    private int dividerColor = Color.parseColor("#33FFFFFF");

    /**
     * Set by onMeasure once the children stop fitting and cleared only by setElements; the posted
     * runnables read it to choose a fallback layout.
     */
    private boolean overflowed;
    /**
     * When true, an overflowing row is shrunk in place by equalizeWidths instead of being rebuilt
     * vertically.
     */
    private boolean weighted;
    private boolean withShadow;

    private String firstText;
    private String secondText;
    private String thirdText;
    /**
     * Values for the fourth and fifth entries: they only decide whether those entries appear and
     * are handed to the listener on a tap, never shown as text.
     */
    private String privacyUrl;
    private String permissionUrl;

    /**
     * Read at click time through getListener, so it may be set before or after setElements.
     */
    private OnElementClickListener listener;

    public MimoTemplateFiveElementsView(Context context) {
        super(context);
    }

    public MimoTemplateFiveElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MimoTemplateFiveElementsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns null for a null or empty value so callers can skip the entry and its divider; the
     * text color and shadow flag are read here, so they must be set before the entries are built.
     */
    private TextView createTextView(String msg, int index) {
        if (TextUtils.isEmpty(msg)) {
            return null;
        }

        TextView textView = new TextView(getContext());
        if (withShadow) {
            textView.setLayerType(LAYER_TYPE_SOFTWARE, null);
            textView.setShadowLayer(0.1f, 0, 3, Color.parseColor("#4D000000"));
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.45f);
        // The privacy and permission entries show fixed labels instead of their values
        if (index == 3) {
            msg = "隐私政策";
        } else if (index == 4) {
            msg = "应用权限";
        }
        textView.setText(msg);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        textView.setTextColor(textColor);
        return textView;
    }

    /**
     * These static accessors are what the click handlers and posted runnables call, so they see
     * the field values at the moment they run rather than when the handler was created.
     */
    public static OnElementClickListener getListener(MimoTemplateFiveElementsView view) {
        return view.listener;
    }

    public static MimoTemplateFiveElementsView inflate(Context context) {
        return (MimoTemplateFiveElementsView) ViewUtils.inflate(
                context, ResourceUtils.getLayoutId("mimo_template_five_elements_view"));
    }

    public static MimoTemplateFiveElementsView inflate(ViewGroup parentView) {
        return (MimoTemplateFiveElementsView) ViewUtils.inflateWithParent(
                parentView, ResourceUtils.getLayoutId("mimo_template_five_elements_view"));
    }

    public static String getPrivacyUrl(MimoTemplateFiveElementsView view) {
        return view.privacyUrl;
    }

    public static String getPermissionUrl(MimoTemplateFiveElementsView view) {
        return view.permissionUrl;
    }

    public static boolean isOverflowed(MimoTemplateFiveElementsView view) {
        return view.overflowed;
    }

    public static boolean isWeighted(MimoTemplateFiveElementsView view) {
        return view.weighted;
    }

    /**
     * Builds one divider: a bar 0.73 dp wide and 8.73 dp tall with 3.64 dp on each side, wrapped
     * in its own wrap-content LinearLayout so it counts as a single child of the row.
     */
    private LinearLayout getFiveElementDiverView() {
        View view = new View(getContext());
        LayoutParams layoutParams = new LayoutParams(
                DimenUtils.dpToPx(getContext(), 0.73f), DimenUtils.dpToPx(getContext(), 8.73f));
        layoutParams.leftMargin = DimenUtils.dpToPx(getContext(), 3.64f);
        layoutParams.rightMargin = DimenUtils.dpToPx(getContext(), 3.64f);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(dividerColor);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(view);
        return layout;
    }

    /**
     * Fallback for an overflowing non-weighted row: the second entry sits on its own line and the
     * other entries form a horizontal row 2 dp below it. It reads the fields stored by
     * setElements, so it only makes sense after that call.
     */
    public void layoutVertical() {
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);
        final TextView firstView = createTextView(firstText, 0);
        final TextView secondView = createTextView(secondText, 1);
        final TextView thirdView = createTextView(thirdText, 2);
        final TextView privacyView = createTextView(privacyUrl, 3);
        final TextView permissionView = createTextView(permissionUrl, 4);

        if (secondView != null) {
            addView(secondView);
        }
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams layoutParams = new LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DimenUtils.dpToPx(getContext(), 2.0f);
        layout.setLayoutParams(layoutParams);
        LinearLayout divider1 = getFiveElementDiverView();
        if (firstView != null) {
            layout.addView(firstView);
            // The second entry is not part of this row, so a divider follows the first entry only
            // if a later row entry exists.
            if (thirdView != null || privacyView != null || permissionView != null) {
                layout.addView(divider1);
            }
        }
        LinearLayout divider2 = getFiveElementDiverView();
        if (thirdView != null) {
            layout.addView(thirdView);
            if (privacyView != null || permissionView != null) {
                layout.addView(divider2);
            }
        }
        LinearLayout divider3 = getFiveElementDiverView();
        if (privacyView != null) {
            privacyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListener(MimoTemplateFiveElementsView.this) != null) {
                        getListener(MimoTemplateFiveElementsView.this).onPrivacyClick(v,
                                getPrivacyUrl(MimoTemplateFiveElementsView.this));
                    }
                }
            });
            layout.addView(privacyView);
            if (permissionView != null) {
                layout.addView(divider3);
            }
        }
        if (permissionView != null) {
            permissionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListener(MimoTemplateFiveElementsView.this) != null) {
                        getListener(MimoTemplateFiveElementsView.this).onPermissionClick(v,
                                getPermissionUrl(MimoTemplateFiveElementsView.this));
                    }
                }
            });
            layout.addView(permissionView);
        }
        addView(layout);
        // Runs later on the UI thread; the second entry is passed as null because it sits outside
        // the row, so only row entries are resized.
        post(new Runnable() {
            @Override
            public void run() {
                if (isOverflowed(MimoTemplateFiveElementsView.this)) {
                    equalizeWidths(firstView, null, thirdView, privacyView, permissionView);
                }
            }
        });
    }

    /**
     * Keeps the privacy and permission entries at their measured width and lets the other
     * entries shrink by weight when they exceed an equal share of the remaining width.
     */
    public void equalizeWidths(final TextView view1, final TextView view2,
                               final TextView view3, final TextView view4, final TextView view5) {
        // Null arguments are skipped; the fourth and fifth arguments count as fixed entries and
        // their measured widths are summed, while every non-null argument adds to count.
        List<TextView> textViewList = Arrays.asList(view1, view2, view3, view4, view5);
        int totalWidth = 0;
        int count = 0;
        int adaptionCount = 0;
        for (int index = 0; index < textViewList.size(); index++) {
            TextView textView = textViewList.get(index);
            if (textView == null) {
                continue;
            }
            if (textView == view4) {
                totalWidth += view4.getMeasuredWidth();
                adaptionCount ++;
            } else if (textView == view5) {
                totalWidth += view5.getMeasuredWidth();
                adaptionCount ++;
            }
            count ++;
        }
        // With only fixed entries, or none at all, there is nothing to resize, and the division
        // below would be by zero.
        if (count == adaptionCount) {
            return;
        }
        // Share per flexible entry: the width left after fixed entries and 7.3 dp per gap. For
        // example, with a 300 px width, two fixed entries of 60 px, five entries and 7.3 dp
        // converting to 15 px, the remainder is 300 - 120 - 60 = 120 and each of the three others
        // gets 40.
        totalWidth = getWidth() - totalWidth - (count - 1) * DimenUtils.dpToPx(getContext(), 7.3f);
        int width = totalWidth / (count - adaptionCount);
        for (int index = 0; index < textViewList.size(); index++) {
            TextView textView = textViewList.get(index);
            if (textView == null || textView == view4 || textView == view5) {
                continue;
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // An entry wider than its share gets width 0 and a weight equal to its measured width,
            // so the leftover space is split among such entries in proportion to their natural
            // widths; narrower entries keep their own width.
            if (textView.getMeasuredWidth() > width) {
                layoutParams.width = 0;
                layoutParams.weight = textView.getMeasuredWidth();
            } else {
                layoutParams.width = textView.getMeasuredWidth();
            }
            textView.setLayoutParams(layoutParams);
        }
    }

    /**
     * The four values land in the second through fifth slots, so the last two appear as the fixed
     * labels and become the values passed to the listener; weighting and shadow are off.
     */
    public void setTexts(String tvText, String tvBrand, String tvPrice, String tvRedNumber) {
        setElements(null, tvText, tvBrand, tvPrice, tvRedNumber, false, false);
    }

    public void setElements(String firstText, String secondText,
                            String thirdText, String privacyText, String permissionText,
                            boolean weighted, boolean withShadow) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.privacyUrl = privacyText;
        this.permissionUrl = permissionText;
        this.weighted = weighted;
        this.withShadow = withShadow;
        // Cleared so that only the next onMeasure of the new children decides whether this content
        // overflows.
        this.overflowed = false;
        removeAllViews();
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        final TextView firstView = createTextView(firstText, 0);
        final TextView secondView = createTextView(secondText, 1);
        final TextView thirdView = createTextView(thirdText, 2);
        final TextView privacyView = createTextView(privacyText, 3);
        final TextView permissionView = createTextView(permissionText, 4);

        // Each entry is followed by a divider only if some later entry exists, so there is never a
        // trailing divider; with only the first and third present the row is first, divider,
        // third.
        LinearLayout divider1 = getFiveElementDiverView();
        if (firstView != null) {
            addView(firstView);
            if (secondView != null || thirdView != null || privacyView != null || permissionView != null) {
                addView(divider1);
            }
        }
        LinearLayout divider2 = getFiveElementDiverView();
        if (secondView != null) {
            addView(secondView);
            if (thirdView != null || privacyView != null || permissionView != null) {
                addView(divider2);
            }
        }
        LinearLayout divider3 = getFiveElementDiverView();
        if (thirdView != null) {
            addView(thirdView);
            if (privacyView != null || permissionView != null) {
                addView(divider3);
            }
        }
        LinearLayout divider4 = getFiveElementDiverView();
        if (privacyView != null) {
            privacyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListener(MimoTemplateFiveElementsView.this) != null) {
                        getListener(MimoTemplateFiveElementsView.this).onPrivacyClick(v,
                                getPrivacyUrl(MimoTemplateFiveElementsView.this));
                    }
                }
            });
            addView(privacyView);
            if (permissionView != null) {
                addView(divider4);
            }
        }
        if (permissionView != null) {
            permissionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getListener(MimoTemplateFiveElementsView.this) != null) {
                        getListener(MimoTemplateFiveElementsView.this).onPermissionClick(v,
                                getPermissionUrl(MimoTemplateFiveElementsView.this));
                    }
                }
            });
            addView(permissionView);
        }
        // If the row fits, nothing changes; otherwise weighted mode resizes the entries in place,
        // and the other mode rebuilds everything through layoutVertical.
        post(new Runnable() {
            @Override
            public void run() {
                if (!isOverflowed(MimoTemplateFiveElementsView.this)) {
                    return;
                }

                if (isWeighted(MimoTemplateFiveElementsView.this)) {
                    equalizeWidths(firstView, secondView, thirdView, privacyView, permissionView);
                    return;
                }

                layoutVertical();
            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A width size of 0 skips the check.
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthSize <= 0) {
            return;
        }
        final int count = getChildCount();
        if (count <= 0) {
            return;
        }
        // Flag when the children together do not fit into the available width
        int totalWidth = 0;
        for (int index = 0; index < count; index++) {
            View childView = getChildAt(index);
            if (childView == null) {
                continue;
            }
            // Sums the measured widths of entries and divider containers, whose widths already
            // include the divider margins. With a 300 px width and children of 120, 10, 100, 10
            // and 90 px, the running total reaches 330 at the fifth child and the flag is set.
            totalWidth += childView.getMeasuredWidth();
            if (totalWidth >= widthSize) {
                overflowed = true;
                break;
            }
        }
    }

    public void setOnItemClickListener(OnElementClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only the RGB channels of the argument are kept: text gets alpha 77 and dividers alpha 51.
     * Entries already built keep their old colors, so call this before setElements.
     */
    public void setTextColor(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        textColor = Color.argb(77, red, green, blue);
        dividerColor = Color.argb(51, red, green, blue);
    }

    /**
     * Receives the tapped label view and the privacy or permission string given to setElements.
     */
    public interface OnElementClickListener {
        void onPrivacyClick(View view, String url);
        void onPermissionClick(View view, String url);
    }

}
