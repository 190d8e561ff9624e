/*
 * Gives typed access to the fourteen id'd views of mine_fragment_layout, along with the static
 * ways to obtain them. Ten are TextViews, notificationMessage and workState are SwitchButtons, and
 * btMyPro and workStatusLayout are LinearLayouts. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view already inflated from it. In
 * both cases the layout's binding class passes the found views to the protected constructor.
 * Overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.evrilia.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.evrilia.cetuiplugin.view.SwitchButton;

import com.evrilia.home.R;

/**
 * Views with ids in mine_fragment_layout; every field is non-null once bound.
 */
public abstract class MineFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView aboutUsLayout;

  @NonNull
  public final LinearLayout btMyPro;

  @NonNull
  public final TextView contact;

  @NonNull
  public final TextView exit;

  @NonNull
  public final TextView myRide;

  @NonNull
  public final SwitchButton notificationMessage;

  @NonNull
  public final TextView permissionSetting;

  @NonNull
  public final TextView privacyLayout;

  @NonNull
  public final TextView trackLayout;

  @NonNull
  public final TextView tvProName;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userPermission;

  @NonNull
  public final SwitchButton workState;

  @NonNull
  public final LinearLayout workStatusLayout;

  /**
   * The fourteen views are passed positionally in alphabetical field order. Because ten share the
   * TextView type, swapping a pair such as userName and userPermission would still compile and
   * would bind each field to the other's view.
   */
  protected MineFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aboutUsLayout,
      LinearLayout btMyPro,
      TextView contact,
      TextView exit,
      TextView myRide,
      SwitchButton notificationMessage,
      TextView permissionSetting,
      TextView privacyLayout,
      TextView trackLayout,
      TextView tvProName,
      TextView userName,
      TextView userPermission,
      SwitchButton workState,
      LinearLayout workStatusLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutUsLayout = aboutUsLayout;
    this.btMyPro = btMyPro;
    this.contact = contact;
    this.exit = exit;
    this.myRide = myRide;
    this.notificationMessage = notificationMessage;
    this.permissionSetting = permissionSetting;
    this.privacyLayout = privacyLayout;
    this.trackLayout = trackLayout;
    this.tvProName = tvProName;
    this.userName = userName;
    this.userPermission = userPermission;
    this.workState = workState;
    this.workStatusLayout = workStatusLayout;
  }

  @NonNull
  public static MineFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root with attachToRoot false only gives layout params to the top LinearLayout;
    // with attachToRoot true, the view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineFragmentLayoutBinding>inflateInternal(inflater, R.layout.mine_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static MineFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_* attributes on the top view yield no layout params until a container
    // adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MineFragmentLayoutBinding>inflateInternal(inflater, R.layout.mine_fragment_layout, null, false, component);
  }

  public static MineFragmentLayoutBinding bind(@NonNull View view) {
    // The fields then point at view's existing children, so view must be the top view of an
    // inflated mine_fragment_layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (MineFragmentLayoutBinding)bind(component, view, R.layout.mine_fragment_layout);
  }
}
