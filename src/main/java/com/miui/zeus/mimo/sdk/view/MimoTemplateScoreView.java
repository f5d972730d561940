/*
 * Draws a five-star rating with full, half and empty stars, plus a summary text beside or below
 * it. onFinishInflate finds the star container and summary view in the inflated layout and sets
 * default star sizes, so an instance must come from inflate before setScore or the text setters
 * are used. setStarSize and setSummaryLayout only store values that the next setScore reads.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.lib.util.ViewUtils;
import mimo.sdk.internal.core.impl.utils.screen.DimenUtils;

import java.math.BigDecimal;

public class MimoTemplateScoreView extends LinearLayout {

    private boolean summaryInline = true;
    private int summaryTopMargin;
    private int starWidth;
    private int starHeight;
    private int starMargin;

    private LinearLayout valueContainer;
    private TextView summaryView;

    public MimoTemplateScoreView(Context context) {
        super(context);
    }

    public MimoTemplateScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MimoTemplateScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Rounds up to the next half or whole number
    private double roundToHalf(double score) {
        double value = Math.floor(score);
        double halfValue = value + 0.5d;
        // Whole numbers come back unchanged; for example, 3.2 becomes 3.5, 3.5 stays 3.5 and 3.7
        // becomes 4.0.
        if (compareDecimal(score, value) == 0) {
            return score;
        } else if (compareDecimal(score, value) > 0
                && compareDecimal(score, halfValue) <= 0) {
            return halfValue;
        } else {
            return Math.ceil(score);
        }
    }

    private int compareDecimal(double d1, double d2) {
        // BigDecimal built from a double holds its exact binary value, so this is an exact
        // comparison with no tolerance.
        BigDecimal bd1 = new BigDecimal(d1);
        BigDecimal bd2 = new BigDecimal(d2);
        return bd1.compareTo(bd2);
    }

    /**
     * type 0 gives an empty star, 1 a half star and any other value a full star; each call decodes
     * its own bitmap.
     */
    private ImageView createStar(int type, int index) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(starWidth, starHeight);
        layoutParams.leftMargin = index == 0 ? 0 : starMargin;
        imageView.setLayoutParams(layoutParams);
        if (type == 0) {
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), ResourceUtils.getDrawableId("mimo_score_unselected")));
        } else if (type == 1) {
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), ResourceUtils.getDrawableId("mimo_score_half_selected")));
        } else {
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), ResourceUtils.getDrawableId("mimo_score_selected")));
        }
        return imageView;
    }

    public static MimoTemplateScoreView inflate(ViewGroup parentView) {
        return (MimoTemplateScoreView)ViewUtils.inflateWithParent(parentView, ResourceUtils.getLayoutId("mimo_template_score_view"));
    }

    public void setScore(double score, String summary) {
        // In the stacked layout the summary goes below the stars with the configured top margin
        // and no side margins.
        if (!summaryInline) {
            setOrientation(VERTICAL);
            LinearLayout.LayoutParams layoutParams = (LayoutParams) summaryView.getLayoutParams();
            layoutParams.topMargin = summaryTopMargin;
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            summaryView.setLayoutParams(layoutParams);
        }
        valueContainer.removeAllViews();

        // fullSelectedCount is the index of the last full star and halfSelectedCount the index of
        // the half star, with -1 meaning none. For a score of 3.2, temp is 3.5, so stars 0 to 2
        // are full, star 3 is half and star 4 is empty; a score of 0 leaves all five empty.
        int fullSelectedCount = -1;
        int halfSelectedCount = -1;

        double temp = roundToHalf(score);
        double integralNumber = Math.floor(temp);
        if (compareDecimal(temp, integralNumber) == 0) {
            fullSelectedCount = (int) integralNumber - 1;
        } else {
            fullSelectedCount = (int) integralNumber - 1;
            // No half star goes past the fifth: a score of 5.3 rounds to 5.5, giving
            // fullSelectedCount 4, so all five stars are full.
            if (fullSelectedCount < 4) {
                halfSelectedCount = fullSelectedCount + 1;
            }
        }
        for (int index = 0; index < 5; index++) {
            ImageView starView;
            if (index <= fullSelectedCount) {
                starView = createStar(2, index);
            } else if (index <= halfSelectedCount) {
                starView = createStar(1, index);
            } else {
                starView = createStar(0, index);
            }
            valueContainer.addView(starView);
        }
        // A null or empty summary clears any earlier text.
        if (!TextUtils.isEmpty(summary)) {
            summaryView.setText(summary);
        } else {
            summaryView.setText("");
        }
    }

    public void setStarSize(int width, int height, int margin) {
        this.starWidth = width;
        this.starHeight = height;
        this.starMargin = margin;
    }

    public void setSummaryLayout(boolean inline, int topMargin) {
        this.summaryInline = inline;
        this.summaryTopMargin = topMargin;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        valueContainer = (LinearLayout) ViewUtils.findView(this, ResourceUtils.getId("mimo_template_score_value"));
        summaryView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_template_score_summary"));
        // Defaults are applied at inflation, so setStarSize only has effect when called
        // afterwards.
        starWidth = DimenUtils.dpToPx(getContext(), 9.4f);
        starHeight = DimenUtils.dpToPx(getContext(), 9.21f);
        starMargin = DimenUtils.dpToPx(getContext(), 3.69f);
    }

    public void setTextColor(int color) {
        this.summaryView.setTextColor(color);
    }

    public void setTextSize(float textSize) {
        this.summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

}
