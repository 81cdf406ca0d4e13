/*
 * Shows a three-page onboarding slide show in a full-screen dialog that moves only through its
 * Back and Next buttons. onCreate inflates the layout and calls init, which builds the slide list
 * through generateData and then attaches it to the pager. Each button handler reads the pager's
 * current item, moves it by one and swaps the highlighted indicator dot. currentPosition,
 * navigationImages and the pager must therefore stay in step.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.norvenex.adapter.SlideShowAdapter;
import com.norvenex.models.SlideShowItem;

import java.util.ArrayList;

import dranetia.shreyans.R;

public class SlideShowDialog extends Dialog {

    /**
     * Filled once by generateData, and the adapter receives this same list.
     */
    private ArrayList<SlideShowItem> slideShowItemArrayList = new ArrayList<>();

    private ViewPager2 viewPager2;
    private Context context;
    private Button backButton;
    private Button nextButton;
    /**
     * Mirrors the pager's page, and each click reads it again from the pager before using it.
     */
    private int currentPosition = 0;
    /**
     * View ids of the indicator dots, one per slide and indexed by page position; generateData
     * sets it, so it stays null until init has run.
     */
    private int[] navigationImages;
    /**
     * Holds the index of the last page, not a count: with three slides, pages run from 0 to 2, and
     * Next dismisses the dialog once the current item reaches this value.
     */
    private final int pageCount = 2;


    public SlideShowDialog(Context context) {
        super(context, R.style.AppTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_show_dialog_layout);
        init();
    }

    private void init() {
        viewPager2 = findViewById(R.id.view_pager);
        backButton = findViewById(R.id.back);
        nextButton = findViewById(R.id.next);

        generateData();
        SlideShowAdapter slideShowAdapter = new SlideShowAdapter(slideShowItemArrayList, context);
        viewPager2.setAdapter(slideShowAdapter);
        // Swiping is turned off so the page changes only through the buttons, which keeps the dots
        // and Back's visibility in step with the pager.
        viewPager2.setUserInputEnabled(false);
        viewPager2.setClipToPadding(false);

        currentPosition = viewPager2.getCurrentItem();

        // A fresh pager starts at item 0, so Back is hidden and the first dot is marked.
        if (currentPosition == 0) {
            backButton.setVisibility(View.GONE);
            ((ImageView) findViewById(navigationImages[currentPosition]))
                    .setImageResource(R.drawable.ic_baseline_round_selected_16);
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPosition = viewPager2.getCurrentItem();
                // Example: on page 1 the image_2 dot is cleared, the pager moves to 2 and image_3
                // is marked; on page 2 the else branch closes the dialog instead.
                if (currentPosition < pageCount) {
                    backButton.setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(navigationImages[currentPosition])).setImageResource(R.drawable.ic_outline_round_16);
                    currentPosition++;
                    viewPager2.setCurrentItem(currentPosition, true);
                    ((ImageView) findViewById(navigationImages[currentPosition]))
                            .setImageResource(R.drawable.ic_baseline_round_selected_16);
                } else {
                    dismiss();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPosition = viewPager2.getCurrentItem();
                if (currentPosition > 0) {
                    // Stepping back from page 1 lands on page 0, where there is nothing further
                    // back, so the button is hidden first.
                    if (currentPosition == 1) {
                        backButton.setVisibility(View.GONE);
                    }
                    ((ImageView) findViewById(navigationImages[currentPosition])).setImageResource(R.drawable.ic_outline_round_16);
                    currentPosition--;
                    viewPager2.setCurrentItem(currentPosition, true);
                    ((ImageView) findViewById(navigationImages[currentPosition]))
                            .setImageResource(R.drawable.ic_baseline_round_selected_16);

                }
            }
        });
    }

    /**
     * Builds one SlideShowItem per image, with the artwork chosen by the current orientation:
     * landscape or otherwise.
     */
    private void generateData() {
        int[] images;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            images = new int[]{
                    R.drawable.app_startup_screen_land_1,
                    R.drawable.app_startup_screen_land_2,
                    R.drawable.app_startup_screen_land_3
            };
        } else {
            images = new int[]{
                    R.drawable.app_startup_screen_1,
                    R.drawable.app_startup_screen_2,
                    R.drawable.app_startup_screen_3
            };
        }

        navigationImages = new int[]{
                R.id.image_1,
                R.id.image_2,
                R.id.image_3
        };

        // headers and bodies are read by index in parallel with images, so each needs at least as
        // many entries as images or the loop throws.
        String[] headers = {
                "",
                "",
                ""
        };

        String[] bodies = {
                "",
                "",
                ""
        };

        int size = images.length;
        for (int i = 0; i < size; i++) {
            SlideShowItem slideShowItem = new SlideShowItem();
            slideShowItem.setImageID(images[i]);
            slideShowItem.setHeader(headers[i]);
            slideShowItem.setBody(bodies[i]);
            slideShowItemArrayList.add(slideShowItem);
        }
    }
}
