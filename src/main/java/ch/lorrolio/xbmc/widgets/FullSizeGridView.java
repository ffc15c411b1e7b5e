/*
 * A GridView that, while expanded (the default), measures itself to the full height of all its
 * rows instead of the height its parent offers, then stores that height in its layout params.
 */
package ch.lorrolio.xbmc.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class FullSizeGridView extends GridView
{

    boolean expanded = true;

    public FullSizeGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public FullSizeGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FullSizeGridView(Context context)
    {
        super(context);
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (isExpanded())
        {
            // Calculate entire height by providing a very large height hint.
            // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold.
            int expandSpec = View.MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
            // AT_MOST with this size lets GridView grow to fit every row.
            super.onMeasure(widthMeasureSpec, expandSpec);

            ViewGroup.LayoutParams params = getLayoutParams();
            // The stored height stays after setExpanded(false); setExpanded does not request a new
            // layout.
            params.height = getMeasuredHeight();
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
