package welledor.kitedpmaker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * One cell per asset path, showing that asset's image; the selected cell has a coloured
 * background.
 */
public class FrameAssetAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> paths;
    private int selectedPosition = -1;

    public FrameAssetAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = markedCell(context, convertView, position == selectedPosition);
        try (InputStream in = context.getAssets().open(paths.get(position))) {
            cell.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cell;
    }

    /** An image cell, its background in the selection colour when selected. */
    static ImageView markedCell(Context context, View convertView, boolean selected) {
        ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        cell.setPadding(8, 8, 8, 8);
        cell.setBackgroundColor(selected ? context.getResources().getColor(R.color.custom_Color) : Color.TRANSPARENT);
        return cell;
    }
}
