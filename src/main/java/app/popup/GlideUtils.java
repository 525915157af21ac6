/*
 * Loads images into ImageViews with Glide, skipping the request when the path is null or empty or
 * the view is null. The overloads differ only in options. One uses plain defaults. One crops to a
 * circle and uses the default avatar drawable as placeholder and error image. One takes a
 * caller-chosen placeholder and scales to fit center.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import language.translate.stylish.text.R;

public class GlideUtils {

  /**
   * The activity is not used; Glide binds to the view's own context.
   */
  public static void load(Activity activity, ImageView imageView, String url) {
    loadImage(imageView, url, new RequestOptions());
  }

  /**
   * This overload always loads a circular avatar.
   */
  public static void load(ImageView imageView, String url) {
    loadCircleAvatar(imageView, url);
  }

  public static void loadCircleAvatar(ImageView avatarImageView, String avatar) {
    if (TextUtils.isEmpty(avatar)) return;
    if (avatarImageView == null) return;
    RequestOptions options = RequestOptions
        .circleCropTransform()
        .placeholder(R.drawable.user_avatar_default)
        .error(R.drawable.user_avatar_default);
    loadImage(avatarImageView, avatar, options);
  }

  public static void loadImage(ImageView imageView, String imagePath, int defaultResId) {
    if (TextUtils.isEmpty(imagePath)) return;
    if (imageView == null) return;
    RequestOptions options = new RequestOptions()
        .placeholder(defaultResId)
        .error(defaultResId)
        .fitCenter();
    Context context = imageView.getContext();
    Glide.with(context).load(imagePath).apply(options).into(imageView);
  }

  public static void loadImage(ImageView imageView, String imagePath, RequestOptions options) {
    if (TextUtils.isEmpty(imagePath)) return;
    if (imageView == null) return;
    Context context = imageView.getContext();
    Glide.with(context).load(imagePath).apply(options).into(imageView);
  }

}
