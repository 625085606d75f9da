/*
 * Reuses AccountListAdapter for account binding rows. The bean list and account type go straight
 * to the base adapter, and only the item background resource name and the status color are
 * changed.
 */
package app.account.ui;

import android.content.Context;
import android.graphics.Color;

import com.common.account.base.AccountListAdapter;
import com.common.account.bean.AccountBindBean;

import java.util.ArrayList;

public class AccountBindAdapter extends AccountListAdapter {

    public AccountBindAdapter(Context context, ArrayList<AccountBindBean> data, int accountType) {
        super(context, data, accountType);
    }

    @Override
    protected String getItemBackgroundName() {
        return "login_shape_round_bg_gray";
    }

    @Override
    protected int getStatusColor() {
        return Color.parseColor("#3875F6");
    }
}
