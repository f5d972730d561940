// Stand-in for the Mimo ad SDK's internals (not served): swiping the top card of a card stack left or
// right moves it to the back of the stack; the listener hears the swipe and the new page index.
package mimo.sdk.internal.core.impl.widget.card;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardTouchCallback<T> extends ItemTouchHelper.Callback {
    private final RecyclerView.Adapter<?> adapter;
    private final List<T> data;
    private CardSwipeListener listener;
    private int page;
    private boolean swiped;

    public CardTouchCallback(RecyclerView.Adapter<?> adapter, List<T> data, CardConfig config) {
        this.adapter = adapter;
        this.data = data;
    }

    public void setListener(CardSwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (listener == null) {
            return;
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            listener.onDragStart();
        } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            swiped = false;
            listener.onSwipeStart();
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        if (position >= 0 && position < data.size()) {
            data.add(data.remove(position));
        }
        adapter.notifyDataSetChanged();
        page = (page + 1) % Math.max(1, data.size());
        swiped = true;
        if (listener != null) {
            listener.onPageChanged(page);
            listener.onSwipeEnd();
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (!swiped && listener != null) {
            listener.onSwipeCancel();
        }
        swiped = false;
    }
}
