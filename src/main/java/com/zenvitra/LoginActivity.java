/*
 * Sets up a two-page ViewPager for login and sign-up and ties a TabLayout to it, which takes its
 * tab labels from getPageTitle.
 */
package com.zenvitra;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Hosts LoginTab and SignUpTab as two tabs. The tabs start the sign-in activities themselves, so
 * their results reach them through FragmentActivity.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when it has no fragment for that page
                // yet. Page 0 is login and page 1 is sign-up, and getPageTitle must use the same
                // order.
                return position == 0 ? new LoginTab() : new SignUpTab();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "LOGIN" : "SIGN UP";
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }
}
