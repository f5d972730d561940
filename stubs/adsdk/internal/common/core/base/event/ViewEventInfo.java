// Stand-in for the Mimo ad SDK's internals (not served): where a click went down and up on an ad
// view, and the view's size.
package adsdk.internal.common.core.base.event;

public class ViewEventInfo {
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public int width;
    public int height;
}
