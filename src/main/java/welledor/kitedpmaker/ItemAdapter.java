package welledor.kitedpmaker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * What the app's list and grid adapters share: one cell per item of a list, the position as id.
 */
abstract class ItemAdapter<T> extends BaseAdapter {
    final Context context;
    /**
     * Held as passed, so changes to the caller's list change the count.
     */
    final List<T> items;

    ItemAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items shift.
        return position;
    }

    /** An image cell, its background in the selection colour when selected. */
    static ImageView markedCell(Context context, View convertView, boolean selected) {
        // Reuses a recycled image cell or makes one. Padding and background are set every time, so
        // a reused cell loses an old mark.
        ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        cell.setPadding(8, 8, 8, 8);
        cell.setBackgroundColor(selected ? context.getResources().getColor(R.color.custom_Color) : Color.TRANSPARENT);
        return cell;
    }
}
