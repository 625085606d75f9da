/*
 * Shows one icon per login-type name in a RecyclerView. Each name is mapped to a LoginAdapter
 * through LoginAdapterManager, and the icon drawable is found by name. The adapter itself is the
 * click listener on every icon. A click is turned into a position through the RecyclerView
 * recorded on attach, then forwarded to the OnItemClickListener with the name at that position.
 * onAttachedToRecyclerView must run before any click, or the stored RecyclerView is still null.
 */
package com.common.account.view.adapter;

import app.login.adapter.LoginAdapter;
import app.login.adapter.LoginAdapterManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.common.ct.CtUrlHelper;
import com.wedobest.dl.R;

import java.util.List;

/**
 * 其他登录方式入口图标的显示
 */
public class LoginMainOtherTypeAdapter extends RecyclerView.Adapter<LoginMainOtherTypeAdapter.IconViewHolder> implements
    View.OnClickListener {

  protected Context context;
  private List<String> items;

  private RecyclerView recyclerView;
  // 子项点击监听器
  public interface OnItemClickListener {
    void onItemClick(RecyclerView parent, View view, int position, String data);
  }
  private LoginMainOtherTypeAdapter.OnItemClickListener itemClickListener;

  public LoginMainOtherTypeAdapter(Context context,List<String> loginList) {
    this.context = context;
    // The list is stored by reference, so later changes to it show up here only after the caller
    // notifies the adapter.
    this.items = loginList;
  }

  @Override
  public IconViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.login_main_other_type_item, parent, false);
    return new IconViewHolder(view);
  }

  @Override
  public void onBindViewHolder(IconViewHolder holder, int position) {
    // 绑定数据到 ViewHolder
    String item = items.get(position);
    LoginAdapter loginAdapter = LoginAdapterManager.getInstance().getAdapter(item);
    // When a name has no adapter or no icon, nothing is set on the holder, and no click listener
    // is attached by this call.
    if(loginAdapter != null && loginAdapter.getLoginIcon() != null){
      int resId = CtUrlHelper.getIdByName("drawable", loginAdapter.getLoginIcon().getIconName());
      holder.iconView.setImageResource(resId); // 设置图标资源
      holder.iconView.setOnClickListener(this);
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  static class IconViewHolder extends RecyclerView.ViewHolder {
    ImageView iconView;

    public IconViewHolder(View view) {
      super(view);
      // The view with this id must be an ImageView, or the cast fails when the holder is created.
      iconView = (ImageView) view.findViewById(R.id.login_other_type_img);
    }
  }

  /**
   * 记录所挂载的 RecyclerView
   */
  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    this.recyclerView = recyclerView;
  }

  /**
   * 点击事件回调
   */
  @Override
  public void onClick(View v) {
    // 图标的父视图即子项，据此取得位置
    int position = recyclerView.getChildLayoutPosition((View) v.getParent());
    LoginMainOtherTypeAdapter.OnItemClickListener listener = itemClickListener;
    // getChildLayoutPosition returns -1 (RecyclerView.NO_POSITION) when the icon's parent is not a
    // current child, so such clicks are dropped. This also relies on the icon's direct parent
    // being the item root view.
    if (listener != null && position >= 0) {
      listener.onItemClick(recyclerView, v, position, items.get(position));
    }
  }


  /**
   * 点击事件往外回调
   */
  public void setOnItemClickListener (LoginMainOtherTypeAdapter.OnItemClickListener listener) {
    itemClickListener = listener;
  }


}
