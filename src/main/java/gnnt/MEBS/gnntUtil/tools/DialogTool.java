/*
 * Builds AlertDialogs without showing them; the message dialog is the confirm dialog with no
 * negative button.
 */
package gnnt.MEBS.gnntUtil.tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * 对话框工具。返回的对话框尚未显示，由调用者show()
 */
public final class DialogTool {
    private DialogTool() {
    }

    /**
     * 确认对话框；negativeText为空时只有确定按钮
     *
     * @param icon 图标资源id，-1表示无图标
     */
    public static Dialog createConfirmDialog(Context context, String title, String message, String positiveText,
                                             String negativeText, DialogInterface.OnClickListener positiveListener,
                                             DialogInterface.OnClickListener negativeListener, int icon) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // Only positive ids set an icon, so both -1 and 0 leave the dialog without one.
        if (icon > 0) {
            builder.setIcon(icon);
        }
        builder.setPositiveButton(positiveText, positiveListener);
        // A null or empty negativeText drops the negative button, and negativeListener is then
        // ignored.
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }

    /**
     * 只有一个按钮的消息对话框
     *
     * @param icon 图标资源id，-1表示无图标
     */
    public static Dialog createMessageDialog(Context context, String title, String message, String buttonText,
                                             DialogInterface.OnClickListener listener, int icon) {
        // Passing null as the negative text relies on that rule to leave a single button.
        return createConfirmDialog(context, title, message, buttonText, null, listener, null, icon);
    }
}
