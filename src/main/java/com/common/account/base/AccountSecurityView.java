/*
 * Builds a modal account-security panel, a vertical layout laid over the main activity's content
 * above a dimming mask, holding a close button, a title row, a list of login methods with their
 * bind state, a logout button and an account-cancel button. showView and refresh build the rows
 * through getUserBean, which takes the supported login items from the adapter manager and marks
 * each one bound or unbound against the account manager's login accounts, counting bound rows in
 * boundCount. show must run before updateBindList can reach the adapter and the logout button.
 * Clicks go to the SecurityCallback given to setCallback. The dismissed flag records that
 * removeFromParent took the panel down, and while it is set setViewVisible does nothing.
 */
package com.common.account.base;

import account.AccountManager;
import app.account.ui.AccountBindAdapter;
import callback.LoginViewCallback;
import callback.SecurityCallback;
import app.login.adapter.LoginAdapter;
import app.login.adapter.LoginAdapterManager;
import loginview.LoginAdapterBinder;
import loginview.LoginView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.account.bean.AccountBindBean;
import com.common.account.bean.LoginAccountInfo;
import com.common.account.bean.LoginIconBean;
import com.common.account.bean.LoginSupportItemInfo;
import com.common.account.utils.AccountUtils;
import com.common.account.utils.LoginFormat;
import com.common.common.BaseActivityHelper;
import com.common.common.UserAppHelper;
import com.common.common.ct.CtUrlHelper;
import com.common.common.utils.CommonUtil;
import com.common.common.utils.ViewTagHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录安全界面
 */
public abstract class AccountSecurityView extends LinearLayout implements LoginView {
    /**
     * Created by setupListView during show, so it stays null until the first show; updateBindList
     * checks for that.
     */
    protected AccountBindAdapter listAdapter;
    /**
     * The mask is added to the activity content as a separate view, not as a child of this panel,
     * so removeFromParent has to detach it on its own.
     */
    protected RelativeLayout maskLayout;
    protected ListView listView;
    protected Button logoutButton;
    /**
     * The rows currently shown; onItemClick indexes into this list with the position stored in the
     * clicked row's tag.
     */
    protected ArrayList<AccountBindBean> bindBeans;
    /**
     * Set by setCallback through a cast, so a callback of another type fails there with
     * ClassCastException; every click handler checks it for null first.
     */
    protected SecurityCallback listener;

    /**
     * Drawable name for the logout button background, resolved to an id by name through
     * CtUrlHelper.
     */
    protected abstract String getLogoutBtnBgName();

    /**
     * Drawable name for the account-cancel button background, resolved the same way.
     */
    protected abstract String getZxBtnBgName();

    /**
     * 返回标题颜色
     *
     * @return 标题颜色
     */
    protected abstract int getTitleColor();

    /**
     * Set by removeFromParent and cleared by show; while true, setViewVisible ignores visibility
     * changes.
     */
    protected boolean dismissed = false;

    public AccountSecurityView(Context context, String tag) {
        super(context);
        setPadding(0, 0, 0, 0);
        setTag(tag);
    }

    /**
     * Number of bound rows found by the last getUserBean run; reset at the start of each run and
     * handed to the adapter with the list.
     */
    private int boundCount = 0;

    /**
     * 根据当前的账号来返回对应的几种状态
     *
     * @param loginFormat 主登录方式
     * @param loginType   子登录方式
     * @param bindBean    当前账号已绑定的信息
     * @return true 已绑定;     false ： 未绑定
     */
    private boolean fillBindState(int loginFormat, int loginType, AccountBindBean bindBean) {
        // A supported login method counts as bound when some login account has the same type and
        // sub type; the first match fills the bean and ends the search.
        List<LoginAccountInfo> loginAccountInfos = AccountManager.getInstance().getLoginAccounts();
        for (int i = 0; i < loginAccountInfos.size(); i++) {
            // Null entries in the account list are skipped, not treated as a match.
            if (loginAccountInfos.get(i) != null) {
                int curType = loginAccountInfos.get(i).getType();
                int curSubType = loginAccountInfos.get(i).getSubType();
                if (loginFormat == curType && loginType == curSubType) {
                    bindBean.setOpenId(loginAccountInfos.get(i).getOpenId());
                    bindBean.setUnionId(loginAccountInfos.get(i).getUnionId());
                    // Phone and email accounts show a masked name and the "jh_dl_gh" status; other
                    // bound accounts show the raw name, the tourist one gets the "jh_bind" status,
                    // and the rest leave the bean's status untouched.
                    if (curType == LoginFormat.PHONE.getType() || curType == LoginFormat.EMAIL.getType()) {
                        bindBean.setName(AccountUtils.getInstance().maskName(loginAccountInfos.get(i).getName()));
                        bindBean.setStatus(AccountUtils.getInstance().getString("jh_dl_gh"));
                    } else {
                        bindBean.setName(loginAccountInfos.get(i).getName());
                        if (loginFormat == LoginFormat.TU.getType()) {     //游客
                            bindBean.setStatus(AccountUtils.getInstance().getString("jh_bind"));
                        }
                    }
                    bindBean.setBind(true);
                    // Side effect that getUserBean relies on; it resets the counter first so
                    // repeated calls do not add up.
                    boundCount++;
                    return true;
                }
            }
        }
        // No matching account: the row gets the unbound placeholder name and the bind action as
        // its status.
        bindBean.setName(AccountUtils.getInstance().getString("jh_unbind"));
        bindBean.setStatus(AccountUtils.getInstance().getString("jh_bind"));
        bindBean.setBind(false);
        return false;
    }

    /**
     * 配置数据
     *
     * @return 配置Item显示详细信息
     */
    private ArrayList<AccountBindBean> getUserBean() {
        // Reset before the loop, because fillBindState increments this field for each bound row.
        boundCount = 0;
        ArrayList<AccountBindBean> list = new ArrayList<>();
        List<LoginSupportItemInfo> bindTypes = LoginAdapterManager.getInstance().getSupportItems();
        logAction("getUserBean types : " + bindTypes);
        for (LoginSupportItemInfo info : bindTypes) {
            LoginIconBean loginIconBean = info.getAdapter().getLoginIcon();
            // Items whose adapter has no login icon get no row at all.
            if (loginIconBean != null) {
                LoginFormat loginFormat = info.getAdapter().getLoginFormat();
                logAction(" 创建 " + loginFormat.getLoginName() + " 视图");
                AccountBindBean bean = new AccountBindBean();
                bean.setIconId(CtUrlHelper.getIdByName("drawable", loginIconBean.getNoBgIconName()));
                // Flags beans whose login format type equals 2.
                bean.setSf(loginFormat.getType() == 2);
                bean.setType(loginFormat.getLoginType());
                // Bound rows are inserted at the front and unbound ones appended. Example:
                // supported order A, B, C with A and C bound gives [A], then [A, B], then [C, A,
                // B], so bound rows end up in reverse supported order.
                if (fillBindState(loginFormat.getType(), loginFormat.getSubType(), bean)) {
                    list.add(0, bean);
                } else {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    private void logAction(String msg) {
        AccountUtils.log("login ActSecurityView ---" + msg);
    }

    /**
     * 设置列表点击事件
     *
     * @param view 点击的view
     */
    private void onItemClick(View view) {
        // Each row's tag holds its list position, which is converted back to an int here.
        int position = ViewTagHelper.toInt(view.getTag());
        logAction("position: " + position);
        if (listener == null) {
            return;
        }
        // Only a tourist row triggers a callback; clicks on other rows are just logged.
        if (TextUtils.equals(LoginFormat.TU.getLoginType(), bindBeans.get(position).getType())) {
            listener.onTouristClick();
        }
    }

    /**
     * 在当前视图中移除自己
     */
    private void removeFromParent() {

        // The panel and the mask are detached separately, and either may already be detached;
        // dismissed is set even when nothing was attached.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (maskLayout != null) {
            parent = (ViewGroup) maskLayout.getParent();
            if (parent != null) {
                parent.removeView(maskLayout);
            }
        }
        dismissed = true;
    }

    /**
     * 添加关闭视图事件
     */
    protected void addCloseButton(Activity context) {

        // The container, not the image, receives clicks; the image is made non-clickable and
        // non-focusable so taps on it reach the container.
        RelativeLayout listViewLayout = new RelativeLayout(context);

        LinearLayout.LayoutParams topbarLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Top-right gravity places the close area at the right edge as the first child of the
        // vertical panel.
        topbarLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;

        addView(listViewLayout, topbarLayoutParams);

        ImageView closeImage = new ImageView(context);
        closeImage.setClickable(false);
        closeImage.setFocusable(false);
        closeImage.setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_closebtn"));

        RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgLayoutParams.width = CommonUtil.dip2px(context, 20);
        imgLayoutParams.height = CommonUtil.dip2px(context, 20);
        // Top and right margins shrink in landscape: 20 becomes 10 before conversion to pixels.
        imgLayoutParams.setMargins(CommonUtil.dip2px(context, 20),
                CommonUtil.dip2px(context, adjustForOrientation(20)), CommonUtil.dip2px(context, adjustForOrientation(20)), 0);
        imgLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        listViewLayout.addView(closeImage, imgLayoutParams);

        // The callback hears onClose before the panel and mask are removed.
        listViewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
                removeFromParent();
            }
        });
    }

    /**
     * 判断是否关闭
     *
     * @return true 已经关闭
     */
    @Override
    public boolean isClosed() {
        return dismissed;
    }

    /**
     * 显示当前视图
     */
    public void show(ArrayList<AccountBindBean> bindAccounts, int boundCount) {
        // The flag is cleared and the beans stored before the activity check, so with no usable
        // activity the method returns having stored the beans but shown nothing.
        dismissed = false;
        bindBeans = bindAccounts;
        Activity context = (Activity) UserAppHelper.getInstance().getMainAct();
        if (context == null || context.isFinishing()) {
            return;
        }
        // A panel already shown is taken down first, so showing again replaces it.
        removeFromParent();
        // Children from an earlier show are dropped so the whole panel is rebuilt.
        removeAllViews();
        // Cleared again because removeFromParent just set it to true.
        dismissed = false;
        // The mask is added to the content before the panel, so the panel draws above it.
        addMaskLayer(context);
        setBackgroundResource(CtUrlHelper.getIdByName("drawable", "login_shape_round_bg_white"));

        FrameLayout.LayoutParams topbarLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Width is the smaller of 370dp and the screen width minus 20 pixels; for example a 1080px
        // screen at density 3 gives min(1110, 1060) = 1060px.
        topbarLayoutParams.width = Math.min(CommonUtil.dip2px(context, 370),
                CommonUtil.getScreenWidth(context) - 20);
        topbarLayoutParams.gravity = Gravity.CENTER;

        this.setOrientation(LinearLayout.VERTICAL);

        context.addContentView(this, topbarLayoutParams);

        // The close area becomes the panel's first child, above the title row.
        this.addCloseButton(context);

        // 账号保护图片
        RelativeLayout rl_hint = new RelativeLayout(context);

        LinearLayout.LayoutParams rl_LayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        rl_LayoutParams.setMargins(CommonUtil.dip2px(context, 28), 0, 0, 0);
        addView(rl_hint, rl_LayoutParams);

        ImageView hintImage = new ImageView(context);
        int drawableID = CtUrlHelper.getIdByName("drawable", "login_sercurity");
        // A fixed id so the title text can be placed to its right with RIGHT_OF.
        hintImage.setId(1004);

        Drawable src = getResources().getDrawable(drawableID);
        // The security icon is tinted with SRC_ATOP, which keeps its shape and replaces its
        // colors.
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(Color.parseColor("#2787F5"),
                PorterDuff.Mode.SRC_ATOP);
        src.setColorFilter(porterDuffColorFilter);
        hintImage.setImageDrawable(src);

        RelativeLayout.LayoutParams rl_imgLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl_hint.addView(hintImage, rl_imgLayoutParams);

        TextView hintTextView = new TextView(context);
        hintTextView.setText(AccountUtils.getInstance().getString("jh_act_sec"));
        hintTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        hintTextView.setTextColor(getTitleColor());

        hintTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        RelativeLayout.LayoutParams hintTextLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintTextLayoutParams.addRule(RelativeLayout.RIGHT_OF, hintImage.getId());
        hintTextLayoutParams.setMargins(CommonUtil.dip2px(context, 2), 0, 0, 0);
        rl_hint.addView(hintTextView, hintTextLayoutParams);

        listView = new ListView(context);
        // Must assign listAdapter, because the next line sets that field on the list; subclasses
        // can override it to supply their own adapter.
        setupListView(context, bindBeans, boundCount);
        listView.setAdapter(listAdapter);

        listView.setDivider(null);

        int selectorID = CtUrlHelper.getIdByName("drawable",
                "login_shape_round_bg_trans");
        listView.setSelector(selectorID);
        listView.setBackgroundColor(Color.WHITE);// set the color of the background
        listView.setVerticalScrollBarEnabled(false);
        listView.setSmoothScrollbarEnabled(false);
        listView.setScrollbarFadingEnabled(false);
        LinearLayout.LayoutParams etLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        etLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Weight 1 gives the list any spare height in the panel; the fixed 300dp width below
        // replaces MATCH_PARENT.
        etLayoutParams.weight = 1;
        etLayoutParams.width = CommonUtil.dip2px(context, 300);
        etLayoutParams.setMargins(0, CommonUtil.dip2px(context, adjustForOrientation(20)), 0, 0);

        addView(listView, etLayoutParams);

        logoutButton = new Button(context);
        logoutButton.setPadding(0, 0, 0, 0);
        int id = CtUrlHelper.getIdByName("drawable", getLogoutBtnBgName());
        logoutButton.setBackgroundResource(id);
        // Logout only hides the panel and mask instead of removing them, so a later refresh can
        // show them again.
        logoutButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExitLogin();
                }
                setViewVisible(View.GONE);
            }
        });
        logoutButton.setText(AccountUtils.getInstance().getString("jh_out_log"));
        logoutButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        logoutButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        logoutButton.setGravity(Gravity.CENTER);
        logoutButton.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams adjustLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        adjustLayoutParams.width = CommonUtil.dip2px(context, 300);
        adjustLayoutParams.height = CommonUtil.dip2px(context, 50);
        adjustLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        adjustLayoutParams.setMargins(CommonUtil.dip2px(context, 30),
                CommonUtil.dip2px(context, adjustForOrientation(20)), CommonUtil.dip2px(context,
                        30), 0);
        addView(logoutButton, adjustLayoutParams);

        // tourist hide logout
        if (!bindAccounts.isEmpty() && bindAccounts.get(0).getType().equals(LoginFormat.TU.getLoginType())) {
            logoutButton.setVisibility(GONE);
        }

        Button btn = new Button(context);
        btn.setPadding(0, 0, 0, 0);
        btn.setBackgroundResource(CtUrlHelper.getIdByName("drawable", getZxBtnBgName()));
        // Account cancel reports onCancelAccount, then hides rather than removes, like logout.
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelAccount();
                }
                setViewVisible(View.GONE);
            }
        });
        btn.setText(AccountUtils.getInstance().getString("jh_deletion_act"));
        btn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        btn.setGravity(Gravity.CENTER);
        btn.setTextColor(Color.parseColor("#FF898989"));
        LinearLayout.LayoutParams logoutLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        logoutLayoutParams.width = CommonUtil.dip2px(context, 300);
        logoutLayoutParams.height = CommonUtil.dip2px(context, 50);
        logoutLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        logoutLayoutParams.setMargins(CommonUtil.dip2px(context, 30),
                CommonUtil.dip2px(context, 10), CommonUtil.dip2px(context, 30),
                CommonUtil.dip2px(context, adjustForOrientation(20)));
        addView(btn, logoutLayoutParams);

    }

    /**
     * 根据屏幕方向调整间距
     */
    protected int adjustForOrientation(int source) {
        // Portrait returns the value unchanged and landscape subtracts 10, so a source under 10
        // becomes negative in landscape.
        Activity mainActivity = (Activity) UserAppHelper.getInstance().getMainAct();
        boolean isPortrait = BaseActivityHelper.isPortrait(mainActivity);
        return isPortrait ? source : (source - 10);
    }

    /**
     * 添加遮罩
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void addMaskLayer(Activity context) {
        // A new mask on every call; show removes the previous one first through removeFromParent.
        maskLayout = new RelativeLayout(context);
        maskLayout.setBackgroundColor(Color.argb(160, 0, 0, 0));
        // Returning true consumes every touch so views beneath the mask get none; touching the
        // mask does not close the panel.
        maskLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return true;
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        context.addContentView(maskLayout, layoutParams);
    }

    @Override
    public void setCallback(LoginViewCallback callback) {
        listener = (SecurityCallback) callback;
    }

    /**
     * 设置账号绑定列表的适配器
     */
    protected void setupListView(Activity context, ArrayList<AccountBindBean> bindBeans, int boundCount) {
        // The adapter receives the rows and the bound count, which it can use to tell the bound
        // rows at the front from the rest.
        listAdapter = new AccountBindAdapter(context, bindBeans, boundCount);
        // Button clicks inside rows are routed to onItemClick.
        listAdapter.setOnButtonClick(this::onItemClick);
    }

    @Override
    public void refresh() {
        // Java evaluates arguments left to right, so boundCount is read after getUserBean has
        // recounted it; the list is rebuilt from the current account state.
        setViewVisible(View.VISIBLE);
        updateBindList(getUserBean(), boundCount);
    }

    @Override
    public void showView(String msg) {
        // Same order as in refresh: the beans are built first, then the fresh count is passed to
        // show.
        show(getUserBean(), boundCount);
    }

    @Override
    public void finish() {
        // Detaches the panel and mask and sets dismissed.
        removeFromParent();
    }

    /**
     * 更新账号绑定列表
     */
    public void updateBindList(ArrayList<AccountBindBean> bindBeans, int boundCount) {
        this.bindBeans = bindBeans;
        // The adapter and the logout button exist only after show(). The beans are stored either way.
        if (listAdapter != null) {
            listAdapter.refresh(bindBeans, boundCount);
        }

        // With an empty list the logout button keeps its current visibility.
        if (bindBeans.isEmpty() || logoutButton == null) {
            return;
        }
        // 游客登录隐藏退出登录按钮
        logoutButton.setVisibility(bindBeans.get(0).getType().equals(LoginFormat.TU.getLoginType()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLoginAdapter(LoginAdapter adapter) {
        LoginAdapterBinder.setLoginAdapter(this, adapter);
    }

    /**
     * 设置当前视图及遮罩的可见性
     */
    public void setViewVisible(int vis) {
        // Once dismissed, visibility changes are ignored; only a new show clears the flag.
        if (!dismissed) {
            setVisibility(vis);
            if (maskLayout != null) {
                maskLayout.setVisibility(vis);
            }
        }
    }
}
