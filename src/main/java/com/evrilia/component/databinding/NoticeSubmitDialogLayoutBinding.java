/*
 * Gives typed access to the four text views of the notice submit dialog layout and the ways to
 * inflate or attach it. Inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.notice_submit_dialog_layout. Bind overloads pass a view already inflated from that
 * layout to the library bind and cast the result. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.evrilia.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evrilia.component.R;

/**
 * Views with ids in notice_submit_dialog_layout.
 */
public abstract class NoticeSubmitDialogLayoutBinding extends ViewDataBinding {
  /**
   * Found by id notice_cancle.
   */
  @NonNull
  public final TextView noticeCancle;

  /**
   * Found by id notice_content.
   */
  @NonNull
  public final TextView noticeContent;

  /**
   * Found by id notice_submit.
   */
  @NonNull
  public final TextView noticeSubmit;

  /**
   * Found by id notice_title.
   */
  @NonNull
  public final TextView noticeTitle;

  /**
   * The order here is cancel, content, submit, title, which differs from the slot order in the
   * subclass.
   */
  protected NoticeSubmitDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView noticeCancle,
      TextView noticeContent,
      TextView noticeSubmit,
      TextView noticeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noticeCancle = noticeCancle;
    this.noticeContent = noticeContent;
    this.noticeSubmit = noticeSubmit;
    this.noticeTitle = noticeTitle;
  }

  /**
   * Root may be null; the view joins root only when attachToRoot is true.
   */
  @NonNull
  public static NoticeSubmitDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoticeSubmitDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NoticeSubmitDialogLayoutBinding>inflateInternal(inflater, R.layout.notice_submit_dialog_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller adds the returned root itself.
   */
  @NonNull
  public static NoticeSubmitDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NoticeSubmitDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NoticeSubmitDialogLayoutBinding>inflateInternal(inflater, R.layout.notice_submit_dialog_layout, null, false, component);
  }

  /**
   * Expects a view already inflated from notice_submit_dialog_layout.
   */
  public static NoticeSubmitDialogLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NoticeSubmitDialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (NoticeSubmitDialogLayoutBinding)bind(component, view, R.layout.notice_submit_dialog_layout);
  }
}
