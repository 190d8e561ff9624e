/*
 * Abstract binding that holds final references to the nine id-bearing views of
 * activity_login_layout, set once by the constructor in the order the subclass passes them.
 * inflate and bind come in pairs: the undeprecated overloads fill in DataBindingUtil's default
 * component and delegate to the deprecated ones. Those take an explicit component and call the
 * ViewDataBinding helpers with this layout's id.
 */
package com.evrilia.wispower.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.evrilia.cetuiplugin.view.ChooseView;
import com.evrilia.cetuiplugin.view.IpAddressView;

import com.evrilia.wispower.R;

/**
 * Views with ids in activity_login_layout; every field is non-null once bound.
 */
public abstract class ActivityLoginLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btLookPwd;

  @NonNull
  public final ChooseView chooseView;

  @NonNull
  public final ChooseView chooseViewPrivacy;

  @NonNull
  public final ImageView downLayout;

  @NonNull
  public final IpAddressView ipAddress;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final EditText userEdit;

  /**
   * The parameter order must match the order in which the subclass reads slots 1 to 9. Swapping
   * two views of the same type (the two ChooseViews, EditTexts, TextViews or ImageViews) would
   * still compile but bind the wrong view.
   */
  protected ActivityLoginLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btLookPwd,
      ChooseView chooseView,
      ChooseView chooseViewPrivacy,
      ImageView downLayout,
      IpAddressView ipAddress,
      TextView loginBtn,
      EditText passwordEdit,
      TextView privacyText,
      EditText userEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btLookPwd = btLookPwd;
    this.chooseView = chooseView;
    this.chooseViewPrivacy = chooseViewPrivacy;
    this.downLayout = downLayout;
    this.ipAddress = ipAddress;
    this.loginBtn = loginBtn;
    this.passwordEdit = passwordEdit;
    this.privacyText = privacyText;
    this.userEdit = userEdit;
  }

  @NonNull
  public static ActivityLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which is null unless the app has set one through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root, and the binding still wraps
    // the layout's own root view.
    return ViewDataBinding.<ActivityLoginLayoutBinding>inflateInternal(inflater, R.layout.activity_login_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the root's layout params are not applied until it is added to one.
    return ViewDataBinding.<ActivityLoginLayoutBinding>inflateInternal(inflater, R.layout.activity_login_layout, null, false, component);
  }

  public static ActivityLoginLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the mapper chosen by the layout id returns this layout's binding; a
    // view carrying another layout's tag ends in an exception from the mapper.
    return (ActivityLoginLayoutBinding)bind(component, view, R.layout.activity_login_layout);
  }
}
