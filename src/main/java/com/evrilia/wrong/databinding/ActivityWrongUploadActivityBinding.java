/*
 * Holds typed references to the eighteen id'd views of activity_wrong_upload_activity and supplies
 * static inflate and bind entry points. Among them are five TextViews named with Choose, an
 * EditText textThing with a TextView textNum, and an uploadImg TextView. There are also three
 * RelativeLayouts, leftImg, middleImg and rightImg, each listed just before one ImageView
 * (videoLeft, videoMiddle, videoRight) in the layout's id order. Each factory passes
 * R.layout.activity_wrong_upload_activity to ViewDataBinding.inflateInternal or bind.
 */
package com.evrilia.wrong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrilia.wrong.R;

/**
 * Views with ids in activity_wrong_upload_activity; each attachment slot holds the img and delete_item views.
 */
public abstract class ActivityWrongUploadActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final LinearLayout deviceTimeLayout;

  @NonNull
  public final TextView eventTimeChoose;

  /**
   * Filled from slot 11, just before leftImg, middleImg and rightImg in id order.
   */
  @NonNull
  public final LinearLayout imgLayout;

  @NonNull
  public final RelativeLayout leftImg;

  @NonNull
  public final RelativeLayout middleImg;

  @NonNull
  public final TextView overhaulChoose;

  @NonNull
  public final TextView preChoose;

  @NonNull
  public final TextView projectChoose;

  @NonNull
  public final TextView putChoose;

  @NonNull
  public final RelativeLayout rightImg;

  /**
   * Filled from slot 10, right after textThing's slot 9.
   */
  @NonNull
  public final TextView textNum;

  @NonNull
  public final EditText textThing;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final TextView uploadImg;

  @NonNull
  public final ImageView videoLeft;

  @NonNull
  public final ImageView videoMiddle;

  @NonNull
  public final ImageView videoRight;

  /**
   * Seven parameters are TextView and four each are RelativeLayout and ImageView. A slot passed in
   * the wrong position by the Impl still compiles and casts, yet wires the wrong view.
   */
  protected ActivityWrongUploadActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIcon,
      LinearLayout deviceTimeLayout,
      TextView eventTimeChoose,
      LinearLayout imgLayout,
      RelativeLayout leftImg,
      RelativeLayout middleImg,
      TextView overhaulChoose,
      TextView preChoose,
      TextView projectChoose,
      TextView putChoose,
      RelativeLayout rightImg,
      TextView textNum,
      EditText textThing,
      RelativeLayout title,
      TextView uploadImg,
      ImageView videoLeft,
      ImageView videoMiddle,
      ImageView videoRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.deviceTimeLayout = deviceTimeLayout;
    this.eventTimeChoose = eventTimeChoose;
    this.imgLayout = imgLayout;
    this.leftImg = leftImg;
    this.middleImg = middleImg;
    this.overhaulChoose = overhaulChoose;
    this.preChoose = preChoose;
    this.projectChoose = projectChoose;
    this.putChoose = putChoose;
    this.rightImg = rightImg;
    this.textNum = textNum;
    this.textThing = textThing;
    this.title = title;
    this.uploadImg = uploadImg;
    this.videoLeft = videoLeft;
    this.videoMiddle = videoMiddle;
    this.videoRight = videoRight;
  }

  /**
   * With attachToRoot true the inflated view is added to root; if root is null it is returned
   * unattached whatever attachToRoot says.
   */
  @NonNull
  public static ActivityWrongUploadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWrongUploadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWrongUploadActivityBinding>inflateInternal(inflater, R.layout.activity_wrong_upload_activity, root, attachToRoot, component);
  }

  /**
   * Parentless inflation: the view comes back unattached.
   */
  @NonNull
  public static ActivityWrongUploadActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWrongUploadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWrongUploadActivityBinding>inflateInternal(inflater, R.layout.activity_wrong_upload_activity, null, false, component);
  }

  /**
   * view must be the root inflated from activity_wrong_upload_activity; the cast at the end
   * assumes a binding of this type comes back.
   */
  public static ActivityWrongUploadActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWrongUploadActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWrongUploadActivityBinding)bind(component, view, R.layout.activity_wrong_upload_activity);
  }
}
