/*
 * Makes the effect list's cells from ThemeItems, one drawable each, and marks the cell whose
 * position equals the selected index.
 */
package welledor.kitedpmaker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One cell per effect, showing its drawable; the selected cell has a coloured background.
 */
public class FilterAdapter extends ItemAdapter<ThemeItem> {
    /**
     * -1 matches no position, so no cell is marked at first.
     */
    private int selectedIndex = -1;

    public FilterAdapter(Context context, ArrayList<ThemeItem> items) {
        super(context, items);
    }

    /**
     * Only stores the index; cells already made keep their background until getView builds them
     * again.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = markedCell(context, convertView, position == selectedIndex);
        cell.setImageResource(items.get(position).getDrawable());
        return cell;
    }
}
