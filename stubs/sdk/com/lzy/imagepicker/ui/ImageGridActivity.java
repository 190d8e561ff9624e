// Stand-in for the lzy ImagePicker fork's grid screen (not served): it hands the choice to the
// system picker (or the camera with extra "TAKE") and returns the picked images as ImageItems
// with result code 1004 and extra "extra_result_items", at most ImagePicker's selectLimit of them.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import java.util.ArrayList;

public class ImageGridActivity extends Activity {
  private static final int PICK = 1;
  private static final int TAKE = 2;
  private Uri takeUri;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) return;
    // Only multiMode and selectLimit shape the request; showCamera is not read, while the
    // library's own grid offers a camera cell when it is set.
    ImagePicker picker = ImagePicker.getInstance();
    if (getIntent().getBooleanExtra(ImagePicker.EXTRA_TAKE, false)) {
      takeUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
      startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, takeUri), TAKE);
    } else {
      Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
      pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, picker.isMultiMode() && picker.getSelectLimit() > 1);
      startActivityForResult(pick, PICK);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    ArrayList<ImageItem> items = new ArrayList<>();
    if (resultCode == RESULT_OK) {
      if (requestCode == TAKE) {
        add(items, takeUri);
      } else if (data != null && data.getClipData() != null) {
        for (int i = 0; i < data.getClipData().getItemCount(); i++) add(items, data.getClipData().getItemAt(i).getUri());
      } else if (data != null) {
        add(items, data.getData());
      }
    }
    if (items.isEmpty()) {
      setResult(RESULT_CANCELED);
    } else {
      setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }
    finish();
  }

  private static void add(ArrayList<ImageItem> items, Uri uri) {
    // The system picker has no count limit, so images past selectLimit are dropped silently here,
    // whereas the library's grid refuses to select more than the limit.
    if (uri == null || items.size() >= ImagePicker.getInstance().getSelectLimit()) return;
    ImageItem item = new ImageItem();
    item.setUri(uri);
    items.add(item);
  }
}
