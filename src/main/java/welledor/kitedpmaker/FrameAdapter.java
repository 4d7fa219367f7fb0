package welledor.kitedpmaker;

import android.content.Context;

import java.util.ArrayList;

/**
 * The sticker list's adapter: one cell per sticker asset path, as FrameAssetAdapter does.
 */
public class FrameAdapter extends FrameAssetAdapter {
    /**
     * Adds nothing; selection and decoding come from FrameAssetAdapter.
     */
    public FrameAdapter(Context context, ArrayList<String> paths) {
        super(context, paths);
    }
}
