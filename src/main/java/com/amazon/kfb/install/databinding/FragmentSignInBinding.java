/*
 * Declares the typed view handles for the sign-in screen and the AuthenticationSharedViewModel a
 * subclass binds into them. The handles are the forgot-password link, logo, password and username
 * fields, sign-in button and description text. Each is assigned once in the constructor and
 * exposed as a final field.
 */
package com.amazon.kfb.install.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.amazon.kfb.install.activityflows.login.AuthenticationSharedViewModel;
import com.quarolor.android.safe.button.module.StickyButtonModule;
import com.quarolor.android.safe.textfield.SecureTextField;
import com.quarolor.android.safe.textfield.TextField;

public abstract class FragmentSignInBinding extends ViewDataBinding {
  public final TextView forgotPasswordLink;

  public final ImageView logoImageView;

  public final SecureTextField passwordField;

  public final StickyButtonModule signInButton;

  public final TextView descriptionText;

  public final TextField usernameField;

  /**
   * Stays null until a view model is set. While it is null the subclass skips reading canSubmit
   * and ignores clicks.
   */
  protected AuthenticationSharedViewModel viewModel;

  /**
   * _localFieldCount goes to ViewDataBinding and sets how many observable local fields the
   * subclass may register.
   */
  protected FragmentSignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView forgotPasswordLink, ImageView logoImageView, SecureTextField passwordField,
      StickyButtonModule signInButton, TextView descriptionText, TextField usernameField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.forgotPasswordLink = forgotPasswordLink;
    this.logoImageView = logoImageView;
    this.passwordField = passwordField;
    this.signInButton = signInButton;
    this.descriptionText = descriptionText;
    this.usernameField = usernameField;
  }
}
