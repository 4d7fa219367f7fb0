/*
 * Shows the images found in a fixed folder on external storage as a grid and opens a tapped one
 * full screen in a dialog. onCreate clears the shared static imagePaths, fills it through
 * scanImages, then sets imageAdapter, built on that list, on the grid. A tap stores its position
 * in selectedIndex and reads the path back from imagePaths. Both the system back and the on-screen
 * back button lead to onBackPressed, which starts MainActivity in a cleared task.
 */
package welledor.kitedpmaker;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;

public class Album extends AppCompatActivity implements View.OnClickListener {

    public static ArrayList<String> imagePaths = new ArrayList<>();
    Context hostContext = Album.this;
    GridView imageGrid;
    private Typeface titleTypeface;
    private ImageListAdapter imageAdapter;
    private ImageView backButton;
    private TextView titleView;
    public static int selectedIndex;

    /**
     * Walks the listing from last to first and appends each entry over 1024 bytes whose path
     * contains .jpg, .png or .jpeg. A null listing, as for a missing or unreadable folder, adds
     * nothing. Matching is a case-sensitive substring test, so photo.JPG is skipped and a.jpg.bak
     * is kept.
     */
    private void scanImages(File imagesFolder) {
        File listFile[] = imagesFolder.listFiles();
        if (listFile != null) {
            for (int i = listFile.length - 1; i >= 0; i--) {

                String imagePath = listFile[i].toString();

                File file = new File(imagePath);
                Log.d(file.length() + "", file.length() + "");
                if (file.length() > 1024) {
                    if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                        imagePaths.add(imagePath);

                    }
                } else {
                    Log.e("Invalid Image", "Delete Image");
                }
                System.out.println(imagePath);
            }
        } else {
            System.out.println("Empty Folder");
        }
    }

    @Override
    public void onBackPressed() {
        Intent it = new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity already in the task before MainActivity
        // starts, so back from there does not return here.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(it);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fback) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        titleTypeface = AppConfig.loadTypeface(this);

        backButton = findViewById(R.id.fback);
        backButton.setOnClickListener(this);

        imageGrid = findViewById(R.id.lv_album);
        titleView = findViewById(R.id.tv_title);

        titleView.setTypeface(titleTypeface);

        imageAdapter = new ImageListAdapter(Album.this, imagePaths);
        // The list is emptied and refilled before imageAdapter is attached, so the grid shows only
        // this scan; the adapter set in between is replaced right after.
        imagePaths.clear();
        imageGrid.setAdapter(new ImageListAdapter(hostContext, imagePaths));

        File imgFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + AppConfig.folderName + "/");
        scanImages(imgFile);

        imageGrid.setAdapter(imageAdapter);

        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                imageAdapter.getItemId(position);
                selectedIndex = position;
                final Dialog dialog = new Dialog(Album.this, android.R.style.Theme_Translucent);
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.activity_full_screen_view);
                dialog.getWindow().setLayout(metrics.widthPixels, metrics.heightPixels);

                dialog.setCanceledOnTouchOutside(true);

                ImageView fullImage = dialog.findViewById(R.id.iv_image);
                // Entries are plain file paths, so the parsed Uri carries no scheme.
                fullImage.setImageURI(Uri.parse(imagePaths.get(selectedIndex)));
                dialog.show();
            }
        });

    }
}
