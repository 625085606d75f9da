/*
 * Supplies an AdapterView with at most one account row, and builds that row in code on every
 * getView call. The constructor and refresh keep only the first element of the list passed in and
 * set bindCount. getView reads bindCount to decide which of the badge and the status text are
 * shown. Subclasses supply the row background drawable name and the default status colour. A tap
 * on a row's status text reaches onClick, which hands that TextView, tagged with its row position,
 * to the listener registered through setOnButtonClick.
 */
package com.common.account.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.account.bean.AccountBindBean;
import com.common.account.utils.AccountUtils;
import com.common.account.utils.LoginFormat;
import com.common.common.ct.CtUrlHelper;
import com.common.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号绑定列表
 */
public abstract class AccountListAdapter extends BaseAdapter implements View.OnClickListener{
	private Context context;
	/**
	 * Starts empty, so getCount is 0 until a non-empty list arrives. Once set, it is a one-element
	 * subList view backed by the caller's list, not a copy.
	 */
	private List<AccountBindBean> data = new ArrayList<>();
	private OnButtonClickListener clickListener;
	/**
	 * Stays 0 until a non-empty list is seen, then stays 1. Nothing resets it, because refresh
	 * with an empty list changes neither this field nor data.
	 */
	private int bindCount;

	/**
	 * Implemented by the host to react to taps on a row's status text.
	 */
	public interface OnButtonClickListener{
		void onItemButtonClick(View v);
	}

	/**
	 * Only the first account is kept, and size is not used. An empty list leaves no rows.
	 */
	public AccountListAdapter(Context context,ArrayList<AccountBindBean> data, int size){
		this.context= context;
		if(!data.isEmpty()){
			// subList(0, 1) is a view into the caller's ArrayList. If that list is resized
			// afterwards, any access through this view throws ConcurrentModificationException.
			this.data = data.subList(0,1);
			bindCount = 1;
		}
	}

	/**
	 * An empty list keeps the previous row and bindCount, but notifyDataSetChanged still runs, so
	 * the list redraws with unchanged content. size is ignored here, as in the constructor.
	 */
	public void refresh(ArrayList<AccountBindBean> data,int size){
		if(!data.isEmpty()){
			this.data= data.subList(0, 1);
			bindCount = 1;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Whenever a row exists, position is 0, the only element kept.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
        return position;
    }

    /**
     * Filled and attached to each row as its tag, but getView never reads it back because it
     * builds a fresh row on every call.
     */
    private class ViewHolder {
   		private ImageView iconView;
   		private TextView nameView,statusView;
   		private TextView badgeView;
    }
    
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
			// convertView is ignored: each call builds a whole new row tree, so nothing from an
			// earlier row carries over.
			ViewHolder holder=new ViewHolder();
			RelativeLayout view=new RelativeLayout(context);
			ViewGroup.LayoutParams paramItem = new ViewGroup.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			view.setBackgroundColor(Color.WHITE);
			// The outer row is 66dp tall and the 56dp inner strip is centred in it, leaving 5dp of
			// white above and below.
			paramItem.height= CommonUtil.dip2px(context, 66F);
			view.setLayoutParams(paramItem);
			LinearLayout lineView=new LinearLayout(context);
			lineView.setOrientation(LinearLayout.HORIZONTAL);
			// The subclass's drawable name is resolved to a resource id at run time, once per row
			// built.
			lineView.setBackgroundResource(CtUrlHelper.getIdByName("drawable",  getItemBackgroundName()));
			RelativeLayout.LayoutParams lineParams= new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lineParams.height=CommonUtil.dip2px(context, 56F);
			lineParams.addRule(RelativeLayout.CENTER_VERTICAL);
			view.addView(lineView, lineParams);
			
			ImageView iconView=new ImageView(context);
			LinearLayout.LayoutParams iconParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			iconParams.gravity=Gravity.CENTER_VERTICAL;
			iconParams.height=CommonUtil.dip2px(context, 30F);
			iconParams.width=CommonUtil.dip2px(context, 30F);
			iconParams.setMargins(CommonUtil.dip2px(context, 12F), 0, 0, 0);
			lineView.addView(iconView, iconParams);

		    TextView nameView=new TextView(context);
		    nameView.setGravity(Gravity.CENTER_VERTICAL);
		    nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		    nameView.setSingleLine(true);
		    nameView.setEllipsize(TextUtils.TruncateAt.END);
		    nameView.setMaxEms(10);
		    nameView.setTextColor(Color.BLACK);
		    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    params.gravity= Gravity.CENTER_VERTICAL;
		    // Weight 1 gives the name all spare width, which pushes the badge and the status text
		    // to the right end.
		    params.weight=1;
		    params.setMargins(CommonUtil.dip2px(context, 6F), 0, 0, 0);
		    lineView.addView(nameView, params);
		    
		    TextView badgeView=new TextView(context);
		    badgeView.setGravity(Gravity.CENTER_VERTICAL);
		    badgeView.setVisibility(View.INVISIBLE);
		    badgeView.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_shape_round_bg_green"));
		    LinearLayout.LayoutParams badgeParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    badgeParams.gravity=Gravity.CENTER_VERTICAL;
		    badgeParams.width=CommonUtil.dip2px(context, 10F);
		    badgeParams.height=CommonUtil.dip2px(context, 10F);
			badgeParams.setMargins(0, 0, CommonUtil.dip2px(context, 20F), 0);
			lineView.addView(badgeView, badgeParams);
			
	        TextView statusView=new TextView(context);
	        statusView.setGravity(Gravity.CENTER_VERTICAL);
	        statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	        statusView.setTextColor(Color.parseColor("#FF3875F6"));
	        // The position tag lets the listener tell which row's status was tapped. This adapter
	        // itself handles the click.
	        statusView.setTag(position);
			statusView.setOnClickListener(this);
			LinearLayout.LayoutParams buttonParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			buttonParams.gravity=Gravity.CENTER_VERTICAL;
			buttonParams.setMargins(0, 0, CommonUtil.dip2px(context, 10F), 0);
	        lineView.addView(statusView, buttonParams);
	        
			holder.iconView=iconView;
			holder.nameView=nameView;
			holder.badgeView =badgeView;
			holder.statusView=statusView;
			view.setTag(holder);
			view.setId(position);
			
			holder.iconView.setBackgroundResource(data.get(position).getIconId());
			// getType must be non-null here, since equals is called on it. Guest accounts show a
			// localised guest label instead of their name.
			if(data.get(position).getType().equals(LoginFormat.TU.getLoginType())){
				holder.nameView.setText(AccountUtils.getInstance().getString("jh_login_guest"));		
			}else {
				holder.nameView.setText(data.get(position).getName());
			}
			// The visibility set here is always replaced by the branch further down.
			holder.badgeView.setVisibility(View.VISIBLE);
			holder.statusView.setText(data.get(position).getStatus());
			// Red only when the account is both bound and isSf. Otherwise the subclass colour is
			// used.
			if(data.get(position).isBind()&&data.get(position).isSf()){
				holder.statusView.setTextColor(Color.RED);
			}else {
				holder.statusView.setTextColor(getStatusColor());
			}
			AccountBindBean bindAccount = data.get(position);
			// With the single kept row at position 0 and bindCount 1, a guest account hides the
			// badge and shows its status text. Any other account shows the green badge and sets
			// the status text to GONE, so it takes no space.
			if(position==0&&bindCount==1){
				if(TextUtils.equals(LoginFormat.TU.getLoginType(),bindAccount.getType())){//游客
					holder.badgeView.setVisibility(View.INVISIBLE);
					holder.statusView.setVisibility(View.VISIBLE);
				}else {
					holder.badgeView.setVisibility(View.VISIBLE);
					holder.statusView.setVisibility(View.GONE);
				}
			}else {
				holder.badgeView.setVisibility(View.INVISIBLE);
				holder.statusView.setVisibility(View.INVISIBLE);
			}

			return view;
		}

    @Override
    public void onClick(View view) {
        Log.d("AccountListAdapter", "onClick: ");
        // The view passed on is the status TextView, with its row position as its tag.
        if (clickListener != null) {
            clickListener.onItemButtonClick(view);
        }
    }

	public void setOnButtonClick(OnButtonClickListener clickListener) {
				this.clickListener = clickListener;
	}

    /**
     * Must name a drawable resource; it is looked up by name for every row built.
     */
    protected abstract String getItemBackgroundName();//背景drawable
    
    /**
     * Colour int for the status text, except when the red bound-and-isSf case applies.
     */
    protected abstract int getStatusColor();//颜色
}
