// Stand-in for DVMediaSelector's list screen (JitPack only): asks Android's document picker for the
// config's media types, turns each picked Uri into a file path (a file Uri's own path, the
// MediaStore DATA column, else a copy in the cache dir), keeps at most maxNum and hands them on.
package com.devil.library.media.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import com.devil.library.media.MediaSelectorManager;
import com.devil.library.media.config.DVListConfig;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DVMediaSelectActivity extends Activity {
  private static final int PICK = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DVListConfig config = MediaSelectorManager.getInstance().getConfig();
    Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE);
    pick.setType(config.mediaType.mimeTypes.length == 1 ? config.mediaType.mimeTypes[0] : "*/*");
    pick.putExtra(Intent.EXTRA_MIME_TYPES, config.mediaType.mimeTypes);
    pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.multiSelect);
    startActivityForResult(pick, PICK);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    List<String> paths = new ArrayList<>();
    if (resultCode == RESULT_OK && data != null) {
      int max = MediaSelectorManager.getInstance().getConfig().maxNum;
      ClipData clip = data.getClipData();
      if (clip != null) {
        for (int i = 0; i < clip.getItemCount() && paths.size() < max; i++) addPath(clip.getItemAt(i).getUri(), paths);
      } else if (data.getData() != null) {
        addPath(data.getData(), paths);
      }
    }
    MediaSelectorManager.getInstance().deliver(paths);
    finish();
  }

  private void addPath(Uri uri, List<String> paths) {
    if ("file".equals(uri.getScheme())) {
      paths.add(uri.getPath());
      return;
    }
    try (Cursor c = getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
      if (c != null && c.moveToFirst() && c.getString(0) != null && new File(c.getString(0)).canRead()) {
        paths.add(c.getString(0));
        return;
      }
    } catch (RuntimeException ignored) {
      // not a MediaStore Uri: copied below
    }
    File copy = new File(getCacheDir(), "picked_" + System.nanoTime() + "_" + uri.getLastPathSegment().replaceAll("[^\\w.]", "_"));
    try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
      byte[] buf = new byte[8192];
      for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
      paths.add(copy.getAbsolutePath());
    } catch (IOException | RuntimeException ignored) {
      // an unreadable pick is left out
    }
  }
}
