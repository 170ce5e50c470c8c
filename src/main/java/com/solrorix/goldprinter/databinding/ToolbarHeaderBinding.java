/*
 * Binds the toolbar_header layout, whose root is a Toolbar that holds eight image views and three
 * text views. bind resolves each child by id in declaration order, keeping the current id in one
 * variable. The first null result breaks out of the labelled block, and that id is reported by
 * resource name. The Toolbar is taken from the root by cast rather than looked up, so it is
 * exposed twice, as getRoot() and as the toolbar field.
 */
package com.solrorix.goldprinter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrorix.goldprinter.R;

public final class ToolbarHeaderBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConnectedStatus;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivReconnect;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivSearch;

  /**
   * Same instance as rootView, because bind fills it by casting the root.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvWeight;

  /**
   * Private, so every instance comes from bind with all twelve views resolved.
   */
  private ToolbarHeaderBinding(@NonNull Toolbar rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivClose, @NonNull ImageView ivConnectedStatus, @NonNull ImageView ivMenu,
      @NonNull ImageView ivMore, @NonNull ImageView ivReconnect, @NonNull ImageView ivSave,
      @NonNull ImageView ivSearch, @NonNull Toolbar toolbar, @NonNull TextView tvDelete,
      @NonNull TextView tvHeader, @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivConnectedStatus = ivConnectedStatus;
    this.ivMenu = ivMenu;
    this.ivMore = ivMore;
    this.ivReconnect = ivReconnect;
    this.ivSave = ivSave;
    this.ivSearch = ivSearch;
    this.toolbar = toolbar;
    this.tvDelete = tvDelete;
    this.tvHeader = tvHeader;
    this.tvWeight = tvWeight;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and false, only layout params are taken from parent. Attaching is
    // left to addView below, which needs parent non-null.
    View root = inflater.inflate(R.layout.toolbar_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so on exit id names the one that failed. For
    // example, if all image views resolve but tv_header is missing, the message names tv_header
    // and tv_weight is never looked up.
    missingId: {
      id = R.id.iv_back;
      // findChildViewById searches the descendants of rootView, not rootView itself, so these ids
      // must belong to views inside the Toolbar.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_connected_status;
      ImageView ivConnectedStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectedStatus == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_reconnect;
      ImageView ivReconnect = ViewBindings.findChildViewById(rootView, id);
      if (ivReconnect == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // No lookup is needed, because the root already is the Toolbar. This cast runs only after
      // the eight image views resolve, and it throws ClassCastException if the root is another
      // type.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      // The argument order must follow the constructor's parameters. Eight arguments share the
      // ImageView type, so a swap would compile and cross the fields.
      return new ToolbarHeaderBinding((Toolbar) rootView, ivBack, ivClose, ivConnectedStatus, ivMenu,
          ivMore, ivReconnect, ivSave, ivSearch, toolbar, tvDelete, tvHeader, tvWeight);
    }
    // The resource name is fetched only on failure, so a successful bind does no string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
