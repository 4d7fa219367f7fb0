/*
 * Loads the image named by the image_Uri extra into a crop view fixed to a square and lets the
 * user rotate it. On done it puts the crop, scaled down to fit the display, in
 * AppConfig.croppedBitmap and starts Edit_activity. bindViews must run after setContentView, since
 * it looks views up in that layout. It must also run before the crop mode is set, since it assigns
 * cropView.
 */
package welledor.kitedpmaker;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class CropActivity extends AppCompatActivity {

    private Uri sourceUri;
    private CropImageView cropView;

    private void bindViews() {
        cropView = findViewById(R.id.cropImageView);
        findViewById(R.id.iv_done).setOnClickListener(buttonClickListener);
        findViewById(R.id.Iv_back).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(buttonClickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(buttonClickListener);
    }

    /**
     * One listener serves all four buttons bound in bindViews, choosing the action by view id.
     */
    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_done:
                    scaleCroppedAndOpenEditor();

                    break;

                case R.id.Iv_back:
                    onBackPressed();
                    break;
                case R.id.buttonRotateLeft:
                    cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;
                case R.id.buttonRotateRight:
                    cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
            }
        }
    };

    /**
     * Shrinks the crop, keeping its ratio, until both sides fit the display, and never enlarges
     * it. Tall crops are fitted by height first, others by width first; the second test catches a
     * side still too big. Example: a 2000 by 1000 crop on a 1080 by 1920 display becomes 1080 by
     * 1000*1080/2000 = 540, and 540 fits the height. Integer division rounds the derived side
     * down.
     */
    public void scaleCroppedAndOpenEditor(){

        AppConfig.croppedBitmap = cropView.getCroppedBitmap();

        Display display = getWindowManager().getDefaultDisplay();
        int width  = display.getWidth();
        int height = display.getHeight();
        if (AppConfig.croppedBitmap.getHeight() > AppConfig.croppedBitmap.getWidth()){
            if (AppConfig.croppedBitmap.getHeight() > height)
                AppConfig.croppedBitmap = Bitmap.createScaledBitmap(AppConfig.croppedBitmap, AppConfig.croppedBitmap.getWidth() * height / AppConfig.croppedBitmap.getHeight(), height, false);
            if (AppConfig.croppedBitmap.getWidth() > width)
                AppConfig.croppedBitmap = Bitmap.createScaledBitmap(AppConfig.croppedBitmap, width, AppConfig.croppedBitmap.getHeight() * width / AppConfig.croppedBitmap.getWidth(), false);
        }else {
            if (AppConfig.croppedBitmap.getWidth() > width)
                AppConfig.croppedBitmap = Bitmap.createScaledBitmap(AppConfig.croppedBitmap, width, AppConfig.croppedBitmap.getHeight() * width / AppConfig.croppedBitmap.getWidth(), false);
            if (AppConfig.croppedBitmap.getHeight() > height)
                AppConfig.croppedBitmap = Bitmap.createScaledBitmap(AppConfig.croppedBitmap, AppConfig.croppedBitmap.getWidth() * height / AppConfig.croppedBitmap.getHeight(), height, false);
        }

        startActivity(new Intent(CropActivity.this,Edit_activity.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        bindViews();
        cropView.setCropMode(CropImageView.CropMode.SQUARE);
        // Without the extra, getStringExtra gives null and Uri.parse throws, so every caller must
        // supply image_Uri.
        sourceUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
        InputStream is = null;
        try {
            is = getContentResolver().openInputStream(sourceUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // If opening failed, the stream is null and the decode gives no bitmap: the user is told
        // and the screen closes, as there is nothing to crop.
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        // The stream is closed right after decoding, whether or not a bitmap came out; a close
        // failure is only logged.
        try {
            if (is != null) is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(this, "Could not open the image", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        cropView.setImageBitmap(bitmap);
    }
}
