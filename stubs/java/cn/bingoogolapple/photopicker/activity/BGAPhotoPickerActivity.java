// Stand-in for BGAPhotoPicker's BGAPhotoPickerActivity (cn.bingoogolapple:bga-photopicker, not served):
// lists the image files (jpg, jpeg, png) of the device's pictures folder and DCIM/Camera, newest first,
// lets the user tick up to maxChooseCount of them and hands their paths back with "确定". There is no
// camera here, so cameraFileDir is only kept, and pauseOnScroll has nothing to pause.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BGAPhotoPickerActivity extends Activity {

    static final String EXTRA_CAMERA_FILE_DIR = "EXTRA_CAMERA_FILE_DIR";
    static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    static final String EXTRA_PAUSE_ON_SCROLL = "EXTRA_PAUSE_ON_SCROLL";

    private final List<String> photos = new ArrayList<>();
    private ListView listView;
    private TextView titleView;
    private int maxChooseCount;

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPickerActivity.class);
        }

        public IntentBuilder cameraFileDir(File cameraFileDir) {
            intent.putExtra(EXTRA_CAMERA_FILE_DIR, cameraFileDir);
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            intent.putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            intent.putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        public IntentBuilder pauseOnScroll(boolean pauseOnScroll) {
            intent.putExtra(EXTRA_PAUSE_ON_SCROLL, pauseOnScroll);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    /** The paths chosen, from the result intent of this activity. */
    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxChooseCount = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 1));
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        if (selected == null) {
            selected = new ArrayList<>();
        }

        // Photos chosen before stay on the list, even if they are elsewhere.
        for (String path : selected) {
            if (new File(path).isFile()) {
                photos.add(path);
            }
        }
        List<File> files = new ArrayList<>();
        // Only these two folders are scanned, so an image saved anywhere else is not offered; the
        // library instead reads every image the media store holds, grouped by folder.
        addImages(files, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        addImages(files, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"));
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            if (!photos.contains(file.getAbsolutePath())) {
                photos.add(file.getAbsolutePath());
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        root.addView(titleView);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        List<String> names = new ArrayList<>();
        for (String path : photos) {
            names.add(new File(path).getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        root.addView(empty);
        listView.setEmptyView(empty);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button sure = new Button(this);
        sure.setText("确定");
        root.addView(sure);
        setContentView(root);

        for (int i = 0; i < photos.size(); i++) {
            if (selected.contains(photos.get(i)) && chosen().size() < maxChooseCount) {
                listView.setItemChecked(i, true);
            }
        }
        updateTitle();
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listView.isItemChecked(position) && chosen().size() > maxChooseCount) {
                listView.setItemChecked(position, false);
                Toast.makeText(this, "最多只能选择" + maxChooseCount + "张图片", Toast.LENGTH_SHORT).show();
            }
            updateTitle();
        });
        sure.setOnClickListener(v -> {
            if (chosen().isEmpty()) {
                return; // as the picker's 确定, which stays off until a photo is chosen
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_PHOTOS, chosen()));
            finish();
        });
    }

    private static void addImages(List<File> files, File dir) {
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        for (File file : list) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                files.add(file);
            }
        }
    }

    private ArrayList<String> chosen() {
        ArrayList<String> result = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < photos.size(); i++) {
            if (checked.get(i)) {
                result.add(photos.get(i));
            }
        }
        return result;
    }

    private void updateTitle() {
        titleView.setText("选择图片 (" + chosen().size() + "/" + maxChooseCount + ")");
    }
}
