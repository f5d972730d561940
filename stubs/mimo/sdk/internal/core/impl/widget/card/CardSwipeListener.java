// Stand-in for the Mimo ad SDK's internals (not served): what a card stack reports while its cards
// are swiped.
package mimo.sdk.internal.core.impl.widget.card;

public interface CardSwipeListener {
    void onDragStart();

    void onSwipeStart();

    void onSwipeEnd();

    void onSwipeCancel();

    void onPageChanged(int index);
}
