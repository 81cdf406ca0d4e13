/*
 * Refreshes the product list after a page of products loads, then scrolls it so the position at
 * the page boundary stays in view. The fragment, product list and layout manager are captured at
 * construction, and run() reads the paging state from the fragment's view model. The layout type
 * decides whether the manager is treated as the linear or the grid variant.
 */
package com.norvenex.home;

import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.ProductRecyclerViewAdapter;
import com.norvenex.customViews.WrapContentGridLayoutManager;
import com.norvenex.customViews.WrapContentLinearLayoutManager;
import com.norvenex.viewmodels.ProductViewModel;

import java.util.List;

class HomeFragment$5 implements Runnable {
    final HomeFragment homeFragment;
    final List productNew;
    final int productLayoutType;
    final RecyclerView.LayoutManager layoutManager;

    HomeFragment$5(HomeFragment fragment, List productNew, int productLayoutType, RecyclerView.LayoutManager layoutManager) {
        this.homeFragment = fragment;
        this.productNew = productNew;
        this.productLayoutType = productLayoutType;
        this.layoutManager = layoutManager;
    }

    @Override
    public void run() {
        homeFragment.productRecyclerViewAdapter.notifyDataSetChanged();
        int length = homeFragment.productViewModel.getPageSize();
        int total = productNew.size();
        // Repositioning happens only when at least one full page is loaded. For example, page size
        // 20 with 15 items does nothing beyond the data refresh.
        if (length <= total) {
            int currentPage = homeFragment.productViewModel.getCurrentPage();
            int action = homeFragment.productViewModel.getLastAction();

            if (currentPage > 2) {
                // This is the visible height. With height 1000 and bottom padding 50,
                // scrollToPositionWithOffset(20, 950) places item 20 at the bottom edge, so the
                // earlier items stay on screen above it.
                int screenHeight = (homeFragment.productsRecyclerView.getHeight() -
                        homeFragment.productsRecyclerView.getPaddingBottom());
                if (action == ProductViewModel.FETCH_NEXT) {
                    if (productLayoutType == ProductRecyclerViewAdapter.LinearLayout) {
                        ((WrapContentLinearLayoutManager) layoutManager).
                                scrollToPositionWithOffset(length, screenHeight);
                    } else {
                        ((WrapContentGridLayoutManager) layoutManager).
                                scrollToPositionWithOffset(length, screenHeight);
                    }
                }
            }
            // For a previous-page load, item pageSize is placed at the top edge. This check does
            // not depend on the page number.
            if (action == ProductViewModel.FETCH_PREVIOUS) {
                if (productLayoutType == ProductRecyclerViewAdapter.LinearLayout) {
                    ((WrapContentLinearLayoutManager) layoutManager).
                            scrollToPositionWithOffset(length, 0);
                } else {
                    ((WrapContentGridLayoutManager) layoutManager).
                            scrollToPositionWithOffset(length, 0);
                }
            }
        }
    }
}
