/*
 * Runs the introductory slideshow. onCreate binds the views, backs the ViewPager with
 * PresentationPagerAdapter and ties the circle indicator to it. A page listener changes the skip
 * button's label on the page at index 3. Tapping that button on any page records the first start,
 * opens MyDrive and closes this activity.
 */
package cz.gartelix.cloud.ui.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.viewpagerindicator.CirclePageIndicator;

import cz.gartelix.cloud.ui.adapters.PresentationPagerAdapter;
import cz.gartelix.cloud.ui.myDrive.MyDrive;
import cz.gartelix.cloud.util.PreferencesHelper;
import cz.gartelix.cloud2.R;

/**
 * Class provides life cycle of presentation
 *
 * @ClassName Presentation
 */
public class Presentation extends AppCompatActivity {


    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator cpiIndicator;
    @BindView(R.id.presentation_skip)
    Button bSkipTest;

    PresentationPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.presentation);
        ButterKnife.bind(this);

        // The adapter must be set before setViewPager, because the indicator reads its page count
        // from the pager's adapter and throws if there is none.
        adapter = new PresentationPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        cpiIndicator.setViewPager(viewPager);

        // relabel the skip button on the fourth page
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {

                // Positions count from zero, so 3 is the fourth page.
                if(position == 3)
                {
                    bSkipTest.setText(getString(R.string.lets_start));
                }

            }
        });
    }

    /**
     * From presentation to application
     * Save statement, that presentation is already displayed and open main app.
     */
    @OnClick void skipPresentation()
    {
        // finish removes the slideshow from the back stack, so pressing back in MyDrive does not
        // return here.
        PreferencesHelper.saveFirstStart(Presentation.this);
        startActivity(new Intent(Presentation.this, MyDrive.class));
        finish();
    }


}
