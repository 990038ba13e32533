// Stand-in for LuseenBottomNavigation (not served here): a small working tab bar, one TextView per tab
// (icon above, title when withText), click selects the tab and tells the listener.
package com.luseen.luseenbottomnavigation.BottomNavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationView extends LinearLayout {

    private static final float UNSELECTED_ALPHA = 0.6f;

    private final List<BottomNavigationItem> items = new ArrayList<BottomNavigationItem>();
    private final List<TextView> tabs = new ArrayList<TextView>();
    private OnBottomNavigationItemClickListener listener;
    private int currentItem = 0;
    private boolean withText = true;
    private boolean coloredBackground = true;

    public BottomNavigationView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(BottomNavigationItem item) {
        final int index = items.size();
        items.add(item);

        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setClickable(true);
        int padding = dp(6);
        tab.setPadding(padding, padding, padding, padding);
        tab.setCompoundDrawablePadding(dp(2));
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        if (item.getImageResource() != 0) {
            tab.setCompoundDrawablesWithIntrinsicBounds(0, item.getImageResource(), 0, 0);
        }
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
                if (listener != null) {
                    listener.onNavigationItemClick(index);
                }
            }
        });
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        refresh();
    }

    /** Marks the tab at index selected without calling the listener; an index out of range is ignored. */
    public void selectTab(int index) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        currentItem = index;
        refresh();
    }

    /** The selected tab, or -1 while the bar has no tabs. */
    public int getCurrentItem() {
        return items.isEmpty() ? -1 : currentItem;
    }

    public void isWithText(boolean withText) {
        this.withText = withText;
        refresh();
    }

    public void isColoredBackground(boolean coloredBackground) {
        this.coloredBackground = coloredBackground;
        refresh();
    }

    public void setOnBottomNavigationItemClickListener(OnBottomNavigationItemClickListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        if (items.isEmpty()) {
            return;
        }
        BottomNavigationItem selected = items.get(currentItem);
        if (coloredBackground) {
            setBackgroundColor(selected.getColor());
        } else {
            setBackgroundColor(Color.WHITE);
        }
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            BottomNavigationItem item = items.get(i);
            boolean isSelected = i == currentItem;
            tab.setText(withText ? item.getTitle() : null);
            tab.setSelected(isSelected);
            tab.setAlpha(isSelected ? 1f : UNSELECTED_ALPHA);
            // On a coloured bar the text is white; on a plain bar it takes the tab's colour.
            tab.setTextColor(coloredBackground ? Color.WHITE : item.getColor());
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
