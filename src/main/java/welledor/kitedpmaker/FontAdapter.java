package welledor.kitedpmaker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

/**
 * One grid cell per font asset, in the array's order, each showing a sample word in that font.
 */
public class FontAdapter extends ItemAdapter<String> {
    public FontAdapter(Context context, String[] fontFiles) {
        // Arrays.asList wraps the array, so the count is fixed at its length.
        super(context, Arrays.asList(fontFiles));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setText("Abc");
        cell.setTextSize(20);
        cell.setPadding(8, 16, 8, 16);
        // A new Typeface is read from the asset on every call. A path with no such font asset
        // throws here.
        cell.setTypeface(Typeface.createFromAsset(context.getAssets(), items.get(position)));
        return cell;
    }
}
