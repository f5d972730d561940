// Stand-in for the Mimo ad SDK's internals (not served): how many cards of a card stack show, and how
// far apart (pixels).
package mimo.sdk.internal.core.impl.widget.card;

public class CardConfig {
    public int visibleCount;
    public int offset;
}
