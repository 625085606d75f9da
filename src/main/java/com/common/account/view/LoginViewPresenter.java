/*
 * Lists the UI operations that LoginViewHelper forwards to whatever implementation
 * ComponentRegistry returns for this type. Each method corresponds to one static helper method.
 */
package com.common.account.view;

import callback.LoginCallback;
import callback.TokenLoginCallback;
import component.LoginView;

public interface LoginViewPresenter extends LoginView {
  void openUserCenter(LoginCallback callback);

  void showLoginChoice(LoginCallback callback);

  void showAccountLogin(LoginCallback callback);

  void showOfflineDialog(LoginCallback callback);

  void showUserCenter();

  void showLoginStatus(String statusType, TokenLoginCallback callback);

  void dismissLoginView();

  void hideLoginView();

  void setDialogVisible(boolean visible);

  void loginDirectly(LoginCallback loginCallback);
}
