// Stand-in for the Mimo ad SDK's internals (not served): turns taps on a list's items into clicks.
// With clickItems the items get the click listener; without, taps are read from the list's touches,
// which leaves swipes to the list (the card stack).
package mimo.sdk.internal.core.impl.helper;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ClickBinder {

    public static void bind(RecyclerView recyclerView, View.OnClickListener listener) {
        bind(recyclerView, true, listener);
    }

    public static void bind(final RecyclerView recyclerView, boolean clickItems, final View.OnClickListener listener) {
        if (clickItems) {
            recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    view.setOnClickListener(listener);
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    view.setOnClickListener(null);
                }
            });
            return;
        }
        final GestureDetector detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    listener.onClick(child);
                }
                return child != null;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                detector.onTouchEvent(e);
                return false;
            }
        });
    }
}
