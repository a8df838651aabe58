// Stand-in for BGAPhotoPicker's BGAPhotoPickerPreviewActivity (cn.bingoogolapple:bga-photopicker, not
// served): shows the photos to preview one under another, starting at currentPosition, and hands the
// selected photos back with "确定".
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import cn.bingoogolapple.photopicker.util.BGAPhotoPickerUtil;

public class BGAPhotoPickerPreviewActivity extends Activity {

    private static final String EXTRA_PREVIEW_PHOTOS = "EXTRA_PREVIEW_PHOTOS";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";
    private static final String EXTRA_IS_FROM_TAKE_PHOTO = "EXTRA_IS_FROM_TAKE_PHOTO";

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPickerPreviewActivity.class);
        }

        public IntentBuilder previewPhotos(ArrayList<String> previewPhotos) {
            intent.putStringArrayListExtra(EXTRA_PREVIEW_PHOTOS, previewPhotos);
            return this;
        }

        public IntentBuilder selectedPhotos(ArrayList<String> selectedPhotos) {
            intent.putStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS, selectedPhotos);
            return this;
        }

        public IntentBuilder maxChooseCount(int maxChooseCount) {
            intent.putExtra(BGAPhotoPickerActivity.EXTRA_MAX_CHOOSE_COUNT, maxChooseCount);
            return this;
        }

        public IntentBuilder currentPosition(int currentPosition) {
            intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
            return this;
        }

        /**
         * isFromTakePhoto and maxChooseCount are stored here but onCreate never reads them, so the
         * preview cannot change the selection, while the library's preview lets the user toggle
         * each photo up to maxChooseCount.
         */
        public IntentBuilder isFromTakePhoto(boolean isFromTakePhoto) {
            intent.putExtra(EXTRA_IS_FROM_TAKE_PHOTO, isFromTakePhoto);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    public static ArrayList<String> getSelectedPhotos(Intent intent) {
        return intent.getStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> previewPhotos = getIntent().getStringArrayListExtra(EXTRA_PREVIEW_PHOTOS);
        if (previewPhotos == null) {
            previewPhotos = new ArrayList<>();
        }
        ArrayList<String> selected = getIntent().getStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS);
        final ArrayList<String> selectedPhotos = selected != null ? selected : new ArrayList<>();
        final int currentPosition = getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("预览 (" + (currentPosition + 1) + "/" + previewPhotos.size() + ")");
        root.addView(title);
        final ScrollView scrollView = new ScrollView(this);
        final LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int maxSize = getResources().getDisplayMetrics().widthPixels;
        // Photos are stacked in one vertical scroll list and the view jumps to currentPosition
        // after layout; the library pages through them one at a time.
        for (String path : previewPhotos) {
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            imageView.setImageBitmap(BGAPhotoPickerUtil.decode(path, maxSize));
            imageView.setContentDescription(new File(path).getName());
            list.addView(imageView);
        }
        scrollView.addView(list);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button sure = new Button(this);
        sure.setText("确定");
        root.addView(sure);
        setContentView(root);

        scrollView.post(() -> {
            if (currentPosition >= 0 && currentPosition < list.getChildCount()) {
                scrollView.scrollTo(0, list.getChildAt(currentPosition).getTop());
            }
        });
        // The selected list goes back exactly as it came in.
        sure.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(BGAPhotoPickerActivity.EXTRA_SELECTED_PHOTOS,
                    selectedPhotos));
            finish();
        });
    }
}
