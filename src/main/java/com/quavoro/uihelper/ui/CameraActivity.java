/*
 * Runs a camera screen that captures a preview snapshot, saves it as a JPEG and hands the file to
 * a preview screen for confirmation. The snapshot arrives in the camera listener and is written to
 * a camera folder under the app's external files directory, after which PicturePreviewActivity is
 * launched with its path. When the preview returns RESULT_OK with data, the same path goes back to
 * this activity's caller and the activity finishes; otherwise the camera stays open. The folder is
 * emptied on a fresh start but not when the activity is recreated from saved state.
 */
package com.quavoro.uihelper.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaActionSound;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavoro.kit.utils.ui.BaseActivity;
import com.quavoro.kit.utils.util.FileUtil;
import com.quavoro.uihelper.R;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;

import java.io.File;

public class CameraActivity extends BaseActivity {
    
    /**
     * Bundle key set in onSaveInstanceState so that onCreate can tell a recreation from a fresh
     * start.
     */
    private static final String SAVED_INSTANCE = "isSavedInstance";
    private CameraView cameraView;
    /**
     * Created once per activity and released in onDestroy.
     */
    private final MediaActionSound takePictureSound = new MediaActionSound();

    private ActivityResultLauncher<Intent> launcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_activity_acmera);

        cameraView = findViewById(R.id.camera);
        // Binding the view to this lifecycle lets it open and close the camera along with the
        // activity.
        cameraView.setLifecycleOwner(this);
        ImageButton imgbtnPicture = findViewById(R.id.imgbtn_picture);
        ImageButton imgbtnToggle = findViewById(R.id.imgbtn_toggle);

        imgbtnPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures from the preview; the result comes back through onPictureTaken below.
                cameraView.takePictureSnapshot();
            }
        });

        imgbtnToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCamera();
            }
        });

        // Registered in onCreate because AndroidX requires launchers to be registered before the
        // activity is started.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // A cancelled preview or a missing result intent leaves the camera open for
                // another shot.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("path", result.getData().getStringExtra("path"));

                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                super.onPictureTaken(result);

                String rootPath = getRootPath();
                File root = new File(rootPath);
                if (!root.exists()) {
                    root.mkdirs();
                }

                // The file name is the current time in milliseconds followed by .jpeg.
                String pictureName = System.currentTimeMillis() + ".jpeg";
                File file = new File(rootPath + "/" + pictureName);

                result.toFile(file, new FileCallback() {
                    @Override
                    public void onFileReady(@Nullable File file) {
                        // The shutter sound plays only once the file is written; a failure to play
                        // is printed and does not stop the preview from opening.
                        if (file != null) {
                            try {
                                takePictureSound.play(MediaActionSound.SHUTTER_CLICK);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            
                            Intent intent = new Intent(CameraActivity.this, PicturePreviewActivity.class);
                            intent.putExtra("path", file.getAbsolutePath());
                            launcher.launch(intent);
                        }
                    }
                });
            }
        });

        // Old pictures are removed only on a fresh start; after a recreation the flag is true and
        // the folder is kept.
        if (savedInstanceState == null || !savedInstanceState.getBoolean(SAVED_INSTANCE, false)) {
            clearCache();
        }
    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SAVED_INSTANCE,true);
    }

    @Override
    protected void onDestroy() {
        // Releases the sound before the superclass teardown runs.
        takePictureSound.release();
        super.onDestroy();
    }

    private void clearCache() {
        FileUtil.clearDir(getRootPath());
    }

    /**
     * Folder for captured pictures, inside the app-specific external files directory.
     */
    private String getRootPath() {
        return getApplication().getExternalFilesDir("") + "/camera";
    }


    /**
     * 切换镜头
     */
    private void toggleCamera(){
        // Facing is switched only while no picture or video capture is in progress.
        if (!cameraView.isTakingPicture() && !cameraView.isTakingVideo()) {
            cameraView.toggleFacing();
        }
    }
}
