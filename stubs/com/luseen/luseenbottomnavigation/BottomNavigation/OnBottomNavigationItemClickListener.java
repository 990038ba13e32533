// Stand-in for LuseenBottomNavigation (not served here): told the index of a tab the user clicked.
package com.luseen.luseenbottomnavigation.BottomNavigation;

public interface OnBottomNavigationItemClickListener {

    void onNavigationItemClick(int index);
}
