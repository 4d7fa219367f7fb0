/*
 * A data change, from a new adapter or from the adapter's own notification, only sets a flag and
 * requests layout. onLayout then drops every child and makes one per adapter item, with no reuse.
 * Each layout pass places child i at x = i × height, as a square whose side is the view's height.
 * Scrolling changes scrollX within a clamped range, and a tap turns its x plus scrollX into a cell
 * index.
 */
package welledor.kitedpmaker;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays its adapter's items out in a row of square cells as tall as the view; dragging scrolls the
 * row and a tap on a cell calls the OnItemClickListener with its position. The adapter is read
 * only when the view is laid out.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private boolean dataChanged;
    /**
     * Runs on notifyDataSetChanged; the rebuild waits for the next layout pass.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }
    };
    private final GestureDetector gestures;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Consuming the down event lets the detector receive the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // This is the row width minus the view width. Five cells in a view 100 high and
                // 250 wide give 500 − 250 = 250, so scrollX stays between 0 and 250. A row
                // narrower than the view can't scroll.
                int max = Math.max(0, getChildCount() * getHeight() - getWidth());
                scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) dx)), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // With height 100 and scrollX 120, a tap at x = 30 gives 150 / 100 = cell 1.
                // Math.max keeps a zero height from dividing by zero, and taps past the last cell
                // are ignored.
                int position = (int) (e.getX() + getScrollX()) / Math.max(1, getHeight());
                if (position < getChildCount()) {
                    performItemClick(getChildAt(position), position, adapter.getItemId(position));
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops the old adapter's changes from rebuilding this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        dataChanged = true;
        // A new list starts scrolled to its first cell.
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int size = bottom - top;
        if (dataChanged && adapter != null) {
            // Every child is made again with no convertView, so each cell's look comes only from
            // what the adapter holds at that moment.
            removeAllViewsInLayout();
            for (int i = 0; i < adapter.getCount(); i++) {
                addViewInLayout(adapter.getView(i, null, this), i, generateDefaultLayoutParams(), true);
            }
            dataChanged = false;
        }
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(spec, spec);
            child.layout(i * size, 0, (i + 1) * size, size);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }
}
