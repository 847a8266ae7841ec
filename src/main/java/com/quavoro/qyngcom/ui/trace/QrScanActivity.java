package com.quavoro.qyngcom.ui.trace;

import android.Manifest;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.quavoro.kit.utils.EasyPermissions;
import com.quavoro.qyngcom.R;
import com.quavoro.qyngcom.ui.com.ToolBarActivity;
import com.quavoro.qyngcom.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the camera scanners of the trace orders. The camera preview is decoded frame by frame
 * (ZXing: QR, Data Matrix and the common 1D codes); a decoded text pauses decoding and goes to
 * handleResult, and the subclass resumes with restartPreviewAfterDelay once it has dealt with it.
 * 手动输入 hands a typed code to onInputResult, 完成 calls toList, back calls onBack.
 * <p>
 * The tab row (tabs(), built by initTab) chooses what a code does; selectTab holds the chosen
 * label and isAdd is false only on the 删除 tab. setNum shows the order's scan count.
 */
public abstract class QrScanActivity extends ToolBarActivity implements SurfaceHolder.Callback {

    protected static final String TAB_DELETE = "删除";

    /**
     * Label of the chosen tab ("" before initTab).
     */
    protected String selectTab = "";
    /**
     * false while the 删除 tab is chosen.
     */
    protected boolean isAdd = true;
    /**
     * The prompt currently shown over the preview; while it shows, subclasses drop decoded codes.
     */
    protected AlertDialog infoDialog;

    private TextView tvNum;
    private RadioGroup rgTabs;
    private SurfaceView svPreview;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final MultiFormatReader reader = new MultiFormatReader();

    private Camera camera;
    private boolean surfaceReady;
    private boolean resumed;
    private boolean cameraPermitted;
    /**
     * While true no frame is decoded (a code is being handled or a dialog is open).
     */
    private boolean paused;
    private final Runnable resumeDecoding = new Runnable() {
        @Override
        public void run() {
            paused = false;
            requestFrame();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_qr_scan);
        tvNum = findViewById(R.id.tv_scan_num);
        rgTabs = findViewById(R.id.rg_scan_tabs);
        svPreview = findViewById(R.id.sv_scan_preview);
        Button btnInput = findViewById(R.id.btn_scan_input);
        Button btnList = findViewById(R.id.btn_scan_list);
        btnInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog();
            }
        });
        btnList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toList();
            }
        });
        svPreview.getHolder().addCallback(this);
        setNum(0);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.QR_CODE,
                BarcodeFormat.DATA_MATRIX, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
                BarcodeFormat.EAN_13, BarcodeFormat.ITF));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);

        decodeThread = new HandlerThread("trace-qr-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());

        EasyPermissions.EasyParam param = new EasyPermissions.EasyParam();
        param.permission = Manifest.permission.CAMERA;
        param.openSetting = true;
        checkPermission(param, new EasyPermissions.RequestPermissionsCallBack() {
            @Override
            public void onRequestResult(String permission, boolean success) {
                cameraPermitted = success;
                if (success) {
                    if (resumed) {
                        openCamera();
                    }
                } else {
                    ToastUtil.showShort(R.string.trace_scan_no_camera_permission);
                }
            }
        });
    }

    /**
     * Tab labels; the default pair adds or deletes.
     */
    protected List<String> tabs() {
        List<String> tabs = new ArrayList<>();
        tabs.add("新增");
        tabs.add(TAB_DELETE);
        return tabs;
    }

    /**
     * Builds the tab row from tabs() and chooses the first tab. Subclasses call it once the data
     * tabs() depends on is set.
     */
    protected void initTab() {
        rgTabs.setOnCheckedChangeListener(null);
        rgTabs.removeAllViews();
        List<String> tabs = tabs();
        for (int i = 0; i < tabs.size(); i++) {
            RadioButton button = (RadioButton) getLayoutInflater().inflate(R.layout.item_trace_scan_tab, rgTabs, false);
            button.setId(View.generateViewId());
            button.setText(tabs.get(i));
            rgTabs.addView(button);
            if (i == 0) {
                button.setChecked(true);
                onTabSelected(tabs.get(i));
            }
        }
        rgTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = group.findViewById(checkedId);
                if (button != null) {
                    onTabSelected(button.getText().toString());
                }
            }
        });
    }

    private void onTabSelected(String tab) {
        selectTab = tab;
        isAdd = !TAB_DELETE.equals(tab);
    }

    /**
     * Shows the number of codes scanned into the order.
     */
    protected void setNum(long num) {
        tvNum.setText(getString(R.string.trace_scan_num, num));
    }

    /**
     * A code was decoded from the camera; decoding stays paused until restartPreviewAfterDelay.
     */
    protected void handleResult(String result) {
    }

    /**
     * A code was typed in through 手动输入.
     */
    protected void onInputResult(String result) {
    }

    /**
     * The decoded text without surrounding blanks and line breaks.
     */
    protected String formatResult(String result) {
        if (result == null) {
            return "";
        }
        return result.replace("\r", "").replace("\n", "").trim();
    }

    /**
     * Resumes decoding after the delay (ms), giving the user time to move the camera away.
     */
    protected void restartPreviewAfterDelay(long delay) {
        mainHandler.removeCallbacks(resumeDecoding);
        mainHandler.postDelayed(resumeDecoding, delay);
    }

    /**
     * Stops decoding until restartPreviewAfterDelay; the preview keeps running.
     */
    protected void pausePreviewAfterDelay() {
        mainHandler.removeCallbacks(resumeDecoding);
        paused = true;
    }

    /**
     * The back key or the back arrow; closes the scanner.
     */
    protected void onBack() {
        finish();
    }

    /**
     * 完成 was tapped: leave the scanner for the order's list.
     */
    protected void toList() {
    }

    /**
     * Hook for importing a file of codes into the order; nothing on this screen calls it.
     */
    protected void loadBarCodeFile() {
    }

    private void showInputDialog() {
        pausePreviewAfterDelay();
        final EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setHint(R.string.trace_scan_input_hint);
        new AlertDialog.Builder(this)
                .setTitle(R.string.trace_scan_input)
                .setView(editText)
                .setPositiveButton(R.string.main_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String code = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(code)) {
                            restartPreviewAfterDelay(0);
                        } else {
                            onInputResult(code);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restartPreviewAfterDelay(0);
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (cameraPermitted) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        decodeThread.quit();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        closeCamera();
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            ToastUtil.showShort(R.string.trace_scan_camera_error);
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        camera.setDisplayOrientation(90);
        startPreview();
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(svPreview.getHolder());
            camera.startPreview();
            requestFrame();
        } catch (Exception e) {
            ToastUtil.showShort(R.string.trace_scan_camera_error);
        }
    }

    private void closeCamera() {
        if (camera != null) {
            try {
                camera.setOneShotPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            camera.release();
            camera = null;
        }
    }

    private void requestFrame() {
        if (camera == null || paused || !surfaceReady) {
            return;
        }
        try {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(final byte[] data, Camera cam) {
                    if (data == null || camera == null) {
                        return;
                    }
                    Camera.Size size = cam.getParameters().getPreviewSize();
                    final int width = size.width;
                    final int height = size.height;
                    decodeHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            final String text = decode(data, width, height);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onFrameDecoded(text);
                                }
                            });
                        }
                    });
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void onFrameDecoded(String text) {
        if (isFinishing() || paused) {
            return;
        }
        if (text == null) {
            requestFrame();
            return;
        }
        paused = true;
        handleResult(text);
    }

    /**
     * Decodes the luminance plane of one NV21 frame, turned upright for the portrait screen so
     * 1D codes read across the view. Null when the frame holds no code.
     */
    private String decode(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width,
                    0, 0, height, width, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
