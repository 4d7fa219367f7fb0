/*
 * The pick button asks the system for any image and passes the returned URI to the crop screen;
 * the album button opens Album directly.
 */
package welledor.kitedpmaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen: pick a photo to crop, or open the album of saved pictures.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * onActivityResult checks this request code, so only this pick leads to cropping.
     */
    static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_pick).setOnClickListener(this);
        findViewById(R.id.btn_album).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pick) {
            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK_IMAGE);
        } else {
            startActivity(new Intent(this, Album.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling, or a result without a URI, leaves the user on this screen.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // CropActivity receives the URI as a string under image_Uri.
            startActivity(new Intent(this, CropActivity.class).putExtra("image_Uri", data.getData().toString()));
        }
    }
}
