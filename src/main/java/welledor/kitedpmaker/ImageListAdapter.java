/*
 * Makes grid cells for image files by path, decoding each file again whenever getView runs.
 */
package welledor.kitedpmaker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One grid cell per image file path, showing that picture decoded at a small sample size.
 */
public class ImageListAdapter extends ItemAdapter<String> {
    public ImageListAdapter(Context context, ArrayList<String> paths) {
        super(context, paths);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Cells are 300 pixels tall and as wide as the column; CENTER_CROP fills that box and cuts
        // off the overflow.
        cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 300));
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 4 decodes a quarter of the width and height, so a 1200 × 800 file
        // becomes 300 × 200. A file that can't be decoded gives null and an empty cell.
        options.inSampleSize = 4;
        cell.setImageBitmap(BitmapFactory.decodeFile(items.get(position), options));
        return cell;
    }
}
