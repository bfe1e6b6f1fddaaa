package torroren.playroulette.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import torroren.playroulette.R;

public class CustomViewGroup extends ViewGroup {
    final String tag = CustomViewGroup.class.getSimpleName();

    public CustomViewGroup(Context context) {
        super(context);
        inflateContent();
    }

    public CustomViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContent();
    }

    public CustomViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContent();
    }

    /**
     * Inflated with no parent, so the root's layout_ attributes are not applied; addView then
     * gives it default params.
     */
    void inflateContent() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        LinearLayout content = (LinearLayout) layoutInflater.inflate(R.layout.content_main, null, false);
        addView(content);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // every child, and every child of a child group, gets the same bounds, in this group's own
        // coordinates
        int childCount = getChildCount();
        for (int cnt = 0; cnt < childCount; ++cnt) {
            View childView = getChildAt(cnt);
            // The child is laid out first: its own onLayout places the grandchildren by their
            // measured sizes, which are never taken here, so they are given the bounds after it.
            childView.layout(0, 0, right - left, bottom - top);
            if (childView instanceof ViewGroup) {
                int childCountInner = ((ViewGroup) childView).getChildCount();
                for (int j = 0; j < childCountInner; ++j) {
                    ((ViewGroup) childView).getChildAt(j).layout(0, 0, right - left, bottom - top);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
