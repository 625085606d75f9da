package com.common.account.view;

import app.login.adapter.LoginAdapter;
import loginview.LoginAdapterBinder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.account.view.adapter.CustomLoginMainOtherTypeAdapter;
import com.common.account.view.adapter.LoginMainOtherTypeAdapter;

import java.util.List;

/**
 * 其它登录方式，其它登录方式页面
 */
public class OtherLoginTypesView extends com.common.account.base.LoginMainView {

    public OtherLoginTypesView(@NonNull Context context, String tag) {
        super(context, tag);
    }

    @Override
    protected LoginMainOtherTypeAdapter createOtherTypeAdapter(List<String> data, boolean isCompact) {
        // When isCompact is true the items go in one grid row with a column per item; otherwise
        // they scroll in a horizontal list.
        if (isCompact) {
            // data must not be empty here: its size becomes the span count, and GridLayoutManager
            // rejects counts below 1.
            otherTypeList.setLayoutManager(new GridLayoutManager(getContext(), data.size()));
        } else {
            otherTypeList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        }
        return new CustomLoginMainOtherTypeAdapter(getContext(), data, isCompact);
    }

    @Override
    protected void onOtherTypeTipsReady(View root, View otherTypeGroup, final RecyclerView list) {
        // Only the group's background is cleared; the list stays as the base set it.
        otherTypeGroup.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void setLoginAdapter(LoginAdapter adapter) {
        LoginAdapterBinder.setLoginAdapter(this, adapter);
    }
}
