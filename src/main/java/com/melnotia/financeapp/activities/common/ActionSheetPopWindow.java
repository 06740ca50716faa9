/*
 * Empty PopupWindow subclass with no fields or behavior of its own.
 */
package com.melnotia.financeapp.activities.common;

import android.widget.PopupWindow;

public class ActionSheetPopWindow extends PopupWindow {
}
