/*
 * Pager adapter whose page count is the tab count passed in; pages are built fresh as AdvancedTab
 * at position 0 and ProfessionalTab at position 1.
 */
package com.zenvitra;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PaymentPager extends FragmentStatePagerAdapter {
    int tabCount;

    public PaymentPager(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return new AdvancedTab();
            case 1:
                return new ProfessionalTab();
        }
        // Positions other than 0 and 1 fall through to null.
        return null;
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
