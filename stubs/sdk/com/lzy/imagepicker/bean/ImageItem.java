// Stand-in for the lzy ImagePicker fork's ImageItem (not served): one picked image, known by its
// content uri (kept as text so the item stays Serializable in intent extras).
package com.lzy.imagepicker.bean;

import android.net.Uri;
import java.io.Serializable;

public class ImageItem implements Serializable {
  private String uri;

  public Uri getUri() {
    return uri == null ? null : Uri.parse(uri);
  }

  public void setUri(Uri uri) {
    this.uri = uri == null ? null : uri.toString();
  }

  @Override
  public String toString() {
    return "ImageItem{" + uri + "}";
  }
}
