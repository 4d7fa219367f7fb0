/*
 * Displays the bitmap held in AppConfig.savedBitmap; if none is stored there, the image view stays
 * empty.
 */
package welledor.kitedpmaker;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the picture the editor has just saved.
 */
public class Save extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        ((ImageView) findViewById(R.id.iv_saved)).setImageBitmap(AppConfig.savedBitmap);
    }
}
