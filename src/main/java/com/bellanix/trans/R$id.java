/*
 * Holds integer IDs that layouts assign to views and that code passes to a view lookup to fetch
 * one widget from an inflated layout. The lookup finds a view only if the inflated layout contains
 * that ID, so these constants and the layouts in R$layout must stay in step.
 */
package com.bellanix.trans;

public final class R$id {
   /**
    * btn, btn_container, buttonPanel, checked, parentPanel, switchWidget and unchecked have no
    * prefix. They can match views from other layouts in the same hierarchy, so a lookup should
    * start from the right parent view.
    */
   public static final int btn = 2131296688;
   public static final int btn_container = 2131296693;
   public static final int buttonPanel = 2131296712;
   public static final int checked = 2131296725;
   public static final int parentPanel = 2131297099;
   public static final int switchWidget = 2131297228;
   /**
    * talpaossdk_btn_container, talpaossdk_dialog_btn_container and btn_container are three
    * distinct IDs, so a view found under one name is not found under the others.
    */
   public static final int talpaossdk_btn_container = 2131297247;
   public static final int talpaossdk_checktextview = 2131297248;
   public static final int talpaossdk_container = 2131297249;
   public static final int talpaossdk_dialog_btn_container = 2131297250;
   public static final int talpaossdk_dialog_cb = 2131297251;
   public static final int talpaossdk_dialog_content_tv = 2131297252;
   public static final int talpaossdk_dialog_custome_content_container = 2131297253;
   public static final int talpaossdk_dialog_custome_single_check_container = 2131297254;
   public static final int talpaossdk_dialog_edit_container = 2131297255;
   public static final int talpaossdk_dialog_et = 2131297256;
   public static final int talpaossdk_dialog_left_iv = 2131297257;
   public static final int talpaossdk_dialog_listview = 2131297258;
   /**
    * secodetitle is spelled as declared, and references must match it exactly.
    */
   public static final int talpaossdk_dialog_secodetitle_tv = 2131297259;
   public static final int talpaossdk_dialog_title = 2131297260;
   public static final int talpaossdk_dialog_title_divider = 2131297261;
   public static final int talpaossdk_item_iv = 2131297262;
   public static final int talpaossdk_item_tv = 2131297263;
   public static final int talpaossdk_iv = 2131297264;
   public static final int talpaossdk_left_btn = 2131297265;
   public static final int talpaossdk_right_btn = 2131297266;
   public static final int talpaossdk_subtitle_tv = 2131297267;
   public static final int talpaossdk_title_tv = 2131297268;
   public static final int unchecked = 2131297402;

   private R$id() {
   }
}
