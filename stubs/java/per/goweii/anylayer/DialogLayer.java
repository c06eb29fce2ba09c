// Stand-in for the AnyLayer library's DialogLayer: shows a layout in an android.app.Dialog and
// calls onShow() once it is shown, so subclasses can look up and fill its views.
package per.goweii.anylayer;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class DialogLayer {
    private final Context context;
    private final Dialog dialog;
    private View contentView;

    public DialogLayer(Context context) {
        this.context = context;
        this.dialog = new Dialog(context);
    }

    public DialogLayer contentView(int layoutId) {
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        dialog.setContentView(contentView);
        return this;
    }

    public DialogLayer show() {
        dialog.show();
        onShow();
        return this;
    }

    public void onShow() {
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return (V) contentView.findViewById(id);
    }

    public void dismiss(boolean withAnim) {
        dialog.dismiss();
    }
}
