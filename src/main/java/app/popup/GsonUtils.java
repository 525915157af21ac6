/*
 * Holds one shared Gson instance, created when the class loads.
 */
package app.popup;

import com.google.gson.Gson;

public class GsonUtils {

  public static Gson gson;

  static {
    gson = new Gson();
  }

}
