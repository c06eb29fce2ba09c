// Stand-in for the ActionBarEx library's ActionBarCommon: a bar with a back icon at the left and a
// centred title; children declared inside it in layout XML are added as usual.
package per.goweii.actionbarex.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ActionBarCommon extends RelativeLayout {
    private ImageView leftIcon;
    private TextView titleTextView;

    public ActionBarCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftIcon = new ImageView(context);
        leftIcon.setImageResource(android.R.drawable.ic_menu_revert);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.addRule(ALIGN_PARENT_LEFT);
        iconParams.addRule(CENTER_VERTICAL);
        addView(leftIcon, iconParams);
        titleTextView = new TextView(context);
        titleTextView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleTextView, titleParams);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setOnLeftIconClickListener(View.OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }
}
