/*
 * Reuses the base adapter's binding, click routing and item count, and changes only which item
 * layout is inflated. A constructor flag chooses between the normal layout and the default one.
 */
package com.common.account.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wedobest.dl.R;

import java.util.List;

/**
 * 自定义LoginMainOtherTypeAdapter
 */
public class CustomLoginMainOtherTypeAdapter extends LoginMainOtherTypeAdapter {
  private boolean useNormalLayout;

  public CustomLoginMainOtherTypeAdapter(Context context, List<String> loginList,
      boolean useNormalLayout) {
    super(context, loginList);
    this.useNormalLayout = useNormalLayout;
  }

  @Override
  public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The flag is fixed at construction. Both layouts must contain an ImageView with id
    // login_other_type_img, because the inherited holder looks it up.
    View view = LayoutInflater.from(context).inflate(
        useNormalLayout ? R.layout.login_main_other_type_item_normal : R.layout.login_main_other_type_item,
        parent, false);
    return new LoginMainOtherTypeAdapter.IconViewHolder(view);
  }

}
