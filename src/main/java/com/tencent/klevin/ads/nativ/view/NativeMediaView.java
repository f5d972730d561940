/*
 * FrameLayout that hosts ad media and relays its touch, window attach and detach, focus and window
 * visibility events to a single ViewStatusListener. It merges a main and an extra click listener
 * behind one internal listener. When a video size is set it measures itself to that ratio inside
 * the offered size, with the same cross-multiplied comparison as NativeImageView but one pixel
 * added to the computed side. windowState records attachment, so a listener set later is told the
 * current state at once.
 */
package com.tencent.klevin.ads.nativ.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.ads.widget.video.ViewStatusListener;

public class NativeMediaView extends FrameLayout {

    private MediaClickListener clickListener;
    private MediaClickListener extraClickListener;
    private int videoHeight;
    private int videoWidth;
    // 1: not attached yet, 2: attached, 3: detached
    private int windowState = 1;
    private ViewStatusListener viewStatusListener;
    /**
     * Calls the main listener, then the extra one, and reports any throwable; if the main listener
     * throws, the extra one does not run.
     */
    private final MediaClickListener internalClickListener = new MediaClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                if (extraClickListener != null) {
                    extraClickListener.onClick(view);
                }
            } catch (Throwable e) {
                KlevinManager.reportException(e);
            }
        }
    };

    public NativeMediaView(Context context) {
        super(context);
    }

    public NativeMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The listener sees every event before normal dispatch and cannot change its result.
        if (viewStatusListener != null) {
            viewStatusListener.onDispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        windowState = 2;
        if (viewStatusListener != null) {
            viewStatusListener.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        windowState = 3;
        if (viewStatusListener != null) {
            viewStatusListener.onDetachedFromWindow();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = widthMeasureSpec;
        int measureHeight = heightMeasureSpec;
        // Example: a 1920×1080 video offered 1080×1920 gives 1080×1080 = 1,166,400 < 1920×1920 =
        // 3,686,400, so width stays 1080 and height becomes 1080×1080/1920 + 1 = 608. Without a
        // size, or with a zero side, the offered specs are used unchanged.
        if (videoWidth > 0 && videoHeight > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            int specWidth = width * videoHeight;
            int specHeight = videoWidth * height;
            if (specWidth >= specHeight && height != 0) {
                if (specWidth <= specHeight && width != 0) {
                    measureWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                    measureHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                } else {
                    measureWidth =
                            View.MeasureSpec.makeMeasureSpec(videoWidth * height / videoHeight + 1, View.MeasureSpec.EXACTLY);
                    measureHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                }
            } else {
                measureWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
                measureHeight =
                        View.MeasureSpec.makeMeasureSpec(width * videoHeight / videoWidth + 1, View.MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(measureWidth, measureHeight);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (viewStatusListener != null) {
            viewStatusListener.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (viewStatusListener != null) {
            viewStatusListener.onWindowVisibilityChanged(visibility);
        }
    }

    /**
     * Always installs the internal listener, even for a null extra listener, which also makes the
     * view clickable.
     */
    public void setExtraOnClickListener(MediaClickListener listener) {
        extraClickListener = listener;
        super.setOnClickListener(internalClickListener);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Only MediaClickListener instances are kept; any other listener, null included, is
        // ignored and does not clear the current ones.
        if (listener instanceof MediaClickListener) {
            clickListener = (MediaClickListener) listener;
            super.setOnClickListener(internalClickListener);
        }
    }

    /**
     * Replays attach or detach from windowState at once, so a listener set after attachment still
     * gets onAttachedToWindow; in state 1 nothing is replayed.
     */
    public void setViewStatusListener(ViewStatusListener listener) {
        viewStatusListener = listener;
        if (listener != null) {
            if (windowState == 2) {
                listener.onAttachedToWindow();
            } else if (windowState == 3) {
                listener.onDetachedFromWindow();
            }
        }
    }

    /**
     * Only stores the size and requests no layout, so it takes effect on the next measure pass.
     */
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    /**
     * Runs both click listeners directly, as a tap would, without going through performClick.
     */
    public void dispatchClick(View v) {
        internalClickListener.onClick(v);
    }
}
