package module.home.control;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-reorder for "my apps" (PushAppMyAdapter): only the app cells (type TYPE_TWO) move, and
 * only onto other app cells, so the header and the trailing row stay in place. The drag is
 * started by the adapter on a long press. While a cell is dragged the page's ScrollableLayout
 * does not scroll, so that the finger moves the cell and not the page.
 */
public class RecyclerItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ScrollableLayout scrollView;
    private final OnItemMovedListener listener;

    public RecyclerItemTouchHelperCallback(ScrollableLayout scrollView, OnItemMovedListener listener) {
        this.scrollView = scrollView;
        this.listener = listener;
    }

    private static boolean isMovable(RecyclerView.ViewHolder holder) {
        return holder instanceof MyViewHolder && ((MyViewHolder) holder).getType() == PushAppMyAdapter.TYPE_TWO;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (!isMovable(viewHolder)) {
            return makeMovementFlags(0, 0);
        }
        int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        if (!isMovable(viewHolder) || !isMovable(target)) {
            return false;
        }
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION || from == to) {
            return false;
        }
        if (listener != null) {
            listener.onItemMoved(from, to);
        }
        return true;
    }

    @Override
    public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current,
                               @NonNull RecyclerView.ViewHolder target) {
        return isMovable(target);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // swiping is off (no swipe flags)
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // the adapter starts the drag itself on a long press
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            if (scrollView != null) {
                scrollView.setEnableScroll(false);
            }
            viewHolder.itemView.setScaleX(1.1f);
            viewHolder.itemView.setScaleY(1.1f);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setScaleX(1f);
        viewHolder.itemView.setScaleY(1f);
        if (scrollView != null) {
            scrollView.setEnableScroll(true);
        }
    }
}
