package welledor.kitedpmaker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One cell per effect, showing its drawable; the selected cell has a coloured background.
 */
public class FilterAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<ThemeItem> items;
    private int selectedIndex = -1;

    public FilterAdapter(Context context, ArrayList<ThemeItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = FrameAssetAdapter.markedCell(context, convertView, position == selectedIndex);
        cell.setImageResource(items.get(position).getDrawable());
        return cell;
    }
}
