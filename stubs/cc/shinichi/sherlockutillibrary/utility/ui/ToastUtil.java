/*
 * Stand-in for SherlockUtilLibrary's ToastUtil (cc.shinichi.sherlockutillibrary, not served on any
 * registry): shows a short toast.
 */
package cc.shinichi.sherlockutillibrary.utility.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static final ToastUtil INSTANCE = new ToastUtil();

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void _short(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
