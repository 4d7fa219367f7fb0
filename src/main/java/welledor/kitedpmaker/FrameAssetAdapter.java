/*
 * Makes image cells from asset paths. Each asset is decoded again every time getView runs, and the
 * cell at the selected position is marked.
 */
package welledor.kitedpmaker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * One cell per asset path, showing that asset's image; the selected cell has a coloured
 * background.
 */
public class FrameAssetAdapter extends ItemAdapter<String> {
    /**
     * -1 matches no position, so no cell is marked at first.
     */
    private int selectedPosition = -1;

    public FrameAssetAdapter(Context context, ArrayList<String> paths) {
        super(context, paths);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = markedCell(context, convertView, position == selectedPosition);
        // Try-with-resources closes the asset stream after decoding. If the path can't be opened,
        // the stack trace is printed and the cell keeps whatever image it already had.
        try (InputStream in = context.getAssets().open(items.get(position))) {
            cell.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cell;
    }
}
